/*
 * Runs after the slide-out started by Next. It advances the mission only if retry was available
 * when the screen opened, then leaves the screen. Once the tutorial is over and the sound-muted
 * flag is unset, it starts sign-in if needed and sets that flag, so this block does not run again
 * while the flag stays set.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.MainActivity;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.RGame;

import org.andengine.util.call.Callback;

class NextCallback implements Callback<Void> {
	final NextButtonListener owner;

	NextCallback(NextButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		if (owner.screen.retryAvailable) {
			WorldProgress.getInstance().advanceMission();
		}
		owner.screen.back();
		if (GameData.getInstance().isTutorialOver() && !GameDataSave.getInstance().isSoundMuted()) {
			MainActivity context = (MainActivity) RGame.getContext();
			if (!context.isSignedIn()) {
				context.signIn();
			}
			GameDataSave.getInstance().setSoundMuted(true);
		}
	}
}
