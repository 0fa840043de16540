/*
 * Mutable target and current pair that implements QuestReward. Quest uses it as the reward, filled
 * by configure, and TimeScheduleQuest keeps its reward amount in current.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.QuestReward;

public class QuestStats implements QuestReward {
    private int target;
    private int current;

    public int getTarget() {
        return target;
    }

    public QuestStats setTarget(int target) {
        this.target = target;
        return this;
    }

    public int getCurrent() {
        return current;
    }

    public QuestStats setCurrent(int current) {
        this.current = current;
        return this;
    }
}
