/*
 * Flies a pooled debris sprite, spinning, on a gravity arc to one side of a launch point. It
 * bounces on a randomized ground line, halving its speed each time, and is released to ShellPool
 * once it exceeds its bounce count. The first bounce plays one of two sounds. Motion runs only
 * while velocityX is non-zero, so halt freezes the sprite in place. bounceEase is a standalone
 * easing curve on 0..1 that does not touch the sprite's state.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.pool.ShellPool;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Debris extends BaseSprite {
  private float velocityY;
  private float velocityX;
  private float speed;
  private float angle;
  private float baseX;
  private float baseY;
  /**
   * Seconds since the current arc began; reset to 0 on each bounce.
   */
  private float time;
  private float groundY;
  private int bounces;
  private int maxBounces;
  private float spin;
  private int direction;

  public Debris(ITextureRegion plexTextureRegion, VertexBufferObjectManager pVBOM)
  {
    super(0, 0, plexTextureRegion, pVBOM);
  }

  // piecewise bounce easing curve
  public float bounceEase(float t) {
    if (t < 0.36363637f) {
      return (7.5625f * t * t) - 0.6875f * t;
    }

    if (t < 0.72727275f) {
      t = t - 0.54545456f;
      return 7.5625f * t*t + (0.5F);
    }

    if (t < 0.90909094f) {
      t = t - 0.8181818f;
      return 7.5625f* (t)*t + (0.737500f);
    }
    t = t - 0.95454544f;
    return 7.5625f * (t)*t + (0.7843750f);
  }

  protected void onManagedUpdate(float v_Delta) {
    super.onManagedUpdate(v_Delta);
    // velocityX == 0 is the halted state. launch angles of 50 to 70 degrees never give a zero
    // cosine.
    if (this.velocityX != 0) {
      this.setRotation(this.mRotation + this.spin * v_Delta);
      time += v_Delta;
      final float x = baseX - velocityX * time;
      // For this arc the apex height is vy²/(4×400×scale), so halving the speed on a bounce
      // quarters the next apex height.
      final float y = baseY - velocityY * time + 400f*RGame.SCALE_FACTOR*time*time;
      this.setPosition(x, y);
      if (y > groundY) {
        this.setZIndex((int) (groundY + this.getHeight()));
          bounces++;
          // Release happens on landing number maxBounces+1. With maxBounces = 2, the third ground
          // contact releases the debris.
          if (bounces > maxBounces) {
            ShellPool.getInstance().release(Debris.this);
          } else {
            // The angle is kept and only the speed is halved, so both velocity components halve.
            speed = speed * 0.5f;
            velocityX = speed * MathUtils.cosDeg(angle);
            velocityY = speed * MathUtils.sinDeg(angle);
            time = 0;
            baseX = x;
            baseY = groundY;
            this.setY(baseY);
            // The sound plays only on the first bounce, chosen at random between the two ids.
            if(bounces == 1) {
              if(MathUtils.randomBoolean()) {
                SoundManager.playSound(40);
              } else {
                SoundManager.playSound(41);
              }
            }
          }
      }
    }
  }

  public void launch(float pX, float pY, boolean v_Right, float pGroundOffset) {
    // The launch point is raised by 10×scale before the arc begins.
    pY -= RGame.SCALE_FACTOR*10f;
    this.setPosition(pX, pY);
    baseX = pX;
    baseY = pY;
    this.setRotation(0);
    // direction holds the sign, -1 for right and +1 for left. It is applied to both speed and
    // angle.
    direction = v_Right ? -1:1;
    // cosDeg is even, so velocityX keeps the sign of direction. sinDeg is odd, so velocityY is
    // always positive. Example for right: speed -350, angle -60 gives vx = -175 (x grows) and vy ≈
    // +303 (rising first).
    speed = MathUtils.random(300, 400)* direction*RGame.SCALE_FACTOR;
    angle = MathUtils.random(50, 70)* direction;
    velocityX = speed * MathUtils.cosDeg(angle);
    velocityY = speed * MathUtils.sinDeg(angle);
    // The ground line lies 0 to 20×scale plus pGroundOffset below the raised launch y.
    groundY = pGroundOffset + (10 + MathUtils.random(-10, 10))*RGame.SCALE_FACTOR + pY;
    spin =  -direction*MathUtils.random(360, 720);
    time = 0;
    bounces = 0;
    // The inclusive random gives 2 or 3 bounces before release.
    maxBounces = MathUtils.random(2,3);
  }

  /**
   * Only velocityX is cleared; that is enough to stop both movement and spin in onManagedUpdate.
   */
  public void halt() {
    velocityX = 0;
  }

  public static final int KIND_0 = 0x00;
  public static final int KIND_1 = 0x01;
  public static final int KIND_2 = 0x02;
  public static final int KIND_3 = 0x03;
  public static final int KIND_4 = 0x04;
  public static final int KIND_5 = 0x05;
  public static final int KIND_6 = 0x06;
}
