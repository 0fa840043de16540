/*
 * Runs after UpgradePopup's exit slide. It drops the card so later purchases bind nothing until
 * setUpgradeListener is called again, then hides the popup.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class UpgradeHideCallback implements Callback<Void>
{
        final UpgradePopup popup;

        UpgradeHideCallback(UpgradePopup upgradePopup)
        {
                popup = upgradePopup;
        }

        @Override
        public void onCallback(Void pCallbackValue)
        {
                popup.upgradeListener = null;
                popup.hide(true);
        }
}
