package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

/**
 * Marks the scene as active and then calls the wrapped callback, if any.
 */
class SaveCallback implements Callback {

	private final Callback callback;

	final SelectCharScene scene;
	
	SaveCallback(SelectCharScene aScene, Callback aCallback) {
		this.scene = aScene;
		this.callback = aCallback;
	}
	
	@Override
	public void onCallback(Object info) {
		onSaved((Void) info);
	}
	
	public void onSaved(Void anything)	{
		// The scene is marked active before the wrapped callback runs, so that callback already
		// sees it active.
		scene.sceneActive = true;		
		if(callback != null)
			callback.onCallback(null);
	}

}
