/*
 * Runs a quest that is replaced after every fixed step, keeping schedule state in a PrefsStore:
 * the current step's start time, the consecutive step count, a last-finished flag and the
 * serialized quest. loadState reads that state and either reloads the current quest or generates
 * the next one. remainingMillis later rolls the schedule forward when a step has run out, and
 * saveState stores progress. Subclasses turn a step number into a concrete quest through
 * applyStep. Time is the system clock plus an offset chosen by GameData's sync state.
 */
package com.dalrano.game.zombieage2.quest;

import com.dalrano.game.fw.quest.SaveData;
import com.dalrano.game.fw.quest.SaveDataPool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;

public abstract class TimedQuest extends Quest {
    /**
     * Keys for the serialized quest, the step start time, the last-finished flag, the consecutive
     * step count and the stored clock offset.
     */
    private static final String KEY_QUEST_DATA = "c.r.g.z.q.t.a";
    private static final String KEY_LAST_GENERATED = "c.r.g.z.q.t.b";
    private static final String KEY_LAST_FINISHED = "c.r.g.z.q.t.c";
    private static final String KEY_STEP_COUNT = "c.r.g.z.q.t.d";
    private static final String KEY_TIME_OFFSET = "c.r.g.z.q.t.e";

    private PrefsStore storage;
    /**
     * Length of one step in milliseconds, built from the constructor's minutes: 720 gives
     * 43,200,000.
     */
    protected int stepMillis;
    /**
     * Start of the current step on the clock from currentTime(), stored under KEY_LAST_GENERATED;
     * 0 or less means no quest was generated yet.
     */
    private long lastGenerated;
    /**
     * Set only by loadState; while it is true, remainingMillis returns -1 and TimeScheduleQuest
     * counts no kills.
     */
    private boolean timeDirty;
    /**
     * Added to the system clock while GameData reports the time as synced; loadState refreshes it
     * from the server offset whenever the time is not synced.
     */
    private long timeOffset;
    private boolean justGenerated;

    public TimedQuest(int maxSteps) {
        super(14);
        setProgress(1);
        storage = DataSave.getInstance().getStore();
        stepMillis = maxSteps * 60 * 1000;
    }

    /**
     * When a full step has passed and the time is not synced, this generates the next quest and
     * calls itself again, and each pass takes one step off the elapsed time. With 12-hour steps
     * and 30 hours passed, the first pass resets (two or more steps), the second sees 18 hours and
     * resets because the finished flag was cleared, and the third returns 6 hours.
     */
    protected long remainingMillis() {
        justGenerated = false;
        long remainingTime;
        if(timeDirty) {
            remainingTime = -1;
        } else {
            long timePassed = currentTime() - lastGenerated;
            remainingTime = stepMillis - timePassed;
            if(timePassed >= stepMillis && !GameData.getInstance().isTimeSynced()) {
                long curTime = currentTime();
                generateQuest(timePassed, curTime, false);
                // recalc remaining time
                remainingTime = remainingMillis();
                // Set after the recursive call, because that call clears the flag on entry.
                justGenerated = true;
            }
        }
        return remainingTime;
    }

    private long currentTime() {
        long systemTime = System.currentTimeMillis();
        // Uses the stored timeOffset when synced and the live server offset otherwise.
        long curTime = systemTime +
                (GameData.getInstance().isTimeSynced() ? timeOffset : GameData.getInstance().getServerOffset());
        return curTime;
    }

    /**
     * Returns the raw millisecond count as text, or 00:00 when the value is negative.
     */
    public String remainingText() {
        long ret = remainingMillis();
        if(ret < 0) {
            return "00:00";
        }
        return String.valueOf(ret);
    }

    @Override
    public String getStatusText() {
        return isDone() ? "Done" : super.getStatusText();
    }

    /**
     * restart runs before applyStep, so the step's target and reward are set on a cleared quest
     * and are kept.
     */
    private void startNewQuest(int numberContinuous) {
        DebugLog.error("TimeScheduleQuest::createNewQuest() pContinuousSteps=", numberContinuous);
        restart();
        applyStep(numberContinuous);
    }

    protected abstract void applyStep(int numberContinuous);

    /**
     * Follows one of four paths. With no start time, synced time starts step 0 with the time
     * dirty, and unsynced time generates the first quest. A step still running reloads the saved
     * quest. An expired step reloads the quest and marks the time dirty when synced, or generates
     * the next quest otherwise.
     */
    public void loadState() {
        // load previously saved data
        timeDirty = false;
        lastGenerated = storage.getLong(KEY_LAST_GENERATED, 0);
        boolean isTimeSynced = GameData.getInstance().isTimeSynced();
        timeOffset = storage.getLong(KEY_TIME_OFFSET, 0);
        // While the time is unsynced, the stored offset follows the server offset, so currentTime
        // has it once the time is synced.
        if(!isTimeSynced) {
            long curTimeOffset = GameData.getInstance().getServerOffset();
            if(timeOffset != curTimeOffset) {
                timeOffset = curTimeOffset;
                storage.putLong(KEY_TIME_OFFSET, GameData.getInstance().getServerOffset(), true);
            }
        }
        DebugLog.error("TimeScheduleQuest::fetchData() timeDirty =", isTimeSynced, "mLastTimeQuestGenerated=", lastGenerated);
        if(lastGenerated <= 0) {
            // initialize
            if(isTimeSynced) {
                // start the first quest and mark the time dirty
                timeDirty = true;
                startNewQuest(0);
            } else {
                // generate the first quest from the current time
                generateQuest(currentTime(), currentTime(), true);
            }
        } else {
            // check how much time passed from last generated
            long timePassed = currentTime() - lastGenerated;
            DebugLog.error("TimeScheduleQuest::fetchData() timePassed =", timePassed, "mQuestTimeStep =", stepMillis,
                    timePassed < stepMillis);
            if (timePassed < stepMillis) {
                // quest is currently ongoing: just reload it
                loadCurrentQuest();
            } else {
                if (isTimeSynced) {
                    // reload the quest and mark the time dirty
                    loadCurrentQuest();
                    timeDirty = true;
                } else {
                    // generate the next quest
                    long curTime = currentTime();
                    generateQuest(timePassed, curTime, false);
                }
            }
        }
    }

    /**
     * Moves the step start back by the overshoot: with 12-hour steps and 13 hours passed,
     * lastGenerated becomes curTime minus 1 hour, which keeps steps on schedule. The chain goes on
     * only if less than two steps passed and the last quest was finished; any other case resets to
     * step 0.
     */
    private void generateQuest(long timePassed, long curTime, boolean isFirst) {
        DebugLog.error("TimeScheduleQuest::genNewQuest() timePassed=", timePassed, "curTime =", curTime, "first =",
                isFirst);
        lastGenerated = curTime;
        storage.putLong(KEY_LAST_GENERATED, lastGenerated, false);
        // Read before the branches, but only the continuing path uses it.
        int curContinuousSteps = storage.getInt(KEY_STEP_COUNT, 0);

        if (isFirst) {
            // create initial mission
            resetToFirstQuest();
        } else {
            // align the generation time to the end of the last step
            lastGenerated = curTime - (timePassed - stepMillis);
            storage.putLong(KEY_LAST_GENERATED, lastGenerated, false);
            DebugLog.error("TimeScheduleQuest::genNewQuest() mLastTimeQuestGenerated=", lastGenerated,
                   "timePassed < 2*mQuestTimeStep =", timePassed < stepMillis * 2);
            if (timePassed < stepMillis * 2) {
                // only one step has passed: continue if the last quest was finished
                boolean isLastQuestFinished = storage.getBoolean(KEY_LAST_FINISHED, false);
                DebugLog.error("TimeScheduleQuest::genNewQuest() isLastQuestFinished=", isLastQuestFinished);
                if (isLastQuestFinished) {
                    curContinuousSteps++;
                    restart();
                    startNewQuest(curContinuousSteps);
                    // save current quest
                    storage.putString(KEY_QUEST_DATA, serialize(), false);
                    storage.putInt(KEY_STEP_COUNT, curContinuousSteps, false);
                    // Cleared so that the next expiry continues the chain only if saveState
                    // records this new quest as done.
                    storage.putBoolean(KEY_LAST_FINISHED, false, false);
                    storage.commitIfChanged();
                } else {
                    // restart scheduled quests
                    resetToFirstQuest();
                }
            } else {
                // restart scheduled quests
                resetToFirstQuest();
            }
        }
    }

    /**
     * Stores step 0's quest, a step count of 0 and a cleared finished flag, then calls
     * commitIfChanged; lastGenerated is left as the caller set it.
     */
    protected void resetToFirstQuest() {
        DebugLog.error("TimeScheduleQuest::resetToFirstQuest()");
        restart();
        startNewQuest(0);
        storage.putString(KEY_QUEST_DATA, serialize(), false);
        storage.putInt(KEY_STEP_COUNT, 0, false);
        storage.putBoolean(KEY_LAST_FINISHED, false, false);
        storage.commitIfChanged();
    }

    /**
     * This is the only place the finished flag is set to true; generation and reset clear it.
     */
    public void saveState() {
        if(isDone()) {
            storage.putBoolean(KEY_LAST_FINISHED, true, false);
        }
        storage.putString(KEY_QUEST_DATA, serialize(), true);
    }

    /**
     * The layout is the done flag followed by writeFields, read back by load and readFields in
     * loadCurrentQuest; the pooled SaveData is released after finish().
     */
    private String serialize() {
        SaveData save = SaveDataPool.obtain();
        save.startWrite();
        save.write(isDone());
        writeFields(save);

        String ret = save.finish();
        SaveDataPool.release(save);
        return ret;
    }

    /**
     * Starts step 0 when nothing is stored. After load(save), the quest's own fields are read only
     * if the saved quest was done, and an exception there is logged while the quest keeps what
     * load gave it.
     */
    protected void loadCurrentQuest() {
        String questData = storage.getString(KEY_QUEST_DATA, null);
        DebugLog.error("TimeScheduleQuest::loadCurrentQuest() saved =", questData);
        if(questData != null) {
            SaveData save = SaveDataPool.obtain();
            save.parse(questData);
            load(save);
            DebugLog.error("TimeScheduleQuest::loadCurrentQuest() isFinished =", isDone());
            boolean isFinished = isDone();
            if(isFinished) {
                try {
                    readFields(save);
                } catch (Exception e) {
                    DebugLog.error("TimeScheduleQuest::loadCurrentQuest() hasError");
                    e.printStackTrace();
                }
            }
            SaveDataPool.release(save);
        } else {
            resetToFirstQuest();
        }
    }

    /**
     * True only when the latest remainingMillis call, including one made through remainingText,
     * generated a new quest.
     */
    public boolean hasJustGenerated() {
        return justGenerated;
    }

    protected boolean isTimeDirty() {
        return timeDirty;
    }
}
