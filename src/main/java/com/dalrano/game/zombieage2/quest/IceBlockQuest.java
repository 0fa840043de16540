/*
 * Quest with id 12 whose name gives how many ice block zombies to break.
 */
package com.dalrano.game.zombieage2.quest;

public class IceBlockQuest extends Quest {
    public IceBlockQuest() {
        super(12);
    }

    @Override
    public String getName() {
        return String.format("Break %d ice block zombies", getTarget2());
    }
}
