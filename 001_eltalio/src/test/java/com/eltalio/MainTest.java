/*
 * Drives the window through TestFX: File then New fills the moviesGrid GridPane with four posters,
 * and a click on a poster opens or closes a details pane that shows one fixed movie. Each test
 * starts from the fresh stage that WindowTest sets up, so it must call loadPosters before it
 * touches the grid.
 */
package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;

class MainTest extends WindowTest {

    /**
     * The grid holds no posters until the New menu item runs, so the grid is looked up only after
     * that click.
     */
    GridPane loadPosters() {
        clickOn("File").clickOn("New");
        return lookup("#moviesGrid").query();
    }

    String text(String label) {
        return lookup(label).queryLabeled().getText();
    }

    @Test
    void newShowsFourPostersThatToggleTheFixedMovie() {
        assertEquals("Hello World", stage.getTitle());
        assertEquals(1280, stage.getScene().getWidth());
        assertEquals(720, stage.getScene().getHeight());
        GridPane grid = loadPosters();
        assertEquals(4, grid.getChildren().size());
        // The fourth poster (index 3) sits in row index 1, so the posters wrap onto a second row.
        assertEquals(1, GridPane.getRowIndex(grid.getChildren().get(3)));

        clickOn(grid.getChildren().get(3));
        assertEquals(300, width("#detailsPane"));
        assertEquals("Back to the Future", text("#detailsNameContent"));
        assertEquals("1:20", text("#detailsDurContent"));
        // Year and genre show Movie's undefined placeholder text instead of a value.
        assertEquals("Movie_year_undefined", text("#detailsYearContent"));
        assertEquals("Movie_genre_undefined", text("#detailsGenreContent"));
        assertTrue(text("#detailsDescContent").startsWith("The CSS styles"));
        ImageView cover = (ImageView) lookup("#detailsPicPane").queryAs(AnchorPane.class).getChildren().get(0);
        assertFalse(cover.getImage().isError(), "the bundled placeholder cover");

        // A second click on the same poster closes the pane back to width 0.
        clickOn(grid.getChildren().get(3));
        assertEquals(0, width("#detailsPane"));
    }

    @Test
    void closeFilterAndDialog() {
        clickOn(loadPosters().getChildren().get(0));
        checkDetailsClose();
        clickOn(lookup("#moviesGrid").queryAs(GridPane.class).getChildren().get(0)); // rebuilt on opening
        assertEquals(300, width("#detailsPane"), "a click after Close opens the details");
        // Here the filter pane is reached through the View menu, then its Filter item.
        checkFilterAndDialog("View", "Filter");
    }
}
