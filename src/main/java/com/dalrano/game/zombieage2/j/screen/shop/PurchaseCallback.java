package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.PromoListener;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.popup.FirstPurchaseScene;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

class PurchaseCallback implements PromoListener {

    /**
     * Credits only the first pack whose name matches, ignoring case; an unknown name grants
     * nothing. Amounts are scaled by 1 + discount and truncated: 100 coins at 0.25 give 125.
     */
    @Override
    public void onPromoProgress(String packageName, float discount) {
        int coinAmount;
        int cashAmount;
        for (int i = 0; i < StoreItem.ALL_ITEMS.size; i++) {
            StoreItem item = StoreItem.ALL_ITEMS.get(i);
            if (item.getPackageName().equalsIgnoreCase(packageName)) {
                coinAmount = item.getCoinAmount();
                cashAmount = item.getCashAmount();

                GameData.getInstance().addCoin((int)(coinAmount * (1+discount)));
                GameData.getInstance().addCash((int)(cashAmount * (1+discount)));
                SoundManager.playSound(57);
                // The first purchase also marks the tutorial done and grants a one-off reward.
                if (!DataSave.getInstance().isTutorialDone()) {
                    DataSave.getInstance().setTutorialDone();
                    FirstPurchaseScene.grantRewards();
                }
                FlurryUtils.logPurchaseSuccess(item);
                DataSave.getInstance().addIapPaidQuantity(item.getTotalValue());
                break;
            }
        }
    }
    

    @Override
    public void onPromoTap(String packageName) {
        RGame.getContext().toastOnUIThread(packageName);
    }
}
