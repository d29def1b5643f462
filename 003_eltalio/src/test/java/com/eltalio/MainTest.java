/*
 * Starts the undecorated window as guest and checks what each user may do. Guest sees every movie
 * but no usable edit control; admin logs in through the form and gets edit and delete. Standard
 * output is captured once for the class, because the tests read back the grant checks and the edit
 * action that the window prints there.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest extends UndecoratedWindowTest {

    /**
     * Static and never cleared, so a contains check also sees lines printed during earlier tests.
     */
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @BeforeAll
    static void captureConsole() {
        System.setOut(new PrintStream(console, true));
    }

    @Test
    void guestSeesPostersAndDetailsWithoutEditOrDelete() {
        // The window is expected to print one boolean per checked privilege, in this order, on
        // consecutive lines.
        String lines = String.join(System.lineSeparator(), "true", "false", "false", "false");
        assertTrue(console.toString().contains(lines), "USAGE, INSERT, UPDATE, DELETE of guest");
        assertEquals(StageStyle.UNDECORATED, stage.getStyle());
        // A fresh guest connector counts the rows, so the expected poster count follows whatever
        // the table holds.
        assertEquals(DataBaseConnectorTest.connect("guest", "guest").getMovies().length, posters().getChildren().size());

        clickOn(posters().getChildren().get(1));
        assertEquals(300, width("#detailsPane"));
        assertTrue(detailsText().startsWith("Name:\n    The Matrix\n"));
        Label edit = lookup("#editMovieButton").query();
        assertTrue(edit.isDisabled());
        // The edit control is both disabled and fully transparent, so it can be neither used nor
        // seen.
        assertEquals(0, edit.getOpacity());
    }

    @Test
    void adminLogsInAndMayEditAndDelete() {
        Node firstPoster = posters().getChildren().get(0);
        Movie four = DataBaseConnectorTest.connect("guest", "guest").getMovieInfo(4);
        logIn("admin", "admin");
        assertEquals(1, listWindows().size(), "the form closed");
        assertEquals("Logged in as admin", lookup("#userLabel").queryLabeled().getText());
        // A different first node shows that the grid was rebuilt after the login instead of kept.
        assertNotSame(firstPoster, posters().getChildren().get(0), "posters reloaded");

        clickOn(posters().getChildren().get(0));
        for (String control : new String[] {"#editMovieButton", "#deleteMovieButton"}) {
            Label label = lookup(control).query();
            assertFalse(label.isDisabled());
            assertEquals(1, label.getOpacity());
        }
        clickOn("#editMovieButton");
        assertTrue(console.toString().contains("edit"));

        // After login the same control is clicked again; movie 4's name, read before login, must
        // still match afterwards.
        clickOn("#logInButton"); // the test section, now with UPDATE
        assertEquals(four.name(), DataBaseConnectorTest.connect("guest", "guest").getMovieInfo(4).name());
    }

    @Test
    void withoutTheSettingsFileLogInStillConnects() throws Exception {
        checkLogInWithoutSettings();
        assertEquals(DataBaseConnectorTest.connect("guest", "guest").getMovies().length, posters().getChildren().size());
    }

    @Test
    void wrongPasswordShowsTheErrorOnce() {
        checkWrongPassword();
    }
}
