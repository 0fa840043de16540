/*
 * Weapon badge that acts on a touch down while fire and move are enabled, and returns true for
 * that event even when no weapon is current. With a current weapon, it refreshes itself from that
 * weapon and dismisses the change-gun hint the first time. It shows or hides the fire-control hint
 * sprites t_16 and t_17 by weapon type and plays sound 16. If the current mission has a goal in
 * slot 9, it reports the weapon's id and level to it. All other touches return false, so they pass
 * on.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponTouch extends StatusBadge {
	final Hud hud;

	WeaponTouch(Hud hud, ITextureRegion bg, ITextureRegion gun, VertexBufferObjectManager vbo) {
		super(bg, gun, vbo);
		this.hud = hud;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent e, float pX, float pY) {
		if (hud.fireEnabled && e.isActionDown() && hud.moveEnabled) {
			Weapon weapon = hud.listener.getCurrentWeapon();
			if (weapon != null) {
				if (hud.showChangeGunHint) {
					// The flag is cleared only once the hint sprite exists in the pool, so a tap
					// before the hint appears leaves it pending.
					if (HandEffectPool.getInstance().find("t_11.png") != null) {
						hud.showChangeGunHint = false;
						// The hint flag is stored as false without an immediate save, and the hint
						// sprite is faded out with no callback.
						GameData.getInstance().getGameDataStore().putBoolean("SHOW_CHANGE_GUN", false, false);
						HandEffectPool.getInstance().fadeOut("t_11.png", (UpgradeCard.UpgradeChosenListener) null);
					}
				}
				applyData(weapon);
				if (hud.showFireControl2 || hud.showFireControl3) {
					BaseSprite t16 = HandEffectPool.getInstance().find("t_16.png");
					BaseSprite t17 = HandEffectPool.getInstance().find("t_17.png");
					// Types 1, 3, 5, 6, 7 and 10 show t_16 when its flag is set, type 4 shows t_17
					// when its flag is set, and every other case hides both. The null checks cover
					// hints that are not in the pool.
					if (hud.showFireControl2 && 
							(weapon.getType() == 1 || weapon.getType() == 3
							|| weapon.getType() == 6 || weapon.getType() == 5
							|| weapon.getType() == 7 || weapon.getType() == 10)) {
						if (t16 != null)
							t16.setVisible(true);
						if (t17 != null)
							t17.setVisible(false);
					} else if (hud.showFireControl3 && weapon.getType() == 4) {
						if (t16 != null)
							t16.setVisible(false);
						if (t17 != null)
							t17.setVisible(true);
					} else {
						if (t16 != null)
							t16.setVisible(false);
						if (t17 != null)
							t17.setVisible(false);
					}
				}
				SoundManager.playSound(16);
				Goal goal = MissionManager.getInstance().getCurrent().findSlot(9);
				// findSlot returns null when the mission has no goal in slot 9, so the report is
				// skipped.
				if (goal != null)
					goal.completeAtTarget(weapon.getId(), weapon.getLevel());
			}
			return true;
		}
		
		return false;
	}
}
