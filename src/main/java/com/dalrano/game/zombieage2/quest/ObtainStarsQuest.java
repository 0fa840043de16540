/*
 * Quest with id 8 that holds a star total rather than a running count.
 */
package com.dalrano.game.zombieage2.quest;

public class ObtainStarsQuest extends Quest {
    public ObtainStarsQuest() {
        super(8);
    }

    @Override
    public String getName() {
        return String.format("Obtain %d stars", getTarget2());
    }

    @Override
    public boolean advance(int amount) {
        boolean ret = false;
        if(!isStarted()) {
            // Progress is replaced instead of added to: advance(5) followed by advance(3) leaves
            // progress at 3.
            progress2 = amount;
            if(progress2 >= getTarget2()) {
                complete();
                ret = true;
            }
        }
        return ret;
    }
}
