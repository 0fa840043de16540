/*
 * Each tap on its TouchableText adds 1000 experience through the GameData singleton; the stored
 * MissionMenu is never read.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.hud.TouchableText;

class AddExpListener implements TouchableText.ClickListener
{
	final MissionMenu		owner;
	
	
	AddExpListener(MissionMenu owner)
	{
		this.owner	=	owner;
	}
	
	
	@Override
	public void onClick(TouchableText text)
	{
		GameData.getInstance().addExp(1000);
	}
}
