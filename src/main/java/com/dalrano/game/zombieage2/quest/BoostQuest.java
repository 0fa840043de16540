/*
 * Quest with id 6 that counts boost uses, one per advance call, and can be limited to a single
 * boost type.
 */
package com.dalrano.game.zombieage2.quest;

public class BoostQuest extends Quest {
    protected int boostType = -1;

    public BoostQuest() {
        super(6);
    }

    @Override
    public String getName() {
        return String.format("Use boost %d times", getTarget2());
    }

    @Override
    public boolean advance(int extra) {
        // With boostType -1 any extra counts; otherwise only a matching extra adds 1.
        return extra != boostType && boostType >= 0 ? false :
                super.advance(1);
    }
}
