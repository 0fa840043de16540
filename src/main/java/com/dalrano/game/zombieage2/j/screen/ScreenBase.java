package com.dalrano.game.zombieage2.j.screen;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * Base for shop screens. Transitions and scene entry default to no-ops, so subclasses override
 * only what they animate or touch.
 */
public abstract class ScreenBase extends Entity implements Refreshable {

    /**
     * handle screen transition when the screen slides in
     */
    public void slideIn(Callback<Void> callback, int stride) {
    }

    /**
     * handle screen transition when the screen slides out
     */
    public void slideOut(Callback<Void> callback) {
    }

    /**
     * Registers the screen's touch areas with the given scene.
     * 
     * @param scene
     */
    public void enter(Scene scene) {
    }
}
