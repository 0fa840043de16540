/*
 * Pairs a sprite with a 40%-alpha copy of the same texture to make a jittering echo effect.
 * setTrailDuration starts the effect. Every 0.1 s the copy takes the sprite's current pose and the
 * sprite jumps to a random offset, rotation and scale around its start point, so the copy always
 * lags one step behind. When the duration elapses, or when it is set to 0, both snap back to the
 * start pose. Visibility, update skipping and alpha are mirrored onto the copy.
 */
package com.dalrano.game.zombieage2.aerial;

import android.opengl.GLES20;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GhostSprite extends Sprite {
  /**
   * Shares the texture region with this sprite; it is only added to a scene through attachTo.
   */
  private Sprite ghost;
  private boolean active;
  private float startX;
  private float startY;
  private float stepTimer;
  private float timer;
  private float trailDuration;

  public GhostSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVBOManager) {
    super(0, 0, pTextureRegion, pVBOManager);
    ghost = new Sprite(0, 0, pTextureRegion, pVBOManager);
    ghost.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    ghost.setAlpha(0.4f);
  }

  /**
   * Use this instead of attachChild so the copy joins the same parent. It is attached first, so
   * when z-indexes are equal it draws beneath the sprite.
   */
  public void attachTo(IEntity pParent) {
    pParent.attachChild(ghost);
    pParent.attachChild(this);
  }

  public void setVisible(boolean pVisible) {
    super.setVisible(pVisible);
    ghost.setVisible(pVisible);
  }

  public void setIgnoreUpdate(boolean pIgnoreUpdate) {
    super.setIgnoreUpdate(pIgnoreUpdate);
    this.ghost.setIgnoreUpdate(pIgnoreUpdate);
  }

  public void setAlpha(float pAlpha) {
    super.setAlpha(pAlpha);
    // Keeps the copy at 40% of the sprite's alpha; for example, 0.5 gives 0.2.
    this.ghost.setAlpha(0.4f*pAlpha);
  }

  protected void onManagedUpdate(float v_DeltaSecond) {
    super.onManagedUpdate(v_DeltaSecond);

    if(active) {
      timer += v_DeltaSecond;
      // When the trail ends, both sprites go back to the start pose captured when the trail was
      // activated.
      if (this.timer > this.trailDuration) {
        this.active = false;
        timer = 0;
        this.setPosition(this.startX, this.startY);
        this.ghost.setPosition(this.startX, this.startY);
        this.ghost.setPosition(this.startX, this.startY);
        this.ghost.setRotation(0);
        this.ghost.setScale(1);
        this.setRotation(0);
        this.setScale(1);
      } else {
        this.stepTimer += v_DeltaSecond;
        // Poses change in 0.1 s steps, not every frame. The copy records the old pose before the
        // sprite takes its new random one.
        if (this.stepTimer > 0.1f) {
          this.ghost.setPosition(this.getX(), this.getY());
          this.ghost.setRotation(this.getRotation());
          this.ghost.setScale(this.getScaleX());
          this.setPosition(startX + MathUtils.random(-10, 10)*RGame.SCALE_FACTOR, startY + MathUtils.random(-10, 10)*RGame.SCALE_FACTOR);
          this.setRotation(MathUtils.random(-3, 3));
          this.setScale(MathUtils.random(1.0f, 1.2f));
          this.stepTimer = 0;
        }
      }
    }
  }

  /**
   * 0 stops at once. A nonzero value restarts both timers, but the start point is only captured
   * when the trail is inactive, so repeated calls extend the trail around the same anchor. A
   * negative value ends it on the next update, because the timer exceeds it at once.
   */
  public void setTrailDuration(float pDuration) {
    if(pDuration == 0) {
      active = false;
      this.setPosition(this.startX, this.startY);
      this.ghost.setPosition(this.startX, this.startY);
      this.ghost.setRotation(0);
      this.ghost.setScale(1);
      this.setRotation(0);
      this.setScale(1);
    } else {
      if(!active) {
        this.startX = this.getX();
        this.startY = this.getY();
        active = true;
      }
      this.trailDuration = pDuration;
      this.timer = 0;
      this.stepTimer = 0;
    }
  }
}
