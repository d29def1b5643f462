/*
 * Starts the JavaFX application by loading the main window layout from test2.fxml into an
 * undecorated 1280x720 stage. The FXMLLoader is kept as the stage's user data so the log-in form
 * can reach this window's Controller later. Controller.initialize and loadPosters run from the
 * on-shown handler, once both the stage and its Controller exist. Every later change of window
 * width or height re-flows the posters through gridResize.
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
        // Without a native title bar, the Controller supplies minimize, maximize, close and window
        // dragging.
        primaryStage.initStyle(StageStyle.UNDECORATED);
        primaryStage.setUserData(loader);
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));
        Controller controller = loader.getController();
        primaryStage.setOnShown(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                controller.initialize(primaryStage);
                controller.loadPosters();
            }
        });
        // Shown before the listeners are added: they re-flow the posters, which exist only once
        // the window is shown.
        primaryStage.show();
        primaryStage.widthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldvalue, Number newvalue) {
                controller.gridResize();
            }
        });

        primaryStage.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldvalue, Number newvalue) {
                controller.gridResize();
            }
        });

    }

    public static void main(String[] args) {
        launch(args);
    }
}
