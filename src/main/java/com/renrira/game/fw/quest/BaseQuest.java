package com.renrira.game.fw.quest;

/**
 * Base class for quests with simple system of states, progress and others.
 * 
 * The rewards are kept by this class.
 * 
 */
public abstract class BaseQuest<C extends QuestContext, R extends QuestReward> implements Quest {

	/**
	 * A state where the quest is not completed yet
	 */
	public static final int	STATE_INCOMPLETE	= 0;
	/**
	 * A state where the quest is complete.
	 */
	public static final int	STATE_COMPLETE		= 1;

	/**
	 * Numerical id, used to identify the quest.
	 */
	protected int			priority;

	/**
	 * Internal state of the quest
	 */
	protected int			stage;

	/**
	 * Reward for this quest
	 */
	protected R				reward;

	/**
	 * The required context for the quest to complete.
	 */
	protected C				context;

	/**
	 * If the quest is complete
	 */
	protected boolean		done;

	/**
	 * If the quest is enabled
	 */
	protected boolean		active;

	/**
	 * Creates a quest with a default state.
	 */
	public BaseQuest(int priority) {
		this.priority = priority;

		// Calls the overridable setStage with the default 0, so subclasses that fix the stage
		// apply it at construction, before their own fields are set.
		setStage(stage);
		done = false;
		active = false;
	}

	public R getReward() {
		return reward;
	}

	public BaseQuest<C, R> setReward(R reward) {
		this.reward = reward;

		return this;
	}

	public int getStage() {
		return stage;
	}

	/**
	 * Sets the current stage for this quest.
	 * 
	 * Setting the stage does not affect whenever if it's active or not.
	 */
	public BaseQuest<C, R> setStage(int newStage) {
		this.stage = newStage;
		return this;
	}

	public BaseQuest<C, R> setContext(C context) {
		this.context = context;

		return this;
	}

	public C getContext() {
		return context;
	}

	public String describe() {
		return getName() + " (" + getStatus() + ")";
	}

	public String describeWithReward() {
		// The space before the closing bracket is part of the output, as in "Kill 5 (Gold )".
		return getDescription() + " (" + getRewardLabel() + " )";
	}

	/**
	 * Gets the quest status string
	 */
	@Override
	public final String getStatus() {
		String ret;

		if (done) {
			ret = "Done";
		} else {
			// Quests that are not done, including inactive ones, show the subclass text.
			ret = getActiveText();
		}

		return ret;
	}

	protected abstract String getActiveText();

	protected abstract String getRewardLabel();

	public String keyFor(String key) {
		// Save key is the prefix plus priority, e.g. "QUEST_" and 3 give "QUEST_3", so two quests
		// with equal priority share one saved entry.
		return key + getPriority();
	}

	/**
	 * Gets the quest priority
	 */
	@Override
	public final int getPriority() {
		return priority;
	}

	@Override
	public final boolean isDone() {
		return done;
	}

	@Override
	public final void readState(QuestParams params) {
		// The done flag is the first field, matching serialize; readProgress is only called when
		// the quest is not done, so its reads must mirror writeProgress exactly.
		done = params.readBoolean();

		if (!done) {
			readProgress(params);
		}
	}

	@Override
	public final String serialize() {
		// Needs ParamsPool.init to have run, which the QuestManager constructor does.
		QuestParams params = ParamsPool.obtain();
		params.beginWrite();

		params.write(isDone());

		if (!isDone()) {
			// A done quest saves only "true", while an unfinished one saves e.g. "false,3,7" with
			// its progress fields after the flag.
			writeProgress(params);
		}

		String ret = params.finish();

		ParamsPool.release(params);

		return ret;
	}

	@Override
	public final boolean isActive() {
		// A done quest always counts as active, even though markDone clears the active flag.
		return active || done;
	}

	public void markActive() {
		this.active = true;
	}

	/**
	 * For internal use, once the quest has passed its requirements, call this
	 * method to finish the quest. Its progress is no longer serialized.
	 * 
	 * The quest is marked done.
	 */
	protected void markDone() {
		// Only the flags change, so reward and progress fields stay as they were.
		this.active = false;
		this.done = true;
	}

	protected abstract void writeProgress(QuestParams params);

	protected abstract void readProgress(QuestParams params);

	/**
	 * Resets the done and active flags of the quest.
	 */
	public BaseQuest<C, R> reset() {
		// Stage, context and progress fields are left unchanged.
		this.active = false;
		this.done = false;

		return this;
	}
}
