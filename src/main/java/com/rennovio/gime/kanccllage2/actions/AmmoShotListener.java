/*
 * Acts only when the watched sprite animation ends. It clears the ShooterUnit's secondaryAttack
 * flag, fires one shot, spends one round of ammo and sets fireTimer back to 0 so the unit's update
 * loop can start its next shot.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class AmmoShotListener implements AnimatedSprite2.AnimationListener
{

    final ShooterUnit owner;

    AmmoShotListener(ShooterUnit owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animation)
    {

    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animation, int frameIndex)
    {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animation)
    {
        // back to normal
        owner.secondaryAttack = false;
        owner.fire();
        owner.ammo -= 1;

        owner.fireTimer = 0.0f;
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animation, int frameIndex)
    {
    }
}
