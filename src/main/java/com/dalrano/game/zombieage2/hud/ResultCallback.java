/*
 * Listener for the ready animation that FadeListener starts. On start it shows readySprite, fully
 * opaque once the tutorial is over and at alpha 0 before that. On end it hides the sprite and sets
 * the current mission to state 3. If a pending player id is stored, it also turns that entry into
 * a FriendCard saved under its friend id, clears the pending id, and marks the entry's time as -1.
 * It then starts a TimeFetchTask whose LoadCallback may replace the -1.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.StatisticsManager;
import com.dalrano.game.zombieage2.utils.TimeFetchTask;

class ResultCallback implements CompositeSprite.Listener {
	final FadeListener owner;
	ResultCallback(FadeListener owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(CompositeSprite entity) {
		owner.hud.readySprite.setVisible(true);
		if (GameData.getInstance().isTutorialOver())
			owner.hud.readySprite.setAlpha(1.0f);
		else
			owner.hud.readySprite.setAlpha(0.0f);
	}

	@Override
	public void onFrameChanged(CompositeSprite entity, int frame) {

	}
	
	@Override
	public void onAnimationEnd(CompositeSprite entity) {
		owner.hud.readySprite.setVisible(false);
		MissionManager.getInstance().getCurrent().setState(3);
		String entry = DataSave.getInstance().getPlayerId();
		if (entry != null) {
			FriendCard data = new FriendCard();
			data.parseCard(entry, null);
			String id = data.getFriendId();
			DataSave.getInstance().putString(id, data.getFormData());
			// Clearing the pending id means the same entry is not converted again on a later
			// animation end.
			DataSave.getInstance().setPlayerId(null);
			// -1 acts as a marker until LoadCallback stores a positive fetched time.
			DataSave.getInstance().putLong(FriendCard.friendIdOf(entry), -1);
			new TimeFetchTask(new LoadCallback(this, entry)).execute(0);
			StatisticsManager.getInstance().onAction();
		} 
	}
}
