/*
 * Receives the time fetched by the TimeFetchTask that ResultCallback starts. If the value is
 * positive, it stores it under the friend id key for itemId and sets it as the current time in
 * GameData.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class LoadCallback implements Callback {

	private final String itemId;
	final ResultCallback owner;
	
	LoadCallback(ResultCallback owner, String id) {
		this.owner = owner;
		this.itemId = id;
	}
	
	@Override
	public void onCallback(Object pCallbackValue) {
		// The callback value is cast to Long, so the task must deliver a Long.
		onLoaded((Long) pCallbackValue);
	}
	
	public void onLoaded(Long currentMills) {
		// A zero or negative value is ignored, which leaves the -1 marker that ResultCallback
		// stored.
		if (currentMills > 0) {
			DataSave.getInstance().putLong(FriendCard.friendIdOf(itemId), currentMills);
			GameData.getInstance().setCurrentMillis(currentMills);
		}
	}

}
