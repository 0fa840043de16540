/*
 * Callback whose onCallback forwards to onResult, an empty hook, so subclasses react by overriding
 * onResult.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class EmptyCallback3 implements Callback<Void> {
	final ReadyScene shop;
	EmptyCallback3(ReadyScene shop) {
		this.shop = shop;
	}
	
	@Override
	public void onCallback(Void never) {
		onResult(never);
	}
	
	public void onResult(Void never) {};
}
