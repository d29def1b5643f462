/*
 * Drives a JavaFX window built from FXML. loadPosters fills a grid with clickable poster labels. A
 * click on any poster toggles a side details pane that is filled from one shared Movie. openFilter
 * toggles a filter pane between 300 and 0 pixels wide. Pane widths hold the open or closed state.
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

public class Controller
{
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
    Label detailsNameContent;
    @FXML
    Label detailsYearContent;
    @FXML
    Label detailsDurContent;
    @FXML
    Label detailsGenreContent;
    @FXML
    Label detailsDescContent;
    @FXML
    AnchorPane detailsPicPane;
    @FXML
    AnchorPane filterPane;

    Label[] movies;
    /**
     * Set in loadPosters before any poster gets a click handler, so openDetails never reads it as
     * null after a click.
     */
    Movie myMovie;

    public void loadPosters()
    {
        myMovie = new Movie();
        myMovie.setName("Back to the Future");
        myMovie.setDuration("1:20");
        myMovie.setDescription("The CSS styles for text input controls such as TextField for JavaFX 8 are defined in the modena.css stylesheet as below. Create a custom CSS stylesheet and modify the colors as you wish. Use the CSS reference guide if you need help understanding the syntax and available attributes and values.");

        movies = new Label[10];
        for (int i = 0; i < 10; i++)
        {
            movies[i] = new Label();
            // Each label loads the picture from its URL next to this class in the com/eltalio
            // package; Image opens and closes the stream itself.
            ImageView image = new ImageView(new Image(getClass().getResource("pic.jpg").toExternalForm()));
            image.setFitHeight(222);
            image.setFitWidth(150);
            movies[i].setGraphic(image);
            GridPane.setValignment(movies[i], VPos.CENTER);
            GridPane.setHalignment(movies[i], HPos.CENTER);
            // The lambda may only capture effectively final locals, and i changes on each pass, so
            // the label is copied first.
            Label movie = movies[i];

            movies[i].setOnMouseClicked(event -> openDetails(movie));
        }

        // Clearing first keeps the old labels from staying under the new ones on a repeat call.
        moviesGrid.getChildren().clear();

        // Labels 0, 1, 4 and 5 form a 2 by 2 block; the other six are built but not placed.
        moviesGrid.addRow(0, movies[0], movies[1]);
        moviesGrid.addRow(1, movies[4], movies[5]);


        // A browser pane of 1280 by 720 would give a grid of 1254 by 670.
        moviesGrid.setPrefWidth(browserPane.getWidth() - 26);
        moviesGrid.setPrefHeight(browserPane.getHeight() - 50);
    }

    public void returnMessage()
    {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to format your system?");

        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK)
            {
                // nothing happens on confirmation
            }
        });
    }

    public void openDetails(Label movie)
    {
        // A min width under 1 means the pane is closed, so this call opens it; otherwise it closes
        // it.
        if (detailsPane.getMinWidth() < 1)
        {
            detailsPane.setMinWidth(300);
            detailsNameContent.setText(myMovie.name());
            detailsYearContent.setText(myMovie.year());
            detailsDurContent.setText(myMovie.duration());
            detailsGenreContent.setText(myMovie.genre());
            detailsDescContent.setText(myMovie.description());
            detailsPicPane.getChildren().clear();

            ImageView detailsImage = new ImageView(myMovie.cover());
            detailsImage.setFitHeight(222);
            detailsImage.setFitWidth(150);
            // Centres the picture and shifts it 100 pixels right; a 300 wide pane gives X = (300 -
            // 150) / 2 + 100 = 175.
            detailsImage.setX(((detailsPane.getWidth() - detailsImage.getFitWidth()) / 2.0) + 100);
            detailsImage.setY(0);
            detailsPicPane.getChildren().add(detailsImage);
            scrollPane.setMaxWidth(browserPane.getWidth() - 26);
            scrollPane.setMaxHeight(browserPane.getHeight() - 50);
            moviesGrid.setMaxWidth(browserPane.getWidth() - 26);
            moviesGrid.setMaxHeight(browserPane.getHeight() - 50);
            // Rebuilds the grid after the new max sizes are set, replacing myMovie and every
            // poster label.
            loadPosters();
        }
        else
        {
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);
        }
    }

    public void closeDetails()
    {
        detailsPicPane.getChildren().clear();
        detailsPane.setMinWidth(0);
        // This leaves max width unchanged, but min width 0 still lets the next openDetails open
        // the pane.
        detailsPane.setPrefWidth(1);
    }

    public void openFilter()
    {
        // Reads the laid-out width, so a pane that layout has not yet sized counts as closed.
        if (filterPane.getWidth() < 1)
        {
            filterPane.setMinWidth(300);
            filterPane.setPrefWidth(300);
            filterPane.setMaxWidth(300);
        }
        else
        {
            filterPane.setMinWidth(0);
            filterPane.setPrefWidth(0);
            filterPane.setMaxWidth(0);
        }
    }
}
