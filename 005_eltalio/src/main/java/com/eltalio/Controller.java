package com.eltalio;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Controller for the movie browser: a poster grid in a scroll pane, with a details pane and a
 * filter pane that open beside it and take 300 px from it.
 */
public class Controller {

    /* FXML ELEMENTS */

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

    /* Poster labels and the movies they show */
    Map<Label, Movie> map;

    /**
     * Parallel to movies: labelsMovies[i] shows movies[i], and gridResize places them by index.
     */
    Label labelsMovies[];
    Movie movies[];
    Movie my_movie; // last shown in the details pane
    DataBaseConnector my_connector;

    public void initialize(){
        my_connector = new DataBaseConnector();
        my_connector.initConnection("d", "1");
    }


    public void loadPosters(){
        movies = my_connector.getMovies();

            labelsMovies = new Label[movies.length];
            map = new LinkedHashMap<>();

            for (int i = 0; i < movies.length ; i++) {
                labelsMovies[i] = new Label();
                ImageView image = new ImageView(movies[i].cover());
                map.put(labelsMovies[i], movies[i]);

                image.setFitHeight(222);
                image.setFitWidth(150);
                labelsMovies[i].setGraphic(image);
                GridPane.setValignment(labelsMovies[i], VPos.CENTER);
                GridPane.setHalignment(labelsMovies[i], HPos.CENTER);
                // The lambda can't capture the loop index, so it captures this effectively final
                // copy of the label.
                Label movie = labelsMovies[i];
                labelsMovies[i].setOnMouseClicked(event -> openDetails(movie));
            }
            moviesGrid.getChildren().clear();
            if (movies.length >= 2) moviesGrid.addRow(0,labelsMovies[0], labelsMovies[1]);
            moviesGrid.setPrefWidth(browserPane.getWidth() - 26); /* width fix */
            moviesGrid.setMinHeight(scrollPane.getHeight());
            gridResize(); // lays the posters out in the grid
    }


    public void returnMessage(){
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION,
                "Are you sure you want to format your system?");
        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {

            }
        });
    }

    public void openDetails(Label label){
        // A min width under 1 marks the details pane as closed. Opening sets it to 300, and the
        // else branch collapses it again.
        if (detailsPane.getMinWidth() < 1) {
            detailsPane.setMinWidth(300);
            my_movie = map.get(label);

            /* text prepare */
            Text info = new Text("Name:\n    " + my_movie.name() + "\n" +
                    "Year: \n    " + my_movie.year() + "\n" +
                    "Duration: \n    " + my_movie.duration() + "\n" +
                    "Genre: \n    " + my_movie.genre() + "\n" +
                    "Description: \n    " + my_movie.description());
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;");

            detailsContent.getChildren().clear(); /* text fill */
            detailsContent.getChildren().add(info);
            detailsPicPane.getChildren().clear();

            ImageView detailsImage = new ImageView(my_movie.cover());
            detailsImage.setFitHeight(222);
            detailsImage.setFitWidth(150);
            // X is 100 plus the centring offset. With a pane width of 300 and a fit width of 150,
            // X = 100 + 75 = 175.

            /* Position the cover in the details pane */
            detailsImage.setX(100 + (detailsPane.getWidth() - detailsImage.getFitWidth()) / 2);
            detailsImage.setY(0);
            detailsPicPane.getChildren().add(detailsImage);

            /* End of image */
            scrollPane.setPrefWidth(browserPane.getWidth() - 300);
            scrollPane.setPrefHeight(browserPane.getHeight());
            // getWidth is the size from the last layout pass, not the pref width just set.
            moviesGrid.setPrefWidth(scrollPane.getWidth());
        }else{
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);
            scrollPane.setPrefWidth(browserPane.getWidth()  + 300);
            scrollPane.setPrefHeight(browserPane.getHeight());
            moviesGrid.setPrefWidth(scrollPane.getWidth());
        }
    }

    /**
     * This sets min width back to 0, which openDetails treats as closed, so the next click on a
     * poster opens it.
     */
    public void closeDetails(){
        detailsPicPane.getChildren().clear();
        detailsPane.setMinWidth(0);
        detailsPane.setPrefWidth(1);
    }

    public void openFilter(){
        // Unlike openDetails, this toggles on the laid-out width.
        if (filterPane.getWidth() < 1) {
            filterPane.setMinWidth(300);
            filterPane.setPrefWidth(300);
            filterPane.setMaxWidth(300);
            scrollPane.setPrefWidth(browserPane.getWidth() - 300);
            scrollPane.setPrefHeight(browserPane.getHeight());
            moviesGrid.setPrefWidth(browserPane.getWidth() - 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());
        } else {
            filterPane.setMinWidth(0);
            filterPane.setPrefWidth(0);
            filterPane.setMaxWidth(0);
            scrollPane.setPrefWidth(browserPane.getWidth()  + 300);
            scrollPane.setPrefHeight(browserPane.getHeight());
            moviesGrid.setPrefWidth(browserPane.getWidth()  + 300);
            moviesGrid.setPrefHeight(browserPane.getHeight());
        }
    }

    public void gridResize(){
        /* Dynamic columns */

        int colsAdd = (int) scrollPane.getWidth()/200 - 2;
        int cols = Math.max(colsAdd + 2, 1);

        // One column per 200 px and at least one, for example 1254 px gives 6 columns. For 20
        // movies, rows = 20 / 6 + 1 = 4. An exact multiple still adds a trailing empty row. Each
        // row is 242 px, and the grid is never shorter than the viewport.
        int rows = movies.length / cols + 1;

        /* each row is a poster height plus 20px */

        if((222+20) * rows < scrollPane.getHeight()) {
            moviesGrid.setMinHeight(scrollPane.getHeight());
        } else {
            moviesGrid.setMinHeight((222+20) * rows);
        }

        moviesGrid.setMaxWidth(scrollPane.getWidth());
        moviesGrid.setPrefWidth(scrollPane.getWidth());

        // A node can't be added to the grid twice, so every label is removed before it is placed
        // again.
        moviesGrid.getChildren().clear();
        int k = 0, i, j;
        // Labels fill the grid row by row. The loop stops after the last label, leaving the rest
        // of the final row empty; with no movies it adds nothing.
        outer:
        for(i = 0; i < rows && k < movies.length; i++){
            for(j = 0; j < cols; j++){
                moviesGrid.add(labelsMovies[k], j, i);
                if( k == movies.length - 1){
                    break outer;
                }
                k++;
            }
        }
    }
}
