/*
 * On a tap of the more-games button, calls AdManager.showMoreGame2 and uses the number it returns
 * to refresh the notification badge.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.hud.TouchButton;
import com.renrira.game.framework.ads.AdManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class MoreGameClickListener implements TouchButton.Listener {
  final MainMenuScene scene;

  @Override
  public void onClick(TouchButton sender) {
    int numPromo = AdManager.showMoreGame2(scene);
    // A positive number updates the count and starts an endless pulse (scale 1 to 1.3 in 0.25 s,
    // then back in 0.5 s) without changing the badge's visibility. Zero or less hides the badge.
    if (numPromo > 0) {
      scene.notificationBadge.setCount(numPromo);

      scene.notificationBadge.registerEntityModifier(
          new LoopEntityModifier(
              new SequenceEntityModifier(
                new ScaleModifier(0.25f, 1, 1.3f),
                new ScaleModifier(0.5f, 1.3f, 1))));

    } else {
      scene.notificationBadge.setVisible(false);
    }
  }

  MoreGameClickListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
