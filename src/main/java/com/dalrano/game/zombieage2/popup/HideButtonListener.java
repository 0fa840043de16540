/*
 * Click listener that asks the held SelectCharScene's activity to run signInOnUiThread whenever
 * the button is tapped.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class HideButtonListener implements TouchButton.ClickListener
{
    final SelectCharScene selectCharScene;
	HideButtonListener( SelectCharScene scene ) 
	{
		selectCharScene = scene;
	}
	
	@Override
	public void onClick3( TouchButton arg0 )
	{
		selectCharScene.activity.signInOnUiThread();
	}
}
