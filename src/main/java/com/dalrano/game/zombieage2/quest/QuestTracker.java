/*
 * Keeps three active quests and picks a replacement whenever one is completed. A fixed, ordered
 * list of regular quests is built lazily, along with a bonus list that is drawn from once no
 * regular quest qualifies. Two strings in prefs persist progress: the finished flags, one digit
 * per regular quest, and the three slot indexes, where an index at or past the regular list's size
 * points into the bonus list. onSetStarted restores the slots from those strings, saveQuest swaps
 * a completed quest for the next pick, and saveQuests writes both strings before the base class
 * saves.
 */
package com.dalrano.game.zombieage2.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.fw.quest.QuestManager;

public class QuestTracker extends QuestManager<QuestProgress, QuestStats> {

    /**
     * Number of active quest slots; the saved index string is used only if it splits into exactly
     * this many parts.
     */
    private static final int SLOT_COUNT = 3;
    private static final String CURRENT_INDEX_KEY = "CURRENT_QUEST_INDEX";
    private static final String FINISHED_KEY = "FINISHED_QUEST";

    /**
     * Holds one index per slot: a value below quests.size points into quests, and quests.size + i
     * points to bonus quest i. saveQuest writes it and saveQuests persists it.
     */
    private int[] currentIndexes;
    /**
     * One entry per regular quest, set to 1 once finished and 0 otherwise. It is indexed like
     * quests, and entries must stay single digits to survive the one-character-per-flag save
     * format.
     */
    private int[] finishedFlags;
    private Array<BaseQuest<QuestProgress, QuestStats>> bonusQuests;
    private Array<BaseQuest<QuestProgress, QuestStats>> quests;

    public QuestTracker(Context context) {
        super(context, 1);
    }

    /**
     * Picks the next quest. It takes the first unfinished regular quest, in list order, whose goal
     * isn't already active; failing that, it takes a random eligible bonus quest and resets it
     * before returning it.
     */
    private BaseQuest<QuestProgress, QuestStats> loadState() {
        BaseQuest<QuestProgress, QuestStats> currentQuest = pickQuest(quests, true, true);

        if(currentQuest == null)
            currentQuest = pickQuest(bonusQuests, false, false).reset();

        return currentQuest;
    }

    /**
     * Scans source in order. A candidate qualifies when it isn't flagged finished (checked only if
     * unfinishedOnly is set) and its goal matches no quest in the active set. With singleResult,
     * the first qualifier is returned at once; otherwise one is chosen at random from all
     * qualifiers, and null is returned when there are none.
     */
    private BaseQuest<QuestProgress, QuestStats> pickQuest(Array<BaseQuest<QuestProgress, QuestStats>> source,
                                                           boolean unfinishedOnly, boolean singleResult) {
        BaseQuest<QuestProgress, QuestStats> choice = null;
        Array<BaseQuest<QuestProgress, QuestStats>> working = getQuestSet().getQuests();
        Array<BaseQuest<QuestProgress, QuestStats>> eligible = new Array<>();

        for(int i = 0, count = source.size; i < count; i++) {
            BaseQuest<QuestProgress, QuestStats> candidate = source.get(i);

            // Flags are looked up by the candidate's position in source, which lines up with
            // finishedFlags only for the regular list; bonus picks pass false and skip this check.
            if(unfinishedOnly && isCompleted(candidate, i)) {
                continue;
            }

            boolean qualified = true;
            for(int j = 0, jCount = working.size; j < jCount; j++) {
                BaseQuest<QuestProgress, QuestStats> check = working.get(j);
                if(candidate.getGoal() == check.getGoal()) {
                    qualified = false;
                    break;
                }

                // Reached only on the last active quest with no goal match, which is the point
                // where the candidate has cleared the whole set.
                if(j == jCount - 1 && qualified) { // there are no duplicate goals in working set
                    if(singleResult) {
                        return candidate;
                    }
                    eligible.add(candidate);
                }
            }
        }

        if(eligible.size > 0) {
            // MathUtils.random(0, n - 1) includes both ends, so with 4 eligible quests any index
            // from 0 to 3 can be returned.
            if(eligible.size == 1)
                choice = eligible.get(0);
            else
                choice = eligible.get(MathUtils.random(0, eligible.size - 1));
        }

        return choice;
    }

    private boolean isCompleted(BaseQuest<QuestProgress, QuestStats> quest, int index) {
        return finishedFlags[index] != 0;
    }

    /**
     * Returns false in every case: bonus quests are reset and reused, so the quest cycle has no
     * end state.
     */
    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Ignores state and loads set 0, the only set for which onSetStarted restores quests.
     */
    @Override
    protected void loadSet(int state) {
        super.loadSet(0);
    }

    @Override
    protected void onSetStarted(int questSet) {
        // Both lists are built before parsing, because the saved indexes point into them.
        initQuests();
        initBonusQuests();
        switch (questSet) {
            case 0:
                // Example with the 81 regular quests built below: "3,12,83" restores regular
                // quests 3 and 12, and 83 - 81 gives bonus quest 2.
                String data = prefs.getString(CURRENT_INDEX_KEY, null);
                String[] indexText;
                int count = 0;
                if(data != null) {
                    indexText = data.split(",");
                    if(indexText.length == SLOT_COUNT) {
                        for(int i = 0; i < indexText.length; i++) {
                            try {
                                // A part that fails to parse throws, and any exception ends the
                                // loop early, so count stays below SLOT_COUNT. The bad value was
                                // already written to currentIndexes[i], and the fallback below
                                // overwrites it.
                                int value = Integer.parseInt(indexText[i]);
                                currentIndexes[i] = value;
                                if(value >= quests.size) {
                                    value = value - quests.size;
                                    this.addQuest(bonusQuests.get(value));
                                    count++;
                                }
                                else {
                                    this.addQuest(quests.get(value));
                                    count++;
                                }
                            }
                            catch (Exception ex) {
                                break;
                            }
                        }
                    }
                }

                // Any shortfall resets the slots to the first three regular quests, indexes 0, 1
                // and 2.
                if(count < SLOT_COUNT) { // Fallback logic
                    for(int i = 0; i < currentIndexes.length; i++) {
                        currentIndexes[i] = i;
                        addQuest(quests.get(i));
                    }
                }
                break;
            case 1:
                break;
        }
    }

    @Override
    public void saveQuests() {
        StringBuilder builder = new StringBuilder();

        // Flags are walked from the end, skipping zeros until the first 1, and the string is then
        // reversed back. For example, flags [0, 1, 0, 0] build "10" going backwards and save as
        // "01"; loading fills from index 0, so the dropped trailing zeros come back as the array's
        // default 0.
        boolean trueHitFound = false; // skip over leading zeros.
        for(int i = finishedFlags.length - 1; i >= 0; i--) {
            if(finishedFlags[i] != 0 || trueHitFound) {
                trueHitFound = true;
                builder.append(finishedFlags[i]);
            }
        }
        prefs.putString(FINISHED_KEY, builder.reverse().toString(), false);

        builder.setLength(0);
        // Slots are joined with commas, so [3, 12, 83] saves as "3,12,83", the format onSetStarted
        // splits.
        for(int i = 0; i < currentIndexes.length; i++) {
            builder.append(currentIndexes[i]);
            if(i < currentIndexes.length - 1)
                builder.append(",");
        }
        prefs.putString(CURRENT_INDEX_KEY, builder.toString(), false);
        super.saveQuests();
    }

    /**
     * Called when an active quest is done, and returns the quest that took its slot. The pick runs
     * before completed is flagged or replaced, yet completed can't be chosen again: its goal is
     * still in the active set, and pickQuest rejects matching goals.
     */
    public BaseQuest<QuestProgress, QuestStats> saveQuest(BaseQuest<QuestProgress, QuestStats> completed) {
        BaseQuest<QuestProgress, QuestStats> quest = loadState();

        if(quest != null) {
            // Only regular quests carry a finished flag; a completed bonus quest matches nothing
            // here.
            for (int i = 0; i < quests.size; i++) {
                if (completed == quests.get(i)) {
                    finishedFlags[i] = 1;
                    break;
                }
            }

            int newQuestIndex = -1;
            for (int i = 0; i < quests.size; i++) {
                if (quest == quests.get(i)) {
                    newQuestIndex = i;
                    break;
                }
            }

            // Not a regular quest, so the index is placed after the regular range: bonus index 2
            // with 81 regular quests is stored as 83.
            if (newQuestIndex < 0) {
                for (int i = 0; i < bonusQuests.size; i++) {
                    if (quest == bonusQuests.get(i)) {
                        newQuestIndex = quests.size + i;
                        break;
                    }
                }
            }

            Array<BaseQuest<QuestProgress, QuestStats>> working = getQuestSet().getQuests();
            // The new index goes into the slot the completed quest occupies in the active set,
            // which keeps currentIndexes in step with that set.
            for(int i = 0, count = working.size; i < count; i++) {
                if(completed == working.get(i)) {
                    currentIndexes[i] = newQuestIndex;
                    break;
                }
            }

            // The commit and saveQuests follow the swap, so the stored flags and indexes match the
            // new active set.
            replaceQuest(completed.getGoal(), quest);
            prefs.commitIfChanged();
            saveQuests();
        }
        return quest;
    }

    /**
     * Builds the regular list once and loads the finished flags, sized to match it. List order is
     * part of the save format: slot indexes and flags point at positions, and bonus indexes are
     * offset by the list's length. Removing or reordering entries invalidates stored data, and
     * appending one shifts what saved bonus indexes mean.
     */
    private void initQuests() {
        // Lazy loading
        if(quests == null) {
            // Each entry chains configure, setTarget and setProgress on a new quest; only its
            // position in this list identifies it in saved data.
            quests = new Array<>();
            // Add some easier quests at the beginning
            quests.add(new KillZombiesQuest().configure(500, 0).setTarget(100).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(500, 0).setTarget(2).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(500, 0).setTarget(3).setProgress(1));
            quests.add(new CollectCoinsQuest().configure(500, 0).setTarget(1000).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(500, 0).setTarget(2).setProgress(1));
            quests.add(new MeleeQuest().configure(500, 0).setTarget(20).setProgress(1));

            quests.add(new BoostTypeQuest().setBoostType(2).configure(500, 0).setTarget(1).setProgress(1));
            quests.add(new BlowUpQuest().configure(500, 0).setTarget(10).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(0).configure(500, 0).setTarget(200).setProgress(1));
            quests.add(new SpinQuest().configure(500, 0).setTarget(3).setProgress(1));

            // Add medium range quests
            quests.add(new CollectCoinsQuest().configure(1000, 0).setTarget(2000).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(1000, 0).setTarget(3).setProgress(1));
            quests.add(new BoostTypeQuest().setBoostType(3).configure(1000, 0).setTarget(2).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(1000, 0).setTarget(9).setProgress(1));
            quests.add(new KillZombiesQuest().configure(1000, 0).setTarget(200).setProgress(1));
            quests.add(new MeleeQuest().configure(1000, 0).setTarget(40).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(1000, 0).setTarget(3).setProgress(1));
            quests.add(new BlowUpQuest().configure(1000, 0).setTarget(20).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(1).configure(1000, 0).setTarget(200).setProgress(1));

            quests.add(new CollectCoinsQuest().configure(1500, 0).setTarget(4000).setProgress(1));
            quests.add(new SpinQuest().configure(1000, 0).setTarget(5).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(1500, 0).setTarget(27).setProgress(1));
            quests.add(new KillZombiesQuest().configure(1500, 0).setTarget(400).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(1500, 0).setTarget(5).setProgress(1));
            quests.add(new MeleeQuest().configure(1500, 0).setTarget(80).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(1500, 0).setTarget(5).setProgress(1));
            quests.add(new BlowUpQuest().configure(1500, 0).setTarget(40).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(2).configure(1500, 0).setTarget(200).setProgress(1));

            quests.add(new CollectCoinsQuest().configure(2000, 0).setTarget(8000).setProgress(1));
            quests.add(new BoostTypeQuest().setBoostType(4).configure(1500, 0).setTarget(3).setProgress(1));
            quests.add(new SpinQuest().configure(1500, 0).setTarget(10).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(2000, 0).setTarget(51).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(2000, 0).setTarget(8).setProgress(1));
            quests.add(new MeleeQuest().configure(2000, 0).setTarget(150).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(2000, 0).setTarget(8).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(3).configure(2000, 0).setTarget(200).setProgress(1));
            quests.add(new BlowUpQuest().configure(2000, 0).setTarget(80).setProgress(1));

            quests.add(new BoostTypeQuest().setBoostType(5).configure(2000, 0).setTarget(4).setProgress(1));
            quests.add(new IceBlockQuest().configure(1000, 0).setTarget(100).setProgress(1));
            quests.add(new KillZombiesQuest().configure(2000, 0).setTarget(800).setProgress(1));
            quests.add(new CollectCoinsQuest().configure(2500, 0).setTarget(16000).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(3000, 0).setTarget(75).setProgress(1));
            quests.add(new SpinQuest().configure(2000, 0).setTarget(15).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(2500, 0).setTarget(12).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(2500, 0).setTarget(12).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(4).configure(2500, 0).setTarget(150).setProgress(1));
            quests.add(new BlowUpQuest().configure(2500, 0).setTarget(150).setProgress(1));

            quests.add(new BoostTypeQuest().setBoostType(6).configure(2500, 0).setTarget(5).setProgress(1));
            quests.add(new IceBlockQuest().configure(1500, 0).setTarget(200).setProgress(1));
            quests.add(new CollectCoinsQuest().configure(3000, 0).setTarget(32000).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(5000, 0).setTarget(99).setProgress(1));
            quests.add(new KillZombiesQuest().configure(2500, 0).setTarget(1500).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(3000, 0).setTarget(17).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(3000, 0).setTarget(17).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(5).configure(3000, 0).setTarget(100).setProgress(1));
            quests.add(new MeleeQuest().configure(2500, 0).setTarget(250).setProgress(1));

            quests.add(new BoostTypeQuest().setBoostType(7).configure(3000, 0).setTarget(6).setProgress(1));
            quests.add(new SpinQuest().configure(2500, 0).setTarget(20).setProgress(1));
            quests.add(new IceBlockQuest().configure(2000, 0).setTarget(400).setProgress(1));
            quests.add(new KillZombiesQuest().configure(3000, 0).setTarget(3500).setProgress(1));
            quests.add(new BurnQuest().configure(2500, 0).setTarget(100).setProgress(1));
            quests.add(new CollectCoinsQuest().configure(3500, 0).setTarget(64000).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(3500, 0).setTarget(23).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(6).configure(3500, 0).setTarget(20).setProgress(1));
            quests.add(new BlowUpQuest().configure(3000, 0).setTarget(350).setProgress(1));

            quests.add(new ObtainStarsQuest().configure(10000, 0).setTarget(123).setProgress(1));
            quests.add(new MeleeQuest().configure(3000, 0).setTarget(300).setProgress(1));
            quests.add(new BurnQuest().configure(3000, 0).setTarget(200).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(3500, 0).setTarget(23).setProgress(1));
            quests.add(new KillZombiesQuest().configure(3500, 0).setTarget(7000).setProgress(1));
            quests.add(new SpinQuest().configure(3000, 0).setTarget(25).setProgress(1));
            quests.add(new BlowUpQuest().configure(3500, 0).setTarget(700).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(7).configure(4000, 0).setTarget(20).setProgress(1));

            quests.add(new BoostTypeQuest().setBoostType(8).configure(3500, 0).setTarget(7).setProgress(1));
            quests.add(new MeleeQuest().configure(3500, 0).setTarget(400).setProgress(1));
            quests.add(new BurnQuest().configure(3500, 0).setTarget(400).setProgress(1));
            quests.add(new CompleteMissionsQuest().configure(4000, 0).setTarget(30).setProgress(1));
            quests.add(new ObtainStarsQuest().configure(25000, 0).setTarget(147).setProgress(1));
            quests.add(new RequestBackupsQuest().configure(4000, 0).setTarget(30).setProgress(1));
            quests.add(new KillTypedZombiesQuest().setZombieType(8).configure(4000, 0).setTarget(20).setProgress(1));
            quests.add(new BlowUpQuest().configure(4000, 0).setTarget(1500).setProgress(1));

            finishedFlags = new int[quests.size];
            for(int i = 0; i < finishedFlags.length; i++)
                finishedFlags[i] = 0;

            // Reads one character per flag, starting at index 0; a saved string shorter than the
            // list leaves the remaining flags at 0.
            String data = prefs.getString(FINISHED_KEY, null);
            if(data != null) {
                int dataLen = data.length();
                for(int i = 0; i < dataLen; i++) {
                    finishedFlags[i] = Integer.parseInt(String.valueOf(data.charAt(i)));
                }
            }
            // Slot indexes start at zero and are filled in by onSetStarted.
            currentIndexes = new int[SLOT_COUNT];
        }
    }

    /**
     * Built once. loadState picks these seven quests at random only when no regular quest
     * qualifies, and resets the chosen one.
     */
    private void initBonusQuests() {
        if(bonusQuests == null) {
            bonusQuests = new Array<>();
            bonusQuests.add(new SpinQuest().configure(3500, 0).setTarget(30).setProgress(1));
            bonusQuests.add(new MeleeQuest().configure(4000, 0).setTarget(500).setProgress(1));
            bonusQuests.add(new KillZombiesQuest().configure(4000, 0).setTarget(15000).setProgress(1));
            bonusQuests.add(new CollectCoinsQuest().configure(4000, 0).setTarget(128000).setProgress(1));
            bonusQuests.add(new BurnQuest().configure(4000, 0).setTarget(1000).setProgress(1));
            bonusQuests.add(new RequestBackupsQuest().configure(4000, 0).setTarget(38).setProgress(1));
            bonusQuests.add(new BoostTypeQuest().setBoostType(9).configure(4000, 0).setTarget(8).setProgress(1));
        }
    }
}
