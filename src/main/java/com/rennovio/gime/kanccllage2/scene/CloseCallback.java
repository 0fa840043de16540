package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

/**
 * Callback that leaves the scene once it is called.
 */
class CloseCallback implements Callback {
	final SelectCharScene scene;
	
	CloseCallback(SelectCharScene aScene) {
		this.scene = aScene;
	}
	
	@Override
	public void onCallback(Object result) {
		// The cast requires the result to be an Integer or null; the value itself is not used.
		onResult((Integer) result);
	}

	public void onResult(Integer result) {
		scene.exitScene();
	}
}
