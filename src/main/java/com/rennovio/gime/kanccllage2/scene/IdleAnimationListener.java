/*
 * Ends an idle cycle on the main menu background by giving MainMenuScene a new burst of fire
 * plays. The scene's update then spends the count, 5 to 10 inclusive, one play every 0.15 s, until
 * FireAnimationListener asks for idle again.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class IdleAnimationListener implements AnimatedSprite2.AnimationListener {
  final MainMenuScene scene;

  @Override
  public void onAnimationStarted(AnimatedSprite2.Animator animator) {
    // EMPTY
  }

  @Override
  public void onAnimationFrame(AnimatedSprite2.Animator animator, int frame) {
    // EMPTY
  }

  @Override
  public void onAnimationFinished(AnimatedSprite2.Animator animator) {
    scene.fireCount = MathUtils.random(5, 10);
  }

  @Override
  public void onAnimationLoop(AnimatedSprite2.Animator animator, int loopCount) {
    // EMPTY
  }

  IdleAnimationListener(MainMenuScene scene) {
    this.scene = scene;
  }

}
