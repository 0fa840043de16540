/*
 * Runnable that builds a plain-text ACTION_SEND intent with a fixed message and subject. It starts
 * the intent through the SelectCharScene's activity.
 */
package com.dalrano.game.zombieage2.popup;

import android.content.Intent;

class ShareRunnable implements Runnable
{
    final SelectCharScene characterSelectScene;
	
	ShareRunnable( SelectCharScene scene )
	{
		characterSelectScene = scene;
	}
	
	@Override
	public void run() 
	{
		Intent sendIntent = new Intent();
        sendIntent.setAction( Intent.ACTION_SEND );
        sendIntent.setType( "text/plain" );
        sendIntent.putExtra( Intent.EXTRA_TEXT,
                "I'm playing WAR Z 2. Can you beat my high score? \n\n https://play.google.com/store/apps/details?id=com.dalrano.game.zombie" );
        sendIntent.putExtra( Intent.EXTRA_SUBJECT,
                "WAR Z 2" );
        // createChooser makes the system show an app picker titled "Share using" each time, rather
        // than a default handler.
        characterSelectScene.activity.startActivity(Intent.createChooser(sendIntent,
                "Share using"));
	}

}
