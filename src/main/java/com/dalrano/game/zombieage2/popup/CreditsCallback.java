/*
 * Callback handed to the credits intro; onCallback does nothing, and the class only keeps a
 * CreditsScene reference.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class CreditsCallback implements Callback<Void> {
	final CreditsScene owner;
	
	CreditsCallback( CreditsScene owner ) {
		this.owner = owner;
	}

	@Override
	public void onCallback( Void pObject ) {
	}
	
}
