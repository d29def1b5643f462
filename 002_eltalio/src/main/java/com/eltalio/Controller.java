/*
 * Drives a JavaFX movie-browser window whose nodes are injected from FXML. It opens a database
 * connector when loaded, fills a grid with poster labels, and slides a details panel and a filter
 * panel open or shut. Clicking a poster calls openDetails, which fills the details panel from the
 * connector's Movie record. Both toggles resize the scroll pane and grid by 300 pixels against
 * browserPane's current width, so the grid narrows when a panel opens and widens when it closes.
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
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class Controller {

    @FXML
    AnchorPane browserPane;
    @FXML
    MenuItem menuNew;
    @FXML
    GridPane moviesGrid;
    @FXML
    ScrollPane scrollPane;

    @FXML
    AnchorPane detailsPane;
    @FXML
    TextFlow detailsContent;
    @FXML
    AnchorPane detailsPicPane;

    @FXML
    AnchorPane filterPane;

    /**
     * Ten poster labels built by loadPosters; null until it runs.
     */
    Label[] movies;
    Movie my_movie;

    DataBaseConnector my_connector;

    public void initialize(){

        my_connector = new DataBaseConnector();
        my_connector.initConnection("d", "1");

    }

    public void loadPosters(){

        // Starts the details panel closed, so the first poster click opens it.
        detailsPane.setMinWidth(0);

        movies = new Label[10];

        for(int i = 0; i < 10; i++){
            movies[i] = new Label();

            ImageView poster = new ImageView(new Image(getClass().getResource("pic.jpg").toExternalForm()));

            poster.setFitHeight(222);
            poster.setFitWidth(150);
            movies[i].setGraphic(poster);


            GridPane.setValignment(movies[i], VPos.CENTER);
            GridPane.setHalignment(movies[i], HPos.CENTER);

            // Copying movies[i] into a local gives the lambda an effectively final reference,
            // since the loop index itself cannot be captured.
            Label movie = movies[i];
            movies[i].setOnMouseClicked(event -> {openDetails(movie);});

        }


        // Clearing first keeps a repeated call from stacking a second set of labels into the grid.
        moviesGrid.getChildren().clear();

        // Six of the ten labels are placed, two per row: indices 0 and 1, then 4 and 5, then 6 and
        // 7.
        moviesGrid.addRow(0, movies[0], movies[1]);
        moviesGrid.addRow(1, movies[4], movies[5]);
        moviesGrid.addRow(2, movies[6], movies[7]);


        // Leaves a 26-pixel margin against the browser pane; a 1280-wide pane gives a preferred
        // grid width of 1254.
        moviesGrid.setPrefWidth(browserPane.getWidth() - 26);
        moviesGrid.setPrefHeight(moviesGrid.getHeight() + 222);


    }

    public void returnMessage(){
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to format your system?");


        // showAndWait blocks until the alert is dismissed, and its result is empty if the dialog
        // closes without a button.
        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {
            }
        });

    }

    public void openDetails(Label label){

        // A minimum width below 1 marks the panel as closed. loadPosters, the else branch and
        // closeDetails set it to 0, so the first click after each of them opens the panel.
        if(detailsPane.getMinWidth() < 1 ) {
            detailsPane.setMinWidth(300);

            // The returned Movie supplies every text field below and the cover image.
            my_movie = my_connector.getMovieInfo(1);
            Text info = new Text("Name:\n    " + my_movie.name() + "\nYear: \n    " + my_movie.year() + "\nDuration: \n    " + my_movie.duration() + "\nGenre: \n    " + my_movie.genre() + "\nDescription: \n    " + my_movie.description());
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;");

            detailsContent.getChildren().clear();
            detailsContent.getChildren().add(info);


            detailsPicPane.getChildren().clear();

            ImageView detailsImage = new ImageView(my_movie.cover());
            detailsImage.setFitHeight(222);
            detailsImage.setFitWidth(150);
            // Centres the 150-wide image in the panel's current width, then shifts it 100 right; a
            // 300-wide panel gives (300 - 150) / 2 + 100 = 175.
            detailsImage.setX((detailsPane.getWidth() - detailsImage.getFitWidth()) / 2 + 100);
            detailsImage.setY(0);

            detailsPicPane.getChildren().add(detailsImage);

            // Narrows the poster area by the 300 pixels the opened panel takes.
            scrollPane.setPrefWidth(browserPane.getWidth() - 300);
            scrollPane.setPrefHeight(browserPane.getHeight());

            moviesGrid.setPrefWidth(browserPane.getWidth() - 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());

        } else {
            detailsPicPane.getChildren().clear();

            // Setting min, pref and max width to 0 together collapses the panel completely.
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);

            // Widens the poster area by the same 300 pixels it lost on opening.
            scrollPane.setPrefWidth(browserPane.getWidth() + 300);
            scrollPane.setPrefHeight(browserPane.getHeight());

            moviesGrid.setPrefWidth(browserPane.getWidth() + 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());
        }

    }

    /**
     * Unlike the closing branch of openDetails, this sets preferred width to 1, leaves max width
     * as it was, and does not resize the scroll pane or grid.
     */
    public void closeDetails(){
        detailsPicPane.getChildren().clear();
        detailsPane.setMinWidth(0);
        detailsPane.setPrefWidth(1);
    }

    public void openFilter(){

        // Tests the laid-out width rather than the minimum width, so the toggle follows what is on
        // screen after layout.
        if(filterPane.getWidth() < 1){
            filterPane.setMinWidth(300);
            filterPane.setPrefWidth(300);
            filterPane.setMaxWidth(300);

            scrollPane.setPrefWidth(browserPane.getWidth() - 300);
            scrollPane.setPrefHeight(browserPane.getHeight());

            moviesGrid.setPrefWidth(browserPane.getWidth() - 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());

        } else {

            // Zeroing all three widths collapses the filter panel fully.
            filterPane.setMinWidth(0);
            filterPane.setPrefWidth(0);
            filterPane.setMaxWidth(0);

            scrollPane.setPrefWidth(browserPane.getWidth() + 300);
            scrollPane.setPrefHeight(browserPane.getHeight());

            moviesGrid.setPrefWidth(browserPane.getWidth() + 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());
        }

    }
}
