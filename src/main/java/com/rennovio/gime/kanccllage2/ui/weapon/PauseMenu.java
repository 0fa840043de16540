/*
 * Goals panel for the pause screen. On enter it stacks the first three goal texts at x = 0,
 * starting 120 scaled units down and 70 apart, so factor 1 gives 120, 190 and 260.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class PauseMenu extends GoalsPanel {
	
	final PauseScreen screen;

	PauseMenu(PauseScreen screen, ITextureRegion texture, IFont font) {
		super(texture, font);
		this.screen = screen;
	}

	@Override
	public void onEnter() {
		for (int i = 0; i < 3; i++)
			goalTexts[i].setPosition(0, 120 * RGame.SCALE_FACTOR + i * 70 * RGame.SCALE_FACTOR);
	}
}
