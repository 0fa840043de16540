/*
 * KillQuest whose type is set through setZombieType; the name looks up that type's display name
 * through UnitType.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.rennovio.gime.kanccllage2.cards.UnitType;

public class KillTypeQuest extends KillQuest {
	
	public KillQuest setZombieType(int pZombieType){
		zombieType = pZombieType;
		return this;
	}
	
	@Override
	public String getName() {
		return String.format("Kill %d %s zombies", getTarget(), UnitType.fromIndex(zombieType).getName());
	}
}
