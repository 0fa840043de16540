/*
 * Frame screen built on the map_frame1 region that hosts a SlotMachine gauge, whose sprites are
 * loaded before it is attached; getGauge exposes it to callers.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.slot.SlotMachine;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

public class MapFrameOne extends BaseScreen {
	private SlotMachine gauge=new SlotMachine();

	public MapFrameOne() {
		super(TextureCache.findRegion("map_frame1.png"), RGame.vbo);
		// The gauge sits 55 scaled units in on both axes.
		gauge.setPosition(RGame.SCALE_FACTOR*55f, RGame.SCALE_FACTOR*55f);
		gauge.loadSprites();
		attachChild(gauge);
	}
	public SlotMachine getGauge(){
		return gauge;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onEnter() {
		// Every entry into the screen resets the gauge.
		gauge.reset();
	}
}
