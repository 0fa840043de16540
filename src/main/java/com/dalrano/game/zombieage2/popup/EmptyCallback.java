/*
 * Callback that does nothing when invoked; it only keeps a reference to its FreeStuffScene.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class EmptyCallback implements Callback<Void> {

	final FreeStuffScene owner;
		
	EmptyCallback(FreeStuffScene pScene) {
		owner = pScene;
	}
	
	@Override
	public void onCallback(Void entity) {
		ignoreResult(entity);
	}
	
	public void ignoreResult(Void entity) {
		// Ignore the result
	}
	
	
}
