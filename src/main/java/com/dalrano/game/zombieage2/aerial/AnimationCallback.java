/*
 * Chains one animation to another on a fixed animator. When the animation this listener watches
 * completes, it plays the stored animation over the stored frame range on the target and hands on
 * the stored finish listener. When the watched animation starts, it writes the stored name into
 * the target's currentName and sets its finished flag. Frame-change and loop events are ignored.
 */
package com.dalrano.game.zombieage2.aerial;

class AnimationCallback implements AnimatedSpriteGroup.AnimationListener{
  private final String name;
  private final String animationName;
  private final int startFrame;
  private final int endFrame;
  private final AnimatedSpriteGroup.AnimationListener finishListener;
  final AnimatedSpriteGroup.Animator target;

  AnimationCallback(AnimatedSpriteGroup.Animator animator, String pName, String pAnimationName, int pStartFrame, int pEndFrame, AnimatedSpriteGroup.AnimationListener pFinishListener){
    this.target = animator;
    this.name = pName;
    this.animationName = pAnimationName;
    this.startFrame = pStartFrame;
    this.endFrame = pEndFrame;
    this.finishListener = pFinishListener;
  }

  /**
   * The animator argument is ignored. The chained animation always plays on the target captured at
   * construction.
   */
  public void onComplete(AnimatedSpriteGroup.Animator animator) {
    this.target.play(this.animationName, true, this.startFrame, this.endFrame, this.finishListener);
  }

  public void onStart(AnimatedSpriteGroup.Animator animator) {
    this.target.currentName = this.name;
    this.target.finished = true;
  }

  public void onFrameChanged(AnimatedSpriteGroup.Animator animator, int p1) {
  }

  @Override
  public void onLoop(AnimatedSpriteGroup.Animator animator, int p1) {

  }
}
