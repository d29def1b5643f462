/*
 * Runs the undecorated window with its own controller and checks the posters, the hidden edit
 * control for guest, and logging in. A failed login leaves the user label at Guest and the form
 * open, so the same form can be sent again with the right password.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** 008 has no Main: it starts through 003's, with its own Controller. */
class MainTest extends UndecoratedWindowTest {

    String user() {
        return lookup("#userLabel").queryLabeled().getText();
    }

    @Test
    void postersOpenTheirDetails() {
        assertEquals(DataBaseConnectorTest.connect("guest", "guest").getMovies().length, posters().getChildren().size());
        clickOn(posters().getChildren().get(2));
        assertEquals(300, width("#detailsPane"));
        assertTrue(detailsText().startsWith("Name:\n    Jaws\n"));
        // The edit control is fully transparent for guest.
        assertEquals(0, lookup("#editMovieButton").query().getOpacity());
    }

    @Test
    void wrongPasswordShowsTheErrorOnceAndFallsBackToGuest() {
        checkWrongPassword();
        assertEquals("Logged in as Guest", user());

        // eraseText(5) removes the five characters of the wrong password before the right one is
        // typed.
        clickOn("#passTextBox").eraseText(5).write("admin");
        clickOn("#logInButton2");
        assertEquals(1, listWindows().size(), "the form closed");
        assertEquals("Logged in as admin", user());
    }

    @Test
    void withoutTheSettingsFileLogInStillConnects() throws Exception {
        checkLogInWithoutSettings();
    }
}
