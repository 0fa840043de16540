/*
 * Fades in the record button's touch area when the 0.45 s delay from MainMenuScene.onTransitionIn
 * finishes. That transition set the area to alpha 0 at its start. The start hook calls an empty
 * onStart.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecordModifierListener implements IEntityModifier.IEntityModifierListener {
  final MainMenuScene scene;

  @Override
  public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    onStart(modifier, entity);
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
    showRecordText(modifier, entity);
  }

  public void showRecordText(IModifier<IEntity> modifier, IEntity entity) {
    scene.recordButton.fadeInTouchArea();
  }

  public void onStart(IModifier<IEntity> modifier, IEntity entity) {
  }

  RecordModifierListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
