/*
 * Hooks that panels implement for entering and for reloading what they show.
 */
package com.dalrano.game.zombieage2.board;

public interface Lifecycle {
    void onEnter();
    void refresh();
}
