/*
 * Offers a reward for watching a video ad and moves the card between three looks. Fetching shows
 * "Getting Video" with a disabled watch button. Ready shows the watch button and reward. No video
 * shows the retry button only. fetchAd3 starts a 1 to 3 second delay whose FetchAdModifierListener
 * checks the network and hands over to FetchAdRunnable, which either calls showReady or resets.
 * adListener is shared with those classes and handed to the ad helpers: its reset shows the
 * no-video look, and its refresh starts fetchAd3 again.
 */
package com.dalrano.game.zombieage2.card.view;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.AdColonyHelper;
import com.dalrano.game.zombieage2.utils.DailyPlayChecker;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.Refreshable;
import com.dalrano.game.zombieage2.utils.VungleAdUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;

public class VideoAdsCard extends FreeStuffCard {
	
	TouchButton retryButton ;
	Refreshable adListener;
	
	public VideoAdsCard() {
		retryButton = new TouchButton(0.0f, 0.0f,TextureCache.getRegion("b_tryagain.png"), RGame.vbo);
		// retryButton sits exactly on the watch button, and each look shows only one of the two.
		retryButton.setPosition(button);
		retryButton.setListener(this);
		attachChild(retryButton);
		adListener = new VideoAdsCardListener(this);
	}
	
	/**
	 * retryButton needs its own touch area, added after the parent registration.
	 */
	@Override
	public void registerTouchAreas(Scene scene) {
		super.registerTouchAreas(scene);
		scene.registerTouchArea(retryButton);
	}
	
	@Override
	public void onClick3(TouchButton source) {
		// Disabled at once so repeated taps cannot start a second ad. If neither network is ready,
		// the card shows no video with retry.
		if (source == button) {
			button.setEnabled(false);
			showFetching();
    		// AdColonyHelper is tried before VungleAdUtils, and both receive adListener.
    		if (AdColonyHelper.isAdReady()) {
        		AdColonyHelper.show(adListener);
        	} else if (VungleAdUtils.canShowAd()) {
        		VungleAdUtils.showAd(adListener);
        	} else {
        		adListener.reset();
        	}
    		
			
    	} else if (source == retryButton) {
    		retryButton.setEnabled(false);
    		fetchAd3();
    	}
	}
	
	@Override
	protected void setDescription(String s) {
		super.setDescription(s);
		// A description that wraps to more than one line starts higher, at 162 instead of 175
		// scaled units.
		if (descriptionText.getLines().size() > 1) {
			descriptionText.setY(162 * RGame.SCALE_FACTOR);	
		} else {
			descriptionText.setY(175 * RGame.SCALE_FACTOR);	
		}
	}
	
	private void showFetching() {
		coinIcon.setVisible(false);
		coinText.setVisible(false);
		
		button.setVisible(true);
		button.setEnabled(false);
		button.setRegion(TextureCache.getRegion("b_watch1.png"));
		
		retryButton.setVisible(false);
		retryButton.setEnabled(false);
		
		setDescription("Getting Video");
	}
	
	/**
	 * Package-private so FetchAdRunnable can call it once an ad is available.
	 */
	final void showReady() {
		coinIcon.setVisible(true);
		coinText.setVisible(true);		
		
		button.setEnabled(true);
		button.setVisible(true);
		button.setRegion(TextureCache.getRegion("b_watch.png"));
		
		retryButton.setVisible(false);
		retryButton.setEnabled(false);
	}
	
	
	/**
	 * Switches the card to its fetching look at once. When GameData has no synced time and
	 * DailyPlayChecker reports a new day since the last session, the day counter is reset before
	 * the delayed check reads it.
	 */
	public void fetchAd3() {
		DebugLog.info("VideoAdsCard::fetchAd()");
		showFetching();
		GameData gameData = GameData.getInstance();
    	if (gameData != null && !gameData.isTimeSynced()) {
    		DataSave dataSave = DataSave.getInstance();
    		if (dataSave != null) {
    			if (DailyPlayChecker.isNewDay(dataSave.getLastSessionTime(), gameData.getCurrentMillis())) {
    				dataSave.resetDayCounter();
    			}
    		}
    	}
    	DebugLog.info("VideoAdsCard::fetchAd() registerEntityModifier");
    	// Clearing first means a repeated call restarts the delay instead of queuing a second
    	// check.
    	nameText.clearEntityModifiers();
    	// wait a random 1 to 3 seconds before checking for an ad
    	nameText.registerEntityModifier(
				new DelayModifier(
						MathUtils.random(1f, 3f),
						new FetchAdModifierListener(this)));
	}
	
}
