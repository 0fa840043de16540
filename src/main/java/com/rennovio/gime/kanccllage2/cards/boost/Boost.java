/*
 * Holds the state shared by every boost reward: an id, an enabled flag, a tier, a name, a
 * description, a strength and a duration, all fixed by the constructor, plus a progress count
 * inherited from Progress. The count is persisted in a Preferences store under a key built from
 * the id. Because storage starts out null, setStorage must be called before setProgress,
 * saveCount, loadCount or a saving addCount. Each subclass supplies its own getTarget.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

import com.rennovio.gime.kanccllage2.cards.Progress;
import com.renrira.game.fw.support.Preferences;

/**
 * Base class for boost rewards, holding their common properties.
 * 
 */
public abstract class Boost extends Progress {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_AMMO = 1;
	public static final int TYPE_MEDKIT = 2;
	public static final int TYPE_3 = 3;

	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	protected int id;
	protected boolean enabled;
	protected String name;
	protected String description;
	protected float strength;
	protected float duration;
	/**
	 * Holds the tier passed to the constructor and is what getStep reports.
	 */
	protected int maxLevel;
	private Preferences storage;

	public Boost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration) {
		super(false);
		this.enabled = enabled;
		this.maxLevel = tier;
		this.name = name;
		this.description = description;
		this.id = id;
		this.strength = strength;
		this.duration = duration;
	}

	/**
	 * Get boost model ID
	 * @return model ID
	 */
	public int getId() {
		return id;
	}

	/**
	 * Get boost duration
	 * @return boost duration
	 */
	public float getDuration() {
		return duration;
	}

	/**
	 * Get boost strength level
	 * @return boost strength
	 */
	public float getStrength() {
		return strength;
	}


	@Override
	public int getProgress() {
		return progress;
	}
	
	@Override
	public void setProgress(int count) {
		this.progress = count;
		// Each direct set is written through at once with force true, while addCount saves only
		// when asked.
		saveCount(true);
	}
	
	/**
	 * Adds i, which may be negative, and returns the new count; with save false the change stays
	 * in memory until a later saveCount, e.g. count 2 and addCount(3, false) returns 5 unsaved.
	 */
	public int addCount(int i, boolean save) {
		progress += i;
		if (save)
			saveCount(true);
		return progress;
	}

	public void setStorage(Preferences storage) {
		this.storage = storage;
	}

	/**
	 * True once level is at or above the tier: with tier 3, level 3 gives true and level 2 gives
	 * false.
	 */
	public boolean reachesLevel(int level) {
		return level >= getStep();
	}

	@Override
	public int getStep() {
		return maxLevel;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void saveCount(boolean force) {
		// The key is BOOST_GAME_ followed by the id, e.g. BOOST_GAME_2 for id 2, and force is
		// handed to setInt unchanged.
		storage.setInt("BOOST_GAME_" + id, progress, force);
	}

	public void loadCount() {
		// Reads the same key back, giving 0 when nothing was stored yet.
		this.progress = storage.getInt("BOOST_GAME_" + id, 0);
	}

}
