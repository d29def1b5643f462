package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.layout.FlowPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

import org.junit.jupiter.api.Test;

/** 006 reads its connection from src/com/eltalio/connection.properties. */
class MainTest extends WindowTest {

    FlowPane posters() {
        return lookup("#moviesGrid").query();
    }

    @Test
    void postersOpenTheirDetails() {
        Movie[] movies = DataBaseConnectorTest.connect("guest", "guest").getMovies();
        assertEquals(movies.length, posters().getChildren().size());
        clickOn(posters().getChildren().get(movies.length - 1));
        assertEquals(300, width("#detailsPane"));
        Text info = (Text) lookup("#detailsContent").queryAs(TextFlow.class).getChildren().get(0);
        assertTrue(info.getText().startsWith("Name:\n    " + movies[movies.length - 1].name() + "\n"));
        clickOn(posters().getChildren().get(0));
        assertEquals(0, width("#detailsPane"));
    }

    @Test
    void windowReflowsMovesAndCloses() {
        interact(() -> stage.setWidth(900));
        interact(() -> stage.setHeight(700));
        assertEquals(lookup("#scrollPane").query().getLayoutBounds().getWidth(), posters().getPrefWidth());
        checkDragByMenuBar();
        checkWindowControls();
    }

    @Test
    void closeFilterAndDialog() {
        clickOn(posters().getChildren().get(0));
        checkDetailsClose();
        checkFilterAndDialog("Filter");
    }
}
