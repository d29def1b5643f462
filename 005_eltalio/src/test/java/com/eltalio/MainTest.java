/*
 * Checks a grid that lays out one poster per database movie in 200 px columns across the scroll
 * pane, and lays them out again when the window is resized. One test loads the FXML itself with an
 * unconnected DataBaseConnector to see that an empty result still lays out the grid. Each test
 * expects the rows that the setup script inserts.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;

class MainTest extends WindowTest {

    GridPane grid() {
        return lookup("#moviesGrid").query();
    }

    /** Posters fill width / 200 columns row by row, in movie order. */
    void assertColumns(int cols) {
        // Integer division gives the column count: a scroll pane 1240 px wide gives 1240 / 200 =
        // 6, so index 6 goes to column 0 of row 1.
        assertEquals(cols, (int) lookup("#scrollPane").queryAs(ScrollPane.class).getWidth() / 200);
        for (int i = 0; i < grid().getChildren().size(); i++) {
            Node poster = grid().getChildren().get(i);
            assertEquals(i % cols, GridPane.getColumnIndex(poster));
            assertEquals(i / cols, GridPane.getRowIndex(poster));
        }
    }

    @Test
    void everyMovieIsAPosterThatOpensItsDetails() {
        Movie[] movies = DataBaseConnectorTest.connect("d", "1").getMovies();
        assertEquals(movies.length, grid().getChildren().size());
        assertColumns(6);

        clickOn(grid().getChildren().get(2));
        assertEquals(300, width("#detailsPane"));
        assertTrue(detailsText().startsWith("Name:\n    " + movies[2].name() + "\nYear: \n    " + movies[2].year()));
    }

    @Test
    void noMoviesFromTheDatabaseLeaveTheGridEmpty() throws Exception {
        FXMLLoader loader = new FXMLLoader(Main.class.getResource("test2.fxml"));
        Parent root = loader.load();
        Controller controller = loader.getController();
        // This controller comes from a separate loader, so the scene is switched to its root
        // before loadPosters runs on the FX thread.
        controller.my_connector = new DataBaseConnector(); // not connected: getMovies gives none
        interact(() -> stage.setScene(new Scene(root, 1280, 720)));
        interact(controller::loadPosters);
        assertTrue(grid().getChildren().isEmpty());
        assertEquals(lookup("#scrollPane").queryAs(ScrollPane.class).getWidth(), grid().getPrefWidth(), "laid out");
    }

    @Test
    void resizeRelaysButNotOnAHeightJumpOf50() {
        clickOn(grid().getChildren().get(0)); // the grid narrows by the details pane, not yet re-laid
        double height = stage.getHeight();
        // After a 100 px height increase the sixth poster still sits in column 5, so the grid has
        // not been laid out again.
        interact(() -> stage.setHeight(height + 100));
        assertEquals(5, GridPane.getColumnIndex(grid().getChildren().get(5)));
        // A further 10 px change lays the grid out again; the scroll pane, narrowed by the 300 px
        // details pane, now gives four columns.
        interact(() -> stage.setHeight(height + 110));
        assertColumns(4);
    }

    @Test
    void closeFilterAndDialog() {
        clickOn(grid().getChildren().get(0));
        checkDetailsClose();
        // The filter pane here opens through View, then Filter.
        checkFilterAndDialog("View", "Filter");
    }
}
