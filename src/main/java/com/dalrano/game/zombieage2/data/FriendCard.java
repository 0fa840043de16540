/*
 * Holds a friend card decoded from a compact digit string: level, tier (used as a weapon id),
 * rating and amount. A cooldown is derived from the higher of the card level and that weapon's max
 * level. parseForm, or parseCard which splits a "friendId-form" key, decodes the string and
 * prefers any copy already saved in DataSave under the friend id; refresh re-decodes only while
 * that saved copy still matches formData. start and tick drive a repeating timer whose nextTime
 * feeds getRemainingMs and the half-hour slot number.
 */
package com.dalrano.game.zombieage2.data;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.DataSave;

public class FriendCard {
    private int slot;
    private int level;
    private int tier;
    private int rating;

    public int getAmount() {
        return amount;
    }

    public int getLevel() {
        return level;
    }

    public int getTier() {
        return tier;
    }

    public int getRating() {
        return rating;
    }

    public long getCooldownMs() {
        return cooldownMs;
    }

    private int amount;
    private String info;
    private String friendId;
    private long intervalMs;
    private float progress;
    private long startTime;
    private long cooldownMs;
    private long nextTime;
    private String formData;

    private FriendCard setInfo(String value) {
        info = value;
        return this;
    }

    public String getInfo() {
        return info;
    }

    private FriendCard setFriendId(String value) {
        friendId = value;
        return this;
    }

    public String getFriendId() {
        return friendId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * When nextTime is earlier than startTime the full cooldown is reported; otherwise the gap
     * between them is subtracted, so an 8-hour cooldown with nextTime 3 hours after startTime
     * leaves 5 hours. The slot is taken from the value before negatives are clamped to 0.
     */
    public long getRemainingMs() {
        long delay;
        if (nextTime < startTime) {
            delay = cooldownMs;
            slot = slotOf(delay);
        } else {
            delay = cooldownMs - (nextTime - startTime);
            slot = slotOf(delay);
            if (delay < 0) {
                delay = 0;
            }
        }
        return delay;
    }

    /**
     * Round-trips with friendIdOf and parseCard, which split at the first hyphen.
     */
    public String toKey() {
        return friendId + "-" + formData;
    }

    public static String friendIdOf(String key) {
        return key.substring(0, key.indexOf("-"));
    }

    // Encodes as "1" + two-digit tier + two-digit level + rating + two-digit amount
    public static long buildId(int tier, int level, int rating, int amount) {
        String tier0 = tier < 10 ? "0" + tier : tier + "";
        String amount0 = amount < 10 ? "0" + amount : amount +"";
        String level0 = level < 10 ? "0" + level : level + "";
        return Long.parseLong("1" + tier0 + level0 + rating + amount0);
    }

    // Number of half-hour slots (within a week) covered by the remaining time, starting at 1
    private int slotOf(long remainingMs) {
        int min = (int) ((remainingMs / (60 * 1000)) % 60);
        int hour = (int) (remainingMs / (60 * 60 * 1000) % 24)
            + (int) (remainingMs / (24 * 60 * 60 * 1000) % 7) * 24;
        int slot = hour * 2;
        slot += min / 30;
        ++slot;
        return slot;
    }

    /**
     * Example: amount 0 maps to "friendvip1".
     */
    public static String vipKeyFor(int amount) {
        return "friendvip" + (amount + 1);
    }

    public String getFormData() {
        return formData;
    }

    /**
     * Re-decodes only when the string saved under friendId equals formData, using the same layout
     * and cooldown table as parseForm; otherwise every field keeps its value.
     */
    public void refresh() {
        if (friendId != null) {
            DataSave ds = DataSave.getInstance();
            String info = ds.getString(friendId);
            DebugLog.info("FriendCard::update() - info = ", info);
            DebugLog.info("FriendCard::update() - mInfo = ", formData);
            if (formData != null && formData.equals(info)) {
                if (info.length() == 7) {
                    level = Integer.parseInt(info.substring(1, 3));
                    tier = Integer.parseInt(info.substring(3, 5));
                    rating = 1;
                    amount = Integer.parseInt(info.substring(5));
                } else {
                    level = Integer.parseInt(info.substring(1, 3));
                    tier = Integer.parseInt(info.substring(3, 5));
                    rating = Integer.parseInt(info.substring(5, 6));
                    if (rating < 1) {
                        rating = 1;
                    } else if (rating > 5) {
                        rating = 5;
                    }
                    amount = Integer.parseInt(info.substring(6));
                }
                slot = 0;

                Weapon weapon = GameData.getInstance().getStats().getWeaponById(tier);
                int cooldown = 1;
                int maxLevel = Math.max(level, weapon.getMaxLevel());
                if (maxLevel > 1) {
                    if (maxLevel <= 2) {
                        cooldown = 2;
                    } else if (maxLevel <= 4) {
                        cooldown = 3;
                    } else if (maxLevel <= 6) {
                        cooldown = 4;
                    } else if (maxLevel <= 8) {
                        cooldown = 6;
                    } else if (maxLevel <= 10) {
                        cooldown = 8;
                    } else if (maxLevel <= 13) {
                        cooldown = 12;
                    } else if (maxLevel <= 16) {
                        cooldown = 24;
                    } else if (maxLevel <= 19) {
                        cooldown = 48;
                    } else if (maxLevel <= 22) {
                        cooldown = 72;
                    } else {
                        cooldown = 96;
                    }
                }
                cooldownMs = cooldown * 60 * 60 * 1000;
            }
        }
    }

    /**
     * formData keeps the string passed in even when a saved copy replaces data for decoding. The
     * first call for a friend id stores data as that saved copy.
     */
    public FriendCard parseForm(String data, String fbId, String info) {
        DebugLog.info("FriendCardData::parse() - form = ", data);
        this.formData = data;
        DataSave ds = DataSave.getInstance();
        String keyData = ds.getString(fbId);
        DebugLog.info("FriendCardData::parse() - info = ", keyData);
        if (keyData.equals("")) {
            ds.putString(fbId, data);
        } else {
            data = keyData;
        }
        // A 7-digit form is "1", two-digit level, two-digit tier and two-digit amount, with rating
        // fixed at 1; "1030204" gives level 3, tier 2, amount 4. Longer forms put a one-digit
        // rating at position 5, clamped to 1..5, and the rest is amount; "10302405" gives rating
        // 4, amount 5.
        if (data.length() == 7) {
            level = Integer.parseInt(data.substring(1, 3));
            tier = Integer.parseInt(data.substring(3, 5));
            rating = 1;
            amount = Integer.parseInt(data.substring(5));
        } else {
            level = Integer.parseInt(data.substring(1, 3));
            tier = Integer.parseInt(data.substring(3, 5));
            rating = Integer.parseInt(data.substring(5, 6));
            if (rating < 1) {
                rating = 1;
            } else if (rating > 5) {
                rating = 5;
            }
            amount = Integer.parseInt(data.substring(6));
        }
        setFriendId(fbId);
        setInfo(info);
        slot = 0;

        Weapon weapon = GameData.getInstance().getStats().getWeaponById(tier);
        int cooldown = 1;
        // The higher of the card level and the weapon's max level picks the cooldown in hours,
        // from 1 up to 96. For example, 12 falls in the 11..13 band for 12 hours, which is
        // 43,200,000 ms; the 96-hour product still fits in an int.
        int maxLevel = Math.max(level, weapon.getMaxLevel());
        if (maxLevel <= 1) {
            cooldown = 1;
        } else if (maxLevel <= 2) {
            cooldown = 2;
        } else if (maxLevel <= 4) {
            cooldown = 3;
        } else if (maxLevel <= 6) {
            cooldown = 4;
        } else if (maxLevel <= 8) {
            cooldown = 6;
        } else if (maxLevel <= 10) {
            cooldown = 8;
        } else if (maxLevel <= 13) {
            cooldown = 12;
        } else if (maxLevel <= 16) {
            cooldown = 24;
        } else if (maxLevel <= 19) {
            cooldown = 48;
        } else if (maxLevel <= 22) {
            cooldown = 72;
        } else {
            cooldown = 96;
        }
        cooldownMs = cooldown * 60 * 60 * 1000;
        return this;
    }

    /**
     * Example: "abc-10302405" decodes form "10302405" for friend id "abc".
     */
    public FriendCard parseCard(String cardData, String info) {
        return parseForm(cardData.substring(cardData.indexOf("-") + 1),
            friendIdOf(cardData), info);
    }

    /**
     * progress = -1 makes the first tick return true at once; nextTime is measured from the
     * current clock, not from startTime.
     */
    public void start(long startTime, long intervalMs) {
        this.startTime = startTime;
        this.intervalMs = intervalMs;
        this.nextTime = System.currentTimeMillis() + this.intervalMs;
        progress = -1;
    }

    /**
     * Accumulates dt and returns true each time the sum reaches 1, then restarts at 0 and pushes
     * nextTime one interval ahead; any excess over 1 is dropped.
     */
    public boolean tick(float dt) {
        if (progress < 0) {
            progress = 0;
            return true;
        } else {
            progress += dt;
            if (progress >= 1) {
                nextTime = System.currentTimeMillis() + intervalMs;
                progress = 0;
                return true;
            }
        }
        return false;
    }

}
