package com.eltalio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the MariaDB database that holds the movies table. SQL errors are printed and
 * the call returns its empty or negative result, so they never reach the window.
 */
public class DataBaseConnector {

    private Connection connection;

    public void initConnection(ConnectionParams params) {
        try {
            if (connection != null) {
                connection.close();
            }
            connection = open(params);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Connects to the local default database, the one Controller.newArgLogin falls back to.
     */
    public void initConnection(String user, String pass) {
        initConnection(new ConnectionParams("127.0.0.1/moviesdb", user, pass));
    }

    public boolean initialized() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Opens and closes a test connection, leaving the current one as it is.
     */
    public boolean tryConnection(ConnectionParams params) {
        try (Connection test = open(params)) {
            return true;
        } catch (SQLException e) {
            System.out.println(e);
            return false;
        }
    }

    public Movie[] getMovies() {
        List<Movie> movies = new ArrayList<>();
        try (PreparedStatement statement = prepare("SELECT * FROM movies ORDER BY movie_ID");
             ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                movies.add(readMovie(result));
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
        return movies.toArray(new Movie[0]);
    }

    /**
     * Returns a new empty Movie when no movie has that id.
     */
    public Movie getMovieInfo(int id) {
        try (PreparedStatement statement = prepare("SELECT * FROM movies WHERE movie_ID = ?")) {
            statement.setInt(1, id);
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    return readMovie(result);
                }
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
        return new Movie();
    }

    /**
     * Whether the connected user holds the privilege: a line of SHOW GRANTS names it, or ALL
     * PRIVILEGES, before its " ON ". Every user has USAGE.
     */
    public boolean granted(String privilege) {
        try (PreparedStatement statement = prepare("SHOW GRANTS");
             ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                String privileges = result.getString(1).split(" ON ")[0];
                if (privileges.contains(privilege) || privileges.contains("ALL PRIVILEGES")) {
                    return true;
                }
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
        return false;
    }

    /**
     * Writes every field of newMovie into the row of oldMovie's id.
     */
    public void updateMovie(Movie oldMovie, Movie newMovie) {
        try (PreparedStatement statement = prepare("UPDATE movies SET movie_Name = ?, movie_Genre = ?,"
                + " movie_Description = ?, movie_Duration = ?, movie_Rating = ?, movie_Year = ?, movie_Studio = ?,"
                + " movie_Director = ?, movie_ImageLink = ? WHERE movie_ID = ?")) {
            statement.setString(1, newMovie.movie_Name);
            statement.setString(2, newMovie.movie_Genre);
            statement.setString(3, newMovie.movie_Description);
            statement.setString(4, newMovie.movie_Duration);
            statement.setString(5, newMovie.movie_Rating);
            statement.setString(6, newMovie.movie_Year);
            statement.setString(7, newMovie.movie_Studio);
            statement.setString(8, newMovie.movie_Director);
            statement.setString(9, newMovie.movie_ImageLink);
            statement.setInt(10, oldMovie.id());
            statement.executeUpdate();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Without an open connection (the settings did not load, or the database refused it) this
     * throws an SQLException, which the callers print like any other.
     */
    private PreparedStatement prepare(String sql) throws SQLException {
        if (connection == null) {
            throw new SQLException("No connection to the database");
        }
        return connection.prepareStatement(sql);
    }

    private Connection open(ConnectionParams params) throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://" + params.host, params.user, params.pass);
    }

    private Movie readMovie(ResultSet result) throws SQLException {
        Movie movie = new Movie();
        movie.setId(result.getInt("movie_ID"));
        movie.setName(result.getString("movie_Name"));
        movie.setGenre(result.getString("movie_Genre"));
        movie.setDescription(result.getString("movie_Description"));
        movie.setDuration(result.getString("movie_Duration"));
        movie.setRating(result.getString("movie_Rating"));
        movie.setYear(result.getString("movie_Year"));
        movie.setStudio(result.getString("movie_Studio"));
        movie.setDirector(result.getString("movie_Director"));
        movie.setCover(result.getString("movie_ImageLink"));
        return movie;
    }
}
