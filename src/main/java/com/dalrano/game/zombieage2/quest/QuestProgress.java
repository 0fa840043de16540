/*
 * Mutable target and current pair that implements QuestTarget; the setters return this for
 * chaining, and Quest creates one as its target.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.QuestTarget;

public class QuestProgress implements QuestTarget {
    private int target;
    private int current;

    public int getTarget() {
        return target;
    }

    public QuestProgress setTarget(int target) {
        this.target = target;
        return this;
    }

    public int getCurrent() {
        return current;
    }

    public QuestProgress setCurrent(int current) {
        this.current = current;
        return this;
    }
}
