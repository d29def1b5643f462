/*
 * Drives the main movie browser window and the log-in form. Main calls initialize(Stage) once the
 * window is shown. That wires the custom title-bar labels and window dragging and opens the
 * database connection from connection.properties. loadPosters then fetches the movies into poster
 * labels that gridResize lays out, and clicking a poster toggles the details panel through
 * openDetails. The log-in form's handler, closeLoginForm, reads the typed text from its own fields
 * but logs in on the main window's Controller, which it finds through the FXMLLoader that Main
 * stores as the main stage's user data.
 */
package com.eltalio;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Modality;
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
    Label logInButton; //Button, that opens log in menu
    @FXML
    Button logInButton2; //Button to confirm login in the log in form
    @FXML
    MenuBar menuPane;
    @FXML
    Label deleteMovieButton;
    @FXML
    Label editMovieButton;
    @FXML
    TextField userTextBox;
    @FXML
    TextField passTextBox;
    @FXML
    TextFlow errorTextBox;
    @FXML
    Label userLabel; //shows current username


    /**
     * Maps each poster label to its movie, so a click handler that only holds the label can find
     * the movie; insertion order follows the movies array.
     */
    Map<Label, Movie> map;

    /**
     * Parallel to movies: labelsMovies[i] shows movies[i]; it stays null until loadPosters runs
     * with a working connection.
     */
    Label[] labelsMovies;
    Movie[] movies = new Movie[0]; // stays empty until loadPosters has a connection
    Movie my_movie; //current movie
    public DataBaseConnector my_connector;

    /**
     * Replaced by newArgLogin with the entered credentials once a trial connection succeeds.
     */
    ConnectionParams workParams;


    /**
     * Takes the stage, so FXMLLoader does not call it; Main calls it from the window's on-shown
     * handler, before loadPosters.
     */
    public void initialize(Stage primaryStage) { //initializes objects in main window

        /*
        creation of minimize, maximize and close button
         */

        ImageView minimizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/minimize.png")));
        // Icons are scaled to 16x16 so the three labels match the menu bar height.
        minimizeImageView.setFitHeight(16);
        minimizeImageView.setFitWidth(16);
        minimizeButton.setGraphic(minimizeImageView);
        // The stage is undecorated, so these labels stand in for the native title-bar buttons.
        minimizeButton.setOnMouseClicked(event -> primaryStage.setIconified(true));

        ImageView maximizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/maximize.png")));
        maximizeImageView.setFitHeight(16);
        maximizeImageView.setFitWidth(16);
        maximizeButton.setGraphic(maximizeImageView);
        maximizeButton.setOnMouseClicked(event -> primaryStage.setMaximized(!primaryStage.isMaximized()));

        ImageView closeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/cancel.png")));
        closeImageView.setFitHeight(16);
        closeImageView.setFitWidth(16);
        closeButton.setGraphic(closeImageView);
        closeButton.setOnMouseClicked(event -> primaryStage.close());
        logInButton.setOnMouseClicked(event -> openLoginForm());

        //window movement
        menuPane.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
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

        //INITIALIZATION OF DB CONNECTION DATA

        workParams = new ConnectionParams("connection.properties");
        my_connector = new DataBaseConnector();

        // Without connection.properties the connector is left unconnected, so a log in can still
        // open a connection.
        if (!workParams.initilized()) {
            System.out.println(workParams.getInitilizeErrCause().toString());
        } else {
            my_connector.initConnection(workParams);// initializing connection
        }

        // Prints to stdout whether the current connection holds each privilege.
        System.out.println(my_connector.granted("USAGE"));
        System.out.println(my_connector.granted("INSERT"));
        System.out.println(my_connector.granted("UPDATE"));
        System.out.println(my_connector.granted("DELETE"));

    }

    public void loadPosters() {
        // Without a connection or the USAGE privilege nothing changes, so movies keeps its empty
        // array and gridResize lays out no posters.
        if (my_connector.initialized() & my_connector.granted("USAGE")) {
            movies = my_connector.getMovies();

            labelsMovies = new Label[movies.length]; //one label per movie
            map = new LinkedHashMap<>();

            for (int i = 0; i < movies.length; i++) {
                labelsMovies[i] = new Label(); //new label for each movie

                // Every poster is scaled to 150x222, the same size the details panel uses for the
                // cover.
                ImageView image = new ImageView(movies[i].cover());
                map.put(labelsMovies[i], movies[i]);
                image.setFitHeight(222);
                image.setFitWidth(150);
                labelsMovies[i].setGraphic(image); //add the image to the label
                GridPane.setValignment(labelsMovies[i], VPos.CENTER);
                GridPane.setHalignment(labelsMovies[i], HPos.CENTER);
                // Copied to an effectively final local so the lambda captures this label rather
                // than the loop index.
                Label movie = labelsMovies[i];
                labelsMovies[i].setOnMouseClicked(event -> openDetails(movie));
            }
            moviesGrid.getChildren().clear();
            gridResize(); //rearrange posters
        }
    }


    public void returnMessage() { //shows a confirmation dialog
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Are you sure you want to format your system?");
        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {

            }
        });
    }

    /**
     * Toggles the panel. A min width below 1 counts as closed, so it opens; anything else closes
     * it. closeDetails sets the min width back to 0, so the call after it opens.
     */
    public void openDetails(Label label) { // handles data input to details menu
        //bring the menu back
        if (detailsPane.getMinWidth() < 1) {
            detailsPane.setMinWidth(300);
            // The label's movie becomes the current movie, which the details text and cover are
            // built from.
            my_movie = map.get(label);
            Text info = new Text("Name:\n    " + my_movie.name() + "\nYear: \n    " + my_movie.year() + "\nDuration: \n    " + my_movie.duration() + "\nGenre: \n    " + my_movie.genre()
                    + "\nDescription: \n    " + my_movie.description());
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;");
            detailsContent.getChildren().clear();
            detailsContent.getChildren().add(info);

            detailsPicPane.getChildren().clear();
            ImageView detailsImage = new ImageView(my_movie.cover());
            detailsImage.setFitHeight(222);
            detailsImage.setFitWidth(150);
            // Centres the cover against the pane's current width, then shifts it 100 px right;
            // with a 300 px pane this gives (300 - 150) / 2 + 100 = 175.
            detailsImage.setX((detailsPane.getWidth() - detailsImage.getFitWidth()) / 2 + 100);
            detailsImage.setY(0);
            detailsPicPane.getChildren().add(detailsImage);
            //delete and edit movie buttons

            if (my_connector.granted("DELETE")) { //allows to delete film, if user has permission
                deleteMovieButton.setDisable(false);
                deleteMovieButton.setOpacity(1);
                deleteMovieButton.setOnMouseClicked(event -> System.out.println("delete"));
            } else {
                deleteMovieButton.setDisable(true);
                deleteMovieButton.setOpacity(0);
                deleteMovieButton.setOnMouseClicked(null);
            }

            if (my_connector.granted("UPDATE")) { //allows to edit film data, if user has permission
                editMovieButton.setDisable(false);
                editMovieButton.setOpacity(1);
                editMovieButton.setOnMouseClicked(event -> System.out.println("edit"));
            } else {
                editMovieButton.setDisable(true);
                editMovieButton.setOpacity(0);
                editMovieButton.setOnMouseClicked(null);
            }

            gridResize();
        } else {//closing the menu
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);
            gridResize();
        }
    }

    /**
     * Called after a successful log in so the next poster click opens the panel with the new
     * permissions; unlike the close branch of openDetails it leaves the max width alone and does
     * not re-flow the grid.
     */
    public void closeDetails() { //closing details menu
        detailsPicPane.getChildren().clear();
        detailsPane.setMinWidth(0);
        detailsPane.setPrefWidth(1);
    }

    public void openFilter() { //opening filter menu
        // Unlike openDetails this tests the rendered width, and it sets min, pref and max together
        // so the pane is pinned at exactly 300 or 0.
        if (filterPane.getWidth() < 1) {
            filterPane.setMinWidth(300);
            filterPane.setPrefWidth(300);
            filterPane.setMaxWidth(300);
            gridResize();
        } else {
            filterPane.setMinWidth(0);
            filterPane.setPrefWidth(0);
            filterPane.setMaxWidth(0);
            gridResize();
        }
    }


    /**
     * cols is width / 200, since the -2 and +2 cancel. Width 1000 with 12 movies gives 5 cols and
     * 12 / 5 + 1 = 3 rows. A scroll pane narrower than 200 still gets 1 col.
     */
    public void gridResize() { //resize grid
        int colsAdd = (int) scrollPane.getWidth() / 200 - 2;
        int cols = Math.max(colsAdd + 2, 1);

        int rows = (movies.length / (cols)) + 1;
        // Each row counts as 242 px. The grid is made at least as tall as the scroll pane so it
        // fills the view, and otherwise tall enough for every row: 3 rows need 726.
        if (242 * rows < scrollPane.getHeight()) {
            moviesGrid.setMinHeight(scrollPane.getHeight());
        } else {
            moviesGrid.setMinHeight(242 * rows);
        }
        moviesGrid.setMaxWidth(scrollPane.getWidth());
        moviesGrid.setPrefWidth(scrollPane.getWidth());
        moviesGrid.setAlignment(Pos.CENTER);
        moviesGrid.setHgap(75);
        moviesGrid.setVgap(25);
        // Children are rebuilt from labelsMovies on every call, so the order always follows
        // movies.
        moviesGrid.getChildren().clear();
        int k = 0;
        // Adding one to rows can leave slots after the last movie. The break at index
        // movies.length - 1 ends only the row being filled. An add that throws, such as one past
        // the array or one before loadPosters has built labelsMovies, is caught and its index
        // skipped.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                try {
                    moviesGrid.getChildren().add(labelsMovies[k]);
                } catch (Exception err) {
                    k++;
                }
                if (k == movies.length - 1) {
                    break;
                }
                k++;
            }

        }
    }

    public void openLoginForm() {

//TEST SECTION
        Movie oldMovie = my_connector.getMovieInfo(4);
        Movie newMovie = new Movie();
        newMovie.setName("name2");
        newMovie.setGenre("genre2");
        newMovie.setDescription("desc2");
        newMovie.setDuration("dur2");
        newMovie.setRating("rating2");
        newMovie.setYear("year2");
        newMovie.setStudio("studio2");
        newMovie.setDirector("director2");
        newMovie.setCover("https://m.media-amazon.com/images/M/MV5BOTk5ODg0OTU5M15BMl5BanBnXkFtZTgwMDQ3MDY3NjM@._V1_QL75_UX380_CR0,0,380,562_.jpg");
        my_connector.updateMovie(oldMovie, newMovie);
        my_connector.updateMovie(oldMovie, oldMovie); // puts movie 4 back as it was
//END OF TEST SECTION

        try {
            FXMLLoader loader = new FXMLLoader();
            loader.setLocation(getClass().getResource("test.fxml"));
            Parent root = loader.load();
            Stage stage = new Stage();
            // Window-modal and owned by the main window, so the main window takes no input while
            // the form is open, and closeLoginForm reaches it through getOwner.
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(browserPane.getScene().getWindow());
            stage.setTitle("Log in");
            stage.setScene(new Scene(root, 250, 175));
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeLoginForm() {
        // Runs on the form's controller, not the main one, so the typed credentials come from this
        // instance's text fields.
        Stage stage = (Stage) logInButton2.getScene().getWindow();//getting login form stage
        Stage parent = (Stage) stage.getOwner();//getting main window stage using login form
        FXMLLoader loader = (FXMLLoader) parent.getUserData();
        Controller controller = loader.getController();
        if (controller.newArgLogin(userTextBox.getText(), passTextBox.getText())) { //sending login and password to main window controller
            //if everything is fine, closing login menu
            controller.loadPosters();
            controller.closeDetails();
            stage.close();
        } else { //else sending error message
            Text errorMessage = new Text("Incorrect login or password!");
            errorMessage.setStyle("-fx-font-size: 14; -fx-fill: #FF0000;");
            errorTextBox.getChildren().clear();
            errorTextBox.getChildren().add(errorMessage);
        }
    }

    /**
     * Combines the CONFIG_DEFAULT_HOST value from connection.properties with the typed user and
     * password, falling back to a local host if the file can't be read. workParams is replaced and
     * initConnection called only after tryConnection returns true.
     */
    private Boolean newArgLogin(String user, String pass) {
        Properties property = new Properties();
        ConnectionParams temporalParams;//temporary connection parameters with the entered login and password
        try (FileInputStream fis = new FileInputStream("connection.properties")) {
            property.load(fis);
            temporalParams = new ConnectionParams(property.getProperty("CONFIG_DEFAULT_HOST"), user, pass);
        } catch (IOException ex) {
            temporalParams = new ConnectionParams("127.0.0.1/moviesdb", user, pass);
        }

        if (my_connector.tryConnection(temporalParams)) {
            workParams = temporalParams;
            my_connector.initConnection(workParams);
            // The label is set before initialized() is checked, so it shows the new user even when
            // the method then returns false.
            setUserName(user);//setting the username
            return my_connector.initialized();
        }
        return false;
    }


    public void setUserName(String name) {
        userLabel.setText("Logged in as " + name);
    }

    /**
     * Pointer offset from the stage's top-left corner, set on a menu-bar press and read on each
     * drag.
     */
    double xOffset;
    double yOffset;
}
