/*
 * Callback that shows scene 18 through SceneManager when fired; WeaponSelectScene hands it to
 * onOutro when the lucky button is clicked.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ShopOpenCallback implements Callback<Void> {
	final WeaponSelectScene owner;

	ShopOpenCallback( WeaponSelectScene owner ) {
		this.owner = owner;
	}

	@Override
	public void onCallback( Void pObject ) {
		openMenu( pObject );
	}

	public void openMenu( Void pObject ) {
		SceneManager.showScene( SceneManager.getScene3( 18 ) );
	}

}
