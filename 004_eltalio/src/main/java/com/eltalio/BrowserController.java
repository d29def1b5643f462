package com.eltalio;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * The controller of the undecorated browser window. Main hands it the stage once the window is
 * shown, and every new width or height after that.
 */
public class BrowserController extends Controller {

    public void setStageInformation(Stage stage) {
        this.stage = stage;
        prepare();
    }

    /**
     * A maximized undecorated stage would cover the whole screen, task bar included, so it is kept
     * within the visual bounds. A restored stage keeps the size it is given.
     */
    public void changeBoundedMinus(int size) {
        if (stage != null && stage.isMaximized()) {
            Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
            stage.setX(bounds.getMinX());
            stage.setY(bounds.getMinY());
            stage.setWidth(bounds.getWidth());
            stage.setHeight(bounds.getHeight());
        }
    }
}
