/*
 * Decides, saves and times a single hot-deal offer. load2 reads the saved deal state and then
 * restores the running deal, waits out the cooldown, or rolls a new pack with pickDeal; startDeal
 * or startCooldown then writes the result back through GameDataSave. refreshTimer and update drive
 * a countdown that feeds text and state changes to one HotDealListener, and purchase hands the
 * deal to BankView with a HotDealPurchaseCallback. init must run before getInstance returns
 * anything but null.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.ui.weapon.BankView;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;

public class HotDealUtils {

    public interface HotDealListener {

        public void onDealStarted();

        public void onNoDeal();

        public void onDealBought();

        public void onMessage(String message);
    }

    /**
     * Start of the last deal or cooldown, in GameData.getNowMillis time; 0 marks a first deal for
     * pickDeal and getDuration.
     */
    private long lastDealTime;
    /**
     * How long a deal stays open, in ms, saved through setFirstPlayTime and read back through
     * getFirstPlayTime.
     */
    private long dealDuration;
    /**
     * Minimum time after lastDealTime before a new roll, in ms, saved through setSessionStart and
     * getSessionStart.
     */
    private long loadingTime;
    /**
     * Price percentage; purchase divides it by 100, and it is saved through setStarCount.
     */
    private int discount;
    private StoreItem currentDeal;

    private CountdownTimer ticker = new CountdownTimer();
    /**
     * Counts successful tryShow calls; isReady holds only while it is zero or less.
     */
    private int blockCount;

    /**
     * Package-private so HotDealPurchaseCallback can notify it; it may be null, and every use here
     * checks first.
     */
    HotDealListener listener;

    private static HotDealUtils instance;

    private HotDealUtils() {

    }

    public static void init() {
        instance = new HotDealUtils();
    }

    public static HotDealUtils getInstance() {
        return instance;
    }

    /**
     * Rolls one of 100 equally likely values, weighted by the paid-purchase count. A first deal
     * always yields a pack; later rolls can yield null.
     */
    private StoreItem pickDeal() {

        StoreItem deal = null;
        GameDataSave saveData = GameDataSave.getInstance();

        int purchase = saveData.getIAPPaidQuantity2();

        // Example: purchase 7 with rand 45 gives CASH_PACK_4, since 45 is not below 33 but is
        // below 66.
        if (lastDealTime == 0) {

            if (purchase < 5) {
                int rand = MathUtils.random(0, 99);
                if (rand < 25) {
                    deal = StoreItem.CASH_PACK_2;
                } else if (rand < 50) {
                    deal = StoreItem.CASH_PACK_3;
                } else if (rand < 75) {
                    deal = StoreItem.CASH_PACK_4;
                } else {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase < 10) {
                int rand = MathUtils.random(0, 99);
                if (rand < 33) {
                    deal = StoreItem.CASH_PACK_3;
                } else if (rand < 66) {
                    deal = StoreItem.CASH_PACK_4;
                } else {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase < 20) {
                if (MathUtils.random(0, 99) < 50) {
                    deal = StoreItem.CASH_PACK_4;
                } else {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase >= 20 && purchase < 50) {
                if (MathUtils.random(0, 99) < 25) {
                    deal = StoreItem.CASH_PACK_4;
                } else {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else {
                deal = StoreItem.CASH_PACK_5;
            }
        } else {

            // Later rolls leave part of the range empty: with purchase below 5, rand 40..99 leaves
            // deal null, a 60% chance of no deal.
            if (purchase < 5) {
                int rand = MathUtils.random(0, 99);
                if (rand < 10) {
                    deal = StoreItem.CASH_PACK_2;
                } else if (rand < 20) {
                    deal = StoreItem.CASH_PACK_3;
                } else if (rand < 30) {
                    deal = StoreItem.CASH_PACK_4;
                } else if (rand < 40) {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase < 10) {
                int rand = MathUtils.random(0, 99);
                if (rand < 10) {
                    deal = StoreItem.CASH_PACK_3;
                } else if (rand < 20) {
                    deal = StoreItem.CASH_PACK_4;
                } else if (rand < 30) {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase < 20) {
                // 4=>10, 5=>10
                int rand = MathUtils.random(0, 99);
                if (rand < 10) {
                    deal = StoreItem.CASH_PACK_4;
                } else if (rand < 20) {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else if (purchase >= 20 && purchase < 50) {
                // 4=>5, 5=>15
                int rand = MathUtils.random(0, 99);
                if (rand < 5) {
                    deal = StoreItem.CASH_PACK_4;
                } else if (rand < 20) {
                    deal = StoreItem.CASH_PACK_5;
                }
            } else {
                // With 50 or more purchases, only rand below 20 picks CASH_PACK_5.
                int rand = MathUtils.random(0, 99);
                if (rand < 20) {
                    deal = StoreItem.CASH_PACK_5;
                }
            }
        }

        // With GameConfig.debugLogging set, a null roll falls back to CASH_PACK_1, so a deal
        // always starts.
        if (deal == null && GameConfig.debugLogging) {
            deal = StoreItem.CASH_PACK_1;
        }

        return deal;
    }

    /**
     * The item id is ignored. First deals last 60 minutes (3,600,000 ms) and later ones 30; debug
     * logging cuts this to 1 minute.
     */
    private long getDuration(int itemId) {
        if (GameConfig.debugLogging) {// for debug
            return (1 * 60 * 1000);
        }

        if (lastDealTime == 0) {
            return (60 * 60 * 1000);
        } else {
            return (30 * 60 * 1000);
        }
    }

    /**
     * Every deal gets 100, which purchase turns into a price multiplier of 1.0.
     */
    private int getDiscountFor(int itemId) {
        return 100;
    }

    /*
     * ban time
     */

    public long getCooldown(int itemId) {
        if (GameConfig.debugLogging) {// for debug
            return (2 * 60 * 1000);
        }
        // 24 * 3600 * 1000 is computed in int as 86,400,000, within range, before widening to
        // long.
        return (24 * 3600 * 1000);
    }

    public boolean isReady() {
        return blockCount <= 0;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Returns null once the deal is bought or expired, even though currentDeal is still set.
     */
    public StoreItem getCurrentDeal() {
        if (isDealAvailable()) {
            return currentDeal;
        }

        return null;
    }

    /**
     * Example: duration 1,800,000, started at 1,000,000, now 1,600,000 leaves 1,200,000.
     */
    private long getRemainTime2() {
        long remain = 0;
        long currentTime = GameData.getInstance().getNowMillis();
        
        DebugLog.info("HotDealUtils::getRemainTime() isDirty ", currentTime <= 0);

        remain = dealDuration - (currentTime - lastDealTime);
        // A clock earlier than lastDealTime makes remain exceed the duration; that case, like
        // expiry, reports 0.
        if (remain <= 0 || remain > dealDuration) {
            remain = 0;
        }
        DebugLog.info("HotDealUtils::getRemainTime() remain ", remain);
        return remain;
    }

    public void setListener(HotDealListener listener) {
        this.listener = listener;
    }

    private boolean isDealAvailable() {

        if (currentDeal != null) {
            boolean isPurchased = GameDataSave.getInstance().isHotDealPurchased();
            DebugLog.info("HotDealUtils::isHotDealAvailable() - purchased = ", isPurchased);
            return !isPurchased && getRemainTime2() > 0;
        }

        return false;
    }

    private boolean isNewDealAllowed() {
        return true;
    }

    /**
     * Before the tutorial ends or play time reaches 10, nothing changes and the timer is not
     * refreshed.
     */
    public void load2() {
        if (!GameData.getInstance().isTutorialOver()) {
            DebugLog.info("HotDealUtils::load() tutorial isn't completed");
            return;
        }
        if (RGame.getContext().getGameRef().getPlayTime() < 10) {
            DebugLog.info("HotDealUtils::load() - playTime < 10");
            return;
        }

        // Cleared first so every branch that neither restores nor starts a deal leaves no deal
        // showing.
        currentDeal = null;

        long currentTime = GameData.getInstance().getNowMillis();
        DebugLog.info("HotDealUtils::load() currentTime", currentTime);
        // A non-positive clock skips all deal logic but still refreshes the timer, which then
        // shows zero.
        if (currentTime > 0) {
            boolean canPush = isNewDealAllowed();
            GameDataSave saveData = GameDataSave.getInstance();
            lastDealTime = saveData.getLastHotDealTime();
            dealDuration = saveData.getFirstPlayTime();
            loadingTime = saveData.getSessionStart();

            long dt = currentTime - lastDealTime;
            
            DebugLog.info("HotDealUtils::load() dt", dt, "mLastTimeSpawnHotDeal", lastDealTime, "mHotDealDuration", dealDuration, "mLoadingTime",
                    loadingTime);
            // A clock earlier than the saved start leaves currentDeal null without rolling.
            if (dt < 0) {
                DebugLog.info("HotDealUtils::load() dt < 0");
            } else if (dt < dealDuration) {
                if (saveData.isHotDealPurchased()) {
                    DebugLog.info("HotDealUtils::load() purchased");
                } else {
                    currentDeal = StoreItem.findById(saveData.getSelectedIndex());
                    discount = saveData.getStarCount();
                    DebugLog.info("HotDealUtils::load() loadOLDpack id", currentDeal.getId(), "mDiscount", discount);
                }
            } else if (canPush) {

                // loadingTime also counts from lastDealTime, so with the 24-hour cooldown a new
                // roll waits a full day after the previous deal or failed roll began.
                if (dt < loadingTime) {
                    DebugLog.info("HotDealUtils::load() stillInLoadingTime mLoadingTime = ", loadingTime);
                } else {

                    StoreItem item = pickDeal();
                    if (item != null) {
                        startDeal(item, currentTime);

                        DebugLog.info("HotDealUtils::load() pushNewPack id", currentDeal.getId(), "mDiscount", discount, "mHotDealDuration",
                                dealDuration, "mLoadingTime", loadingTime);
                        DebugLog.info("HotDealUtils::load() - purchased = ", GameDataSave.getInstance().isHotDealPurchased());
                    } else {
                        // A failed roll still starts the cooldown clock.
                        startCooldown(currentTime);
                        DebugLog.info("HotDealUtils::load() You're not so lucky baby!!!");
                    }
                }
            }

        }

        refreshTimer();
    }

    /**
     * Opens the bank purchase at a price scaled by discount. An already-bought deal reports
     * onDealStarted, and no deal reports onNoDeal.
     */
    public void purchase() {
        StoreItem deal = getCurrentDeal();
        if (deal != null) {
            if (!GameDataSave.getInstance().isHotDealPurchased()) {
                float mutil = discount / 100f;
                BankView.purchaseItem(deal, new HotDealPurchaseCallback(this, deal), mutil);
            } else {

                if (listener != null) {
                    listener.onDealStarted();
                }
            }
        } else {
            if (listener != null) {
                listener.onNoDeal();
            }
        }

    }

    /**
     * While the countdown has no time left, onDealStarted is sent on every update call, not just
     * once.
     */
    public void update(float dt) {
        if (ticker.tick(dt)) {
            if (listener != null) {
                listener.onMessage(ticker.formatRemaining());
            }
        }
        if (!ticker.hasTimeLeft()) {
            if (listener != null) {
                listener.onDealStarted();
            }
        }
    }

    public void incrementBlockCount() {
        blockCount++;
    }

    /**
     * Every value saved here is read back by load2 through the matching getter, so those pairs
     * must stay in step.
     */
    public void startDeal(StoreItem item, long currentTime) {
        currentDeal = item;
        dealDuration = getDuration(currentDeal.getId());
        discount = getDiscountFor(currentDeal.getId());
        loadingTime = getCooldown(currentDeal.getId());

        lastDealTime = currentTime;
        
        GameDataSave saveData = GameDataSave.getInstance();
        saveData.commitEdits(false);
        saveData.setLastHotDealTime(lastDealTime);
        saveData.setFirstPlayTime(dealDuration);
        saveData.setSelectedIndex(currentDeal.getId());
        // Clears a purchase flag left by an earlier deal or by startCooldown.
        saveData.setHotDealPurchased2(false);
        saveData.setStarCount(discount);
        saveData.setSessionStart(loadingTime);
        saveData.saveAll();
    }

    public void startCooldown(long currentTime) {
        currentDeal = null;
        loadingTime = getCooldown(-1);

        lastDealTime = currentTime;
        GameDataSave saveData = GameDataSave.getInstance();
        saveData.commitEdits(false);
        saveData.setLastHotDealTime(lastDealTime);
        // The purchased flag stops load2 from restoring the old saved pack while dt is still below
        // the old saved duration.
        saveData.setHotDealPurchased2(true);
        saveData.setSessionStart(loadingTime);
        saveData.saveAll();
    }

    /**
     * Sets the countdown to the deal's remaining time, or 0, and pushes its text to the listener
     * at once.
     */
    public void refreshTimer() {
        if (isDealAvailable()) {
            ticker.setDuration(getRemainTime2());
        } else {
            ticker.setDuration(0);
        }

        if (listener != null) {
            listener.onMessage(ticker.formatRemaining());
        }
    }

    /**
     * A success replaces the listener and increments blockCount, so later calls return false while
     * it stays above zero.
     */
    public boolean tryShow(HotDealListener listener) {
        if (isReady() && isDealAvailable()) {
            setListener(listener);
            refreshTimer();
            incrementBlockCount();
            return true;
        }
        return false;
    }
}
