/*
 * Callback that, when fired, calls backInternal(true) on the FreeCashScene it was built with.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ApplyCallback implements Callback<Void> {
	final FreeCashScene owner;

	ApplyCallback( FreeCashScene owner ) {
		this.owner = owner;
	}

	@Override
	public void onCallback( Void pObject ) {
		this.owner.backInternal( true );
	}

}
