package com.eltalio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** What 003's undecorated window does, checked in 003, 006 and 008, which each start it. */
public abstract class UndecoratedWindowTest extends WindowTest {

    /** The posters re-flow to a new size, a drag on the menu bar moves the window, then its controls. */
    @Test
    void windowReflowsMovesAndCloses() {
        reflowAt(150, 700); // narrower than one 200 px column
        reflowAt(900, 710);

        double x = stage.getX();
        double y = stage.getY();
        drag("#menuPane").moveBy(-40, 30).drop();
        assertEquals(x - 40, stage.getX());
        assertEquals(y + 30, stage.getY());
        checkWindowControls();
    }

    @Test
    void closeFilterAndDialog() {
        clickOn(posters().getChildren().get(0));
        checkDetailsClose();
        checkFilterAndDialog("Filter");
    }
}
