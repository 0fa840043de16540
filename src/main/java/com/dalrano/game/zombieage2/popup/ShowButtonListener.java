/*
 * Click listener that asks the held SelectCharScene to reload, through reloadOnUi, whenever the
 * button is tapped.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class ShowButtonListener implements TouchButton.ClickListener {
	final SelectCharScene characterSelectScene;
	ShowButtonListener( SelectCharScene scene )
	{
		characterSelectScene = scene;
	}
	
	@Override
	public void onClick3( TouchButton pTouchEvent ) 
	{
    	characterSelectScene.reloadOnUi();
	}

}
