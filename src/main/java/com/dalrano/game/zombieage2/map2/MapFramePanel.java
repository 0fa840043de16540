/*
 * Shows a frame texture with a SlotMachine child placed 55 scaled pixels in from the panel's
 * corner. The machine loads its resources once, at construction, and is reset on every onEnter;
 * getFrame exposes it to callers.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.lucky.SlotMachine;

public class MapFramePanel extends PanelSprite
{	
	private SlotMachine				frame			=	new SlotMachine();
	
	public MapFramePanel()
	{
		super(TextureCache.getRegion("map_frame1.png"), RGame.vbo);
		
		frame.setPosition(55 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR);
		frame.loadResources();
		attachChild(frame);
	}	
	
	
	public SlotMachine getFrame()
	{
		return frame;
	}


	@Override
	public void refresh()
	{
	}


	@Override
	public void onEnter()
	{	
		frame.reset();
	}
}
