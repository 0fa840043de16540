/*
 * Extends the free-stuff card into a rewarded-video offer. fetchAd2 shows a loading state and,
 * after a random 1–3 s delay on the title, AdModifierListener and FetchAdTask choose between
 * showReady and the try-again state. AdCallback routes no-video and retry events back to this
 * card. The buy button plays an ad from AdColonyHelper or AdManager, and tryAgainButton sits at
 * the buy button's position; the two are shown one at a time.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.AdColonyHelper;
import com.rennovio.gime.kanccllage2.utils.AdManager;
import com.rennovio.gime.kanccllage2.utils.DailyPlayCheck;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.ReadyListener;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;

public class VideoAdsCard extends FreeStuffCard {
    TouchButton tryAgainButton;
    ReadyListener adCallback;

    public VideoAdsCard() {
        super();
        tryAgainButton = new TouchButton(0, 0, TextureCache.findRegion("b_tryagain.png"), RGame.vbo);
        tryAgainButton.setPosition(buyButton); // same as buy button
        tryAgainButton.setListener(this);
        attachChild(tryAgainButton);

        // One callback instance is shared by both ad providers and by the fetch path.
        adCallback = new AdCallback(this);
    }

    @Override
    public void registerTouchAreas(Scene scene) {
        super.registerTouchAreas(scene);
        scene.registerTouchArea(tryAgainButton);
    }

    @Override
    public void onClick2(TouchButton button) {
        if (button == buyButton) {
            buyButton.setEnabled(false);
            // If neither provider has an ad, the card shows no video and the try-again button.
            showLoading();

            // AdColonyHelper is preferred; AdManager is tried only when AdColonyHelper has no ad.
            if (AdColonyHelper.isAdAvailable()) {
                AdColonyHelper.showAd(adCallback);
            } else if (AdManager.isAdAvailable()) {
                AdManager.playAd(adCallback);
            } else {
                adCallback.onNoVideo();
            }
        } else if (button == tryAgainButton) {
            tryAgainButton.setEnabled(false);
            fetchAd2();
        }
    }

    @Override
    protected void setDescription(String text) {
        super.setDescription(text);
        // Text of two or more lines starts higher, at 162 instead of 175 scaled units.
        if (description.getLines().size() > 1) {
            description.setY(162 * RGame.SCALE_FACTOR);
        } else {
            description.setY(175 * RGame.SCALE_FACTOR);
        }
    }

    private void showLoading() {
        coinIcon.setVisible(false);
        priceText.setVisible(false);
        buyButton.setVisible(true);
        buyButton.setEnabled(false);
        buyButton.setRegion(TextureCache.findRegion("b_watch1.png"));

        tryAgainButton.setVisible(false);
        tryAgainButton.setEnabled(false);

        setDescription("Getting Video");
    }

    final void showReady() {
        coinIcon.setVisible(true);
        priceText.setVisible(true);
        buyButton.setEnabled(true);
        buyButton.setVisible(true);
        buyButton.setRegion(TextureCache.findRegion("b_watch.png"));

        tryAgainButton.setEnabled(false);
        tryAgainButton.setVisible(false);
    }

    public void fetchAd2() {
        DebugLog.info("VideoAdsCard::fetchAd()");
        showLoading();
        GameData gd = GameData.getInstance();

        // resetY() runs on a new day only when game time is not the system time and both
        // singletons exist.
        if (gd != null && !gd.isUsingSystemTime()) {
            GameDataSave s = GameDataSave.getInstance();
            if (s != null) {
                if (DailyPlayCheck.isNewDay2(s.getTimestamp(), gd.getCurrentMillis())) { // new day
                    s.resetY();
                }
            }
        }
        DebugLog.info("VideoAdsCard::fetchAd() registerEntityModifier");

        // Clearing the title's modifiers first keeps just one pending delay, so after repeated
        // calls only the latest fetch completes.
        title.clearEntityModifiers();
        // Example: a random delay of 2.4 s fires AdModifierListener.onModifierFinished 2.4 s
        // later.
        title.registerEntityModifier(new DelayModifier(MathUtils.random(1.0f, 3.0f), new AdModifierListener(this)));
    }

}
