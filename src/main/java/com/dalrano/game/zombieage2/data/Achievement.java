/*
 * Tracks one achievement whose completion count is persisted in the game data store. The key is
 * the trimmed name with spaces turned to underscores, then "_" and the id. The constructor reads
 * the count (default 0) and advance writes it back, so both must build the key the same way.
 */
package com.dalrano.game.zombieage2.data;

import org.andengine.util.call.Callback;

public class Achievement {
    public String name;
    public String id;
    public String category;
    public int level;
    public boolean enabled;
    public int reward;
    public Callback<Achievement> callback;
    public String iconName;
    public String title;
    public String description;
    private int count;

    public Achievement(String name, String id, String category, String iconName, int level, boolean enabled,
                       int points, String title, String desc, Callback<Achievement> callback) {
        this.name = name;
        this.id = id;
        this.category = category;
        this.level = level;
        this.enabled = enabled;
        this.reward = points;
        this.iconName = iconName;
        this.title = title;
        this.description = desc;
        this.callback = callback;

        count = GameData.getInstance().getGameDataStore().getInt(this.name.trim().replaceAll(" ", "_") + "_" + this.id, 0);
    }

    public boolean isDone() {
        return count > 0;
    }

    public void notifyListener() {
        if (callback != null) {
            callback.onCallback(this);
        }
    }

    public void markDone() {
        advance(true);
    }

    /**
     * Raises count at most once, because isDone turns true after the first increment. The new
     * value is saved only when inc is true; otherwise it lives in memory until the object is
     * rebuilt.
     */
    public void advance(boolean inc) {
        if (!isDone()) {
            ++count;
            if (inc) {
                GameData.getInstance().getGameDataStore().putInt(name.trim().replaceAll(" ", "_") + "_" + id, count, true);
            }
        }
    }
}
