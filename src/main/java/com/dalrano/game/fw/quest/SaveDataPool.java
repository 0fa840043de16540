package com.dalrano.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

/**
 * Manages a pool for reusable data objects that save/parse <code>SaveData</code>
 * .
 * 
 */
public class SaveDataPool {

	/**
	 * Singleton of this pool
	 */
	private static SaveDataPool INSTANCE;

	/**
	 * Underlying pool instance.
	 */
	private Pool<SaveData> pool;

	/** Init */
	private SaveDataPool() {
		// The pool is created once per init(); obtain() and release() throw NullPointerException
		// until init() has run.
		this.pool = new SaveDataFactory(this);
	}

	public static void init() {
		// Calling init() again discards the old pool and any objects it holds.
		INSTANCE = new SaveDataPool();
	}

	public static SaveData obtain() {
		return INSTANCE.pool.obtain();
	}

	public static void release(SaveData data) {
		INSTANCE.pool.free(data);
	}
}
