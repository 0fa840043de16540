/*
 * Handles clicks on the install entries: an installed app earns the entry's reward once, and a
 * missing app is remembered in FreeStuffScene.pendingLink for a later refreshItems check.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.util.call.Callback;

class InstallCallback implements Callback {
    final FreeStuffScene scene;

    InstallCallback(FreeStuffScene giftDialog) {
        this.scene = giftDialog;
    }

    @Override
    public void onCallback(Object o) {
        onInstallClick((UsageCounter) o);
    }

    public void onInstallClick(UsageCounter counter) {
        // Cleared first, so only the most recent click on a missing app is remembered.
        FreeStuffScene.pendingLink = null;
        if (counter != null) {
            if (ViewUtils.isAppInstalled(counter.group, RGame.getContext())) {
                // Pays only when the counter has no recorded uses. persistent chooses coins over
                // cash, limit gives the amount, and recordAndSave then stores the claim.
                if (!counter.hasUses()) {
                    if (counter.persistent) {
                        GameData.getInstance().addCoin(counter.limit);
                    } else {
                        GameData.getInstance().addCash(counter.limit);
                    }
                    counter.recordAndSave();
                }
            } else {
                FreeStuffScene.pendingLink = counter.group;
            }
        }
    }
}
