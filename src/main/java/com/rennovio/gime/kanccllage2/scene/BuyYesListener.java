/*
 * Handles the "yes" button of the sale-off offer by reading the item, slot and price that
 * WeaponPurchaseScene stored, then either charging the player and unlocking that gun slot or
 * showing a not-enough-cash message.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

/**
 * Listener that buys the offered gun, or shows the not-enough-cash dialog.
 */
class BuyYesListener implements TouchButton.ClickListener {
	final WeaponPurchaseScene scene;
	
	BuyYesListener(WeaponPurchaseScene aScene) {
		this.scene = aScene;
	}

    @Override
    public void onClick(TouchButton button) {

        // item stays null until WeaponPurchaseScene.onSaleOffShown binds an offer, so a click
        // before that does nothing.
        if (null == scene.item) {
            return;
        }

        // Positive means the player is short; e.g. price 120 with cash 100 gives 20, which is
        // passed to the dialog, while cash 150 gives -30 and the purchase goes ahead.
        int insufficient = scene.price - GameData.getInstance().getCashValue();
        if (insufficient <= 0) {

            int slot = scene.slot;

            GameData.getInstance().markFirstBuyDone();
            GameData.getInstance().addCash(- scene.price);

            button.setPendingIndex(57);
            FlurryUtils.logSaleOffPurchase(scene.item.getName());

            // Unlock that slot.
            scene.item.unlockSlot(slot);
            scene.item.setUnlocked(true);
            GameData.getInstance().getProgress().markOwned(scene.item.getId());
            // The button is disabled before leaving the scene.
            button.setEnabled(false);
            scene.back();


        } else {
            // Need X more cash.
            ((MessageDialog) SceneManager.getScene(30)).showNotEnough(-1, insufficient).pushSceneByIdWithCallback(44, true, null);
        }

    }

}
