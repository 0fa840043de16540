/*
 * Moves a pooled sprite along a gravity arc from a launch point until it reaches a randomly offset
 * ground line. MODE_0 items spin and bounce up to maxBounces times, with damping, then fade and go
 * back to ZombiePiecePool through BouncingItemDoneListener. MODE_1 items point along their path;
 * on the first landing they leave a blood spot and are released at once. Any other type spins,
 * lands once and fades. launch must run before each flight, because it resets all motion state,
 * and setVisible(false) stops it.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.pool.EffectPool2;
import com.dalrano.game.zombieage2.pool.ZombiePiecePool;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BouncingItem extends BaseSprite {
  /**
   * Used as the whole t² coefficient in the y formula, so the effective downward acceleration is
   * twice this value.
   */
  private float gravity = 800*RGame.SCALE_FACTOR;
  private float velocityX;
  private float velocityY;
  private float startX;
  private float startY;
  private float spin; // rotation speed in degrees per second
  private float elapsed;
  private boolean active;
  /**
   * Landing threshold for y. It also serves as the z-index, so items that land lower on screen
   * draw in front.
   */
  private float groundY;
  /**
   * The x value of the current arc's apex. Landing is only counted once x has passed it in the
   * direction of travel.
   */
  private float limitX;
  private float rotation;
  private int bounces;
  private int maxBounces;
  private int type;
  /**
   * Random offset added to groundY at launch. It is divided by 1.5 and re-added on each bounce, so
   * the ground line keeps drifting.
   */
  private float bounceHeight;

  public BouncingItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pTextureRegion, pVertexBufferObjectManager);
  }

  public void setType(int pType) {
    type = pType;
  }

  public int getType() {
    return type;
  }

  protected void onManagedUpdate(float pSecondsElapsed)
  {
    super.onManagedUpdate(pSecondsElapsed);
    if(active) {
      elapsed += pSecondsElapsed;
      // With scale 1, vy=400 and gravity=800, y reaches startY-50 at t=0.25 s and is back at
      // startY at t=0.5 s.
      final float x = startX - velocityX * elapsed;
      final float y = startY - velocityY * elapsed + gravity * elapsed * elapsed;
      if(type == MODE_0) {
        rotation += spin * pSecondsElapsed;
      } else {
        // The first atan2 argument is the time derivative of the y formula (2×800 = 1600), so the
        // angle follows the current slope of the path. It stays matched only while gravity keeps
        // its 800*SCALE_FACTOR value.
        rotation = 270.0f - MathUtils.atan2(elapsed*1600.0f*RGame.SCALE_FACTOR - velocityY, velocityX)*MathUtils.radiansToDegrees;
      }
      this.setRotation(rotation);
      this.setPosition(x, y);

      // reached ground?
      if (y > this.groundY && (x >= this.limitX && this.velocityX < 0 || x <= this.limitX && this.velocityX > 0)) {
        if(type == MODE_1) {
          active = false;
          EffectPool2.getInstance().spawnBloodSpot(type, this.getX() + this.getWidth()*0.5f, groundY + this.getHeightScaled()*0.5f);
          // MODE_1 skips the fade and returns to the pool on the same frame it lands.
          ZombiePiecePool.getInstance().release(this);
        } else {
          bounces++;
          if (this.bounces >= this.maxBounces) {
            this.active = false;
            // Fades alpha from 1 to 0 over 0.1 s, and the listener then releases the item. The
            // lines below still run, but active is already false, so the item no longer moves.
            this.registerEntityModifier(new AlphaModifier(0.1f, 1.0f, 0.0f, new BouncingItemDoneListener(this)));
          }

          // adjust ground position
          startY = groundY;
          this.setY(this.groundY);
          bounceHeight /= 1.5f;
          velocityX /= 1.5f;
          velocityY /= 1.5f;
          groundY += this.bounceHeight;
          this.setZIndex((int) this.groundY);
          // The libGDX integer random is inclusive, so spin keeps its value or is halved.
          spin /= MathUtils.random(1, 2); // damping
          elapsed = 0;

          // calc new x
          startX = x;
          // Recomputes the apex x for the damped arc from the new start x.
          limitX = startX - (velocityY * velocityX / (gravity * 2.0f));
        }
      }
    }
  }

  /**
   * Hiding zeroes motion and stops updates. Showing clears leftover modifiers, such as a pending
   * fade from a previous use, and restores full alpha.
   */
  public void setVisible(boolean z) {
    super.setVisible(z);
    if (!z) {
      velocityX = 0;
      velocityY = 0;
      this.setRotation(0);
      active = false;
    } else {
      clearEntityModifiers();
      this.setAlpha(1.0f);
    }
  }

  /**
   * With premultiplied-alpha textures the RGB must be scaled as well, so a fade darkens the colour
   * together with the alpha.
   */
  public void setAlpha(float pAlpha) {
    super.setAlpha(pAlpha);
    if (this.getTextureRegion().getTexture().getTextureOptions().mPreMultiplyAlpha) {
      super.setColor(pAlpha,pAlpha,pAlpha);
    }
  }

  public void reset() {
    this.setAlpha(1.0f);
    super.reset();
  }

  /**
   * pX and pY are the item's centre. startX and startY are derived from them with half the scaled
   * size.
   */
  public void launch(float pX, float pY, float pVelocityX, float pVelocityY, float pSpin, float pGroundOffset) {
    active = true;
    elapsed = 0;
    startX = pX - this.getWidthScaled()*0.5f;
    startY = pY - this.getHeightScaled()*0.5f;
    velocityX = pVelocityX;
    velocityY = pVelocityY;
    spin = pSpin;
    groundY = startY + pGroundOffset;
    // Must run before the fields below are used, because it clears any fade left from the sprite's
    // previous life in the pool.
    setVisible(true);
    setAlpha(1.0f);
    setPosition(startX, startY);
    setRotation(0);
    this.setRotationCenter(this.getWidthScaled()/2.0f,this.getHeightScaled()/2.0f);
    rotation = 0;
    if(type == MODE_0) {
      bounces = 0;
      final float vX = Math.abs(pVelocityX);
      // Faster items get a narrower random ground offset. For example, |vx| = 120×scale falls in
      // the ±35×scale band.
      if (vX < RGame.SCALE_FACTOR*50.0f) {
        bounceHeight = MathUtils.random(-55, 55)* RGame.SCALE_FACTOR;
      } else if (vX < RGame.SCALE_FACTOR*100) {
        bounceHeight = MathUtils.random(-45, 45)* RGame.SCALE_FACTOR;
      } else if (vX < RGame.SCALE_FACTOR*150) {
        bounceHeight = MathUtils.random(-35, 35)* RGame.SCALE_FACTOR;
      } else {
        bounceHeight = MathUtils.random(-30, 30)* RGame.SCALE_FACTOR;
      }
      // An offset under 20×scale gives 2 or 3 bounces; a larger one always gives 3.
      if(Math.abs(bounceHeight) < RGame.SCALE_FACTOR*20.0f) {
        maxBounces = MathUtils.random(2,3);
      } else {
        maxBounces = 3;
      }

      groundY += bounceHeight;
      // Spin sign is the opposite of the velocityX sign. At velocityX = 0 the spin is positive.
      if(velocityX <= 0) {
        spin = MathUtils.random(360, 720);
      } else {
        spin = -MathUtils.random(360, 720);
      }
    } else if(type == MODE_1) {
      bounces = 0;
      maxBounces = 0;
      bounceHeight = MathUtils.random(-30, 30)* RGame.SCALE_FACTOR;
      groundY += bounceHeight;
    } else {
      bounces = 0;
      maxBounces = 0;
      bounceHeight = MathUtils.random(-30, 30)* RGame.SCALE_FACTOR;
      groundY += bounceHeight;
      if(velocityX <= 0) {
        spin = MathUtils.random(360, 720);
      } else {
        spin = -MathUtils.random(360, 720);
      }
    }
    limitX = startX - (velocityY * velocityX / (gravity * 2.0f));
    // Initial draw order matches the randomized ground line.
    setZIndex((int) groundY);
  }

  /**
   * Type values read by launch and onManagedUpdate. Values other than these two take the
   * spin-and-fade-once path.
   */
  public static final int MODE_0 = 0x00;
  public static final int MODE_1 = 0x01;
}
