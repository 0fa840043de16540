/*
 * Handles the recruit/hurry button on a friend card. A card that is waiting goes straight to the
 * owner's onPurchaseFriend. Otherwise the friend's cost is checked against the player's cash.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class PurchaseListener implements TouchButton.ClickListener {
	final SelectCharScene.FriendCard card;

	PurchaseListener(SelectCharScene.FriendCard card) {
		this.card = card;
	}

	@Override
    public void onClick(TouchButton button) {
        // A waiting card is passed on without checking or taking cash here.
        if (card.waiting) {
            card.owner.onPurchaseFriend(card.getFriendData());
            return;
        }

        FriendData friend = card.getFriendData();
        int cash = friend.getCost();
        // For a cost of 40 and cash of 25 this is 15, so the dialog shows the 15 missing and
        // nothing is charged.
        int insufficient = cash - GameData.getInstance().getCashValue();

        if (insufficient > 0) {
            // Not enough cash: show how much is missing.
            ((MessageDialog) SceneManager.getScene(30)).showNotEnough(0, insufficient).pushSceneByIdWithCallback(23, true, null);
            return;
        }
        // Cash is taken before onQuickWait runs, and then the recruit button is switched off.
        GameData.getInstance().addCash(-cash);

        card.setStarCount(card.starCount);
        card.owner.onQuickWait(card.getFriendData());
        card.setRecruitButton(false);

        FlurryUtils.logHurryUpClicked();

    }
}
