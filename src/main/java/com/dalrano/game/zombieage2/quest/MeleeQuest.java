/*
 * Quest with id 11 that counts melee kills, with a shorter wording for its title than for its
 * name.
 */
package com.dalrano.game.zombieage2.quest;

public class MeleeQuest extends Quest {
    public MeleeQuest() {
        super(11);
    }

    @Override
    public String getName() {
        return String.format("Beat %d zombies with melee weapons", getTarget2());
    }

    @Override
    public String getTitle() {
        return String.format("Beat %d zombies with melee", getTarget2());
    }
}
