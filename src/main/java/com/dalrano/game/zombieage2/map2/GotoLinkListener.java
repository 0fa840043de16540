package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.widget.TouchButton;

/**
 * Opens GameConfig.publisherMarketUrl through the context when clicked; owner is kept but not used.
 */
class GotoLinkListener implements TouchButton.ClickListener
{
	final AboutPanel			owner;
	
	
	GotoLinkListener(AboutPanel owner)
	{
		this.owner	=	owner;
	}
	
	
	@Override
	public void onClick3(TouchButton button)
	{
		RGame.getContext().gotoLink(GameConfig.publisherMarketUrl);
	}
}
