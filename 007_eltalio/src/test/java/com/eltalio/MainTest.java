/*
 * Checks a grid of four posters that all open the same movie. Its details show a name and a
 * duration but the placeholder year. The close, filter and dialog checks are shared with
 * WindowTest.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;

/** 007 has no Main: it starts through 002's, with its own Controller. */
class MainTest extends WindowTest {

    @Test
    void fourPostersToggleTheFixedMovie() {
        GridPane grid = lookup("#moviesGrid").query();
        assertEquals(4, grid.getChildren().size());
        // The fourth poster (index 3) wraps into row index 1.
        assertEquals(1, GridPane.getRowIndex(grid.getChildren().get(3)));

        clickOn(grid.getChildren().get(3));
        assertEquals(300, width("#detailsPane"));
        assertTrue(detailsText().startsWith("Name:\n    Back to the Future\nYear: \n    Movie_year_undefined\nDuration: \n    1:20\n"));

        // A second click on the same poster closes the pane back to width 0.
        clickOn(grid.getChildren().get(3));
        assertEquals(0, width("#detailsPane"));
    }

    @Test
    void closeFilterAndDialog() {
        clickOn(lookup("#moviesGrid").queryAs(GridPane.class).getChildren().get(0));
        checkDetailsClose();
        checkFilterAndDialog("View", "Filter");
    }
}
