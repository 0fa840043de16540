/*
 * Static access to one shared pool of QuestParams; init must run before obtain or release, and
 * each init call replaces the pool.
 */
package com.renrira.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

public class ParamsPool {

	private static ParamsPool	INSTANCE;

	private Pool<QuestParams>	pool;

	private ParamsPool() {
		pool = new ParamsPoolImpl(this);
	}

	public static void init() {
		INSTANCE = new ParamsPool();
	}

	public static QuestParams obtain() {
		return INSTANCE.pool.obtain();
	}

	public static void release(QuestParams p) {
		INSTANCE.pool.free(p);
	}
}
