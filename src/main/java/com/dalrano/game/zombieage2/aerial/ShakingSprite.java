/*
 * A sprite that jitters around a base position for a set time. While shaking, each setBasePosition
 * call moves it by up to ±5 scaled pixels on each axis. So the jitter appears only when
 * setBasePosition is called repeatedly. onManagedUpdate counts time and puts the sprite back at
 * the base when time runs out.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShakingSprite extends Sprite {

	private float baseX;
	private float baseY;
	private float duration;
	private float elapsed;
	private boolean shaking;

	public ShakingSprite(ITextureRegion region, VertexBufferObjectManager manager) {
		super(0,0, region, manager);
	}
	
	public void setBasePosition(float x, float y) {
		baseX = x;
		baseY = y;
		if(shaking) setPosition(baseX + MathUtils.random(-5, 5) * RGame.SCALE_FACTOR, baseY + MathUtils.random(-5, 5) * RGame.SCALE_FACTOR);
		else setPosition(baseX, baseY);
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(shaking) {
			elapsed += pSecondsElapsed;
			// Once the duration passes, shaking stops and the sprite returns to its exact base.
			if(elapsed > duration) {
				shaking = false;
				elapsed = 0;
				setPosition(baseX, baseY);
			}
		}
	}

	public void startShake(float duration) {
		// The base is captured only on the first start, so restarting mid-shake does not adopt a
		// jittered spot.
		if(!shaking) {
			baseX = getX();
			baseY = getY();
			shaking = true;
		}
		// Each call flips the sprite vertically.
		setFlippedVertical(isFlippedVertical() ? false : true);
		this.duration = duration;
		// Resetting the timer makes a repeat call extend the shake.
		elapsed = 0;
	}
	
}
