/*
 * Starts the JavaFX application: it loads the test2.fxml layout into a 1280 by 720 undecorated
 * window and passes the stage to its Controller. Once the window is shown, the controller is
 * initialized and the posters are loaded. Any later change in width or height re-flows the poster
 * grid.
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
        loader.setLocation(getClass().getResource("test2.fxml"));
        Parent root = loader.load();
        // With no native title bar, the window's minimize, maximize, close and dragging come from
        // the Controller's own controls.
        primaryStage.initStyle(StageStyle.UNDECORATED);
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));
        Controller controller = loader.getController();
        // Registered before show, so the handler fires during the show call below.
        primaryStage.setOnShown(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent windowEvent) {
                controller.initialize(primaryStage);
                controller.loadPosters();
            }
        });
        // Shown before the listeners are added: they re-flow the posters, which exist only once
        // the window is shown.
        primaryStage.show();
        primaryStage.widthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                controller.gridResize();
            }
        });
        primaryStage.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                controller.gridResize();
            }
        });
    }


    /**
     * launch creates the Application instance and calls start on the JavaFX application thread.
     */
    public static void main(String[] args) {
        launch(args);
    }
}
