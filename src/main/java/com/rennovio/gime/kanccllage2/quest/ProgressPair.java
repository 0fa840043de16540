/*
 * Quest context holding two ints with chaining setters; Quest gives every quest one as its
 * context.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.renrira.game.fw.quest.QuestContext;

public class ProgressPair implements QuestContext {

	private int first;
	private int second;

	public int getSecond() {
		return second;
	}

	public ProgressPair setSecond(int pSecond) {
		this.second = pSecond;
		return this;
	}

	public int getFirst() {
		return first;
	}

	public ProgressPair setFirst(int pFirst) {
		this.first = pFirst;
		return this;
	}

}
