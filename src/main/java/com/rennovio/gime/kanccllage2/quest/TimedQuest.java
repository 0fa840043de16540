/*
 * Runs a chain of quests on fixed time steps and keeps the generation time, chain index, finished
 * flag and serialized quest in preferences. fetchData loads the generation time and clock offset,
 * then loads the saved quest, creates one, or advances the chain. remainingTime advances the chain
 * later, once a step has elapsed. A quest marked finished by saveProgress continues the chain if
 * less than two steps have passed; otherwise the chain restarts at step 0. While the game uses
 * system time, the schedule can turn dirty and stops advancing.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.quest.ParamsPool;
import com.renrira.game.fw.quest.QuestParams;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.Preferences;

public abstract class TimedQuest extends Quest {

	private static final String QUEST_KEY            = "c.r.g.z.q.t.a";
	private static final String LAST_GENERATED_KEY   = "c.r.g.z.q.t.b";
	private static final String LAST_FINISHED_KEY    = "c.r.g.z.q.t.c";
	private static final String INDEX_KEY            = "c.r.g.z.q.t.d";
	private static final String OFFSET_KEY = "c.r.g.z.q.t.e";

	private long lastGeneratedTime;
	private Preferences storage;

	private boolean restarted;
	private boolean dirty;
	private long offsetTime;
	protected int stepMillis;

	/**
	 * Stage 1 makes Quest save and read progress; 720 minutes gives a stepMillis of 43,200,000.
	 */
	public TimedQuest(int pTimeSteps) {
		super(14);
		setStage(1);
		storage = GameDataSave.getInstance().getStore();
		stepMillis = pTimeSteps * 60 * 1000;
	}

	/**
	 * Returns -1 while dirty. After a full step it advances the chain and recurses, moving the
	 * generation time forward one step at a time: with a 12 h step and 30 h elapsed, the time left
	 * falls to 18 h and then 6 h. restarted is cleared on entry and set after an advance.
	 */
	protected long remainingTime() {
		restarted = false;
		if (dirty) {
			return -1;
		} else {
			long timePassed = currentTime() - lastGeneratedTime;
			long remaining = stepMillis - timePassed;
			if (timePassed >= stepMillis && !GameData.getInstance().isUsingSystemTime()) {
				genNewQuest(timePassed, currentTime(), false);
				remaining = remainingTime();
				restarted=true;
			}
			return remaining;
		}
	}

	private long currentTime() {
		// Uses the stored offset while the game uses system time, and otherwise the game's current
		// offset.
		return System.currentTimeMillis() + (GameData.getInstance().isUsingSystemTime() ? offsetTime : GameData.getInstance().getMillisOffset());
	}

	public String getRemainingTimeText() {
		long time = remainingTime();
		return time < 0 ? "00:00" : String.valueOf(time);
	}

	@Override
	public String getActiveText() {
		return isDone() ? "Done" : super.getActiveText();
	}

	protected abstract void createQuest(int pContinuousSteps);

	private void createNewQuest(int pContinuousSteps) {
		DebugLog.error("TimeScheduleQuest::createNewQuest() pContinuousSteps=", pContinuousSteps);
		reset();
		createQuest(pContinuousSteps);
	}

	public void fetchData() {
		dirty = false;
		lastGeneratedTime = storage.getLong(LAST_GENERATED_KEY, 0);
		boolean timeDirty = GameData.getInstance().isUsingSystemTime();

		offsetTime = storage.getLong(OFFSET_KEY, 0);
		// When system time is not in use, the stored offset is matched to the game's offset and
		// written back.
		if (!timeDirty && offsetTime != GameData.getInstance().getMillisOffset()) {
			offsetTime = GameData.getInstance().getMillisOffset();
			storage.setLong(OFFSET_KEY, GameData.getInstance().getMillisOffset(), true);
		}

		DebugLog.error("TimeScheduleQuest::fetchData() timeDirty =", timeDirty, "mLastTimeQuestGenerated=", lastGeneratedTime);
		// With no saved generation time, system time builds step 0 and marks it dirty without
		// saving; otherwise the chain starts fresh at the current time.
		if (lastGeneratedTime <= 0) {
			// first time
			if (timeDirty) {
				dirty = true;
				createNewQuest(0);
			} else {
				genNewQuest(currentTime(), currentTime(), true);
			}
		} else {
			long timePassed = currentTime() - lastGeneratedTime;

			DebugLog.error("TimeScheduleQuest::fetchData() timePassed =", timePassed, "mQuestTimeStep =", stepMillis, timePassed < stepMillis);
			// Within a step the saved quest is kept; past it, system time keeps the old quest but
			// marks it dirty, and otherwise the chain advances.
			if (timePassed < stepMillis) {
				loadCurrentQuest();
			} else if (timeDirty) {
				loadCurrentQuest();
				dirty = true;
			} else {
				genNewQuest(timePassed, currentTime(), false);
			}
		}
	}

	private void genNewQuest(long timePassed, long curTime, boolean first) {
		DebugLog.error("TimeScheduleQuest::genNewQuest() timePassed=", timePassed, "curTime =", curTime, "first =", first);
		lastGeneratedTime = curTime;
		storage.setLong(LAST_GENERATED_KEY, lastGeneratedTime, false);
		int continuousSteps = storage.getInt(INDEX_KEY, 0);
		if (first) {
			resetToFirstQuest();
		} else {
			// This equals the previous generation time plus exactly one step, so step boundaries
			// stay aligned: 30 h elapsed with a 12 h step sets it 18 h back.
			lastGeneratedTime = curTime - (timePassed - stepMillis);
			storage.setLong(LAST_GENERATED_KEY, lastGeneratedTime, false);
			DebugLog.error("TimeScheduleQuest::genNewQuest() mLastTimeQuestGenerated=", lastGeneratedTime, "timePassed < 2*mQuestTimeStep =",
					timePassed < 2 * stepMillis);
			// The chain continues only if the last quest was finished and fewer than two steps
			// have passed; otherwise it restarts at step 0.
			if (timePassed < 2 * stepMillis) {
				boolean isLastQuestFinished = storage.getBoolean(LAST_FINISHED_KEY, false);
				DebugLog.error("TimeScheduleQuest::genNewQuest() isLastQuestFinished=", isLastQuestFinished);
				if (isLastQuestFinished) {
					continuousSteps++;
					reset();
					createNewQuest(continuousSteps);
					storage.setString(QUEST_KEY, serializeQuest(), false);
					storage.setInt(INDEX_KEY, continuousSteps, false);
					storage.setBoolean(LAST_FINISHED_KEY, false, false);

					storage.commitIfChanged();
				} else {
					resetToFirstQuest();
				}
			} else {
				resetToFirstQuest();
			}

		}
	}

	/**
	 * Builds step 0, saves it with index 0 and a cleared finished flag, then commits.
	 */
	protected void resetToFirstQuest() {
		DebugLog.error("TimeScheduleQuest::resetToFirstQuest()");
		reset();
		int continuousSteps = 0;
		createNewQuest(continuousSteps);
		storage.setString(QUEST_KEY, serializeQuest(), false);
		storage.setInt(INDEX_KEY, continuousSteps, false);
		storage.setBoolean(LAST_FINISHED_KEY, false, false);

		storage.commitIfChanged();
	}

	/**
	 * The finished flag set here is what lets genNewQuest continue the chain instead of restarting
	 * it.
	 */
	public void saveProgress() {
		if (isDone()) {
			storage.setBoolean(LAST_FINISHED_KEY, true, false);
		}

		storage.setString(QUEST_KEY, serializeQuest(), true);

	}

	/**
	 * Writes the done flag before the subclass progress and returns the writer to ParamsPool.
	 */
	private String serializeQuest() {
		QuestParams l_writer = ParamsPool.obtain();
		l_writer.beginWrite();
		l_writer.write(isDone());
		writeProgress(l_writer);
		String serializedQuest = l_writer.finish();
		ParamsPool.release(l_writer);

		return serializedQuest;
	}

	protected void loadCurrentQuest() {
		String saved = storage.getString(QUEST_KEY, null);
		DebugLog.error("TimeScheduleQuest::loadCurrentQuest() saved =", saved);
		// readState reads before readProgress, and progress is restored only for a done quest; a
		// readProgress failure is logged, and the reader still goes back to the pool.
		if (saved != null) {
			QuestParams l_reader = ParamsPool.obtain();
			l_reader.parse(saved);
			readState(l_reader);
			DebugLog.error("TimeScheduleQuest::loadCurrentQuest() isFinished =", isDone());
			if (isDone()) {
				try {
					readProgress(l_reader);
				} catch (Exception e) {
					DebugLog.error("TimeScheduleQuest::loadCurrentQuest() hasError");
					e.printStackTrace();
				}
			}
			ParamsPool.release(l_reader);
		} else {
			resetToFirstQuest();
		}
	}

	public boolean wasRestarted() {
		return restarted;
	}

	protected boolean isDirty() {
		return dirty;
	}
}
