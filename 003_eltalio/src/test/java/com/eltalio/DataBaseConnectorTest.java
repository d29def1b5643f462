/*
 * Exercises DataBaseConnector and ConnectionParams against a live local database: loading settings
 * from a properties file, opening and replacing connections, reading movies, checking grants per
 * user and updating a row. The connect helper always uses the fixed HOST, so the tests depend on
 * the users and rows that the setup script creates. The update test writes the row it changes back
 * at its end.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;

import org.junit.jupiter.api.Test;

/** Runs against the moviesdb that moviesdb.sql sets up. */
class DataBaseConnectorTest {

    static final String HOST = "127.0.0.1/moviesdb";

    /**
     * initConnection prints an SQL failure instead of throwing, so a bad login returns a connector
     * whose initialized() is false.
     */
    static DataBaseConnector connect(String user, String pass) {
        DataBaseConnector connector = new DataBaseConnector();
        connector.initConnection(new ConnectionParams(HOST, user, pass));
        return connector;
    }

    @Test
    void paramsLoadFromFileOrTellWhyNot() {
        ConnectionParams params = new ConnectionParams("connection.properties");
        assertTrue(params.initilized());
        assertTrue(connect(params.user, params.pass).initialized());

        ConnectionParams missing = new ConnectionParams("missing.properties");
        assertFalse(missing.initilized());
        // FileInputStream throws FileNotFoundException for the missing file, and the constructor
        // keeps it instead of rethrowing; host, user and pass stay null.
        assertInstanceOf(FileNotFoundException.class, missing.getInitilizeErrCause());
    }

    @Test
    void connectionOpensOnlyWithTheRightPassword() {
        DataBaseConnector connector = new DataBaseConnector();
        connector.initConnection("d", "1");
        assertTrue(connector.initialized());
        // tryConnection opens and closes its own connection, so these two calls leave the
        // connector's open connection untouched.
        assertTrue(connector.tryConnection(new ConnectionParams(HOST, "admin", "admin")));
        assertFalse(connector.tryConnection(new ConnectionParams(HOST, "admin", "wrong")));
        assertTrue(connector.initialized(), "a failed try keeps the connection");

        // initConnection closes the open connection before it tries the new login, so a failed
        // login leaves no connection at all.
        connector.initConnection(new ConnectionParams(HOST, "guest", "wrong"));
        assertFalse(connector.initialized(), "the earlier connection is closed");
    }

    @Test
    void moviesComeInIdOrder() {
        DataBaseConnector connector = connect("guest", "guest");
        Movie[] movies = connector.getMovies();
        // The loop then requires ids 1, 2, 3 and on with no gap, in the order that ORDER BY
        // movie_ID gives.
        assertTrue(movies.length >= 8);
        for (int i = 0; i < movies.length; i++) {
            assertEquals(i + 1, movies[i].id());
        }
        Movie first = connector.getMovieInfo(1);
        assertEquals("Back to the Future", first.name());
        assertEquals(movies[0].description(), first.description());
        assertEquals("Movie_ImageLink_undefined", first.getImageLink());
        assertEquals("The Matrix", connector.getMovieInfo(2).name());

        // An unknown id falls through to new Movie(), whose id is -1 and whose fields hold the
        // undefined placeholders.
        Movie none = connector.getMovieInfo(9999);
        assertEquals(-1, none.id());
        assertEquals("Movie_name_undefined", none.name());
    }

    @Test
    void grantsFollowTheUser() {
        DataBaseConnector guest = connect("guest", "guest");
        // granted looks only at the text before " ON " in each SHOW GRANTS line; guest's lines
        // name USAGE and SELECT but neither UPDATE nor DELETE.
        assertTrue(guest.granted("USAGE"));
        assertTrue(guest.granted("SELECT"));
        assertFalse(guest.granted("UPDATE"));
        assertFalse(guest.granted("DELETE"));

        DataBaseConnector admin = connect("admin", "admin");
        assertTrue(admin.granted("UPDATE"));
        assertTrue(admin.granted("DELETE"));
        // A line with ALL PRIVILEGES would make every check true, so false for CREATE shows that
        // admin's privileges are named one by one.
        assertFalse(admin.granted("CREATE"));
    }

    @Test
    void onlyAdminUpdatesAMovie() {
        DataBaseConnector admin = connect("admin", "admin");
        Movie old = admin.getMovieInfo(3);
        Movie changed = new Movie();
        changed.setName("name2");
        changed.setYear("year2");
        changed.setCover("file:cover.jpg");

        // Guest lacks UPDATE, so the statement fails, updateMovie only prints the error and the
        // row keeps its name.
        connect("guest", "guest").updateMovie(old, changed);
        assertEquals(old.name(), admin.getMovieInfo(3).name());

        admin.updateMovie(old, changed);
        Movie now = admin.getMovieInfo(3);
        assertEquals(3, now.id());
        assertEquals("name2", now.name());
        assertEquals("year2", now.year());
        assertEquals("file:cover.jpg", now.getImageLink());
        // updateMovie writes every column, so the genre left unset in changed replaces the stored
        // one with the placeholder.
        assertEquals("Movie_genre_undefined", now.genre());
        assertEquals("Back to the Future", admin.getMovieInfo(1).name());

        // Writes the first-read values back, so a later run finds row 3 as the setup left it.
        admin.updateMovie(old, old);
        assertEquals(old.genre(), admin.getMovieInfo(3).genre());
    }
}
