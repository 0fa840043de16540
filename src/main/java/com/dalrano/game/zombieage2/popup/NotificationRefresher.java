/*
 * Callback that refreshes the shop's boost and character count badges from the GameData singleton.
 * ShopScene.runIntro hands it to the base intro, and a badge is left alone once its flag marks
 * that tab as opened.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class NotificationRefresher implements Callback {
    final ShopScene owner;

    NotificationRefresher(ShopScene pOwner) {
        this.owner = pOwner;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        this.refreshNotifications((Void) pCallbackValue);
    }

    public void refreshNotifications(Void pCallbackValue) {
        final GameData gd = GameData.getInstance();

        if (!gd.isFlagB())
            this.owner.boostNotification.showCount(gd.getInventory().countUsable());

        if (!gd.isFlagC())
            this.owner.characterNotification.showCount(gd.countUnlockable());
    }
}
