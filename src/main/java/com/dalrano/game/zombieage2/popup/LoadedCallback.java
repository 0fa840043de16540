/*
 * Callback that sets isShown on the held SelectCharScene. It then passes a null message to the
 * onDone callback given at construction, if there is one.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class LoadedCallback implements Callback
{
	final SelectCharScene characterSelectScene;
	private final Callback onDone;

	LoadedCallback( SelectCharScene scene, final Callback callback ) 
	{
		characterSelectScene = scene;
		onDone = callback;
	}
	
	@Override
	public void onCallback( Object pMessage )
	{
		onLoaded( ( Void ) pMessage );
	}

	public void onLoaded( Void pMessage ) 
	{
	    characterSelectScene.isShown = true;

	    if( onDone != null )
	        onDone.onCallback( null );
	}

}
