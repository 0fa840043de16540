/*
 * Each button click calls likeUs on the RGame context; the stored AboutPanel is never read here.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;

class LikeUsListener implements TouchButton.ClickListener
{
	final AboutPanel		owner;
	
	
	LikeUsListener(AboutPanel owner)
	{
		this.owner	=	owner;
	}

	
	@Override
	public void onClick3(TouchButton button)
	{
		RGame.getContext().likeUs();
	}
}
