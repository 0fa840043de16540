/*
 * Kill quest limited to one zombie type. Its name comes from ZombieType.forId, so setZombieType
 * must set a valid id before getName is called.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.zombieage2.data.ZombieType;

public class KillTypedZombiesQuest extends KillZombiesQuest {
    public KillZombiesQuest setZombieType(int zombieType) {
        this.zombieType = zombieType;
        return this;
    }

    @Override
    public String getName() {
        return String.format("Kill %d %s zombies", getTarget2(), ZombieType.forId(zombieType).getName());
    }
}
