/*
 * Applies a server's answer about a gift code to the scene. Status 0 grants the reward: type 0
 * adds cash and any other type adds coins to GameData, the matching icon replaces the gift box
 * with a single hop, and message state 1 shows the amount. Status 1 hands off to onCodeFailed;
 * other statuses only re-enable the send button.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.Gift;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class GiftResultCallback implements Callback<Gift> {
    final GiftCodeScene scene;

    GiftResultCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Gift result) {
        onGiftResult(result);
    }

    public void onGiftResult(Gift result) {
        // Send is re-enabled for every status, since onSendClicked disabled it before the request.
        this.scene.setSendEnabled(true);
        switch (result.getStatus()) {
            case 0:
                // unlockAndReset runs before the flag is set. Its state 0 calls refreshGiftBox,
                // which would otherwise clear the flag at once, and later refreshes would not
                // bring the gift box back.
                this.scene.unlockAndReset();
                this.scene.giftBoxNeedsReset = true;
                if (result.getType() == 0) {
                    this.scene.amountLabel.setCash(result.getValue());
                    this.scene.giftBox.setRegion(TextureCache.findRegion("cash_2.png"));
                    GameData.getInstance().addCash(result.getValue());
                    DebugLog.error("GiftCodeScene::mGiftCallback addCash ", Integer.valueOf(result.getValue()));
                } else {
                    this.scene.amountLabel.setCoins(result.getValue());
                    this.scene.giftBox.setRegion(TextureCache.findRegion("coin_2.png"));
                    GameData.getInstance().addCoin(result.getValue());
                    DebugLog.error("GiftCodeScene::mGiftCallback addCoin ", Integer.valueOf(result.getValue()));
                }
                // Recentres for the new texture, then replaces the idle loop with one hop of 20
                // scaled units. The hop uses the same squash timing but has no delay or loop.
                ViewUtils.centerShape(this.scene.giftBox, this.scene.giftBoxFrame.getWidth(), this.scene.giftBoxFrame.getHeight());
                this.scene.giftBox.clearEntityModifiers();
                float prevY = this.scene.giftBox.getY();
                float newY = prevY - (20.0f * RGame.SCALE_FACTOR);
                this.scene.giftBox.setScaleCenter(this.scene.giftBox.getWidth() * 0.5f, this.scene.giftBox.getHeight() * 0.75f);
                this.scene.giftBox.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.25f, prevY, newY, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())), new ParallelEntityModifier(new MoveYModifier(0.25f, newY, prevY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance())))));
                // Comes after unlockAndReset, so the reward message replaces the tip, and it makes
                // the amount label set above visible.
                this.scene.showMessageState(1);
                SoundManager.playSound(56);
                return;
            case 1:
                this.scene.onCodeFailed();
                return;
            default:
                return;
        }
    }
}
