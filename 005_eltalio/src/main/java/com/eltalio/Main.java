/*
 * Starts the JavaFX app by loading the layout from test2.fxml into a 1280x720 window and wiring
 * window events to its controller. Posters load once the window is shown. Width changes always
 * re-flow the grid, while height changes re-flow it only for steps under 50 px.
 */
package com.eltalio;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {

    @Override
    public void start(Stage primaryStage) throws Exception{
        FXMLLoader loader = new FXMLLoader();
        loader.setLocation(getClass().getResource("test2.fxml"));
        Parent root = loader.load();
        primaryStage.setTitle("Hello World");
        primaryStage.setScene(new Scene(root, 1280, 720));
        Controller c = loader.getController();
        /* Listeners */
        primaryStage.setOnShown(ev -> c.loadPosters());
        // Shown before the listeners are added: they re-flow the posters, which exist only once
        // the window is shown.
        primaryStage.show();
        primaryStage.widthProperty().addListener((obs, oldVal, newVal) -> {
                c.gridResize();
        });
        primaryStage.heightProperty().addListener((obs, oldVal, newVal) -> {
            // For example, going from 720 to 760 gives -40, which re-flows the grid, while a jump
            // to 800 gives -80 and is skipped.
            double difference = (Double) oldVal - (Double) newVal;
            if(difference < 50 && difference > -50) {
                c.gridResize();
            }
        });




    }

    public static void main(String[] args){
        launch(args);
    }
}
