/*
 * Tied to the 0.45 s delay that MainMenuScene.onTransitionIn registers on the more-games button.
 * When the delay starts, the badge is hidden. When it ends, the button's touch area fades in and
 * the badge shows again only if AdManager reports promos, so the badge stays hidden during the
 * slide-in.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.framework.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class MoreGameModifierListener implements IEntityModifier.IEntityModifierListener {
  final MainMenuScene scene;

  @Override
  public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    hideBadge(modifier, entity);
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
    showMoreGameAndBadge(modifier, entity);
  }

  public void showMoreGameAndBadge(IModifier<IEntity> modifier, IEntity entity) {
    scene.moreGameButton.fadeInTouchArea();

    int numPromo = AdManager.countAvailablePromos();
    // With no promos the badge keeps the hidden state set by the start hook.
    if (numPromo > 0) {
      scene.notificationBadge.setCount(numPromo);
      scene.notificationBadge.setVisible(true);
      // The pulse repeats every 0.75 s: from 1 to 1.3 over 0.25 s, then back over 0.5 s.
      scene.notificationBadge.registerEntityModifier(
          new LoopEntityModifier(
              new SequenceEntityModifier(
              new ScaleModifier(0.25f, 1, 1.3f), new ScaleModifier(0.5f, 1.3f, 1))));
    }
  }

  public void hideBadge(IModifier<IEntity> modifier, IEntity entity) {
    scene.notificationBadge.setVisible(false);
  }

  MoreGameModifierListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
