/*
 * Quest with id 5 whose name gives how many zombies to burn.
 */
package com.dalrano.game.zombieage2.quest;

public class BurnQuest extends Quest {
    public BurnQuest() {
        super(5);
    }

    @Override
    public String getName() {
        return String.format("Burn %d zombies", getTarget2());
    }
}
