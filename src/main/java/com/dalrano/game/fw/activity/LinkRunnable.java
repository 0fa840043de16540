package com.dalrano.game.fw.activity;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the app that handles it; runs on the UI thread through RGame.gotoLink.
 */
class LinkRunnable implements Runnable {

	final RGame		game;
	private final String	link;

	LinkRunnable(RGame game, String link) {
		this.game = game;
		this.link = link;
	}

	@Override
	public void run() {
		// If no app handles the link, startActivity throws ActivityNotFoundException.
		game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
