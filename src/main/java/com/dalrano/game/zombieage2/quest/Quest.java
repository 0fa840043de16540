/*
 * Shared quest logic on top of BaseQuest. progress2 counts toward a target held in target3;
 * advance adds to it and calls complete() once the target is reached, and the text getters show
 * both values. progress2 is saved and read only while getProgress() is non-zero.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.fw.quest.SaveData;

/**
 * Base class for all quests.
 */
public abstract class Quest extends BaseQuest<QuestProgress, QuestStats> {
    protected int progress2 = 0;
    /**
     * Set by setTarget, which stores the value here and not in the QuestProgress held by the base
     * class.
     */
    private int target3;

    @Override
    public BaseQuest reset() {
        return restart();
    }

    public Quest(int id) {
        super(id);
        target = new QuestProgress();
        reward = new QuestStats();
    }

    public BaseQuest<QuestProgress, QuestStats> setTarget(int target) {
        this.target3 = target;
        return this;
    }

    protected int getTarget2() {
        return target3;
    }

    /**
     * Writes current and target into the QuestStats reward, leaving the quest's own target and
     * progress untouched.
     */
    public Quest configure(int current, int target) {
        getReward().setCurrent(current);
        getReward().setTarget(target);
        return this;
    }

    @Override
    public String getStatusText() {
        return progress2 + "/" + getTarget2();
    }

    @Override
    public String getProgressText() {
        // Gives an integer percent, for example 8 of 10 shows 80% and 1 of 3 shows 33%; the target
        // must be non-zero for the division.
        return isStarted() ? "100%" : (progress2 * 100 / getTarget2()) + "%";
    }

    public boolean advance(int amount) {
        boolean ret = false;
        // Progress counts only while isStarted() is false. With target 10 and progress 8,
        // advance(3) gives 11, calls complete() and returns true.
        if(!isStarted()) {
            progress2 += amount;
            if(progress2 >= getTarget2()) {
                complete();
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void readFields(SaveData save) {
        // readFields and writeFields use the same getProgress() check, so the two sides agree only
        // if getProgress() matches at save and load time.
        if(getProgress() != 0) {
            progress2 = save.readInt();
        }
    }

    @Override
    public void writeFields(SaveData save) {
        if(getProgress() != 0) {
            save.write(progress2);
        }
    }

    @Override
    public void advance() {
        // Clears done, started and progress only when getProgress() is 0.
        if(getProgress() == 0) {
            done = started = false;
            progress2 = 0;
        }
    }

    @Override
    public String getTitle() {
        return describe();
    }

    public Quest restart() {
        // Calls BaseQuest's reset directly, because reset() here delegates to restart and calling
        // it would recurse.
        super.reset();
        progress2 = 0;
        return this;
    }
}
