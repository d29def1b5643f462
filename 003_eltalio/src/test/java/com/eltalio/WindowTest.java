package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

/**
 * Starts a part as a user does, through com.eltalio.Main in a new stage for each test. The class
 * is bound by name, so each part runs the first Main on its own classpath: its own, or the one
 * of the sibling that it depends on.
 */
public abstract class WindowTest extends FxRobot {

    protected Stage stage;

    @BeforeEach
    void start() throws Exception {
        Platform.setImplicitExit(false); // a test may close the window
        FxToolkit.registerPrimaryStage();
        stage = FxToolkit.registerStage(Stage::new);
        FxToolkit.setupApplication(Main.class);
    }

    @AfterEach
    void stop() throws Exception {
        FxToolkit.cleanupStages();
    }

    /** Starts the part again with this file moved away; it is put back once the window is shown. */
    protected void restartWithout(String file) throws Exception {
        Path path = Path.of(file);
        Path kept = Path.of(file + ".kept");
        stop();
        Files.move(path, kept);
        try {
            start();
        } finally {
            Files.move(kept, path);
        }
    }

    protected long width(String query) {
        return Math.round(lookup(query).queryAs(AnchorPane.class).getWidth());
    }

    /** The text that the TextFlow details pane shows. */
    protected String detailsText() {
        return ((Text) lookup("#detailsContent").queryAs(TextFlow.class).getChildren().get(0)).getText();
    }

    /** The posters: a GridPane in 001, 002, 005 and 007, a FlowPane in 003's view. */
    protected Pane posters() {
        return lookup("#moviesGrid").query();
    }

    protected void logIn(String user, String pass) {
        clickOn("#logInButton");
        clickOn("#userTextBox").write(user);
        clickOn("#passTextBox").write(pass);
        clickOn("#logInButton2");
    }

    /**
     * Resizes the window. The height change runs gridResize after the new width is laid out, so
     * it gives the posters the scroll pane's new width.
     */
    protected void reflowAt(double width, double height) {
        interact(() -> stage.setWidth(width));
        interact(() -> stage.setHeight(height));
        assertEquals(lookup("#scrollPane").query().getLayoutBounds().getWidth(), posters().getPrefWidth());
    }

    /** Without connection.properties: no posters, a re-flow, and a log in still connects. */
    protected void checkLogInWithoutSettings() throws Exception {
        restartWithout("connection.properties");
        assertTrue(posters().getChildren().isEmpty());
        reflowAt(900, 700);
        logIn("admin", "admin");
        assertEquals("Logged in as admin", lookup("#userLabel").queryLabeled().getText());
    }

    /** A wrong password, sent twice, shows the error once and leaves the form open. */
    protected void checkWrongPassword() {
        logIn("admin", "wrong");
        clickOn("#logInButton2");
        TextFlow error = lookup("#errorTextBox").query();
        assertEquals(1, error.getChildren().size());
        assertEquals("Incorrect login or password!", ((Text) error.getChildren().get(0)).getText());
        assertEquals(2, listWindows().size(), "the form stays open");
    }

    /**
     * Minimize, maximize, then close; the window controls are Labels. Restoring is left out: the
     * tests run on a bare X server, where no window manager takes a window out of maximized.
     */
    protected void checkWindowControls() {
        clickOn("#minimizeButton");
        assertTrue(stage.isIconified());
        interact(() -> stage.setIconified(false));
        clickOn("#maximizeButton");
        assertTrue(stage.isMaximized());
        clickOn("#closeButton");
        assertFalse(stage.isShowing());
    }

    /**
     * The details close control leaves the pane without its cover, at its pref width of 1 px or
     * less where the layout shrinks it.
     */
    protected void checkDetailsClose() {
        clickOn("Close");
        assertTrue(width("#detailsPane") <= 1);
        assertTrue(lookup("#detailsPicPane").queryAs(AnchorPane.class).getChildren().isEmpty());
    }

    /** The filter control, reached by these clicks, opens the pane at 300 and closes it; then the dialog. */
    protected void checkFilterAndDialog(String... filterClicks) {
        for (int open = 1; open >= 0; open--) {
            for (String control : filterClicks) {
                clickOn(control);
            }
            assertEquals(300 * open, width("#filterPane"));
        }

        clickOn("File").clickOn("Format system");
        assertEquals("Are you sure you want to format your system?",
                lookup(".dialog-pane").queryAs(DialogPane.class).getContentText());
        clickOn("Cancel");
    }
}
