/*
 * Checks that posters come from the database at start-up, with no menu step. A click on a poster
 * opens the details of movie one while the scroll pane gives up the same width. A click on another
 * poster then closes the pane instead of switching movies.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;

class MainTest extends WindowTest {

    @Test
    void posterClicksToggleMovieOneFromTheDatabase() {
        GridPane grid = lookup("#moviesGrid").query();
        ScrollPane scroll = lookup("#scrollPane").query();
        assertEquals(6, grid.getChildren().size());
        // The sixth poster (index 5) lands in row index 2, the third row.
        assertEquals(2, GridPane.getRowIndex(grid.getChildren().get(5)));
        assertEquals(0, width("#detailsPane"));
        // Recorded so later asserts can check that the scroll pane shrinks by exactly the details
        // width and gets it back.
        double closedScrollWidth = scroll.getWidth();

        clickOn(grid.getChildren().get(5));
        assertEquals(300, width("#detailsPane"));
        assertEquals(closedScrollWidth - 300, scroll.getWidth());
        assertTrue(detailsText().startsWith("Name:\n    Back to the Future\nYear: \n    1985\n"));
        assertEquals(1, lookup("#detailsPicPane").queryAs(AnchorPane.class).getChildren().size());

        clickOn(grid.getChildren().get(0));
        assertEquals(0, width("#detailsPane"));
        assertEquals(closedScrollWidth, scroll.getWidth());
    }

    @Test
    void closeFilterAndDialog() {
        Node poster = lookup("#moviesGrid").queryAs(GridPane.class).getChildren().get(0);
        clickOn(poster);
        checkDetailsClose();
        // The same node is clicked again, so the posters stay in the grid after Close.
        clickOn(poster);
        assertEquals(300, width("#detailsPane"), "a click after Close opens the details");
        checkFilterAndDialog("View", "Filter");
    }
}
