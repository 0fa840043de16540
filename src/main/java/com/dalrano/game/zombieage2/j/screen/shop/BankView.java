package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.PromoLauncher;
import com.dalrano.game.fw.PromoListener;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.card.view.CashPackShopItem;
import com.dalrano.game.zombieage2.card.view.RewardAdShopItem;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Cash-pack shop: a reward-ad panel on the left and a single-row gallery of pooled pack items to
 * its right.
 */
public class BankView extends ScreenBase {
    private static PromoListener promoListener;
    private RewardAdShopItem panel = new RewardAdShopItem();

    StoreItem selectedItem;
    SlidingGallery<CashPackShopItem> itemList;
    private float homeX;
    private boolean compact;
    final ZombiePool<CashPackShopItem> itemPool;

    public BankView() {
        panel.setX(RGame.CAMERA_WIDTH * 0.5f - 360f * RGame.SCALE_FACTOR);
        attachChild(panel);
        panel.getWatchButton().setListener(new ResetListener(this));
        // Slide-in animations bring the panel back to this x.
        homeX = panel.getX();
        itemPool = new ItemPool(this);

        // Ten slots until a selection arrives; SelectListener then resizes the pool from the store
        // list size.
        itemPool.resize(10);
        itemList = new ProductList(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR,
                RGame.vbo);
        itemList.setItems(itemPool);
        attachChild(itemList);
        // The gallery starts 5 scaled units right of the panel's right edge.
        itemList.setPosition(homeX + panel.getWidth() + 5 * RGame.SCALE_FACTOR, 0);
        itemList.installGestureDetector(RGame.getContext());

    }

    /**
     * Lazily creates one listener that every purchase reuses.
     */
    public static PromoListener getPromoListener() {
        if (promoListener != null) {
            return promoListener;
        }
        promoListener = new PurchaseCallback();
        return promoListener;
    }

    @Override
    public void enter(Scene scene) {
        itemList.registerTouchArea(scene);
        ZombiePool<CashPackShopItem> items = itemList.getItems();
        int size = items.size();
        // Each pooled item gets its own purchase action, bound to that item.
        for (int i = 0; i < size; i++) {
            CashPackShopItem item = items.obtainAt(i);
            item.attachTo(scene, new PurchaseAction(this, item));
        }
        panel.onAttachScene(scene);

    }

    @Override
    public void refresh() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void slideIn(Callback<Void> callback, int stride) {
        // Starting the panel installs a listener that stores the selection and rebinds the
        // gallery.
        panel.start(new SelectListener(this));

        panel.clearEntityModifiers();
        // Restarts the panel fully off-screen to the left, so it always slides 0.5 s to homeX,
        // even after an interrupted slide.
        panel.setX(-panel.getWidth());
        panel.registerEntityModifier(new MoveXModifier(0.5f, panel.getX(), homeX,
                EaseQuartOut.getInstance()));

        // Compact mode scrolls to item 5 and ignores stride.
        if (compact) {
            itemList.scrollToItem(callback, 5);

        } else {
            itemList.scrollToFirst(callback);
        }
    }

    @Override
    public void slideOut(Callback<Void> callback) {
        panel.clearEntityModifiers();
        panel.registerEntityModifier(new MoveXModifier(0.5f, panel.getX(), -panel.getWidth(),
                EaseQuartIn.getInstance()));
        itemList.scrollOut(callback);
    }

    public void setCompact(boolean showLess) {
        this.compact = showLess;
    }

    /**
     * Binds the pack at gallery position index, skipping the selected pack so it is not listed
     * twice. Example: with A, B, C, D and B selected, index 1 binds C. If nothing matches, or the
     * entry is null, the item keeps its old binding.
     */
    void bindItem(CashPackShopItem item, int index) {
        final int size = StoreItem.ALL_ITEMS.size;
        int j = 0;
        for (int i = 0; i < size; i++) {
            StoreItem store = StoreItem.ALL_ITEMS.get(i);
            if (selectedItem != null && store == selectedItem) {
                j++;
            }
            if (i == index + j) {
                if (store != null) {
                    item.bindPack(store);
                    break;
                }
            }
        }

    }


    /**
     * Uses the cash bonus percent, or the coin bonus when the cash bonus is zero, as a fraction.
     * Example: 25 becomes 0.25.
     */
    public static void purchase3(StoreItem item, PromoListener listener) {
        float percent = item.getCashBonusPercent();
        if (percent == 0) {
            percent = item.getCoinBonusPercent();
        }
        percent /= 100f;
        DebugLog.info("BankView::purchase() - discount = ", percent);
        purchaseDiscounted(item, listener, percent);
    }
    
    /**
     * When hdGraphicEnabled is set, the listener is credited directly and no launcher is used.
     * Otherwise the launcher shows the promo; without a launcher only a log line is written.
     */
    public static void purchaseDiscounted(StoreItem item, PromoListener listener, float discount) {
        FlurryUtils.logBuyClicked(item);
        if (GameConfig.hdGraphicEnabled) {
            DebugLog.error("BankView::purchase() inCheatMode Successed");
            if (listener != null) {
                listener.onPromoProgress(item.getPackageName(), discount);
            }
        } else {
            PromoLauncher launcher = RGame.getContext().getPromoLauncher();
            if (launcher != null) {
                DebugLog.error("BankView::purchase() purchase called");
                launcher.showPromo(item.getPackageName(), listener, discount);
            } else {
                DebugLog.error("BankView::purchase() purchase called but iap not availuable");
            }
        }
    }


    /**
     * Returns the first pack whose coin total reaches coin, or else the first whose cash total
     * reaches wantedCash. With both positive, whichever match comes first in list order wins.
     * Fallback is the largest coin pack when coin is positive, otherwise the largest cash pack.
     * With neither positive, the last pack is returned. Needs a non-empty list.
     */
    public static StoreItem findItem(int coin, int wantedCash) {
        final int size = StoreItem.ALL_ITEMS.size;
        StoreItem coinSuggest = StoreItem.ALL_ITEMS.get(0);
        StoreItem maxItem = StoreItem.ALL_ITEMS.get(StoreItem.ALL_ITEMS.size - 1);
        for (int i = 0; i < size; i++) {
            StoreItem item = StoreItem.ALL_ITEMS.get(i);
            final int coinAmount = item.getCoinTotal();
            if (coin > 0) { // needs coin
                // found the item whose coin amount is at least the needed
                // amount
                if (coinAmount >= coin) {
                    return item;
                }
                if (coinSuggest.getCoinTotal() < coinAmount) {
                    coinSuggest = item;
                }
            }
            final int cash = item.getCashTotal();
            if (wantedCash > 0) {
                if (cash >= wantedCash) {
                    return item;
                }
                if (maxItem.getCashTotal() < cash) {
                    maxItem = item;
                }
            }
        }
        if (coin > 0) {
            return coinSuggest;
        }
        return maxItem;

    }
}
