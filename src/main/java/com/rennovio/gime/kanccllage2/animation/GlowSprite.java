/*
 * Sprite paired with a 40%-alpha copy that gives a shaky glow. start saves the resting position.
 * For the given seconds, each step after 0.1 s snaps the copy to the sprite's last pose, then
 * moves the sprite to a random offset, rotation and scale around that rest point, so the copy
 * trails it. When time runs out or start(0) is called, both go back to the saved position.
 * Visibility, update skipping and alpha are mirrored to the copy, which attachTo adds to the
 * parent first so it is drawn before the sprite.
 */
package com.rennovio.gime.kanccllage2.animation;

import android.opengl.GLES20;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GlowSprite extends Sprite {

	private Sprite glow;
	private boolean active;
	private float duration;
	private float elapsed;
	private float originX;
	private float originY;
	private float frameTimer;
	

	public GlowSprite(ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, 0, textureRegion, vertexBufferObjectManager);
		glow = new Sprite(0, 0, textureRegion, vertexBufferObjectManager);
		glow.setBlendFunction(GLES20.GL_SRC_ALPHA,  GLES20.GL_ONE_MINUS_SRC_ALPHA);
		glow.setAlpha(0.40f);
		
	}

	public void attachTo(IEntity parent){
		parent.attachChild(glow);
		parent.attachChild(this);
	}
	
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		glow.setVisible(pVisible);
	}
	
	@Override
	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		super.setIgnoreUpdate(pIgnoreUpdate);
		glow.setIgnoreUpdate(pIgnoreUpdate);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// The copy keeps 40% of whatever alpha the sprite gets, e.g. 0.5 gives the copy 0.2.
		glow.setAlpha(0.4f*pAlpha);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (active) {
			elapsed += pSecondsElapsed;
			if (elapsed > duration) {
				active = false;
				elapsed = 0;
				setPosition(originX, originY);
				glow.setPosition(originX, originY);
				glow.setPosition(originX, originY);
				glow.setRotation(0);
				glow.setScale(1);
				
				setRotation(0);
				return;
			}

			frameTimer += pSecondsElapsed;
			// Jitter steps happen about ten times per second whatever the frame rate, and the copy
			// always shows the previous step's pose.
			if (frameTimer > 0.1f) {
				glow.setPosition(this.getX(), this.getY());
				glow.setRotation(this.getRotation());
				glow.setScale(this.getScaleX());
				setPosition(
						originX + MathUtils.random(-10,10)*RGame.SCALE_FACTOR,
						originY + MathUtils.random(-10,10)*RGame.SCALE_FACTOR);
				// Rotation is a whole number of degrees from -3 to 3, and scale is 1 to 1.2.
				setRotation( MathUtils.random(-3,3));
				setScale(MathUtils.random(1,1.2f));
				frameTimer = 0;

			}

		}
	}
	
	public void start(float inDuration) {

		// A zero duration stops the effect at once and restores position, rotation and scale of
		// both sprites.
		if (inDuration == 0) {
			active = false;
			setPosition(originX, originY);
			glow.setPosition(originX, originY);
			glow.setRotation(0);
			glow.setScale(1);
			
			setRotation(0);
			setScale(1);
			return;
		}

		// The origin is captured only when idle, so calling start again mid-effect extends it
		// without taking a jittered position as the new rest point.
		if (!active) {
			originX = getX();
			originY = getY();
		}
		duration = inDuration;
		active = true;
		elapsed = 0;
		frameTimer = 0;

	}
	
	
}
