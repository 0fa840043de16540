/*
 * Callback that casts its message to Integer, ignores the value and makes the held SelectCharScene
 * leave through leaveScene.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class BackCallback2 implements Callback
{
	final SelectCharScene characterSelectScene;
	BackCallback2( SelectCharScene scene )
	{
		characterSelectScene = scene;
	}
	
	@Override
	public void onCallback( Object pMessage )
	{
		onBack( ( Integer ) pMessage );
	}

	public void onBack( Integer pMessage ) {
		characterSelectScene.leaveScene();
	}

}
