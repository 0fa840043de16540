/*
 * Reward holder of two ints with chaining setters; Quest.configure puts its count in first and its
 * time in second.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.renrira.game.fw.quest.QuestReward;

public class CountPair implements QuestReward {
	
	private int first;
	private int second;
	
	public int getSecond() {
		return second;
	}
	public CountPair setSecond(int pTime) {
		this.second = pTime;
		return this;
	}
	public int getFirst() {
		return first;
	}
	public CountPair setFirst(int pCount) {
		this.first = pCount;
		return this;
	}
}
