-- The movie browser's database: load with  mariadb -u root < 003_eltalio/moviesdb.sql
DROP DATABASE IF EXISTS moviesdb;
CREATE DATABASE moviesdb CHARACTER SET utf8mb4;
USE moviesdb;

-- One column per Movie field; a NULL movie_ImageLink shows the bundled placeholder cover.
CREATE TABLE movies (
    movie_ID INT AUTO_INCREMENT PRIMARY KEY,
    movie_Name VARCHAR(255),
    movie_Genre VARCHAR(255),
    movie_Description TEXT,
    movie_Duration VARCHAR(50),
    movie_Rating VARCHAR(50),
    movie_Year VARCHAR(50),
    movie_Studio VARCHAR(255),
    movie_Director VARCHAR(255),
    movie_ImageLink TEXT
);

INSERT INTO movies (movie_Name, movie_Genre, movie_Description, movie_Duration, movie_Rating, movie_Year, movie_Studio, movie_Director) VALUES
('Back to the Future', 'Adventure', 'A teenager is sent thirty years into the past in a time machine built by an eccentric scientist.', '1:56', '8.5', '1985', 'Universal Pictures', 'Robert Zemeckis'),
('The Matrix', 'Science fiction', 'A hacker learns that the world he lives in is a simulation and joins the rebellion against its makers.', '2:16', '8.7', '1999', 'Warner Bros.', 'The Wachowskis'),
('Jaws', 'Thriller', 'A police chief, a marine biologist and a fisherman hunt a great white shark that attacks a beach town.', '2:04', '8.1', '1975', 'Universal Pictures', 'Steven Spielberg'),
('Alien', 'Horror', 'The crew of a cargo spaceship is hunted by a deadly creature that they brought on board.', '1:57', '8.5', '1979', '20th Century Fox', 'Ridley Scott'),
('Toy Story', 'Animation', 'A cowboy doll feels threatened when a new space ranger toy becomes the favourite of their owner.', '1:21', '8.3', '1995', 'Pixar', 'John Lasseter'),
('Casablanca', 'Drama', 'A nightclub owner in wartime Morocco must choose between his old love and helping her husband escape.', '1:42', '8.5', '1942', 'Warner Bros.', 'Michael Curtiz'),
('The Terminator', 'Action', 'A cyborg assassin is sent back in time to kill the mother of the future leader of the human resistance.', '1:47', '8.1', '1984', 'Orion Pictures', 'James Cameron'),
('Groundhog Day', 'Comedy', 'A weather reporter finds himself living the same day over and over again in a small town.', '1:41', '8.0', '1993', 'Columbia Pictures', 'Harold Ramis'),
('Spirited Away', 'Animation', 'A girl wanders into a world of spirits and works in a bathhouse to free her parents from a spell.', '2:05', '8.6', '2001', 'Studio Ghibli', 'Hayao Miyazaki'),
('Heat', 'Crime', 'A detective and a professional thief, each the best at what he does, circle each other across Los Angeles.', '2:50', '8.3', '1995', 'Warner Bros.', 'Michael Mann');

-- Readers guest and d; admin may also change the movies.
DROP USER IF EXISTS 'guest'@'%', 'd'@'%', 'admin'@'%';
CREATE USER 'guest'@'%' IDENTIFIED BY 'guest';
CREATE USER 'd'@'%' IDENTIFIED BY '1';
CREATE USER 'admin'@'%' IDENTIFIED BY 'admin';
GRANT SELECT ON moviesdb.* TO 'guest'@'%';
GRANT SELECT ON moviesdb.* TO 'd'@'%';
GRANT SELECT, INSERT, UPDATE, DELETE ON moviesdb.* TO 'admin'@'%';
