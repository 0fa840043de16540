/*
 * Quest with id 10 whose name gives how many coins must be collected.
 */
package com.dalrano.game.zombieage2.quest;

public class CollectCoinsQuest extends Quest {
    public CollectCoinsQuest() {
        super(10);
    }

    @Override
    public String getName() {
        return String.format("Collect %d coins", getTarget2());
    }
}
