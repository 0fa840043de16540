/*
 * A pool adapter that supplies UpgradeCard widgets to the weapon gallery. create builds a card on
 * the boost-frame texture with WeaponSelectScene2 as its listener. fill binds the card at an index
 * to the weapon at the same index in the player's stats. The scene later rebinds the cards
 * directly in runIntro.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.ZombiePool;

class WeaponSelectAdapter extends ZombiePool {
        final WeaponSelectScene2 scene;

        WeaponSelectAdapter(WeaponSelectScene2 scene) {
            this.scene = scene;
        }

        @Override
        protected void fill(BaseWidget boostFrame, int pItemIndex) {
            // The cast holds because create, the only source of widgets in this pool, builds
            // UpgradeCard instances.
            fillWeaponFrame((UpgradeCard)boostFrame, pItemIndex);
        }

        @Override
        protected BaseWidget create() {
            return createWeaponFrame();
        }
        
        protected UpgradeCard createWeaponFrame() {
            UpgradeCard upgradeCard = new UpgradeCard(TextureCache
                    .getRegion("select_weapon_boost_frame1.png"));
            upgradeCard.setListener(scene);
            return upgradeCard;
        }

        protected void fillWeaponFrame(UpgradeCard upgradeCard, int i) {
            upgradeCard.bind((Object) GameData.getInstance().getStats().getWeaponAt(i));
        }
}
