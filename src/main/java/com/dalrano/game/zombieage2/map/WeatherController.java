/*
 * Animates a pool of 80 weather particles. setWeather picks the texture, draws a random count of
 * active particles and resets every particle for the chosen type. Each managed update moves only
 * the first particleCount particles, queues them into the sprite batch and submits it. Managed
 * draw renders rain against the screen and every other type against the world. Particles read the
 * controller's weatherType, camera and margins, so setWeather must run before updates. A negative
 * type stops both update and draw.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BatchSpriteGroup;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

/**
 * Updates and draws weather particles: snow, rain, leaves or paper.
 */
public class WeatherController extends BatchSpriteGroup {
	/**
	 * Type ids for setWeather; a negative id turns the controller off.
	 */
	public static final int TYPE_SNOW = 0;
	public static final int TYPE_RAIN = 1;

	public static final int TYPE_HEAVY_SNOW = 2;
	public static final int TYPE_HEAVY_RAIN = 3;
	public static final int TYPE_LEAVES = 4;
	public static final int TYPE_PAPER = 5;

	/**
	 * Starts at 0 (snow) with particleCount 0, so nothing is drawn until setWeather sets a count.
	 */
	private int weatherType;
	/**
	 * Horizontal distance per second, derived by setWind.
	 */
	private float windFactor;
	/**
	 * Number of leading entries of particles that are updated and drawn; setWeather derives it
	 * from fractions of the pool size.
	 */
	private int particleCount;
	private boolean isRain;
	private boolean isActive;
	private boolean isPaused;
	/**
	 * Used by leaves and paper only; each of those particles picks one of these regions at random.
	 */
	private ITextureRegion particleRegions[] = new ITextureRegion[3];
	/**
	 * Shared by snow and rain draws; its texture is also compared with a new region's texture to
	 * decide whether the batch must rebind.
	 */
	private ITextureRegion particleRegion;
	private float originX;
	private float originY;
	private Array<Particle> particles;

	private Camera camera;

	/**
	 * Margins scale with SCALE_FACTOR so that respawn bounds track the display scale; sideMargin
	 * is ten times edgeMargin.
	 */
	private float edgeMargin;
	private float sideMargin;

	public WeatherController(float csx, float csy) {
		super(TextureCache.getRegion("snow.png").getTexture(), 85, RGame.vbo);
		particleRegion = TextureCache.getRegion("snow.png");

		originX = csx;
		originY = csy;

		// The pool size bounds particleCount. For example, heavy snow uses at most 80 * 2 / 3 = 53
		// particles.
		particles = new Array<WeatherController.Particle>();
		for (int i = 0; i < 80; i++)
			particles.add(new Particle());

		camera = RGame.getContext().getCamera();
		edgeMargin = 20 * RGame.SCALE_FACTOR;

		sideMargin = 200 * RGame.SCALE_FACTOR;
	}

	/**
	 * Rebinds only when the texture changes, so switching between regions of one texture keeps the
	 * current binding.
	 */
	private void setRegion(ITextureRegion r) {
		if (!this.particleRegion.getTexture().equals(r.getTexture()))
			setTexture(r.getTexture());
		particleRegion = r;
	}

	/**
	 * The texture is switched when the bound region's texture differs from r[0]'s; regions in one
	 * array are taken to share the texture of r[0].
	 */
	private void setRegions(ITextureRegion r[]) {
		if (!this.particleRegion.getTexture().equals(r[0].getTexture()))
			setTexture(r[0].getTexture());
		particleRegions = r;
		particleRegion = r[0];
	}

	/**
	 * Example: bx 300, originX 100 and 4 seconds give a windFactor of 50 per second.
	 */
	public void setWind(float bx, float seconds) {
		bx = bx - originX;
		windFactor = bx / seconds;
	}

	/**
	 * Sets the group's x to windFactor * dt rather than adding to it. For example, 50 * 0.016
	 * places the group at x = 0.8.
	 */
	public void applyWind(float dt) {
		setX(windFactor * dt);
	}

	public void setWeather(int weatherId) {
		DebugLog.error("Weather::load()", weatherId);
		// Assigned before the reset loop because Particle.reset switches on this field.
		this.weatherType = weatherId;
		if (weatherType < 0)
			return;
		switch (weatherType) {
		case TYPE_SNOW:
			setRegion(TextureCache.getRegion("snow.png"));
			particleCount = MathUtils.random(particles.size / 4, particles.size / 2);
			break;
		case TYPE_RAIN:
			setRegion(TextureCache.getRegion("rain.png"));
			particleCount = MathUtils.random(particles.size / 6, particles.size / 4);
			isRain = true;
			break;
		case TYPE_HEAVY_SNOW:
			setRegion(TextureCache.getRegion("snow.png"));
			// 40 to 53 for heavy snow; heavy rain below gives 20 to 32.
			particleCount = MathUtils.random(particles.size / 2, particles.size * 2 / 3);
			break;
		case TYPE_HEAVY_RAIN:
			setRegion(TextureCache.getRegion("rain.png"));
			particleCount = MathUtils.random(particles.size / 4, particles.size * 2 / 5);
			isRain = true;
			break;
		case TYPE_LEAVES:
			ITextureRegion leaf[] = new ITextureRegion[] {
					TextureCache.getRegion("leaf_3.png"),
					TextureCache.getRegion("leaf_4.png"),
					TextureCache.getRegion("leaf_5.png"),
					TextureCache.getRegion("leaf_6.png"),
			};
			particleCount = MathUtils.random(2,4);
			// setRegions must run before the reset loop, since leaf and paper resets index
			// particleRegions.
			setRegions(leaf);
			break;
		case TYPE_PAPER:
			ITextureRegion paper[] = new ITextureRegion[] {
					TextureCache.getRegion("paper_0.png"),
					TextureCache.getRegion("paper_1.png"),
					TextureCache.getRegion("paper_2.png"),
					TextureCache.getRegion("paper_3.png"),
			};
			particleCount = MathUtils.random(2, 3);
			setRegions(paper);
			break;
		}

		// Resets the whole pool, not only the active count, so every particle carries parameters
		// for the current type.
		for (int i = 0; i < particles.size; i++) {
			particles.get(i).reset();
		}
	}

	@Override
	public void onManagedUpdate(float dt) {
		// Returning before super also skips the group's own update while the controller is off.
		if (weatherType < 0) return;
		super.onManagedUpdate(dt);
		if (particleCount > 0) {
			for (int i = 0; i < particleCount; i++) {
				Particle p = particles.get(i);
				p.update(dt);
				// Leaves and paper draw each particle's own region. Snow and rain all use
				// particleRegion.
				if (weatherType==TYPE_LEAVES || weatherType==TYPE_PAPER) {
					draw(p.region, p.x, p.y, p.region.getWidth() * p.scaleX, p.region.getHeight() * p.scaleY, p.rotation , 1, 1, 1, p.alpha);
				} else {
					draw(particleRegion, p.x, p.y, particleRegion.getWidth()*p.scaleX, particleRegion.getHeight()*p.scaleY, p.rotation, 1,1,1, p.alpha);
				}
			}
			// Submits once, after all active particles are queued.
			submit();
		}
	}

	@Override
	protected void onManagedDraw(GLState state, Camera camera) {
		if (weatherType < 0) return;
		// Rain positions lie in 0 to CAMERA_WIDTH/HEIGHT. Applying the camera scene matrix with an
		// identity model-view keeps them fixed on screen whatever the group's offset. The pops
		// restore both matrices in reverse order.
		if (weatherType==TYPE_RAIN || weatherType==TYPE_HEAVY_RAIN) {
			// rain is drawn in screen space
			state.pushProjectionGLMatrix();
			state.pushModelViewGLMatrix();
			camera.onApplyCameraSceneMatrix(state);
			state.loadModelViewGLMatrixIdentity();
			super.onManagedDraw(state, camera);
			state.popModelViewGLMatrix();
			state.popProjectionGLMatrix();
		} else {
			// Other types use coordinates taken from the camera bounds, so they draw under the
			// current model-view.
			state.pushModelViewGLMatrix();
			super.onManagedDraw(state, camera);
			state.popModelViewGLMatrix();
		}
	}

	/**
	 * trackX/trackY hold the path position before sway; x/y are the drawn position. Every step is
	 * applied per update call, not scaled by dt.
	 */
	class Particle {
		public float x;
		public float y;
		public float scaleX;
		public float scaleY;
		public float alpha;
		
		private float velocityX;
		private float velocityY;
		private float swayAmplitude;
		private float trackX;
		private float trackY;
		private float rotation;
		private float spin;
		private ITextureRegion region;

		public void reset() {
			Random rnd = new Random();
			switch (WeatherController.this.weatherType) {
			case TYPE_HEAVY_SNOW:
			case TYPE_SNOW:
				velocityX = 0.1f + rnd.nextFloat();
				velocityY = 0.5f + rnd.nextFloat() * 2.5f;
				swayAmplitude = rnd.nextFloat() * 2.0f + 0.1f;
				scaleX = MathUtils.random(0.3f, 0.8f);
				scaleY = scaleX;
				// Larger flakes are fainter: a scale of 0.3 gives an alpha of 0.7, and 0.8 gives
				// 0.2.
				alpha = 1-scaleX;

				trackX = MathUtils.random(camera.getXMin(), camera.getXMax());
				trackY = MathUtils.random(camera.getYMin(), camera.getYMax());
				break;
			case TYPE_HEAVY_RAIN:
			case TYPE_RAIN:
				float rainSpeed = MathUtils.random(15f, 30f);
				rotation = 12;
				// A 12-degree slant. At speed 20, velocityX is about 4.16 and velocityY about
				// 19.56; update subtracts velocityX, so drops move left.
				velocityX = MathUtils.sinDeg(rotation) * rainSpeed;
				velocityY = MathUtils.cosDeg(rotation) * rainSpeed;
				
				trackX = MathUtils.random(0.0f, RGame.CAMERA_WIDTH);
				trackY = MathUtils.random(0.0f, RGame.CAMERA_HEIGHT);
				
				// The scale runs from 0.5 to 1, so faster drops are drawn larger.
				scaleX = rainSpeed / 30f;
				scaleY = scaleX * MathUtils.random(1f, 1.2f);
				alpha = 1.0f;
				break;
			case TYPE_LEAVES:
				region = particleRegions[MathUtils.random(0, particleRegions.length-1)];

				rotation = MathUtils.random(0, 360);
				velocityY = MathUtils.random(2.0f, 4.0f);
				velocityX = MathUtils.random(1.0f, 2.0f);
				swayAmplitude = MathUtils.random(1.0f, 2.0f);
				scaleX = MathUtils.random(0.8f, 1.1f);
				scaleY = scaleX;
				spin = MathUtils.random(1.0f, 3.0f);
				// The random int is 0, 1 or 2, so only 0 makes a particle visible: a one-in-three
				// chance. A respawn in update uses an even chance instead.
				if (1 > MathUtils.random(0,2))
					alpha = 1;
				else
					alpha = 0;
				
				trackX = MathUtils.random(camera.getXMin(), camera.getXMax());
				// Leaves start just above the view's top edge.
				trackY = camera.getYMin() - edgeMargin;
				break;
			case TYPE_PAPER:
				region = particleRegions[MathUtils.random(0, particleRegions.length-1)];

				rotation = MathUtils.random(0, 360);
				velocityY = MathUtils.random(0.5f, 1.5f);
				velocityX = MathUtils.random(6.0f, 10.0f);
				swayAmplitude = MathUtils.random(1.0f, 2.0f);
				scaleX = MathUtils.random(0.75f, 1.0f);
				scaleY = scaleX;
				spin = MathUtils.random(2.0f, 5.0f);
				if (1 > MathUtils.random(0,2))
					alpha = 1;
				else
					alpha = 0;
				
				trackY = MathUtils.random(camera.getYMin() + edgeMargin*6.0f, camera.getYMax() - edgeMargin*4.0f);
				// Paper starts just right of the view and moves left.
				trackX = MathUtils.random(edgeMargin, edgeMargin*4.0f) + camera.getXMax();
				break;
			}
			x = trackX;
			y = trackY;

			// Speeds and sway are scaled once here, after the switch, so the cases above must give
			// them unscaled.
			velocityX *= RGame.SCALE_FACTOR;
			velocityY *= RGame.SCALE_FACTOR;
			swayAmplitude *= RGame.SCALE_FACTOR;
		}
		
		public void update(float dt) {
			switch (WeatherController.this.weatherType) {
			case TYPE_HEAVY_SNOW:
			case TYPE_SNOW:
				trackX += velocityX;
				trackY += velocityY;
				// Adds the cosine term to x each call, so x swings back and forth as trackX grows.
				x = (float)(x + swayAmplitude * Math.cos(trackX * MathUtils.degreesToRadians));
				y = trackY;

				// Below the bottom, a flake respawns at a random x across the view. Past the left
				// side it respawns near the right edge, and past the right side near the left
				// edge. It always restarts at the top.
				if (y > camera.getYMax() + edgeMargin ||
					x < -sideMargin + camera.getXMin() || x > sideMargin + camera.getXMax()) {

					if (y > camera.getYMax() + edgeMargin) {
						x = MathUtils.random(camera.getXMin(), camera.getXMax());
					} else if (x < -sideMargin + camera.getXMin()) {
						x = MathUtils.random(-sideMargin, sideMargin) + camera.getXMax();
					} else {
						x = MathUtils.random(-sideMargin, sideMargin)+ camera.getXMin();
					}

					y = camera.getYMin();

					trackY = y;
					trackX = x;
				}
				break;
			case TYPE_HEAVY_RAIN:
			case TYPE_RAIN:
				trackX -= velocityX;
				trackY += velocityY;
				x = trackX;
				y = trackY;
				
				// Rain bounds are in screen units. A drop that leaves respawns at a random x just
				// above the top.
				if (y > RGame.CAMERA_HEIGHT + edgeMargin || x < -edgeMargin || x > edgeMargin * 2 + RGame.CAMERA_WIDTH) {
					x = MathUtils.random(0.0f, RGame.CAMERA_WIDTH);
					y = -edgeMargin;
					
					trackY = y;
					trackX = x;
				}
				
				break;
			case TYPE_LEAVES:
				trackX -= velocityX;
				trackY += velocityY;
				x = trackX;
				y = trackY;
				// Replaces the x set two lines above with a sway about trackX.
				x = (float)(trackX - swayAmplitude * Math.cos(trackX * MathUtils.degreesToRadians));
				
				if (y > camera.getYMax() + edgeMargin ||
					x < -edgeMargin + camera.getXMin() || 
					x > edgeMargin * 2 + camera.getXMax()) {

					region = particleRegions[MathUtils.random(0, particleRegions.length-1)];

					if (y > camera.getYMax() + edgeMargin) {
						x = MathUtils.random(camera.getXMin() + edgeMargin * 2, camera.getXMax() + edgeMargin*2);
					} else if (x < -edgeMargin + camera.getXMin()) {
						x = MathUtils.random(-edgeMargin, edgeMargin*2) + camera.getXMax();
					} else {
						x = MathUtils.random(-edgeMargin, edgeMargin*2)+ camera.getXMin();
					}
					y = camera.getYMin() - edgeMargin;
					rotation = MathUtils.random(0, 360);
					// Parameters are scaled inline because reset's scaling step does not run here.
					// The velocityX range is 1 to 3, against 1 to 2 in reset.
					velocityY = MathUtils.random(2.0f, 4.0f) * RGame.SCALE_FACTOR;
					velocityX = MathUtils.random(1.0f, 3.0f) * RGame.SCALE_FACTOR;
					swayAmplitude = MathUtils.random(1.0f, 2.0f) * RGame.SCALE_FACTOR;
					scaleX = MathUtils.random(0.8f, 1.1f);
					scaleY = scaleX;
					spin = MathUtils.random(1.0f, 3.0f);
					if (MathUtils.randomBoolean())
						alpha = 1;
					else
						alpha = 0;
					trackY = y;
					trackX = x;
				}
				// Spin accumulates every call, including the call that respawns the leaf.
				rotation += spin;
				break;
			case TYPE_PAPER:
				trackX -= velocityX;
				trackY += velocityY;
				x = trackX;
				y = trackY;
				// Paper sways vertically about trackY rather than horizontally.
				y = (float)(trackY + swayAmplitude * Math.cos(trackY * MathUtils.degreesToRadians));
				
				if (y > camera.getYMax() + edgeMargin ||
					x < -sideMargin + camera.getXMin() || 
					x > sideMargin * 2 + camera.getXMax()) {

					region = particleRegions[MathUtils.random(0, particleRegions.length-1)];
					// Respawns just right of the view at a random height, as in reset.
					y = MathUtils.random(camera.getYMin() + edgeMargin*6.0f, camera.getYMax() - edgeMargin*4.0f);
					x = MathUtils.random(edgeMargin, edgeMargin*4.0f) + camera.getXMax();
					rotation = MathUtils.random(0, 360);
					velocityY = MathUtils.random(0.5f, 1.5f) * RGame.SCALE_FACTOR;
					velocityX = MathUtils.random(6.0f, 10.0f) * RGame.SCALE_FACTOR;
					swayAmplitude = MathUtils.random(1.0f, 2.0f) * RGame.SCALE_FACTOR;
					scaleX = MathUtils.random(0.75f, 1.0f);
					scaleY = scaleX;
					if (MathUtils.randomBoolean())
						alpha = 1;
					else
						alpha = 0;
					spin = MathUtils.random(2.0f, 5.0f);
					trackY = y;
					trackX = x;
				}
				rotation += spin;
				break;
			}
		}
	}
}
