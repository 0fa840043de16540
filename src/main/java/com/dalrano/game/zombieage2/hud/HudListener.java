package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;

/**
 * What the HUD's controls call on the level (LevelScene implements it). A top-level type rather
 * than nested in Hud: Hud implements LevelScene.Listener, so LevelScene naming Hud.HudListener in
 * its implements clause would be cyclic inheritance.
 */
public interface HudListener {
   void onMove(float pSxFrom, float pSxTo);

   void onPickup(BoostItem item);

   void onSpawnDone(int exp);

   void onAttackStart();

   void onAttackStop();

   void onStop();

   void onStart();

   Weapon getCurrentWeapon();
}
