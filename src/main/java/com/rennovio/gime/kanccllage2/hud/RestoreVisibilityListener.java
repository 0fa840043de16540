/*
 * On modifier finish, sets attackEnabled on the Hud again, which DragTouchArea checks before
 * handling any touch, and makes hint hands visible again. The t_7 and t_11 hands are shown
 * whenever HandManager still finds them. The t_16 and t_17 hands are touched only when
 * showFireControl2 or showFireControl3 is set, and are then shown or hidden according to the
 * selected gun's id.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RestoreVisibilityListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	RestoreVisibilityListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.attackEnabled = true;

		HandManager handManager = HandManager.getInstance();

		ArrowSprite hand = handManager.findHand("t_7.png");
		if (hand != null) {
			hand.setVisible(true);
		}

		hand = handManager.findHand("t_11.png");
		if (hand != null) {
			hand.setVisible(true);
		}

		GunData gunData = GameData.getInstance().getProgress().getSelectedGun();
		if (owner.showFireControl2) {
			hand = handManager.findHand("t_16.png");
			if (hand != null) {
				// The hand is visible only for gun ids 1, 3, 5, 6, 7 and 10; any other id, such as
				// 4, hides it.
				if (gunData.getId() == 1 || gunData.getId() == 3 || gunData.getId() == 6 || gunData.getId() == 5 || gunData.getId() == 7 || gunData.getId() == 10) {
					hand.setVisible(true);
				} else {
					hand.setVisible(false);
				}
			}
		}

		if (owner.showFireControl3) {
			hand = handManager.findHand("t_17.png");
			if (hand != null) {
				// The t_17 hand is shown only for gun id 4, which is exactly the id the t_16 check
				// above excludes.
				if (gunData.getId() == 4) {
					hand.setVisible(true);
				} else {
					hand.setVisible(false);
				}
			}
		}
	}
}
