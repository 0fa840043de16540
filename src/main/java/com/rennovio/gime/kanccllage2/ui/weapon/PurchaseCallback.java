/*
 * Credits a purchase once its package name is reported: the first store item whose package name
 * matches, ignoring case, adds its coins and cash scaled by 1 + totalBonus. It then plays sound
 * 57, marks the intro as seen on the first purchase, logs success and adds the item's total value
 * to the saved paid total. A name that matches no item changes nothing.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.scene.FirstPurchaseScene;
import com.renrira.game.framework.MessageSink;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

class PurchaseCallback implements MessageSink {

	@Override
	public void postDelayed(String message, float totalBonus) {
		for (int i = 0; i < StoreItem.ALL_ITEMS.size; i++) {
			StoreItem item = StoreItem.ALL_ITEMS.get(i);
			if (!item.getPackageName().equalsIgnoreCase(message))
				continue;

			// The int cast truncates, so 333 cash with a 0.1 bonus adds 366, and 1000 coins with
			// 0.25 adds 1250.
			GameData.getInstance().addCoin((int) (item.getCoinAmount() * (1f + totalBonus)));
			GameData.getInstance().addCash((int) (item.getCashAmount() * (1f + totalBonus)));
			SoundManager.playSound(57);

			if (!GameDataSave.getInstance().hasSeenIntro()) {
				GameDataSave.getInstance().markIntroSeen();
				FirstPurchaseScene.getCurrentName();
			}

			FlurryUtils.logPurchaseSuccess(item);
			GameDataSave.getInstance().addIAPPaidQuantity2(item.getTotalValue());
			break;
		}
	}

	@Override
	public void post(String message) {
		RGame.getContext().toastOnUIThread(message);
	}
}
