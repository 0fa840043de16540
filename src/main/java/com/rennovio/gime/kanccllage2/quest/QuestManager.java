/*
 * Keeps three active quests drawn from an ordered list of main quests and a smaller bonus pool,
 * and persists which quests are active and which main quests are done. onSetChanged builds both
 * lists, reads the completion flags and restores the active quests from a comma-separated index
 * string, falling back to the first three main quests. When a quest completes, saveQuest picks a
 * replacement through load and pickRandomQuest, records it in the slot the finished quest held,
 * swaps it in and writes everything back through saveAll. Saved indices and flags are positional,
 * so the order of both lists is part of the saved format.
 */
package com.rennovio.gime.kanccllage2.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.quest.BaseQuest;

public class QuestManager extends com.renrira.game.fw.quest.QuestManager<CountPair, QuestEvent> {
    /**
     * Fixed, ordered main quests; a quest's position here is both its persisted index and its slot
     * in finishedFlags.
     */
    private Array<BaseQuest<CountPair, QuestEvent>> mainQuests;
    /**
     * Pool used only when no main quest is eligible; an entry is persisted as mainQuests.size plus
     * its position here, e.g. 81 + 2 = 83 for the third entry.
     */
    private Array<BaseQuest<CountPair, QuestEvent>> bonusQuests;
    /**
     * One digit per main quest, set to 1 when saveQuest replaces that quest; read from and written
     * to FINISHED_KEY.
     */
    private int[] finishedFlags;
    /**
     * Combined index of the quest in each of the three active slots; allocated by initQuests, so
     * it exists only after onSetChanged has run.
     */
    private int[] currentIndices;

    public QuestManager(Context context) {
        super(context, 1);
    }

    @Override
    protected void onSetChanged(int set) {
        // Counts the quests restored from the saved string; anything short of three triggers the
        // default set below.
        int loaded = 0;
        // Both lists must exist before saved indices are resolved; each init builds its list only
        // the first time it is called.
        initQuests();
        initBonusQuests();

        switch (set) {
            case 0:
                String qIndices = this.prefs.getString(INDEX_KEY, null);
                if (qIndices != null) {
                    // Expects exactly three integers, e.g. "5,12,83": 5 and 12 select main quests,
                    // while 83, at or above the 81 main quests, selects bonus entry 83 - 81 = 2.
                    String[] pieces = qIndices.split(",");
                    if (pieces.length == 3) {
                        for (int i = 0; i < pieces.length; i++) {
                            try {
                                int q = Integer.parseInt(pieces[i]);
                                this.currentIndices[i] = q;
                                if (q >= this.mainQuests.size) {
                                    addQuest(this.bonusQuests.get(q - this.mainQuests.size));
                                    loaded++;
                                } else {
                                    addQuest(this.mainQuests.get(q));
                                    loaded++;
                                }
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                }

                // Fallback: slots 0 to 2 get main quests 0 to 2. This covers a first run, a string
                // without exactly three pieces, and a failed piece.
                if (loaded < 3) {
                    for (int i = 0; i < this.currentIndices.length; i++) {
                        this.currentIndices[i] = i;
                        addQuest(this.mainQuests.get(i));
                    }
                    break;
                }
                break;
            // Sets other than 0 restore nothing here; loadSet always asks for set 0.
            default:
                break;
        }
    }

    /**
     * Preference key for the completion digits written by saveAll and read by initQuests.
     */
    private static final String FINISHED_KEY = "FINISHED_QUEST";
    /**
     * Preference key for the three comma-separated active indices, written by saveAll and parsed
     * by onSetChanged.
     */
    private static final String INDEX_KEY = "CURRENT_QUEST_INDEX";

    @Override
    public void saveAll() {
        StringBuilder builder = new StringBuilder();
        boolean start = false;
        // Walks backward and skips trailing zero flags until the first set one, so only the prefix
        // up to the last finished quest is stored; e.g. flags 0,1,0,0,… append "1" then "0", which
        // reverse to "01".
        for (int i = this.finishedFlags.length - 1; i >= 0; i--) {
            if (this.finishedFlags[i] != 0 || start) {
                start = true;
                builder.append(this.finishedFlags[i]);
            }
        }

        this.prefs.putString(FINISHED_KEY, builder.reverse().toString(), false);
        // Reuses the same builder for the index string.
        builder.setLength(0);

        // Joins the slots with commas, e.g. {5, 12, 83} becomes "5,12,83", the form onSetChanged
        // parses.
        for (int i = 0; i < this.currentIndices.length; i++) {
            builder.append(this.currentIndices[i]);
            if (i < this.currentIndices.length - 1) {
                builder.append(",");
            }
        }

        this.prefs.putString(INDEX_KEY, builder.toString(), false);

        super.saveAll();
    }

    @Override
    protected void loadSet(int set) {
        // Ignores the requested set and always loads set 0, the only set onSetChanged restores.
        super.loadSet(0);
    }

    private static final int SLOT_COUNT = 3;

    /**
     * Swaps a finished quest for a new one and persists the change. Returns the replacement; when
     * load returns null nothing is marked, swapped or saved.
     */
    public BaseQuest<CountPair, QuestEvent> saveQuest(BaseQuest<CountPair, QuestEvent> finished) {
        BaseQuest<CountPair, QuestEvent> replacement = load();
        if (replacement != null) {
            // Marks the finished quest done only if it is a main quest; a finished bonus quest
            // leaves no flag.
            int i = 0;
            while (i < this.mainQuests.size) {
                if (finished == this.mainQuests.get(i)) {
                    this.finishedFlags[i] = 1;
                    break;
                }
                i++;
            }

            // Computes the replacement's combined index: its main position, or else
            // mainQuests.size plus its bonus position. It stays -1 if the quest is in neither
            // list.
            i = -1;
            int j;
            for (j = 0; j < this.mainQuests.size; j++) {
                if (replacement == this.mainQuests.get(j)) {
                    i = j;
                    break;
                }
            }

            if (i < 0) {
                for (j = 0; j < this.bonusQuests.size; j++) {
                    if (replacement == this.bonusQuests.get(j)) {
                        i = this.mainQuests.size + j;
                        break;
                    }
                }
            }

            // The finished quest's position in the active list is used as its slot in
            // currentIndices, so the two must stay in the same order.
            Array<BaseQuest<CountPair, QuestEvent>> quests = getQuests().getItems();
            for (j = 0; j < quests.size; j++) {
                if (finished == quests.get(j)) {
                    this.currentIndices[j] = i;
                    break;
                }
            }

            // The swap is keyed by the finished quest's priority.
            replaceQuest(finished.getPriority(), replacement);
            // Commits the preferences, then saveAll writes the updated flags and indices.
            this.prefs.commit();
            saveAll();
        }
        return replacement;
    }

    /**
     * Chooses a quest from pool whose priority differs from that of every active quest. With
     * checkFinished, entries are skipped by their pool position in finishedFlags, which lines up
     * only for the main list. getFirst returns the first eligible entry in list order; otherwise
     * one eligible entry is drawn at random, and null is returned when none qualifies.
     */
    private BaseQuest<CountPair, QuestEvent> pickRandomQuest(Array<BaseQuest<CountPair, QuestEvent>> pool, boolean checkFinished, boolean getFirst) {
        Array<BaseQuest<CountPair, QuestEvent>> arrayQuest = getQuests().getItems();
        Array<BaseQuest<CountPair, QuestEvent>> items = new Array();
        BaseQuest<CountPair, QuestEvent> quest = null;

        for (int k = 0; k < pool.size; k++) {
            quest = pool.get(k);
            if (!checkFinished || !isFinished(quest, k)) {
                // Scans the active quests: a matching priority disqualifies the candidate, and
                // reaching the last one without a match qualifies it. With no active quests the
                // loop never runs, so nothing qualifies.
                for (int i = 0; i < arrayQuest.size; i++) {
                    BaseQuest<CountPair, QuestEvent> current = arrayQuest.get(i);
                    if (quest.getPriority() == current.getPriority()) {
                        break;
                    }

                    if (i == arrayQuest.size - 1) {
                        if (getFirst) {
                            return quest;
                        }
                        items.add(quest);
                    }
                }
            }
        }

        quest = null;
        if (items.size > 0) {
            if (items.size == 1) {
                quest = items.get(0);
            } else {
                // MathUtils.random(int, int) includes both ends, so any index from 0 to size - 1
                // can be drawn.
                quest = items.get(MathUtils.random(0, items.size - 1));
            }
        }
        return quest;
    }

    private boolean isFinished(BaseQuest<CountPair, QuestEvent> quest, int index) {
        // Only the index is read; callers pass a position in mainQuests.
        return this.finishedFlags[index] != 0;
    }

    /**
     * Main quests come first: the earliest unfinished one whose priority differs from every active
     * quest's. Only when none is left is a random bonus quest drawn, with no finished check, and
     * returned through reset().
     */
    private BaseQuest<CountPair, QuestEvent> load() {
        BaseQuest<CountPair, QuestEvent> quest = pickRandomQuest(this.mainQuests, true, true);
        if (quest == null) {
            return pickRandomQuest(this.bonusQuests, false, false).reset();
        }
        return quest;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Builds the seven bonus quests once. Their positions are the offsets added to mainQuests.size
     * in saved indices, so appending keeps saved data valid while reordering does not.
     */
    private void initBonusQuests() {
        if (this.bonusQuests == null) {
            this.bonusQuests = new Array();
            this.bonusQuests.add(new SpinQuest().configure(3500, 0).setTarget(30).setStage(1));// 0
            this.bonusQuests.add(new MeleeQuest().configure(4000, 0).setTarget(500).setStage(1));// 1
            this.bonusQuests.add(new KillQuest().configure(4000, 0).setTarget(15000).setStage(1));// 2
            this.bonusQuests.add(new CollectCoinsQuest().configure(4000, 0).setTarget(128000).setStage(1));// 3
            this.bonusQuests.add(new BurnQuest().configure(4000, 0).setTarget(1000).setStage(1));// 4
            this.bonusQuests.add(new RequestBackupsQuest().configure(4000, 0).setTarget(38).setStage(1));// 5
            this.bonusQuests.add(new UseItemQuest().setItem(9).configure(4000, 0).setTarget(8).setStage(1));// 6
        }
    }

    /**
     * Builds the 81 main quests once, in the order load hands them out. Inserting or reordering
     * entries changes what saved flags and indices point to, and because bonus indices start at
     * mainQuests.size, adding main quests shifts those as well.
     */
    private void initQuests() {
        if (this.mainQuests == null) {
            this.mainQuests = new Array();
            this.mainQuests.add(new KillQuest().configure(500, 0).setTarget(100).setStage(1));// 0
            this.mainQuests.add(new CompleteMissionsQuest().configure(500, 0).setTarget(2).setStage(1));// 1
            this.mainQuests.add(new ObtainStarsQuest().configure(500, 0).setTarget(3).setStage(1));// 2
            this.mainQuests.add(new CollectCoinsQuest().configure(500, 0).setTarget(1000).setStage(1));// 3
            this.mainQuests.add(new RequestBackupsQuest().configure(500, 0).setTarget(2).setStage(1));// 4
            this.mainQuests.add(new MeleeQuest().configure(500, 0).setTarget(20).setStage(1));// 5
            this.mainQuests.add(new UseItemQuest().setItem(2).configure(500, 0).setTarget(1).setStage(1));// 6
            this.mainQuests.add(new BlowUpQuest().configure(500, 0).setTarget(10).setStage(1));// 7
            this.mainQuests.add(new KillTypeQuest().setZombieType(0).configure(500, 0).setTarget(200).setStage(1));// 8
            this.mainQuests.add(new SpinQuest().configure(500, 0).setTarget(3).setStage(1));// 9
            this.mainQuests.add(new CollectCoinsQuest().configure(1000, 0).setTarget(2000).setStage(1));// 10
            this.mainQuests.add(new RequestBackupsQuest().configure(1000, 0).setTarget(3).setStage(1));// 11
            this.mainQuests.add(new UseItemQuest().setItem(3).configure(1000, 0).setTarget(2).setStage(1));// 12
            this.mainQuests.add(new ObtainStarsQuest().configure(1000, 0).setTarget(9).setStage(1));// 13
            this.mainQuests.add(new KillQuest().configure(1000, 0).setTarget(200).setStage(1));// 14
            this.mainQuests.add(new MeleeQuest().configure(1000, 0).setTarget(40).setStage(1));// 15
            this.mainQuests.add(new CompleteMissionsQuest().configure(1000, 0).setTarget(3).setStage(1));// 16
            this.mainQuests.add(new BlowUpQuest().configure(1000, 0).setTarget(20).setStage(1));// 17
            this.mainQuests.add(new KillTypeQuest().setZombieType(1).configure(1000, 0).setTarget(200).setStage(1));// 18
            this.mainQuests.add(new CollectCoinsQuest().configure(1500, 0).setTarget(4000).setStage(1));// 19
            this.mainQuests.add(new SpinQuest().configure(1000, 0).setTarget(5).setStage(1));// 20
            this.mainQuests.add(new ObtainStarsQuest().configure(1500, 0).setTarget(27).setStage(1));// 21
            this.mainQuests.add(new KillQuest().configure(1500, 0).setTarget(400).setStage(1));// 22
            this.mainQuests.add(new RequestBackupsQuest().configure(1500, 0).setTarget(5).setStage(1));// 23
            this.mainQuests.add(new MeleeQuest().configure(1500, 0).setTarget(80).setStage(1));// 24
            this.mainQuests.add(new CompleteMissionsQuest().configure(1500, 0).setTarget(5).setStage(1));// 25
            this.mainQuests.add(new BlowUpQuest().configure(1500, 0).setTarget(40).setStage(1));// 26
            this.mainQuests.add(new KillTypeQuest().setZombieType(2).configure(1500, 0).setTarget(200).setStage(1));// 27
            this.mainQuests.add(new CollectCoinsQuest().configure(2000, 0).setTarget(8000).setStage(1));// 28
            this.mainQuests.add(new UseItemQuest().setItem(4).configure(1500, 0).setTarget(3).setStage(1));// 29
            this.mainQuests.add(new SpinQuest().configure(1500, 0).setTarget(10).setStage(1));// 30
            this.mainQuests.add(new ObtainStarsQuest().configure(2000, 0).setTarget(51).setStage(1));// 31
            this.mainQuests.add(new CompleteMissionsQuest().configure(2000, 0).setTarget(8).setStage(1));// 32
            this.mainQuests.add(new MeleeQuest().configure(2000, 0).setTarget(150).setStage(1));// 33
            this.mainQuests.add(new RequestBackupsQuest().configure(2000, 0).setTarget(8).setStage(1));// 34
            this.mainQuests.add(new KillTypeQuest().setZombieType(3).configure(2000, 0).setTarget(200).setStage(1));// 35
            this.mainQuests.add(new BlowUpQuest().configure(2000, 0).setTarget(80).setStage(1));// 36
            this.mainQuests.add(new UseItemQuest().setItem(5).configure(2000, 0).setTarget(4).setStage(1));// 37
            this.mainQuests.add(new BreakIceQuest().configure(1000, 0).setTarget(100).setStage(1));// 38
            this.mainQuests.add(new KillQuest().configure(2000, 0).setTarget(800).setStage(1));// 39
            this.mainQuests.add(new CollectCoinsQuest().configure(2500, 0).setTarget(16000).setStage(1));// 40
            this.mainQuests.add(new ObtainStarsQuest().configure(3000, 0).setTarget(75).setStage(1));// 41
            this.mainQuests.add(new SpinQuest().configure(2000, 0).setTarget(15).setStage(1));// 42
            this.mainQuests.add(new RequestBackupsQuest().configure(2500, 0).setTarget(12).setStage(1));// 43
            this.mainQuests.add(new CompleteMissionsQuest().configure(2500, 0).setTarget(12).setStage(1));// 44
            this.mainQuests.add(new KillTypeQuest().setZombieType(4).configure(2500, 0).setTarget(150).setStage(1));// 45
            this.mainQuests.add(new BlowUpQuest().configure(2500, 0).setTarget(150).setStage(1));// 46
            this.mainQuests.add(new UseItemQuest().setItem(6).configure(2500, 0).setTarget(5).setStage(1));// 47
            this.mainQuests.add(new BreakIceQuest().configure(1500, 0).setTarget(200).setStage(1));// 48
            this.mainQuests.add(new CollectCoinsQuest().configure(3000, 0).setTarget(32000).setStage(1));// 49
            this.mainQuests.add(new ObtainStarsQuest().configure(5000, 0).setTarget(99).setStage(1));// 50
            this.mainQuests.add(new KillQuest().configure(2500, 0).setTarget(1500).setStage(1));// 51
            this.mainQuests.add(new RequestBackupsQuest().configure(3000, 0).setTarget(17).setStage(1));// 52
            this.mainQuests.add(new CompleteMissionsQuest().configure(3000, 0).setTarget(17).setStage(1));// 53
            this.mainQuests.add(new KillTypeQuest().setZombieType(5).configure(3000, 0).setTarget(100).setStage(1));// 54
            this.mainQuests.add(new MeleeQuest().configure(2500, 0).setTarget(250).setStage(1));// 55
            this.mainQuests.add(new UseItemQuest().setItem(7).configure(3000, 0).setTarget(6).setStage(1));// 56
            this.mainQuests.add(new SpinQuest().configure(2500, 0).setTarget(20).setStage(1));// 57
            this.mainQuests.add(new BreakIceQuest().configure(2000, 0).setTarget(400).setStage(1));// 58
            this.mainQuests.add(new KillQuest().configure(3000, 0).setTarget(3500).setStage(1));// 59
            this.mainQuests.add(new BurnQuest().configure(2500, 0).setTarget(100).setStage(1));// 60
            this.mainQuests.add(new CollectCoinsQuest().configure(3500, 0).setTarget(64000).setStage(1));// 61
            this.mainQuests.add(new RequestBackupsQuest().configure(3500, 0).setTarget(23).setStage(1));// 62
            this.mainQuests.add(new KillTypeQuest().setZombieType(6).configure(3500, 0).setTarget(20).setStage(1));// 63
            this.mainQuests.add(new BlowUpQuest().configure(3000, 0).setTarget(350).setStage(1));// 64
            this.mainQuests.add(new ObtainStarsQuest().configure(10000, 0).setTarget(123).setStage(1));// 65
            this.mainQuests.add(new MeleeQuest().configure(3000, 0).setTarget(300).setStage(1));// 66
            this.mainQuests.add(new BurnQuest().configure(3000, 0).setTarget(200).setStage(1));// 67
            this.mainQuests.add(new CompleteMissionsQuest().configure(3500, 0).setTarget(23).setStage(1));// 68
            this.mainQuests.add(new KillQuest().configure(3500, 0).setTarget(7000).setStage(1));// 69
            this.mainQuests.add(new SpinQuest().configure(3000, 0).setTarget(25).setStage(1));// 70
            this.mainQuests.add(new BlowUpQuest().configure(3500, 0).setTarget(700).setStage(1));// 71
            this.mainQuests.add(new KillTypeQuest().setZombieType(7).configure(4000, 0).setTarget(20).setStage(1));// 72
            this.mainQuests.add(new UseItemQuest().setItem(8).configure(3500, 0).setTarget(7).setStage(1));// 73
            this.mainQuests.add(new MeleeQuest().configure(3500, 0).setTarget(400).setStage(1));// 74
            this.mainQuests.add(new BurnQuest().configure(3500, 0).setTarget(400).setStage(1));// 75
            this.mainQuests.add(new CompleteMissionsQuest().configure(4000, 0).setTarget(30).setStage(1));// 76
            this.mainQuests.add(new ObtainStarsQuest().configure(25000, 0).setTarget(147).setStage(1));// 77
            this.mainQuests.add(new RequestBackupsQuest().configure(4000, 0).setTarget(30).setStage(1));// 78
            this.mainQuests.add(new KillTypeQuest().setZombieType(8).configure(4000, 0).setTarget(20).setStage(1));// 79
            this.mainQuests.add(new BlowUpQuest().configure(4000, 0).setTarget(1500).setStage(1));// 80
            // One flag per main quest, then overwritten from FINISHED_KEY wherever a saved digit
            // exists.
            this.finishedFlags = new int[this.mainQuests.size];
            for (int i = 0; i < this.finishedFlags.length; i++) {
                this.finishedFlags[i] = 0;
            }
            String flags = this.prefs.getString(FINISHED_KEY, null);
            if (flags != null) {
                // Each character is the flag for the quest at the same position; a shorter string,
                // which saveAll writes when the trailing flags are zero, leaves the rest at 0.
                int len = flags.length();
                for (int i = 0; i < len; i++) {
                    this.finishedFlags[i] = Integer.parseInt(String.valueOf(flags.charAt(i)));
                }
            }
            // Three active slots, created here so that onSetChanged can fill them.
            this.currentIndices = new int[3];
        }
    }
}
