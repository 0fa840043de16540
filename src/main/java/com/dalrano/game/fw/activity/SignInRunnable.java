/*
 * Runnable that, when run, starts a user-initiated sign-in on the given activity.
 */
package com.dalrano.game.fw.activity;

/**
 * Starts a user-initiated sign-in
 * 
 */
class SignInRunnable implements Runnable {

	final GSActivity	activity;

	SignInRunnable(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.beginUserInitiatedSignIn();
	}
}
