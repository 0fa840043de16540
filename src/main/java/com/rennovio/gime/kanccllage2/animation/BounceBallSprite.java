/*
 * Sprite thrown from a point in an arc that bounces along a randomly placed ground line and is
 * then handed back to ShellPool. launch sets the start point, a random speed and angle signed by
 * direction, a ground offset, spin and a bounce limit. onManagedUpdate then places it each frame
 * by a closed-form position from the time since the last bounce. On each ground contact it halves
 * the speed and restarts the arc from there. stop freezes it by zeroing velocityX, which is the
 * flag that gates all motion.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.pool.ShellPool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BounceBallSprite extends ArrowSprite {

	public static final int INDEX_0 = 0;
	public static final int INDEX_1 = 1;
	public static final int INDEX_2 = 2;
	public static final int INDEX_3 = 3;
	public static final int INDEX_4 = 4;
	public static final int INDEX_5 = 5;
	public static final int INDEX_6 = 6;

	public BounceBallSprite(ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, 0, textureRegion, vertexBufferObjectManager);
	}

	private float velocityX;
	private float velocityY;
	private float speed;

	private float angle;

	private float startX;
	private float startY;

	private float groundY;

	private int bounceCount;
	private int maxBounces;

	private float time;

	private float spin;

	private int direction;

	/**
	 * Piecewise quadratic split at 1/2.75, 2/2.75 and 2.5/2.75. In the later branches currentTime
	 * itself is shifted by the assigned offset, so both factors of the product use the shifted
	 * value. Example: 0.2 falls in the first branch and gives 7.5625*0.04 - 0.6875*0.2 = 0.165.
	 */
	public float bounceEase(float currentTime) {
		float value;
		if (currentTime < (1 / 2.75f)) {
			value = 7.5625f * currentTime * currentTime - 0.6875f * currentTime;
		} else if (currentTime < (2 / 2.75f)) {
			float postFix = (currentTime -= (1.5f / 2.75f));
			value = (7.5625f * postFix * currentTime + 0.5f);
		} else if (currentTime < (2.5f / 2.75f)) {
			float postFix = (currentTime -= (2.25f / 2.75f));
			value = (7.5625f * postFix * currentTime + 0.7375f);
		} else {
			float postFix = (currentTime -= (2.625f / 2.75f));
			value = (7.5625f * postFix * currentTime + 0.784375f);
		}
		return value;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// A zero velocityX means stopped or not yet launched, so neither spin nor movement is
		// applied.
		if (velocityX != 0) {

			setRotation(mRotation + spin * pSecondsElapsed);

			time += pSecondsElapsed;

			// Position comes from time since the last bounce, not from summed per-frame steps. x
			// moves opposite to velocityX. y first falls by velocityY*t while the
			// 400*SCALE_FACTOR*t² term pulls it back down, since screen y grows toward the ground.
			float currentX = startX - velocityX * time;
			float currentY = startY - velocityY * time + 400*RGame.SCALE_FACTOR * time * time;
			setPosition(currentX, currentY);
			if (currentY > groundY) {
             
            	// After crossing the ground line, the z-index is pinned to groundY plus the sprite
            	// height.
            	setZIndex((int)(groundY+getHeight()));
               bounceCount++;

               // maxBounces is 2 or 3, so the sprite is released on its third or fourth contact.
               // The return skips the rebound setup, so a released sprite is not moved again this
               // frame.
               if (bounceCount > maxBounces) {
            	   ShellPool.getInstance().releaseShell(this);
                  return;
               }

               // Each contact halves speed and rebuilds both components from the launch angle,
               // e.g. 350 becomes 175, then 87.5. The new arc starts at the contact x on the
               // ground line.
               speed /= 2;
               velocityX = speed * MathUtils.cosDeg(angle);
               velocityY = speed * MathUtils.sinDeg(angle);
               time = 0;
               startX = currentX;
               startY = groundY;
               
               setY(startY);
               // Only the first impact plays a sound, picking one of two ids at random.
               if(bounceCount == 1){
	               if(MathUtils.randomBoolean()){
	            	   SoundManager.playSound(40);
	               }else{
	            	   SoundManager.playSound(41);
	               }
               }
			}
		}

	}

	public void stop() {
		velocityX = 0;
	}

	public void launch(float pX, float pY, boolean pLeft, float extraHeight) {
		
		// The start point is 10 scaled units above the given pY.
		pY -= 10*RGame.SCALE_FACTOR;
		setPosition(pX, pY);
		startX = pX;
		startY = pY;
		
		setRotation(0);

		// direction signs both speed and angle. Example: pLeft false with 350 and 60 gives
		// velocityX 175 and velocityY ≈ 303. pLeft true gives -350 and -60, so velocityX is -175
		// but velocityY is still ≈ 303. Only the horizontal travel flips.
		direction = pLeft ? -1 : 1;
		speed = MathUtils.random(300, 400)*direction;
		speed *= RGame.SCALE_FACTOR;
		angle = MathUtils.random(50, 70)*direction;

		velocityX = speed * MathUtils.cosDeg(angle);
		velocityY = speed * MathUtils.sinDeg(angle);

		// random(-10,10)+10 spans 0 to 20, so the ground line is 0–20 scaled units plus
		// extraHeight below the start point.
		groundY = (MathUtils.random(-10,10)+10)*RGame.SCALE_FACTOR + extraHeight + startY;
		// Spin is 360–720 degrees per second, opposite in sign to direction.
		spin = -direction*MathUtils.random(360, 720);
		time = 0;
		bounceCount = 0;
		maxBounces = MathUtils.random(2, 3);

	}
}
