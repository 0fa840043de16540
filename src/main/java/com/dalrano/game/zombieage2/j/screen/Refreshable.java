package com.dalrano.game.zombieage2.j.screen;

/**
 * Implemented by each shop screen so its owner can rebind or hide its views.
 */
public interface Refreshable {

    /**
     * refresh all views inside
     */
    void refresh();

    void hide();
}
