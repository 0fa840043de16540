/*
 * Quest with id 2 that counts kills, one per advance call, and can be limited to a single zombie
 * type.
 */
package com.dalrano.game.zombieage2.quest;

public class KillZombiesQuest extends Quest {
    protected int zombieType = -1;

    public KillZombiesQuest() {
        super(2);
    }

    @Override
    public String getName() {
        return String.format("Kill %d zombies", getTarget2());
    }

    @Override
    public boolean advance(int extra) {
        // With zombieType -1 every kill counts; otherwise extra must equal it, and a match adds 1
        // whatever extra is.
        return extra != zombieType && zombieType >= 0 ? false : super.advance(1);
    }
}
