/*
 * Handles a Monster's movement animation: at start it sets rising from the nearest target's side,
 * and it clears rising after frame 15 or at the end, when idle resumes.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.frame.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.Animator;

class MoveAnimationListener implements AnimationListener {
    final Monster owner;

    MoveAnimationListener(Monster owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Target t = owner.findNearestTarget();
        // Rising is true only when the target lies strictly to the right; with no target, isRising
        // keeps its earlier value.
        if (t!=null)
            owner.setRising(t.getPositionX() - owner.getX() > 0);
    }

    @Override
    public void onFrame(Animator animator, int frameNo) {
        if (frameNo > 15 && owner.isRising)
            owner.isRising=false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.isRising=false;
        owner.playIdleAnim();
    }

    @Override
    public void onFrameEnd(Animator animator, int frameNo) {
    }
}
