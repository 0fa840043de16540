/*
 * Base class for every boost: it holds the display data, the boost id and a use count kept in the
 * inherited elapsed field. The count is saved to a PrefsStore under the key "BOOST_GAME_" followed
 * by the boost id, so setStore must be called before setElapsed, saveCount or loadCount. getStart
 * returns maxLevel, so canUseLevel(level) is true once level reaches maxLevel. Subclasses supply
 * getTotal.
 */
package com.dalrano.game.zombieage2.data.boost;

import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.data.Timer;

public abstract class BoostItem extends Timer {
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;
	public static final int KIND_9 = 9;
	
	private PrefsStore store;
	protected boolean enabled;
	protected int maxLevel;
	protected String name;
	protected String description;
	protected int boostId;
	protected float iconWidth;
	protected float iconHeight;
	
	
	public int getBoostId() {
		return boostId;
	}

	public float getIconHeight() {
		return iconHeight;
	}

	public float getIconWidth() {
		return iconWidth;
	}

	@Override
	public int getElapsed() {
		return elapsed;
	}
	
	@Override
	public void setElapsed(int elapsed) {
		this.elapsed = elapsed;
		// Each setElapsed call writes to the store at once. SlotSprite relies on this, so a used
		// charge is saved as soon as it is spent.
		saveCount(true);
	}
	
	/**
	 * The store is only written when immediate is true. For example, with elapsed at 2,
	 * addCount(3, false) returns 5, but the stored value stays 2 until saveCount is called.
	 */
	public int addCount(int count, boolean immediate) {
		elapsed += count;
		if (immediate)
			saveCount(true);
		return elapsed;
	}
	
	public void setStore(PrefsStore store) {
		this.store = store;
	}
	
	public boolean canUseLevel(int level) {
		return level >= getStart();
	}

	@Override
	public int getStart() {
		return maxLevel;
	}
	
	public BoostItem(int boostId, boolean enabled, int maxLevel,
			String name, String description, float w, float h) {
		super(false);
		this.enabled = enabled;
		this.maxLevel = maxLevel;
		this.name = name;
		this.description = description;
		this.boostId = boostId;
		this.iconWidth = w;
		this.iconHeight = h;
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
	
	public void saveCount(boolean immediate) {
		store.putInt("BOOST_GAME_" + boostId, elapsed, immediate);
	}
	
	public void loadCount() {
		// A boost id with no saved key loads as a count of 0.
		elapsed = store.getInt("BOOST_GAME_" + boostId, 0);
	}
	
}
