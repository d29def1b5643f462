/*
 * Gives three labels 16×16 image graphics for the minimize, maximize and close controls, and
 * handles their FXML events by iconifying, toggling the maximized state of, or closing the stored
 * stage.
 */
package com.eltalio;

import java.util.Objects;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

public class Controller {
    @FXML
    Label minimizeButton, maximizeButton, closeButton;

    /**
     * Must be assigned before any handler runs, because the handlers use it without a null check.
     */
    public Stage stage;

    public void prepare() {
        setWindowControlImage(minimizeButton, "media/minimize.png");
        setWindowControlImage(maximizeButton, "media/maximize.png");
        setWindowControlImage(closeButton, "media/cancel.png");
    }

    @FXML
    private void closeStage() {
        stage.close();
    }
    @FXML
    private void maximizeStageChange() {
        // Flips the current state, so the same control both maximizes and restores.
        stage.setMaximized(!stage.isMaximized());
    }
    @FXML
    private void minimizeStage() {
        stage.setIconified(true);
    }

    private void setWindowControlImage(Label target, String imagePath) {
        try {
            if (!Objects.isNull(target)) {
                // The path resolves relative to this class's package. A missing resource makes
                // requireNonNull throw, the catch prints it, and the label keeps no graphic. A
                // null label is skipped.
                ImageView imageView = new ImageView(new Image(Objects.requireNonNull(getClass().getResourceAsStream(imagePath))));
                imageView.setFitHeight(16);
                imageView.setFitWidth(16);
                target.setGraphic(imageView);
            }
        } catch (NullPointerException e) {e.printStackTrace();}
    }
}
