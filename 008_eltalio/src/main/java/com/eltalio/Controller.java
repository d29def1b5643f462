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
    AnchorPane browserPane; // The Anchor Pane on the movie browser window, main window

    @FXML
    MenuItem menuNew; // The "New" item in the menu bar

    @FXML
    FlowPane moviesGrid; // A pane that contains all the movie posters

    @FXML
    ScrollPane scrollPane; // A scroll pane used for the movie posters to be scrollable

    @FXML
    AnchorPane detailsPane; // An anchor pane used for the details sidebar do display movie details

    @FXML
    TextFlow detailsContent; // Text Flow used to display the movie details text

    @FXML
    AnchorPane detailsPicPane; // And anchor pane used to display the movie poster on the details sidebar

    @FXML
    AnchorPane filterPane; // An anchor pane used for the filter sidebar

    @FXML
    Label button; // A label, used for the open filter sidebar button

    @FXML
    Label minimizeButton, maximizeButton, closeButton, logInButton; // Labels, used for the close, minimize, maximize,open login window buttons

    @FXML
    Button logInButton2; // Button, used for the log in button in the login form

    @FXML
    MenuBar menuPane; // Menu bar, at the top of the screen

    @FXML
    TextField userTextBox, passTextBox; // Textboxes for the user and password textboxs in the login form

    @FXML
    TextFlow errorTextBox; // Text flow for the displaying the error message

    @FXML
    Label userLabel; // A label that holds the username

    Map<Label,Movie> map; // The hash map used for hashing the grid movie posters labels into the coresponding movies
    Label[] labelsMovies; // The array of labels that correspond to the movies
    Movie[] movies = new Movie[0]; // The array used for all movies to be stored, empty until loaded
    Movie my_movie; // Instance used for holding the movie for the details sidebar
    public DataBaseConnector my_connector; // The database/java connector
    ConnectionParams workParams; // Parameters for the database connector

    double xOffset; // The inital x offset for where the stage will be draged
    double yOffset; // The inital y offset for where the stage will be draged

    public void initialize(Stage primaryStage) { // Initilisation of the main browser in order to set values for labels and initalise the database/java connector
        ImageView minimizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/minimize.png")));
        minimizeImageView.setFitHeight(16);
        minimizeImageView.setFitWidth(16);
        minimizeButton.setGraphic(minimizeImageView);
        minimizeButton.setOnMouseClicked(event -> {
            primaryStage.setIconified(true);
        });

        ImageView maximizeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/maximize.png")));
        maximizeImageView.setFitHeight(16);
        maximizeImageView.setFitWidth(16);
        maximizeButton.setGraphic(maximizeImageView);
        maximizeButton.setOnMouseClicked(event -> {
            primaryStage.setMaximized(!primaryStage.isMaximized());
        });

        ImageView closeImageView = new ImageView(new Image(getClass().getResourceAsStream("media/cancel.png")));
        closeImageView.setFitHeight(16);
        closeImageView.setFitWidth(16);
        closeButton.setGraphic(closeImageView);
        closeButton.setOnMouseClicked(event -> {
            primaryStage.close();
        });

        logInButton.setOnMouseClicked(event -> {
            openLoginForm();
        });

        menuPane.setOnMousePressed(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
                // Stores the distance from the cursor to the stage corner. For example, a stage at
                // x 100 pressed at screen x 160 gives -60.
                xOffset = primaryStage.getX() - event.getScreenX();
                yOffset = primaryStage.getY() - event.getScreenY();
            }
        });

        menuPane.setOnMouseDragged(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
                // Keeps that distance while dragging, so a cursor at 200 moves the stage to 140.
                primaryStage.setX(event.getScreenX() + xOffset);
                primaryStage.setY(event.getScreenY() + yOffset);
            }
        });

        workParams = new ConnectionParams("connection.properties");
        my_connector = new DataBaseConnector();

        // On this branch my_connector is left unconnected: loadPosters shows nothing and
        // newArgLogin can still open a connection.
        if (!workParams.initilized()) {
            System.out.println(workParams.getInitilizeErrCause().toString());
        }
        else {
            my_connector.initConnection(workParams);
        }
    }

    public void loadPosters() { // Function used to load the movie posters
        // If the connector is not initialized, the previous posters, labels and map are left
        // unchanged.
        if (my_connector.initialized()) {
            movies = my_connector.getMovies(); // All the movies from the database
            labelsMovies = new Label[movies.length]; // Initilisating the arrary of movies
            map = new LinkedHashMap<>(); // The map that will hold the labels and corresponding movies

            for (int i = 0; i < movies.length; i++) { // For every movie load the poster as the graphic of the label and add it into the map
                labelsMovies[i] = new Label();
                ImageView image = new ImageView(movies[i].cover());
                map.put(labelsMovies[i], movies[i]);
                // 222 / 150 gives the 1.48 ratio.
                image.setFitHeight(222); // Will be 1.48 ration for all the movie posters
                image.setFitWidth(150);
                labelsMovies[i].setGraphic(image);
                GridPane.setValignment(labelsMovies[i], VPos.CENTER);
                GridPane.setHalignment(labelsMovies[i], HPos.CENTER);
                // A copy of the label is kept in a local variable because the loop index cannot be
                // captured by the lambda.
                Label movie = labelsMovies[i];
                labelsMovies[i].setOnMouseClicked(event -> {
                    openDetails(movie);
                });
            }
            moviesGrid.getChildren().clear();
            gridResize();
        }
    }

    public void returnMessage() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION,
                "Are you sure you want to format your system?");
        alert.showAndWait().ifPresent(response -> {
            if (response == ButtonType.OK) {
            }
        });
    }

    public void openDetails(Label label) { // Main function used to open and resize the details sidebar and load the selected movie into it
        // Any min width of 1 or more counts as open. closeDetails sets it back to 0, so the next
        // call opens.
        if (detailsPane.getMinWidth() < 1) {
            detailsPane.setMinWidth(300);
            // The label must come from the latest loadPosters call, because the map is rebuilt
            // there with new label instances.
            my_movie = map.get(label); // Load the movie into the instance

            Text info = new Text("Name:\n    " + my_movie.name() + "\nYear: \n    " + my_movie.year()
                    + "\nDuration: \n    " + my_movie.duration() + "\nGenre: \n    " + my_movie.genre()
                    + "\nDescription: \n    " + my_movie.description()); // Create the text that will display the movie details
            info.setStyle("-fx-font-size: 14; -fx-fill: #9f9f9f;"); // Set the color and the font size
            detailsContent.getChildren().clear(); // Clear the previous text
            detailsContent.getChildren().add(info);
            detailsPicPane.getChildren().clear();
            ImageView detailsImage = new ImageView(my_movie.cover());
            detailsImage.setFitHeight(222); // Will be 1.48 ration for all the movie posters
            detailsImage.setFitWidth(150);
            // getWidth gives the last laid-out width, not the 300 just set. With a width of 300
            // the picture lands at x = 175.
            detailsImage.setX((detailsPane.getWidth() - detailsImage.getFitWidth()) / 2 + 100); // Position the movie details picture
            detailsImage.setY(0);
            detailsPicPane.getChildren().add(detailsImage);
            gridResize();
        } else {
            detailsPicPane.getChildren().clear();
            detailsPane.setMinWidth(0);
            detailsPane.setPrefWidth(0);
            detailsPane.setMaxWidth(0);
            gridResize();
        }
    }

    public void closeDetails() {
        detailsPicPane.getChildren().clear();
        detailsPane.setMinWidth(0);
        detailsPane.setPrefWidth(1);
    }

    public void openFilter() { // Simple function that opens and close the filter pane
        // Unlike the details pane, this tests the actual laid-out width. Min, pref and max are all
        // set so the layout cannot give the pane any other width.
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

    public void gridResize() { // Function that lays out the movie posters so they will fit in the pane
        // A scroll pane narrower than 200 still gets 1 column. The cast applies before the
        // division, so a width of 1000 gives 5 columns and 1199 still gives 5.
        int colsAdd = (int) scrollPane.getWidth() / 200 - 2;
        // Calculating how many movies will be placed in a column and row
        int cols = Math.max(colsAdd + 2, 1);
        // One row more than needed is always counted, even when the count divides evenly. For
        // example, 10 movies in 5 columns give 3 rows. Requires loadPosters to have filled movies
        // first.
        int rows = (movies.length / cols) + 1;

        // Each row is counted as 242 pixels tall. The grid is never shorter than the visible area,
        // so 3 rows give at least 726.
        if (242 * rows < scrollPane.getHeight()) { // The height of the grid
            moviesGrid.setMinHeight(scrollPane.getHeight());
        } else {
            moviesGrid.setMinHeight(242 * rows);
        }
        // The optimal width of the grid
        moviesGrid.setMaxWidth(scrollPane.getWidth());
        moviesGrid.setPrefWidth(scrollPane.getWidth());
        moviesGrid.setAlignment(Pos.CENTER);
        moviesGrid.setHgap(75);
        moviesGrid.setVgap(25);
        moviesGrid.getChildren().clear();
        // k runs through labelsMovies in array order across all rows, so posters fill left to
        // right, then top to bottom.
        int k = 0;
        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < cols; j++) {
                try {
                    moviesGrid.getChildren().add(labelsMovies[k]);
                }
                catch (Exception err) {
                    k++;
                }
                if (k == (movies.length - 1)) {
                    break;
                }
                k++;
            }

        }
    }

    public void openLoginForm() { // A function that opens the login form
        try {
            FXMLLoader loader = new FXMLLoader();
            loader.setLocation(getClass().getResource("test.fxml"));
            Parent root = loader.load();
            Stage stage = new Stage();
            stage.initModality(Modality.WINDOW_MODAL); // Block the main window until the login form is closed
            // closeLoginForm reads this owner back with getOwner to reach the main window.
            stage.initOwner(browserPane.getScene().getWindow());
            stage.setTitle("Log in");
            stage.setScene(new Scene(root, 250, 175));
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeLoginForm() { // Function used to access the main window fields and try the new credentials on the database/java connector
        // This runs on the login form's own controller. It reaches the main window's controller
        // through the owner stage, whose user data must hold the FXMLLoader that loaded it.
        Stage stage = (Stage) logInButton2.getScene().getWindow();
        Stage parent = (Stage) stage.getOwner();
        FXMLLoader loader = (FXMLLoader) parent.getUserData();
        Controller controller = loader.getController();
        if (controller.newArgLogin(userTextBox.getText(), passTextBox.getText())) {
            stage.close();
        } else {
            Text errorMessage = new Text("Incorrect login or password!");
            errorMessage.setStyle("-fx-font-size: 14; -fx-fill: #FF0000;");
            errorTextBox.getChildren().clear(); // Clear the previous error
            errorTextBox.getChildren().add(errorMessage);
        }
    }

    /**
     * The host comes from CONFIG_DEFAULT_HOST in connection.properties. It falls back to the local
     * address only when the file cannot be read, not when the key is absent.
     */
    private Boolean newArgLogin(String user, String pass) {
        Properties property = new Properties();
        ConnectionParams temporalParams;
        try (FileInputStream fis = new FileInputStream("connection.properties")) {
            property.load(fis);
            temporalParams = new ConnectionParams(property.getProperty("CONFIG_DEFAULT_HOST"), user, pass);
        } catch (IOException ex) {
            temporalParams = new ConnectionParams("127.0.0.1/moviesdb", user, pass);
        }
        // On success the new parameters replace workParams. The result still depends on
        // initialized(), so it can be false after a successful test connection.
        if (my_connector.tryConnection(temporalParams)) {
            workParams = temporalParams;
            my_connector.initConnection(workParams);
            setUserName(user);
            return my_connector.initialized();
        } else {
            // A failed attempt reconnects with the defaults from the file and shows the user as
            // Guest.
            ConnectionParams defaultParams = new ConnectionParams("connection.properties");
            setUserName("Guest");
            my_connector.initConnection(defaultParams);
            return false;
        }
    }

    public void setUserName(String name) { // Setter function to set the user on the main window
        userLabel.setText("Logged in as " + name);
    }

}
