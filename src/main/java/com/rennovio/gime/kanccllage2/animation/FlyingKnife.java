/*
 * Moves a pooled knife sprite along a quadratic Bezier arc while spinning it, then ends the throw
 * in one of two ways. With no callback, each frame it looks through the zombie pool for a target
 * under the knife, hits it and returns the knife to KnifePool. With a callback set by
 * launchWithCallback, that per-frame search is skipped, and KnifeMoveListener reports the result
 * when the arc ends. The flying and callback fields are shared with KnifeMoveListener, which
 * clears them when the curve finishes.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Target;
import com.rennovio.gime.kanccllage2.pool.KnifePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlyingKnife extends ArrowSprite {
    /**
     * Passed unchanged to Target.hit and to Barrier.onKnifeHit.
     */
    int slot;
    boolean flying;

    private float minX, maxX;
    private float rotation;
    private float spin;

    Barrier callback;

    public FlyingKnife(ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        // Starts off-screen at (-500, -500) until a launch moves it along an arc.
        super(-500f, -500f, pTextureRegion, pVertexBufferObjectManager);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (flying) {
            rotation = rotation + spin * pSecondsElapsed;
            setRotation(rotation);

            if (callback == null) {
                // pick the live target in range under the knife that is nearest horizontally
                Target t = null;
                // Any real hit distance is below this starting value, so the first target hit
                // always becomes the candidate.
                float minD = Integer.MAX_VALUE;
                Array sprites = ZombiePool.getInstance().getEntities();
                float x = mX + getWidth() * 0.5f, y = mY + getHeight() * 0.5f;
                for (int i = 0; i < sprites.size; i++) {
                    Target c = (Target) sprites.get(i);
                    if (c.isDead())
                        continue;
                    // Targets whose lane lies outside [minX, maxX] are ignored; both bounds are
                    // inclusive.
                    if (c.getLane() < minX || c.getLane() > maxX)
                        continue;
                    if (c.isHitAt(x, y)) {
                        float d = Math.abs(mX - c.getCenterX());
                        if (d < minD) {
                            t = c;
                            minD = d;
                        }
                    }
                }
                if (t == null)
                    return;
                // The direction is +1 when the target centre is right of the knife centre and -1
                // otherwise, which includes an exact tie.
                float g = t.getCenterX() - (getX() + getWidth() * 0.5f);
                int dir = g > 0 ? 1 : -1;
                t.hit(slot, 1, 0, dir);
                callback = null;
                flying = false;
                KnifePool.getInstance().recycle(this);
                SoundManager.playSound(49);
            }
        }
    }

    public void launch(int slot, float x1, float y1, float x2, float y2,
            float minX, float maxX, boolean aim) {
        // Drops any arc still running from an earlier use of this pooled knife.
        clearEntityModifiers();

        this.slot = slot;
        this.maxX = maxX;
        this.minX = minX;
        int direction = aim ? 1 : -1;
        rotation = direction * MathUtils.random(-30, 30);
        this.setRotation(rotation);
        setFlippedHorizontal(aim);
        SoundManager.playSound(30);

        // The arc height is 200 scaled units, flattened to 20 when the throw spans less than 150
        // scaled units horizontally.
        float h = 200f * RGame.SCALE_FACTOR;
        if (Math.abs(x1 - x2) < 150f * RGame.SCALE_FACTOR)
            h = 20f * RGame.SCALE_FACTOR;
        // The control point sits at the horizontal midpoint, h above the higher of the start point
        // and the chord midpoint; from (0,100) to (400,300) at scale 1, cx=200 and cy=min(-100,
        // 0)=-100.
        float cx = (x1 + x2) * 0.5f, cy = Math.min(y1
                - h, (y1 + y2) * 0.5f - h);
        // Flight time is the control-polygon length divided by 650 units per second; the example
        // above gives about 283+447=730, so d is about 1.12 s.
        float dist = org.andengine.util.math.MathUtils.distance(x1, y1, cx, cy)
                + org.andengine.util.math.MathUtils.distance(cx, cy, x2, y2);
        final float s = 650f;
        float d = dist / s;
        registerEntityModifier(new QuadraticBezierCurveMoveModifier(d, x1, y1,
                cx, cy, x2, y2, new KnifeMoveListener(this, aim)));
        // Spin turns the knife from its start angle to direction*(k*360+90), with k from 1 to 3,
        // by the end of the arc; with direction 1, k=2 and a start of 10 degrees, spin is 800/d
        // degrees per second.
        spin = (direction * (MathUtils.random(1, 3) * 360 + 90)
                - rotation)
                / d;
        flying = true;
    }

    public void launchWithCallback(int slot, float x1, float y1, float x2,
            float y2, float minX, float maxX, boolean aim, Barrier callback) {
        launch(slot, x1, y1, x2, y2, minX, maxX, aim);
        // Set after launch, so from the next frame on the hit search in onManagedUpdate is skipped
        // for this throw.
        this.callback = callback;
    }
}
