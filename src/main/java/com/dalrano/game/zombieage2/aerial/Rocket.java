/*
 * Flies a pooled rocket sprite in a straight line at constant velocity once launched. It detonates
 * when it passes its target limits, or when it moves below UnitBase.chaseRange. Detonation spawns
 * a blast through ExplosionPool2, tells the listener, and returns the rocket to ExplosivePool.
 * While flying above the target height it drops smoke puffs. Each puff stays hidden behind a short
 * delay; SmokeRevealListener then shows it, fades and shrinks it, and SmokeRecycleListener returns
 * it to the pool.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.ExplosionSprite;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rocket extends BaseSprite
{
  private float velocityX;
  private float velocityY;
  /**
   * Target coordinates. limitY is also the y at which the blast and the detonation callback are
   * placed, whatever the rocket's current y.
   */
  private float limitX;
  private float limitY;
  private boolean launched;
  private RocketListener listener;
  private float smokeTimer;
  private int type;

  public Rocket(ITextureRegion pTextureRegion, VertexBufferObjectManager pVBOM) {
    super(pTextureRegion, pVBOM);
  }

  public void setListener(RocketListener pListener) {
    listener = pListener;
  }

  protected void onManagedUpdate(float v_Delta) {
    super.onManagedUpdate(v_Delta);
    if(launched) {
      // Plain per-frame step of position plus velocity times delta; there is no gravity.
      final float xx = (mX + this.velocityX*v_Delta);
      final float yy = (mY + this.velocityY*v_Delta);
      // Crossing this y ends the flight before the move is applied; the return also skips smoke
      // for this frame.
      if (yy > UnitBase.chaseRange) {
        this.explode();
        launched = false;
        ExplosivePool.getInstance().recycleReusable(this);
        return;
      }
      this.setPosition(xx, yy);
      // A right-moving rocket stops at the first of x >= limitX or y >= limitY. A left-moving one
      // checks only x. At velocityX = 0 only the chaseRange test can end the flight.
      if (this.velocityX > 0 && (xx >= this.limitX || yy >= this.limitY)) {
        this.explode();
        launched = false;
        ExplosivePool.getInstance().recycleReusable(this);
      } else if (this.velocityX < 0 && xx <= this.limitX) {
        this.explode();
        launched = false;
        ExplosivePool.getInstance().recycleReusable(this);
      }
      smokeTimer += v_Delta;
      // With a 0.01 s threshold, a 60 fps game emits about one puff per frame. Puffs stop once the
      // rocket is within 10×scale of limitY.
      if (smokeTimer >= 0.01f && yy < this.limitY-RGame.SCALE_FACTOR*10f ) {
        smokeTimer = 0;
        final ExplosionSprite s = ExplosivePool.getInstance().obtainExplosion();
        s.setRotationSpeed(MathUtils.random(460, 720));
        s.setZIndex(this.getZIndex()-1);
        // Each puff is centred on the rocket with ±10×scale jitter and drawn one z-step behind it.
        s.setPosition(mX + getWidth()*0.5f - s.getWidth()*0.5f + MathUtils.random(-10, 10)*RGame.SCALE_FACTOR,
          mY + getHeight()*0.5f - s.getHeight()*0.5f + MathUtils.random(-10, 10)*RGame.SCALE_FACTOR);
        s.setVisible(false);
        s.setScale(MathUtils.random(0.4f, 0.6f));
        s.setAlpha(1.0f);
        // The puff starts hidden. After the 0.01 s delay, SmokeRevealListener makes it visible and
        // starts its fade.
        s.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.01f, new SmokeRevealListener(this, s))));
      }
    }
  }

  public void setType(int pType) {
    type = pType;
  }

  public void setVelocityX(float v_VelocityX) {
    this.velocityX = v_VelocityX;
  }

  /**
   * Flies horizontally and stops one sprite width short of v_X. For a right-moving rocket whose y
   * is already >= v_Y, the y limit triggers detonation on the first update.
   */
  public void launchAt(float v_X, float v_Y, float v_VelocityX) {
    this.velocityX = v_VelocityX;
    this.setRotation(0);
    velocityY = 0;
    this.limitX = v_X-this.getWidth();
    this.limitY = v_Y;
    launched = true;
  }

  /**
   * Rotation is aligned with the velocity vector. The limits are offset by half the sprite size,
   * matching the centre used in explode.
   */
  public void launchWithVelocity(float v_X, float v_Y, float v_VelocityX, float v_VelocityY) {
    DebugLog.info("SRocket::releaseXY() - smoke size = ", ExplosivePool.getInstance().getEffectCount());
    this.velocityX = v_VelocityX;
    velocityY = v_VelocityY;
    this.setRotation(MathUtils.atan2(velocityY, velocityX)* MathUtils.radiansToDegrees);
    this.limitX = v_X-this.getWidth()*0.5f;
    this.limitY = v_Y - this.getHeight()*0.5f;
    launched = true;
  }

  public void explode() {
    // The blast is centred horizontally on the rocket at limitY, one z-step in front of it.
    ExplosionPool2.getInstance().spawnExpBlast(true, 1.2f, mX + getWidth()*0.5f, this.limitY, mZIndex +1);
    if(listener != null) {
      // Reports a fixed radius of 250×scale with zero damage values and no flame.
      listener.onDetonate(type, mX + getWidth()*0.5f, this.limitY, RGame.SCALE_FACTOR*250f, 0.0f, 0.0f, false);
    }
  }

  /**
   * Clearing launched stops all movement and smoke before the pool reuses the rocket.
   */
  public void reset() {
    launched = false;
    velocityX = 0;
    super.reset();
  }

  public static final int MODE_0 = 0x00;
  public static final int MODE_1 = 0x01;
  /**
   * Only onDetonate is called from Rocket itself.
   */
  public static interface RocketListener {
    void onLaunch();
    void onDetonate(int pType, float pX, float pY,float pRadius, float pInitialDamage, float pImpactDamage, boolean pFlaming);
    void onExpire();
    void onImpact();
  }
}
