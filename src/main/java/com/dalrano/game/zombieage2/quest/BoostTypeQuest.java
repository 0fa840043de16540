/*
 * Boost quest limited to one item id. Its name comes from the inventory item, so setBoostType must
 * first be given a valid id.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.zombieage2.data.GameData;

public class BoostTypeQuest extends BoostQuest {
    public BoostQuest setBoostType(int boostType) {
        this.boostType = boostType;
        return this;
    }

    @Override
    public String getName() {
        return String.format("Use %s %d times", GameData.getInstance().getInventory().getItemById(boostType).getName(), getTarget2());
    }
}
