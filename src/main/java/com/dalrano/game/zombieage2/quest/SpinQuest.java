/*
 * Quest with id 13 whose name gives how many spins are needed.
 */
package com.dalrano.game.zombieage2.quest;

public class SpinQuest extends Quest {
    public SpinQuest() {
        super(13);
    }
    
    @Override
    public String getName() {
        return String.format("Spin %d times", getTarget2());
    }
}
