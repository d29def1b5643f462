/*
 * A JavaFX controller that fills a grid with poster labels and opens or closes two side panes,
 * details and filter, by pinning their widths to 300 or 0 while shrinking or widening the scroll
 * pane and grid by the same 300. loadPosters sets my_movie, and openDetails reads it when a poster
 * is clicked, so loadPosters must run first. The details pane's open state is read from its min
 * width, and the filter pane's from its laid-out width.
 */
package com.eltalio;

import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class Controller {
    @FXML AnchorPane browserPane;
    @FXML MenuItem menuNew;
    @FXML GridPane moviesGrid;
    @FXML ScrollPane scrollPane;
    @FXML AnchorPane detailsPane;
    @FXML TextFlow detailsContent;
    @FXML AnchorPane detailsPicPane;
    @FXML AnchorPane filterPane;
    
    /**
     * Ten labels are built, but only indices 0, 1, 4 and 5 are placed in the grid, as two rows of
     * two.
     */
    Label[] movies;
    /**
     * This single Movie supplies every field openDetails shows.
     */
    Movie my_movie;
    
    public void loadPosters(){
        my_movie = new Movie();
        my_movie.setName("Back to the Future");
        my_movie.setDuration("1:20");
        my_movie.setDescription("The CSS styles for text input controls such as TextField for JavaFX 8 are defined in the modena.css stylesheet as below. Create a custom CSS stylesheet and modify the colors as you wish. Use the CSS reference guide if you need help understanding the syntax and available attributes and values.");
        
        movies = new Label[10];
        
        for (int i = 0; i < 10; i++) {
            movies[i] = new Label();
            
            // Each label gets its own ImageView because a JavaFX node can have only one parent.
            // getResource returns null if pic.jpg is not beside this class, and toExternalForm
            // then throws.
            ImageView image = new ImageView(new Image(getClass().getResource("pic.jpg").toExternalForm()));
            image.setFitHeight(222);
            image.setFitWidth(150);
            movies[i].setGraphic(image);
            
            GridPane.setValignment(movies[i], VPos.CENTER);
            GridPane.setHalignment(movies[i], HPos.CENTER);
            
            // This per-iteration local lets the lambda capture the label.
            Label movie = movies[i];
            movies[i].setOnMouseClicked((MouseEvent event) -> {
                openDetails(movie);
            });
        }

        // Clearing first drops labels from any earlier call, so rows do not pile up.
        moviesGrid.getChildren().clear();
        moviesGrid.addRow(0,  movies[0], movies[1]);
        moviesGrid.addRow(1,  movies[4], movies[5]);
        
        // Sizes are taken from browserPane's current size, so an 800x600 pane gives 774x550, and
        // before the first layout both read as 0.
        moviesGrid.setPrefWidth(browserPane.getWidth()-26);
        moviesGrid.setPrefHeight(browserPane.getHeight()-50);
    }
    
    public void returnMessage() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to format your system?");

        // showAndWait blocks until the dialog closes, and ifPresent skips the check when no button
        // result exists.
        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {
            } 
        });
    }
    
    public void openDetails(Label movie) {
        // A min width below 1 means closed, so a click opens the pane, and the next click on any
        // poster closes it.
        if (detailsPane.getMinWidth() < 1) {
            detailsPane.setMinWidth(300);
            
            Text info = new Text("Name:\n    " + my_movie.name()
                                + "\nYear: \n    " + my_movie.year()
                                + "\nDuration: \n    " + my_movie.duration()
                                + "\nGenre: \n    " + my_movie.genre()
                                + "\nDescription: \n    " + my_movie.description());
            
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;");
            detailsContent.getChildren().clear();
            detailsContent.getChildren().add(info);
            
            detailsPicPane.getChildren().clear();
            
            ImageView detailsImage = new ImageView(my_movie.cover());
                detailsImage.setFitHeight(222);
                detailsImage.setFitWidth(150);
                // Centering plus a 100 offset: with a detailsPane width of 300, x is
                // (300-150)/2+100 = 175.
                detailsImage.setX((detailsPane.getWidth()-detailsImage.getFitWidth())/2 + 100);
                detailsImage.setY(0);
            
            detailsPicPane.getChildren().add(detailsImage);
            
            // Taking 300 off the browser width leaves room for the details pane, so a 1000-wide
            // browser gives 700.
            scrollPane.setMaxWidth(browserPane.getWidth() - 300);
            scrollPane.setMaxHeight(browserPane.getHeight());
            
            moviesGrid.setMaxWidth(browserPane.getWidth() - 300);
            moviesGrid.setMaxHeight(browserPane.getHeight());
            
        } else {
            detailsPicPane.getChildren().clear();
            // Min, pref and max are all set to 0 so the layout cannot give the pane any width.
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);
            
            scrollPane.setMaxWidth(browserPane.getWidth() + 300);
            scrollPane.setMaxHeight(browserPane.getHeight());
            
            moviesGrid.setMaxWidth(browserPane.getWidth() + 300);
            moviesGrid.setMaxHeight(browserPane.getHeight());
        }
    }
    
    public void closeDetails() {
        detailsPicPane.getChildren().clear();
        // A min width of 0 is below the threshold openDetails tests, so its next call opens.
        detailsPane.setMinWidth(0);
        detailsPane.setPrefWidth(1);
    }
    
    public void openFilter() {
        // This test uses the laid-out width, so it reflects the last layout pass, not the bounds
        // set below.
        if (filterPane.getWidth() < 1) {
            // Setting min, pref and max to the same value fixes the pane at exactly 300.
            filterPane.setMinWidth(300);
            filterPane.setPrefWidth(300);
            filterPane.setMaxWidth(300);
            
            scrollPane.setMaxWidth(browserPane.getWidth() - 300);
            scrollPane.setMaxHeight(browserPane.getHeight());
            moviesGrid.setMaxWidth(browserPane.getWidth() - 300);
            moviesGrid.setMaxHeight(browserPane.getHeight());
        } else {
            filterPane.setMinWidth(0);
            filterPane.setPrefWidth(0);
            filterPane.setMaxWidth(0);
            
            scrollPane.setMaxWidth(browserPane.getWidth() + 300);
            scrollPane.setMaxHeight(browserPane.getHeight());
            moviesGrid.setMaxWidth(browserPane.getWidth() + 300);
            moviesGrid.setMaxHeight(browserPane.getHeight());
        }
    }
}
