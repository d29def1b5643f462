/*
 * Runs the undecorated window with the connection read from a settings file under src, and checks
 * that the posters match the table and open details. With that file moved away, the window still
 * opens with an empty grid and working window controls.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.Test;

/** 006 reads its connection from src/com/eltalio/connection.properties. */
class MainTest extends UndecoratedWindowTest {

    @Test
    void postersOpenTheirDetails() {
        Movie[] movies = DataBaseConnectorTest.connect("guest", "guest").getMovies();
        assertEquals(movies.length, posters().getChildren().size());
        // The last poster opens the last movie's details; a click on the first poster next closes
        // the pane instead of switching to it.
        clickOn(posters().getChildren().get(movies.length - 1));
        assertEquals(300, width("#detailsPane"));
        assertTrue(detailsText().startsWith("Name:\n    " + movies[movies.length - 1].name() + "\n"));
        clickOn(posters().getChildren().get(0));
        assertEquals(0, width("#detailsPane"));
    }

    @Test
    void withoutTheSettingsFileTheWindowOpensEmpty() throws Exception {
        restartWithout("src/com/eltalio/connection.properties");
        assertTrue(posters().getChildren().isEmpty());
        checkWindowControls();
    }
}
