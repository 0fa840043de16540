/*
 * Turns the end of an entity modifier into a call of an optional callback with null, while the
 * start hook does nothing unless a subclass overrides it. Each constructor sets exactly one of
 * scene and shop and nulls the other, and this class itself reads neither.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener implements IEntityModifier.IEntityModifierListener {
  final MainMenuScene scene;
  final ShopScene shop;
  private final Callback callback;

  @Override
  public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    onStart(modifier, entity);
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
    runCallback(modifier, entity);
  }

  public void runCallback(IModifier<IEntity> modifier, IEntity entity) {
    // A null callback is allowed and simply means nothing runs when the modifier finishes.
    if (callback != null) {
      //noinspection unchecked
      callback.onCallback(null);
    }
  }

  public void onStart(IModifier<IEntity> modifier, IEntity entity) {
  }

  CallbackModifierListener(MainMenuScene scene, Callback callback) {
    this.scene = scene;
    this.shop = null;
    this.callback = callback;
  }

  CallbackModifierListener(ShopScene shop, Callback callback) {
    this.scene = null;
    this.shop = shop;
    this.callback = callback;
  }
}
