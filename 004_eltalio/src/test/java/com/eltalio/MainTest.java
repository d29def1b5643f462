/*
 * Checks the undecorated browser window: its three window controls carry graphics and work.
 * BrowserController.changeBoundedMinus keeps a maximized window inside the screen's visual bounds,
 * while a restored window may grow past them.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.geometry.Rectangle2D;
import javafx.scene.control.Label;
import javafx.stage.Screen;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.Test;

class MainTest extends WindowTest {

    @Test
    void maximizedWindowStaysWithinTheVisualBounds() {
        Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
        // This is 100 px taller than the visual bounds; while the window is restored,
        // changeBoundedMinus leaves it alone.
        interact(() -> stage.setHeight(bounds.getHeight() + 100));
        assertEquals(bounds.getHeight() + 100, stage.getHeight(), "a restored window keeps its size");

        clickOn("#maximizeButton");
        // Once the window is maximized, a new width makes the controller reset both position and
        // size to the visual bounds, so width and height both snap back.
        interact(() -> stage.setWidth(bounds.getWidth() + 300));
        assertEquals(bounds.getWidth(), stage.getWidth());
        assertEquals(bounds.getHeight(), stage.getHeight());
    }

    @Test
    void undecoratedWindowWithItsThreeControls() {
        assertEquals(StageStyle.UNDECORATED, stage.getStyle());
        for (String control : new String[] {"#minimizeButton", "#maximizeButton", "#closeButton"}) {
            assertNotNull(lookup(control).queryAs(Label.class).getGraphic());
        }
        checkWindowControls();
    }
}
