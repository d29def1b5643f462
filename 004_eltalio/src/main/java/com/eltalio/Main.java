/*
 * Loads the FXML layout, shows it in a borderless 1280×720 window, and wires window events to its
 * BrowserController. The loader is kept as the stage's user data. Once the window is shown, the
 * controller receives the stage, and each later width or height change is forwarded to it.
 */
package com.eltalio;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

public class Main extends Application {

    @Override
    public void start(Stage primaryStage) throws Exception{
        FXMLLoader loader = new FXMLLoader();
        loader.setLocation(getClass().getResource( "test2.fxml"));
        Parent root = loader.load();
        primaryStage.initStyle(StageStyle.UNDECORATED);
        primaryStage.setUserData(loader);
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));

        // The FXML must name BrowserController as its controller, or this assignment fails with a
        // ClassCastException.
        BrowserController browserController = loader.getController();

        // The stage is handed over only after the window is shown, not during setup.
        primaryStage.setOnShown(new EventHandler<WindowEvent>() {
            public void handle(WindowEvent e) {
                browserController.setStageInformation(primaryStage);
            }
        });
        primaryStage.widthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number oldVal, Number newVal) {
                // intValue truncates, so a width of 1280.7 arrives as 1280. Width and height go to
                // the same method with no marker of which changed.
                browserController.changeBoundedMinus(newVal.intValue());
            }
        });
        primaryStage.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number oldVal, Number newVal) {
                browserController.changeBoundedMinus(newVal.intValue());
            }
        });
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
