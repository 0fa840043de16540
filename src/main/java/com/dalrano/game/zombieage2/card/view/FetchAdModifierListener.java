/*
 * Finishes the random delay that VideoAdsCard.fetchAd3 starts on the card's name text, then
 * decides whether an ad check can run. With no network connection it puts the card into its "No
 * video available" look through the card's adListener. Otherwise it hands a FetchAdRunnable, which
 * reaches the card through this listener, to the activity's UI thread.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FetchAdModifierListener implements IEntityModifier.IEntityModifierListener {
	final VideoAdsCard card;
	FetchAdModifierListener(VideoAdsCard card) {
		this.card = card;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> entityModifier,IEntity entity) {
		handleFinish(entityModifier, entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> entityModifier,IEntity entity) {
		handleStart(entityModifier, entity);
	}

	public void handleStart(IModifier<IEntity> entityModifier,IEntity entity) {
		//do nothing
	}
	public void handleFinish(IModifier<IEntity> entityModifier,IEntity entity) {
		DebugLog.info("VideoAdsCard::fetchAd() onModifierFinished");
    	// If adListener is null here, nothing runs and the card keeps its fetching look.
    	if (!GameUtils.isNetworkAvailable(RGame.getContext())) {
    		DebugLog.info("VideoAdsCard::fetchAd() not online");
    		if (card.adListener != null) {
    			card.adListener.reset();	
    		}
    	} else {
    		RGame.getContext().runOnUiThread(new FetchAdRunnable(this));
    	}
	}
		
}
