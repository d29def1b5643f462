/*
 * Drives a movie poster browser in an undecorated JavaFX window. initialize wires the custom
 * window buttons and menu-bar dragging, then connects a DataBaseConnector; loadPosters must run
 * after it, pulling the Movie array and building one clickable poster Label per movie. gridResize
 * lays those labels into moviesGrid according to the viewport width, and runs again whenever the
 * details or filter side pane opens or closes. Clicking a poster looks up its Movie in map and
 * toggles the details pane.
 */
package com.eltalio;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class Controller {

    @FXML
    AnchorPane browserPane;

    @FXML
    MenuItem menuNew;

    @FXML
    FlowPane moviesGrid;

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

    @FXML
    Label button;

    @FXML
    Label minimizeButton;

    @FXML
    Label maximizeButton;

    @FXML
    Label closeButton;

    @FXML
    MenuBar menuPane;

    /**
     * Maps each poster label to its Movie; filled by loadPosters and read by openDetails.
     */
    Map<Label, Movie> map;

    /**
     * Index-aligned with movies: labelsMovies[i] shows movies[i]. gridResize reads both, so
     * loadPosters must set them before it runs.
     */
    Label[] labelsMovies;
    Movie[] movies;
    Movie my_movie;

    DataBaseConnector my_connector;
    ConnectionParams workParams;

    /**
     * Offset from the pointer to the window's top-left corner, captured on press and reused on
     * every drag event.
     */
    double xOffset;
    double yOffset;

    /**
     * Takes the stage as a parameter, so FXMLLoader does not call it; Main invokes it once the
     * window is shown, before loadPosters.
     */
    public void initialize(final Stage primaryStage){
        ImageView minimizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/minimize.png")));
        minimizeImageView.setFitHeight(16.0);
        minimizeImageView.setFitWidth(16.0);
        minimizeButton.setGraphic(minimizeImageView);
        minimizeButton.setOnMouseClicked(event -> primaryStage.setIconified(true));

        ImageView maximizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/maximize.png")));
        maximizeImageView.setFitHeight(16.0);
        maximizeImageView.setFitWidth(16.0);
        maximizeButton.setGraphic(maximizeImageView);
        maximizeButton.setOnMouseClicked(event -> {
            if(primaryStage.isMaximized()){
                primaryStage.setMaximized(false);
            }
            else{
                primaryStage.setMaximized(true);
            }
        });

        ImageView closeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/cancel.png")));
        closeImageView.setFitHeight(16.0);
        closeImageView.setFitWidth(16.0);
        closeButton.setGraphic(closeImageView);
        closeButton.setOnMouseClicked(event -> primaryStage.close());

        // the stage is undecorated, so it is dragged by the menu bar
        menuPane.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Example: a stage at x 100 and a press at screen x 150 give xOffset -50; dragging
                // to screen x 400 then moves the stage to x 350, keeping the grab point under the
                // pointer.
                xOffset = primaryStage.getX() - event.getScreenX();
                yOffset = primaryStage.getY() - event.getScreenY();
            }
        });
        menuPane.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                primaryStage.setX(event.getScreenX() + xOffset);
                primaryStage.setY(event.getScreenY() + yOffset);
            }
        });
        workParams = new ConnectionParams("src/com/eltalio/connection.properties");
        my_connector = new DataBaseConnector();
        // When the properties cannot be read, the error cause is printed and my_connector is left
        // unconnected, so loadPosters shows no posters.
        if (!workParams.initilized()) {
            System.out.println(workParams.getInitilizeErrCause().toString());
        } else {
            my_connector.initConnection(workParams);
        }
    }

    /**
     * Rebuilds labelsMovies and map from scratch on every call, so earlier labels and click
     * handlers are dropped.
     */
    public void loadPosters(){
        movies = my_connector.getMovies();
        labelsMovies = new Label[movies.length];
        map = new LinkedHashMap<>();
        for(int i=0; i<movies.length; i++) {

            labelsMovies[i] = new Label();
            ImageView image = new ImageView(movies[i].cover());
            map.put(labelsMovies[i], movies[i]);
            image.setFitHeight(222.0);
            image.setFitWidth(150.0);
            labelsMovies[i].setGraphic(image);
            GridPane.setValignment(labelsMovies[i], VPos.CENTER);
            GridPane.setHalignment(labelsMovies[i],HPos.CENTER);
            // The lambda needs an effectively final variable, so the label is copied out of the
            // array before i changes.
            Label movie = labelsMovies[i];
            labelsMovies[i].setOnMouseClicked(event ->{
                openDetails(movie);
            });
        }
        moviesGrid.getChildren().clear();
        gridResize();

    }

    public void returnMessage() {
        final Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to format your system?");

        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {
            }
        });
    }

    /**
     * Toggles on detailsPane's min width. Below 1, it opens the pane at 300 and fills it with the
     * clicked movie's text and cover. Otherwise it collapses min, pref and max width to 0, so
     * clicking any poster while the pane is open closes it rather than switching movies.
     */
    public void openDetails(Label label){
        if(detailsPane.getMinWidth()<1.0){
            detailsPane.setMinWidth(300.0);
            my_movie = map.get(label);
            Text info =  new Text("Name:\n    "+ my_movie.name() +"\nYear: \n    "+ my_movie.year() + "\nDuration: \n    " + my_movie.duration() + "\nGenre: \n    " +
                    my_movie.genre() + "\nDescription: \n    " + my_movie.description());
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;");
            detailsContent.getChildren().clear();
            detailsContent.getChildren().add(info);
            detailsPicPane.getChildren().clear();
            ImageView detailsImage = new ImageView(my_movie.cover());
            detailsImage.setFitHeight(222.0);
            detailsImage.setFitWidth(150.0);
            // Centres the cover in the pane's current width, shifted 100 px right; with a width of
            // 300 the x is (300-150)/2+100 = 175.
            detailsImage.setX((detailsPane.getWidth()-detailsImage.getFitWidth())/2+100);
            detailsImage.setY(0.0);
            detailsPicPane.getChildren().add(detailsImage);
            gridResize();
        }
        else{
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0.0);
            detailsPane.setPrefWidth(0.0);
            detailsPane.setMaxWidth(0.0);
            gridResize();
        }
    }

    /**
     * Unlike the closing branch of openDetails, it sets pref width to 1, leaves max width
     * unchanged and does not re-flow the grid.
     */
    public void closeDetails(){
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0.0);
            detailsPane.setPrefWidth(1.0);
    }

    /**
     * Toggles on the pane's laid-out width rather than its min width, fixing min, pref and max to
     * 300 or 0 and re-flowing the grid either way.
     */
    public void openFilter(){
        if(filterPane.getWidth()<1.0){
            filterPane.setMinWidth(300.0);
            filterPane.setPrefWidth(300.0);
            filterPane.setMaxWidth(300.0);
            gridResize();
        }
        else{
            filterPane.setMinWidth(0.0);
            filterPane.setPrefWidth(0.0);
            filterPane.setMaxWidth(0.0);
            gridResize();
        }
    }

    public void gridResize(){
        // colsAdd - 2 + 2 cancels out, so there is one column per 200 px of viewport width, and
        // at least one. For example, 1000 px gives 5 columns.
        int colsAdd = (int)scrollPane.getWidth()/200 - 2;
        int cols = Math.max(colsAdd + 2, 1);
        // Integer division plus one always leaves room for a partial row: 10 movies in 5 columns
        // give 3 rows, the last of them empty.
        int rows = movies.length/cols +1;
        // Each row takes 222 px of poster plus 20 px, and the grid is at least as tall as the
        // viewport: 3 rows need 726 px, so an 800 px viewport gives 800.
        if(222*rows+20*(rows)<scrollPane.getHeight()){
            moviesGrid.setMinHeight(scrollPane.getHeight());
        }
        else{
            moviesGrid.setMinHeight(222*rows+20*(rows));
        }
        moviesGrid.setMaxWidth(scrollPane.getWidth());
        moviesGrid.setPrefWidth(scrollPane.getWidth());
        moviesGrid.setAlignment(Pos.CENTER);
        moviesGrid.setHgap(75.0);
        moviesGrid.setVgap(25.0);
        // Labels are re-added in array order, and FlowPane wraps them itself within the width set
        // above.
        moviesGrid.getChildren().clear();
        int k=0;
        for(int i=0; i<rows; i++){
            for(int j=0; j<cols; j++){
                try{
                    moviesGrid.getChildren().add(labelsMovies[k]);
                } catch (Exception err){

                    k++;
                }
                if(k==movies.length-1){
                    break;
                }
                k++;
            }
        }
    }
}
