/*
 * Repeating kill quest run on a schedule of 720-minute steps. Each consecutive step number picks a
 * zombie type (the step mod 6) and a difficulty (the step divided by 6), and the kill target and
 * reward amount follow from these two. Kills count only for the current type and only while the
 * time is not dirty. The type, reward and target are saved after the base fields and read back in
 * the same order.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.SaveData;
import com.dalrano.game.zombieage2.data.ZombieType;

public class TimeScheduleQuest extends TimedQuest {
    private static final int TYPE_COUNT = 6;
    private static final int PERIOD_MINUTES = 720;

    private int questType;
    private int difficulty;

    public TimeScheduleQuest() {
        super(PERIOD_MINUTES);
    }

    /**
     * The kill target for a type is a base plus difficulty times half that base; for example, type
     * 2 at difficulty 1 gives 100 + 50 = 150. The default case, shared with type 0, only catches
     * values outside 0..5.
     */
    private int computeKillTarget(int questType, int difficulty) {
        int maxKills;
        // compute max kills
        switch(questType) {
            default:
            case 0:
                maxKills = 200 + difficulty * 100;
                break;
            case 1:
                maxKills = 150 + difficulty * 75;
                break;
            case 2:
                maxKills = 100 + difficulty * 50;
                break;
            case 3:
                maxKills = 80 + difficulty * 40;
                break;
            case 4:
                maxKills = 60 + difficulty * 30;
                break;
            case 5:
                maxKills = 50 + difficulty * 25;
                break;
        }
        return maxKills;
    }

    private int computeReward(int questType, int difficulty) {
        // grows with the step, capped at 7000
        int rewardAmount = 2000 + (TYPE_COUNT * difficulty + questType) * 1000;
        if(rewardAmount > 7000) rewardAmount = 7000;
        return rewardAmount;
    }
    
    public int getQuestType() {
        return questType;
    }

    @Override
    public String getName() {
        return String.format("Kill %d %s zombies", getTarget2(), ZombieType.forId(questType).getName());
    }

    @Override
    public void writeFields(SaveData save) {
        // These fields follow Quest's own and must be read back in this order; difficulty is not
        // stored.
        super.writeFields(save);
        save.write(questType);
        save.write(reward.getCurrent());
        save.write(getTarget2());
    }

    @Override
    public void readFields(SaveData save) {
        super.readFields(save);
        questType = save.readInt();
        reward.setCurrent(save.readInt());
        setTarget(save.readInt());
    }

    @Override
    protected void applyStep(int numberContinuous) {
        // Step 8 gives type 2 and difficulty 1.
        questType = numberContinuous % TYPE_COUNT;
        difficulty = numberContinuous / TYPE_COUNT;
        setTarget(computeKillTarget(questType, difficulty));
        reward.setCurrent(computeReward(questType, difficulty));
    }

    @Override
    public String remainingText() {
        // A negative value, meaning dirty time, shows 0s; anything longer than one step is shown
        // as the full step.
        long ret = remainingMillis();
        return ret < 0 ?
                "0s" : (ret > stepMillis ? formatDuration(stepMillis) : formatDuration(ret));

    }

    @Override
    protected void loadCurrentQuest() {
        super.loadCurrentQuest();
        // Every reward applyStep produces for a non-negative step is at least 2000, so 0 means no
        // step's reward was loaded and the schedule starts over.
        if(reward.getCurrent() == 0) {
            resetToFirstQuest();
        }
    }

    /**
     * A matching type adds countPerDone through Quest.advance, which returns true when the target
     * is reached.
     */
    public boolean advanceIfMatch(int countPerDone, int passedType) {
        // no progress while the time is dirty
        if(!isTimeDirty() && passedType == questType) {
            return advance(countPerDone);
        }
        return false;
    }

    private String formatDuration(long ret) {
        // 3,725,000 ms gives hour 1, minute 2 and second 5, printed as " 1h  2m"; seconds appear
        // only when under an hour.
        long second = (ret / 1000) % 60;
        long minute = (ret / (1000 * 60)) % 60;
        long hour = (ret / (1000 * 60 * 60)) % 24;
        return hour > 0 ? String.format("%2dh %2dm", hour, minute) :
                minute > 0 ? String.format("%2dm %2ds", minute, second) :
                String.format("%2ds", second);
    }
}
