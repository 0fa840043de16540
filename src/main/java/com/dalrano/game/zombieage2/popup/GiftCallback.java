/*
 * Applies a gift-code result to a GiftCodeScene by writing its package-private fields directly.
 * Status 0 credits the reward, swaps the gift box for a cash or coin picture, plays a one-shot
 * bounce and shows message 1. Status 1 goes to the scene's failure counting. Any other status only
 * re-enables send.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.Gift;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class GiftCallback implements Callback<Gift> {
	final GiftCodeScene scene;

	GiftCallback(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	@Override
	public void onCallback(Gift gift) {
		// Send is re-enabled first, for every status, since onSendClicked disabled it before the
		// request.
		scene.setSendButtonEnabled(true);
		switch (gift.getStatus()) {
		case 0:
			scene.showUnlockedState();
			// Set after showUnlockedState, whose message 0 calls resetGiftBox, so the reward
			// picture is not undone at once; the next send or message 0 restores the plain box.
			scene.giftBoxNeedsReset = true;
			// Type 0 is paid as cash; every other type is paid as coins.
			if (gift.getType() == 0) {
				scene.rewardLabel.showCash(gift.getValue());
				scene.giftBox.setRegion(TextureCache.getRegion("cash_2.png"));
				GameData.getInstance().addCash(gift.getValue());
				DebugLog.error("GiftCodeScene::mGiftCallback addCash ", gift.getValue());
			} else {
				scene.rewardLabel.showCoins(gift.getValue());
				scene.giftBox.setRegion(TextureCache.getRegion("coin_2.png"));
				GameData.getInstance().addCoin(gift.getValue());
				DebugLog.error("GiftCodeScene::mGiftCallback addCoin ", gift.getValue());
			}
			// Recentred because the new picture may differ in size from the gift box.
			GameUtils.centerInArea(scene.giftBox, scene.giftBoxFrame.getWidth(),
					scene.giftBoxFrame.getHeight());
			// Stops the looping idle animation so the bounce below does not mix with it.
			scene.giftBox.clearEntityModifiers();
			float scale = RGame.SCALE_FACTOR;
			final float boxY = scene.giftBox.getY();
			// The hop rises 20 scaled pixels, twice the idle hop; a 0.25 s rise plus a 0.45 s fall
			// (0.3 + 0.15 s scale steps) gives a 0.7 s bounce that plays once, with no loop or
			// delay.
			final float boxY2 = boxY - 20 * scale;
			scene.giftBox.setScaleCenter(scene.giftBox.getWidth() * 0.5f,
					scene.giftBox.getHeight() * 0.75f);
			IEntityModifier modifier2 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY,
					boxY2, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1, 0.85f, 1, 1.2f,
					EaseQuadOut.getInstance()));
			IEntityModifier modifier3 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY2,
					boxY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(
					0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(
					0.15f, 1.2f, 1, 0.9f, 1.0f, EaseQuadOut.getInstance())));
			IEntityModifier modifier = new SequenceEntityModifier(modifier2, modifier3);
			scene.giftBox.registerEntityModifier(modifier);
			scene.showMessage(1);
			SoundManager.playSound(56);
			break;
		case 1:
			scene.onCodeFailed();
			break;
		}
	}
}
