/*
 * Callback that switches to the MenuScene found through SceneManager, first setting that scene's
 * exit-allowed flag from the boolean given at construction; onCallback only forwards to showItem.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ItemOpenCallback implements Callback<Void> {
	final WeaponSelectScene owner;
	private final boolean hdEnabled;

	ItemOpenCallback( WeaponSelectScene owner, boolean hdEnabled ) {
		this.owner = owner;
		this.hdEnabled = hdEnabled;
	}

	@Override
	public void onCallback( Void pObject ) {
		showItem( pObject );
	}

	public void showItem( Void pObject ) {
		MenuScene scene = SceneManager.findScene( MenuScene.class );
		// WeaponSelectScene.onClick3 passes true when the cash icon was clicked and false for the
		// coin icon.
		scene.setExitAllowed( this.hdEnabled );
		SceneManager.switchScene( scene, true, null );
	}

}
