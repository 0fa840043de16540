/*
 * Timed kill quest that moves through a chain of steps: step n picks zombie type n mod 6 and level
 * n / 6, sets a kill target from both, and stores a time limit as the reward's first value. The
 * type, that value and the target are saved after the base progress, and a zero first value after
 * loading restarts the chain.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.renrira.game.fw.quest.QuestParams;

public class TimedKillQuest extends TimedQuest {

	private static final int TYPE_COUNT = 6;
	private static final int STEP_MINUTES = 720;
	private int type;
	private int level;

	public TimedKillQuest() {
		super(STEP_MINUTES);
	}
	
	
	@Override
	public String getName() {
		return String.format("Kill %d %s zombies", getTarget(), UnitType.fromIndex(type).getName());
	}
	
	@Override
	public void writeProgress(QuestParams pWriter) {
		super.writeProgress(pWriter);
		pWriter.write(type);
		pWriter.write(reward.getFirst());
		pWriter.write(getTarget());
	}
	
	@Override
	public void readProgress(QuestParams pReader) {
		super.readProgress(pReader);
		type = pReader.readInt();
		reward.setFirst(pReader.readInt());
		setTarget(pReader.readInt());
	}
	
	@Override
	protected void createQuest(int pContinuousSteps) {
		// Step 8 gives type 2 and level 1, a target of 100 + 50 = 150, and a limit of
		// (1*6+2)*1000+2000 = 10000, which is capped to 7000.
		type = pContinuousSteps % TYPE_COUNT;
		level = pContinuousSteps / TYPE_COUNT;
		setTarget(getCost(type, level));
		reward.setFirst(getTimeLimit(type, level));
	}
	
	@Override
	public String getRemainingTimeText() {
		long time = remainingTime();
		// Shows "0s" for the dirty result of -1 and clamps longer times to one step.
		return time < 0 ? "0s" : time > stepMillis ? formatTime(stepMillis) : formatTime(time);
	}

	private int getTimeLimit(int pType, int pLevel) {
		int value = (pLevel * TYPE_COUNT + pType) * 1000 + 2000;
		if (value > 7000) {
			return 7000;
		} else {
			return value;
		}
	}

	@Override
	protected void loadCurrentQuest() {
		super.loadCurrentQuest();
		if (reward.getFirst() == 0) {
			resetToFirstQuest();
		}
	}

	public int getZombieType() {
		return type;
	}

	// Kill target for the given zombie type and level.
	private int getCost(int pType, int pLevel) {
		int cost;
		switch (pType) {
		case 0:
			cost = 200 + pLevel * 100;
			break;
		case 1:
			cost = 150 + pLevel * 75;
			break;
		case 2:
			cost = 100 + pLevel * 50;
			break;
		case 3:
			cost = 80 + pLevel * 40;
			break;
		case 4:
			cost = 60 + pLevel * 30;
			break;
		case 5:
			cost = 50 + pLevel * 25;
			break;

		default:
			cost = 200 + pLevel * 100;
			break;
		}
		return cost;
	}

	public boolean addKillProgress(int pIncrement, int pType) {
		// Kills are ignored while the schedule is dirty or when they are of another type.
		if (!isDirty() && pType == type) {
			return addProgress(pIncrement);
		} else {
			return false;
		}
	}

	/**
	 * 3,725,000 ms gives " 1h  2m"; under an hour the text shows minutes and seconds, and under a
	 * minute only seconds.
	 */
	private String formatTime(long millis) {
		long seconds = millis / 1000 % 60;
		long minutes = millis / (60 * 1000) % 60;
		long hours = millis / (60 * 60 * 1000) % 24;
		return hours > 0 ? String.format("%2dh %2dm", hours, minutes) : minutes > 0 ? String.format("%2dm %2ds", minutes, seconds) : String.format("%2ds", seconds);
	}

}
