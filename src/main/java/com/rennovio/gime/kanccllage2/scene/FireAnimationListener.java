/*
 * Listens to one fire animation on the main menu background. It plays sound 21 when the animation
 * starts, and if the animation finishes with no fire plays left to start, it sets idleRequested so
 * that the next MainMenuScene update switches back to the idle loop.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.renrira.game.fw.support.SoundManager;

class FireAnimationListener implements AnimatedSprite2.AnimationListener {
  final MainMenuScene scene;

  @Override
  public void onAnimationStarted(AnimatedSprite2.Animator animator) {
    SoundManager.playSound(21);
  }

  @Override
  public void onAnimationFrame(AnimatedSprite2.Animator animator, int frame) {
    // EMPTY
  }

  @Override
  public void onAnimationFinished(AnimatedSprite2.Animator animator) {
    // A finish while fireCount is still above zero does nothing, because more fire plays are still
    // due.
    if (scene.fireCount <= 0) {
      scene.idleRequested = true;
    }
  }

  @Override
  public void onAnimationLoop(AnimatedSprite2.Animator animator, int loopCount) {
    // EMPTY
  }

  FireAnimationListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
