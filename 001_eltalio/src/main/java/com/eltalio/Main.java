/*
 * Starts the JavaFX application: main hands off to launch, which calls start to load the FXML
 * layout and show it in a 1280 by 720 window.
 */
package com.eltalio;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application
{
    @Override
    public void start(Stage primaryStage) throws Exception
    {
        // The path is resolved against the com/eltalio package.
        Parent root = FXMLLoader.load(getClass().getResource("test2.fxml"));
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));
        primaryStage.show();
    }

    public static void main(String[] args)
    {
        launch(args);
    }
}
