/*
 * Receives the TimestampTask result as a Long. Only when that result is positive, it saves it
 * under the id extracted from the item key and makes it GameData's current time.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.FriendCard;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;

import org.andengine.util.call.Callback;

class AmmoCallback implements Callback {
	final ActiveSceneCallback owner;
	private final String itemKey;

	AmmoCallback(ActiveSceneCallback pActiveSceneCallback, String pItemKey) {
		owner = pActiveSceneCallback;
		itemKey = pItemKey;
	}
	
	@Override
	public void onCallback(Object pNow) {
		// The value must be a Long; any other type would throw ClassCastException here.
		applyAmmo((Long) pNow);
	}
	
	public void applyAmmo(Long now) {
		if (now > 0) {
			GameDataSave.getInstance().setLong(
					FriendCard.extractId(itemKey), now);
			GameData.getInstance().setCurrentMillis(now);
		}
	}
	
}
