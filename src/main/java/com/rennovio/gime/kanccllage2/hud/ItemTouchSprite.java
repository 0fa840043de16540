/*
 * Score badge that acts as the gun-change control, reacting only to a press while attack and
 * movement are enabled. It takes the listener's current gun; with none it consumes the touch and
 * stops. Otherwise it retires the change-gun hint, calls showGun, shows the fire-control hint hand
 * that matches the gun's type, plays sound 16, and lets the current mission's objective 9 award on
 * the gun's kind and tier.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemTouchSprite extends ScoreBadge {

	final Hud hud;

	ItemTouchSprite(Hud pHud, ITextureRegion pItemRegion, ITextureRegion pCountRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pItemRegion, pCountRegion, pVertexBufferObjectManager);
		hud = pHud;
	}

	@Override
	public boolean onAreaTouched(TouchEvent ev, float x, float y) {
		// only react to a press while the controls are enabled
		if (!hud.attackEnabled || !ev.isActionDown() || !hud.moveEnabled) {
			return false;
		}
		
		
		GunData gd = hud.listener.getCurrentGun();
		if (gd == null) {
			// Returning true still consumes the press, so no other area handles it when there is
			// no gun.
			return true;
		}
		
		// gesture to cycle weapon
		if (hud.showChangeGunHint
				&& HandManager.getInstance()
						.findHand("t_11.png") != null) {
			// Clearing the flag and storing SHOW_CHANGE_GUN false means the hand is released once,
			// and only if t_11.png is still present.
			hud.showChangeGunHint = false;
			GameData.getInstance().getStore()
					.setBoolean("SHOW_CHANGE_GUN", false, false);
			HandManager.getInstance().scheduleReleaseByName(
					"t_11.png", (UpgradeCard.ResultCallback) null);
		}

		showGun(gd);
		if (hud.showFireControl2 || hud.showFireControl3) {
			ArrowSprite hand2 = HandManager.getInstance().findHand(
					"t_16.png");
			ArrowSprite hand3 = HandManager.getInstance().findHand(
					"t_17.png");
			// With showFireControl2, types 1, 3, 5, 6, 7 and 10 show t_16.png and hide t_17.png;
			// with showFireControl3, type 4 does the reverse; any other combination hides both.
			// The null checks skip hands that are not present.
			if (hud.showFireControl2
					&& (gd.getType() == 1
							|| gd.getType() == 3
							|| gd.getType() == 6
							|| gd.getType() == 5
							|| gd.getType() == 7 || gd.getType() == 10)) {
				if (hand2 != null) {
					hand2.setVisible(true);
				}
				if (hand3 != null) {
					hand3.setVisible(false);
				}
			} else if (hud.showFireControl3
					&& gd.getType() == 4) {
				if (hand2 != null) {
					hand2.setVisible(false);
				}
				if (hand3 != null) {
					hand3.setVisible(true);
				}
			} else {
				if (hand2 != null) {
					hand2.setVisible(false);
				}
				if (hand3 != null) {
					hand3.setVisible(false);
				}
			}
		}
		
		SoundManager.playSound(16);
		
		Objective objective = MissionManager.getInstance().getCurrent().getObjective(9);
		// The current mission may have no objective 9, in which case no award is made.
		if (objective != null) {
			objective.awardOnMatch(gd.getKind(), gd.getTier());
		}
		
		return true;
	}


}
