package com.rennovio.gime.kanccllage2.view.base;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * Base for tabbed views; subclasses override show, enter and exit as needed.
 */
public abstract class BaseView extends Entity implements Refreshable {
	
    /** Hooks the view into the given scene; does nothing by default. */
    public void show(Scene parent) {	
    }

    /** Entry animation hook; does nothing by default. */
    public void enter(Callback<Void> onComplete, int state) {
    }

    /** Exit animation hook; does nothing by default. */
	public void exit(Callback<Void> onComplete) {
	}

}
