/*
 * Starts the JavaFX application: loads test2.fxml into a 1280 by 720 scene, gets its Controller,
 * and fills the poster grid once the window is shown.
 */
package com.eltalio;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class Main extends Application {

    @Override
    public void start(Stage primaryStage) throws Exception{
        FXMLLoader loader = new FXMLLoader();
        loader.setLocation(getClass().getResource("test2.fxml"));
        Parent root = loader.load();
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));

        Controller controller = loader.getController();

        // loadPosters reads browserPane's width, which is laid out only once the stage is shown,
        // so it runs from onShown rather than straight after loading.
        primaryStage.setOnShown(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent windowEvent) {
                controller.loadPosters();
            }
        });

        primaryStage.show();
    }


    public static void main(String[] args) {
        // launch creates the Application instance and calls start on the JavaFX application
        // thread.
        launch(args);
    }
}
