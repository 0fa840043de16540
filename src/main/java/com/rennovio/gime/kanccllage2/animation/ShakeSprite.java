/*
 * A sprite that can shake around a home position for a set time. startShake records home and flips
 * the image vertically. While shaking, placeAt moves home and adds a random offset of up to 5
 * scaled units per axis. onManagedUpdate ends the shake after its duration and snaps the sprite
 * back home.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShakeSprite extends Sprite {

    private boolean shaking;
    private float shakeDuration, shakeTime;
    private float homeX, homeY;

    public ShakeSprite(ITextureRegion pTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0, pTextureRegion, pVertexBufferObjectManager);
    }

    public void placeAt(float x, float y) {
        homeX = x;
        homeY = y;
        if (shaking) {
            this.setPosition(homeX + MathUtils.random(-5, 5) * RGame.SCALE_FACTOR, homeY + MathUtils.random(-5, 5) * RGame.SCALE_FACTOR);
        } else {
            this.setPosition(homeX, homeY);
        }
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (shaking) {
            shakeTime = shakeTime + pSecondsElapsed;
            if (shakeTime > shakeDuration) {
                shaking=false;
                shakeTime=0;
                this.setPosition(homeX, homeY);
            }
        }
    }

    public void startShake(float duration) {
        // Home is captured only at the start of a shake, so a repeat call while shaking never
        // takes a jittered position as home.
        if (!shaking) {
            homeX=this.getX();
            homeY=this.getY();
            shaking=true;
        }
        // Each call toggles the vertical flip, even when a shake is already running.
        this.setFlippedVertical(!this.isFlippedVertical());
        // A new call restarts the timer with the new duration rather than adding to the time left.
        shakeDuration = duration;
        shakeTime=0;
    }
}
