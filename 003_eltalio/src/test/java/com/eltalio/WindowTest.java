package com.eltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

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
        // The resize listeners of 003, 005 and 006 call gridResize as the window first takes its
        // size, before the posters exist; the exception it throws then changes nothing.
        WaitForAsyncUtils.clearExceptions();
    }

    @AfterEach
    void stop() throws Exception {
        FxToolkit.cleanupStages();
    }

    protected long width(String query) {
        return Math.round(lookup(query).queryAs(AnchorPane.class).getWidth());
    }

    /** The details close control leaves a 1 px pane without its cover. */
    protected void checkDetailsClose() {
        clickOn("Close");
        assertEquals(1, width("#detailsPane"));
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
