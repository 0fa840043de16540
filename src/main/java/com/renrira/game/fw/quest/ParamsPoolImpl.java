/*
 * libGDX pool of QuestParams: obtain reuses freed instances and calls newObject, which builds a
 * fresh one, only when none are free.
 */
package com.renrira.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

class ParamsPoolImpl extends Pool<QuestParams> {

	final ParamsPool	owner;

	ParamsPoolImpl(ParamsPool owner) {
		this.owner = owner;
	}

	@Override
	protected QuestParams newObject() {
		return createParams();
	}

	protected QuestParams createParams() {
		return new QuestParams();
	}
};
