/*
 * Click listener that makes the held SelectCharScene leave, through leaveScene, whenever the
 * button is tapped.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class BackButtonListener2 implements TouchButton.ClickListener
{
	final SelectCharScene characterSelectScene;

	BackButtonListener2( SelectCharScene scene ) 
	{
		characterSelectScene = scene;
	}
	
	@Override
	public void onClick3( TouchButton arg0 ) 
	{
		characterSelectScene.leaveScene();
	}
}
