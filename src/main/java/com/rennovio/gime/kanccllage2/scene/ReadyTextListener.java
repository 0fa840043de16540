/*
 * Fades in the ready button's touch area when the 0.25 s delay from MainMenuScene.onTransitionIn
 * finishes. That transition set the area to alpha 0 at its start. The start hook calls an empty
 * onStart.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyTextListener implements IEntityModifier.IEntityModifierListener {
  final MainMenuScene scene;

  @Override
  public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    onStart(modifier, entity);
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
    showReadyText(modifier, entity);
  }

  public void showReadyText(IModifier<IEntity> modifier, IEntity entity) {
    scene.readyButton.fadeInTouchArea();
  }

  public void onStart(IModifier<IEntity> modifier, IEntity entity) {
  }

  ReadyTextListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
