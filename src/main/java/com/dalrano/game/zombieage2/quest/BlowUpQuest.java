/*
 * Quest with id 4 whose name states the target number of zombies to blow up.
 */
package com.dalrano.game.zombieage2.quest;

public class BlowUpQuest extends Quest {
    public BlowUpQuest() {
        super(4);
    }

    @Override
    public String getName() {
        return String.format("Blow up %d zombies", getTarget2());
    }
}
