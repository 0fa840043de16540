/*
 * Row of two touchable texts: WIN-MISSION 10 scaled units from the left, and a blue ADD-EXP 10
 * units past WIN-MISSION's right edge. Each is wired to a handler that holds this menu. Taps reach
 * them only after registerTouchAreas adds both to a scene. The ADD-EXP size getters let callers
 * lay out around the row.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.hud.TouchableText;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;

public class WinMissionMenu extends Entity {
	TouchableText winMissionButton, addExpButton;

	public WinMissionMenu() {
		winMissionButton = new TouchableText(0, 0, FontCache.loadFont("font36.fnt"),
				"WIN-MISSION", RGame.vbo);
		winMissionButton.setPosition(RGame.SCALE_FACTOR * 10.0f, 0);
		winMissionButton.setListener(new WinMissionHandler(this));
		attachChild(winMissionButton);
		addExpButton = new TouchableText(0, 0, FontCache.loadFont("font36.fnt"),
				"ADD-EXP", RGame.vbo);
		// Reads winMissionButton's position and width, so it must follow that button's setup.
		addExpButton.setPosition(RGame.SCALE_FACTOR * 10.0f
				+ winMissionButton.getX() + winMissionButton.getWidth(), 0);
		addExpButton.setColor(new Color(Color.BLUE));
		addExpButton.setListener(new AddExpHandler(this));
		attachChild(addExpButton);
	}

	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(winMissionButton);
		scene.registerTouchArea(addExpButton);
	}

	public float getAddExpHeight() {
		return addExpButton.getHeight();
	}

	public float getAddExpWidth() {
		return addExpButton.getWidth();
	}

}
