/*
 * Listens to the delay modifier that Rocket places on each new smoke puff. When the delay ends, it
 * shows the puff and starts two separate animations, each timed at random: alpha from 1 to 0, and
 * scale from its current value to 0.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.sprite.ExplosionSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class SmokeRevealListener implements IEntityModifier.IEntityModifierListener{
  private final ExplosionSprite smoke;
  final Rocket rocket;

  SmokeRevealListener(Rocket rocket, ExplosionSprite explosionSprite){
    this.rocket = rocket;
    this.smoke = explosionSprite;
  }

  public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.onStart(iModifier, iEntity);
  }

  public void onStart(IModifier<IEntity> iModifier, IEntity p1) {
  }

  public void onFinish(IModifier<IEntity> iModifier, IEntity p1) {
    this.smoke.setVisible(true);
    // Only the fade carries SmokeRecycleListener, so the puff is recycled when the fade ends.
    this.smoke.registerEntityModifier(new AlphaModifier(MathUtils.random(0.2f, 0.3f), 1.0f, 0.0f, new SmokeRecycleListener(this)));
    // Its duration is drawn separately, so when it is longer than the fade, the puff is recycled
    // before it finishes shrinking.
    this.smoke.registerEntityModifier(new ScaleModifier(MathUtils.random(0.2f, 0.3f), this.smoke.getScaleX(), 0.0f));
  }

  public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.onFinish(iModifier, iEntity);
  }
}
