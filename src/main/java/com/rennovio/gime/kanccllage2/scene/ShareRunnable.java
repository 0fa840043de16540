package com.rennovio.gime.kanccllage2.scene;

import android.content.Intent;

/**
 * Runnable that when started will show a menu from Android that 
 * asks the user whether he wants to share his highscore with others.
 */
class ShareRunnable implements Runnable {
	final SelectCharScene scene;
	
	ShareRunnable(SelectCharScene aScene) {
		this.scene = aScene;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		
		intent.putExtra(Intent.EXTRA_TEXT, "I'm playing WAR Z 2. Can you beat my high score? \n\n https://play.google.com/store/apps/details?id=com.example.game");
		intent.putExtra(Intent.EXTRA_SUBJECT, "WAR Z 2");
		
		scene.activity.startActivity(Intent.createChooser(intent, "Share using"));
	}

}
