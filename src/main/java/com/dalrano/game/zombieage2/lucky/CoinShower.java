/*
 * Animated shower of 120 coin sprites that fall from above the screen and respawn when they leave
 * it. start scatters every coin to a random spot above the top edge and turns drawing on, while
 * stop only turns drawing off. Coins keep moving and respawning in onManagedUpdate whether or not
 * the shower is active, and the parent draws them itself under one blend setup instead of
 * attaching them as children.
 */
package com.dalrano.game.zombieage2.lucky;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CoinShower extends Entity {

	// is the shower active (visible)
	private boolean active;
	
	private Array<CoinSprite> coins;
	
	// sprite resources
	private TiledTextureRegion coinTexture;
	
	private static final int COIN_COUNT = 120;
	
	// ==================================================
	/* Constructor */
	// ==================================================
	public CoinShower() {
		super();
		
		// load textures
		ITextureRegion[] anim = new ITextureRegion[4];
		for (int i = 0; i < anim.length; i++) {
			anim[i] = TextureCache.getRegion("coin" + i + ".png");
		}
		// The four frame regions become one tiled region, which takes its texture from the first
		// frame.
		coinTexture = new TiledTextureRegion(anim[0].getTexture(), anim);

		// create
		coins = new Array<CoinSprite>();
		VertexBufferObjectManager vbo = RGame.vbo;
		for (int i = 0; i < COIN_COUNT; i++) {
			coins.add( new CoinSprite(coinTexture, vbo) );
		}
	}
	
	// ==================================================
	/* Internal */
	// ==================================================
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = 0; i < coins.size; i++) {
			coins.get(i).onUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		if (!active)
			return;
		
		pGLState.enableBlend();
		// Alpha blending is switched on once for the whole batch and off afterwards; each coin has
		// its own blending disabled, so drawing a coin does not toggle blending itself.
		pGLState.blendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		for (int i = 0; i < coins.size; i++) {
			coins.get(i).onDraw(pGLState, pCamera);
		}
		
		pGLState.disableBlend();
	}
	
	// ==================================================
	/* Public calls */
	// ==================================================
	public void start() {
		active = false;
		
		for (int i = 0; i < coins.size; i++) {
			coins.get(i).respawn();
		}
		
		active = true;
	}
	
	public void stop() {
		active = false;
	}
	
	// ==================================================
	/* Sprite's */
	// ==================================================
	private class CoinSprite extends AnimatedSprite {

		public float velocityX;
		public float velocityY;
		
		public CoinSprite(ITiledTextureRegion pTextureRegion,
				VertexBufferObjectManager pVBO) {
			super(0, 0, pTextureRegion, pVBO);
			
			mX = -100 * RGame.SCALE_FACTOR;
			mY = RGame.CAMERA_HEIGHT + 100 * RGame.SCALE_FACTOR;
			
			setBlendingEnabled(false);
		}
		
		public void respawn() {
			final float maxRotation = 360;
			final float baseSpeed = 200 * RGame.SCALE_FACTOR * 0.5f;
			final float spawnY = -100 * RGame.SCALE_FACTOR;
			final int baseFPS = 10;
			
			// determine the velocity from the random angle
			int r = MathUtils.random( (int) maxRotation);
			velocityX = MathUtils.cosDeg(r) * baseSpeed;
			// The random angle r, from 0 to 360 degrees, sets the direction, and the vertical
			// speed is doubled; for r = 90, velocityX is 0 and velocityY is 2 * 100 * SCALE_FACTOR
			// = 200 * SCALE_FACTOR, a straight fall.
			velocityY = MathUtils.sinDeg(r) * baseSpeed * 2;
			
			// calculate the scale of the coin
			float s = MathUtils.random(0.5f, 1);
			setScale(s);
			
			// give the coin a random position
			mX = MathUtils.random(getWidth() * 0.5f, RGame.CAMERA_WIDTH - getWidth() * 0.5f);
			// Horizontal spawn keeps half a coin width inside each screen edge; vertical spawn
			// lies between spawnY minus one coin height and one coin height above the top, so the
			// coin starts hidden.
			mY = MathUtils.random(spawnY - getHeight(), - getHeight()) ;
			
			// give the coin a different animation FPS
			int fps = MathUtils.random(4, 6) * baseFPS;
			animate(fps);
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			
			mX += velocityX * pSecondsElapsed;
			mY += velocityY * pSecondsElapsed;
			
			// Only the sides and the bottom trigger a respawn; a coin above the top keeps moving.
			if ((mX < -getWidthScaled()) || (mX > RGame.CAMERA_WIDTH + getWidthScaled())
					|| mY > RGame.CAMERA_HEIGHT + getHeightScaled()) {
				// flew off screen
				respawn();
			}
		}
		
		/**
		 * The top edge is culled here as well, so freshly spawned coins stay invisible until they
		 * fall into view.
		 */
		@Override
		protected void onManagedDraw(GLState pGLState, Camera pCamera) {
			// skip coins outside the screen
			if ( (mX < -getWidthScaled()) || (mX > RGame.CAMERA_WIDTH + getWidthScaled()) ||
				mY > RGame.CAMERA_HEIGHT + getHeightScaled() ||
				mY < -getHeightScaled())
				return;
			
			super.onManagedDraw(pGLState, pCamera);
		}
	}
	
}
