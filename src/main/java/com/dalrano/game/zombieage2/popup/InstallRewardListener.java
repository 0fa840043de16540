/*
 * Pays out an install card's reward. It checks whether the app named by the item's iconName is
 * installed; if so and the item isn't done, it credits item.level as coin when item.enabled is
 * true, otherwise as cash, and then marks the item done.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.zombieage2.data.Achievement;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class InstallRewardListener implements Callback {

    final FreeStuffScene owner;

    InstallRewardListener(FreeStuffScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Object input) {
        onInstallClick((Achievement) input);
    }

    public void onInstallClick(Achievement item) {
        // Cleared first, so that only a tap on an app that isn't installed leaves a link for
        // FreeStuffScene.checkPendingInstall to poll.
        FreeStuffScene.pendingLink = null;
        if(item == null) return;
        if(GameUtils.isAppInstalled(item.iconName, RGame.getContext())) {
            if(!item.isDone()) {
                if(item.enabled) GameData.getInstance().addCoin(item.level);
                else GameData.getInstance().addCash(item.level);
                item.markDone();
            }
        }
        else {
            FreeStuffScene.pendingLink = item.iconName;
        }
    }
}
