/*
 * Animation listener for the ready banner's active animation. On start it shows the banner, fully
 * transparent until the tutorial is over and opaque after. On end it hides the banner and settles
 * the current mission. If a player name is saved, it stores a FriendCard built from that name,
 * clears the name, starts a TimestampTask whose AmmoCallback records the fetched time, and
 * notifies QuestManager that the level started.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.FriendCard;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.rennovio.gime.kanccllage2.utils.TimestampTask;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class ActiveSceneCallback implements MultiSpriteAnimation.AnimationListener {
	final ActiveModifierListener owner;

	ActiveSceneCallback(ActiveModifierListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public void onFrameChanged(MultiSpriteAnimation pAnimation, int pNewFrameIndex) {
	}
	
	@Override
	public void onAnimationStart(MultiSpriteAnimation pAnimation) {
		owner.hud.readyBanner.setVisible(true);

		if (!GameData.getInstance().isTutorialOver()) {
			owner.hud.readyBanner.setAlpha(0);
		} else {
			owner.hud.readyBanner.setAlpha(1);
		}
	}

	@Override
	public void onAnimationEnd(MultiSpriteAnimation pAnimation) {
		owner.hud.readyBanner.setVisible(false);
		MissionManager.getInstance().getCurrent().settleBelowTarget(3);

		final String playerName = GameDataSave.getInstance().getPlayerName();
		if (playerName != null) {

			FriendCard card = new FriendCard();
			card.parseWithInfo(playerName, null);
			GameDataSave.getInstance().setString(card.getKey(), card.getForm());

			// Clearing the name makes later runs of this callback skip the whole block until a new
			// name is saved.
			GameDataSave.getInstance().setPlayerName(null);
			// Stores -1 under the extracted id until AmmoCallback writes a positive timestamp to
			// the same key.
			GameDataSave.getInstance().setLong(
					FriendCard.extractId(playerName), -1);
			new TimestampTask(new AmmoCallback(ActiveSceneCallback.this, playerName)).execute(0);

			QuestManager.getInstance().onLevelStart();
		}

	}
}
