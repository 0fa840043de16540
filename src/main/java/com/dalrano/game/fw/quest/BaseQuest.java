package com.dalrano.game.fw.quest;

/**
 * Base quest structure
 * 
 */
public abstract class BaseQuest<C extends QuestTarget, R extends QuestReward> implements Quest {
	/** Constants */
	public static final int STATE_IDLE = 0;
	public static final int STATE_DONE = 1;

	/** Conditions */
	protected C target;
	/** Rewards */
	protected R reward;

	/** Goal value */
	protected int goal;
	/** Progress value */
	protected int progress;
	/** Completed */
	protected boolean done;
	/** Flag determines if started */
	protected boolean started;

	/**
	 * The goal also serves as the quest id and its save key, so quests in one manager need
	 * distinct goals.
	 */
	public BaseQuest(int goal) {
		this.goal = goal;
		// This runs before subclass fields are set, and overrides such as SetOnceQuest apply here,
		// so progress starts at 1 there.
		setProgress(progress);
		this.done = false;
		this.started = false;
	}

	public R getReward() {
		return reward;
	}

	public BaseQuest<C, R> setReward(R reward) {
		this.reward = reward;
		return this;
	}

	public int getProgress() {
		return progress;
	}

	public BaseQuest<C, R> setProgress(int progress) {
		this.progress = progress;
		return this;
	}

	public BaseQuest<C, R> setTarget(C target) {
		this.target = target;
		return this;
	}

	public C getTarget() {
		return target;
	}

	/**
	 * Returns the name followed by the status.
	 * 
	 */
	public String describe() {
		return getName() + " (" + getStatus() + ")";
	}

	public String summary() {
		return getTitle() + " (" + getProgressText() + " )";
	}

	@Override
	public final String getStatus() {
		// Once done, the subclass status text is never consulted.
		return done ? "Done" : getStatusText();
	}

	/**
	 * key is used for persisting state in shared prefs
	 * 
	 */
	public String keyFor(String prefix) {
		// For example, prefix "QUEST_" and goal 12 give the key "QUEST_12"; two quests with the
		// same goal share one saved entry.
		return prefix + getGoal();
	}

	public final int getGoal() {
		return goal;
	}

	/**
	 * Describes whether this quest is complete
	 * 
	 */
	public final boolean isDone() {
		return done;
	}

	/**
	 * Loads the state of the quest.
	 * 
	 */
	public final void load(SaveData data) {
		// The first value is the done flag; subclass fields follow only when it is false, matching
		// save().
		done = data.readBoolean();
		if (!done) {
			readFields(data);
		}
	}

	/**
	 * Saves the state of the quest.
	 * 
	 */
	public final String save() {
		// The pooled object goes back only after finish(); if writeFields throws, it is never
		// released.
		SaveData data = SaveDataPool.obtain();
		data.startWrite();
		// The write order must mirror load(): done flag first, then subclass fields only while not
		// done.
		data.write(this.isDone());
		if (!this.isDone()) {
			writeFields(data);
		}
		String value = data.finish();
		SaveDataPool.release(data);

		return value;
	}

	/**
	 * Returns a flag indicating whether this quest has been started.
	 * 
	 */
	public final boolean isStarted() {
		// A done quest counts as started even though complete() clears the started flag.
		return started || done;
	}

	/**
	 * Marks the quest as started.
	 * 
	 */
	public void start() {
		started = true;
	}

	/**
	 * Marks the quest as done and no longer started.
	 * 
	 */
	protected void complete() {
		// started is cleared here, so isStarted() stays true only through done.
		started = false;
		done = true;
	}

	/** Resets quest */
	public BaseQuest<C, R> reset() {
		// Progress and subclass fields are left untouched.
		started = false;
		done = false;
		return this;
	}

	/** Reads the fields from the data. */
	protected abstract void readFields(SaveData data);

	/** Writes the fields to the data. */
	protected abstract void writeFields(SaveData data);

	/** Status text shown while the quest is not done */
	protected abstract String getStatusText();

	/** Progress text used by summary() */
	protected abstract String getProgressText();
}
