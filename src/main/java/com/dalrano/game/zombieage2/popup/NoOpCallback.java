/*
 * Callback whose onCallback does nothing; WeaponSelectScene passes it to scrollToItem.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class NoOpCallback implements Callback<Void> {
	final WeaponSelectScene owner;

	NoOpCallback( WeaponSelectScene owner ) {
		this.owner = owner;
	}

	@Override
	public void onCallback( Void pObject ) {}
}
