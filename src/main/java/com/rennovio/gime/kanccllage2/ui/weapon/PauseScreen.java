/*
 * Pause view that places the daily hunt info panel at its origin and the goals menu 260 scaled
 * units to its right, loading the menu's frame texture and font from the shared caches. refresh
 * forwards to both panels' onRefresh, and reset does nothing.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.screens.DailyHuntLayer;
import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

public class PauseScreen extends BaseView {

	private DailyHuntLayer infoPanel;
	private GoalsPanel menuPanel;

	public PauseScreen() {

		infoPanel = new PauseInfoPanel(this);
		infoPanel.setPosition(0, 0);
		attachChild(infoPanel);
		menuPanel = new PauseMenu(this, TextureCache.findRegion("pause_frame1.png"),
				FontCache.loadFont("font28.fnt"));
		menuPanel.setPosition(260 * RGame.SCALE_FACTOR, 0);
		attachChild(menuPanel);
	}

	@Override
	public void refresh() {
		this.infoPanel.onRefresh();
		this.menuPanel.onRefresh();
	}

	@Override
	public void reset() {
	}
}
