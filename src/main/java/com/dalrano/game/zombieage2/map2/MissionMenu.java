/*
 * Row of two tappable text items, WIN-MISSION and ADD-EXP, wired to WinMissionListener and
 * AddExpListener. The owning scene must call registerTouchAreas before taps reach them. The size
 * getters report the ADD-EXP item only.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.zombieage2.hud.TouchableText;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;

public class MissionMenu extends Entity
{	
	TouchableText winMissionButton = new TouchableText(0, 0, FontCache.getFont("font36.fnt"), "WIN-MISSION", RGame.vbo);
	TouchableText addExpButton;
	
	public MissionMenu()
	{	
		winMissionButton.setPosition(10 * RGame.SCALE_FACTOR, 0);
		winMissionButton.setListener(new WinMissionListener(this));
		attachChild(winMissionButton);
		
		addExpButton = new TouchableText(0, 0, FontCache.getFont("font36.fnt"), "ADD-EXP", RGame.vbo);
		// Placed 10 scaled pixels to the right of the WIN-MISSION item's right edge.
		addExpButton.setPosition(10.0f * RGame.SCALE_FACTOR + winMissionButton.getX() + winMissionButton.getWidth(), 0);
		addExpButton.setColor(new Color(Color.BLUE));
		addExpButton.setListener(new AddExpListener(this));
		attachChild(addExpButton);
	}
	
	
	public void registerTouchAreas(Scene scene)
	{
		scene.registerTouchArea(winMissionButton);
		scene.registerTouchArea(addExpButton);
	}
	
	
	public float getButtonHeight()
	{
		return addExpButton.getHeight();
	}
	
	
	public float getButtonWidth()
	{
		return addExpButton.getWidth();
	}
}
