/*
 * Quest with id 1 whose name gives how many missions must be completed.
 */
package com.dalrano.game.zombieage2.quest;

public class CompleteMissionsQuest extends Quest {
    public CompleteMissionsQuest() {
        super(1);
    }

    @Override
    public String getName() {
        return String.format("Complete %d missions", getTarget2());
    }
}
