/*
 * Drives a hovering helicopter that carries a ground boundary marker the player and enemies can be
 * tested against. enter either places it on the target with the engine off, or flies it down from
 * above the view; ReturnListener ends that descent, re-anchors it and may call showBoundary. While
 * it hovers, each frame jitters its position and, every 0.15 s, emits a dust sprite at the target
 * point that grows larger the closer the helicopter is to the ground. While the engine is on,
 * rotor sound 17 repeats with a volume tied to the same height. leave and retreat fly it upward,
 * and their finishing listeners take over from there.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Helicopter extends MultiSpriteAnimation {
	private float rotorTimer;
	private int engineState;
	private float spawnTimer;
	/**
	 * A LinkedSprite, so every move and scale applied to it is copied onto boundaryBack, which
	 * sits at z 2.
	 */
	Sprite boundary;
	Pool<Sprite> smokePool;
	/**
	 * Holds the dust sprites currently taken from smokePool. Both clearSmoke and
	 * FreeOnFinishListener remove a sprite from here before freeing it.
	 */
	Array<Sprite> activeSmoke;
	Sprite boundaryBack;
	private boolean engineOn;
	/**
	 * True while a modifier drives the position. Hover jitter is left unclamped until enter or
	 * ReturnListener sets this back to false.
	 */
	boolean animating;
	/**
	 * The centre of the ±5 hover clamp. hoverAt, ground-placed enter and ReturnListener set it.
	 */
	float anchorX;
	float anchorY;
	private boolean hovering;
	private float hoverRange;
	private boolean idle;
	private boolean flying;
	private float flipOffset;
	/**
	 * One reused array for both getBounds and getEdges. Each call overwrites the previous result,
	 * so a caller that needs both must copy the first one.
	 */
	private float[] bounds;
	private boolean landed;
	private float targetX;
	private float targetY;
	/**
	 * Holds the x and y offsets, the horizontal and vertical extents, and, at index 4, the shift
	 * applied when flipped.
	 */
	private float[] boundsConfig;
	/**
	 * isHitBy and isHitByShape return false unless this is true. setEngineState and hide reset it
	 * to false.
	 */
	boolean boundaryArmed;

	public Helicopter(EntityPool pool, IEntity parent) {
		super(pool);
		this.idle = true;
		this.bounds = new float[4];
		// Index 4 is 0, so flipping shifts nothing until setBoundsConfig supplies another array.
		this.boundsConfig = new float[]{0f * RGame.SCALE_FACTOR, 0f * RGame.SCALE_FACTOR, 95f * RGame.SCALE_FACTOR, 30f * RGame.SCALE_FACTOR, 0f};
		this.boundary = new LinkedSprite(this, -500f * RGame.SCALE_FACTOR, -500f * RGame.SCALE_FACTOR, TextureCache.findRegion("item_boundary.png"), RGame.vbo);
		this.boundaryBack = new Sprite(-500f, -500f, TextureCache.findRegion("item_boundary1.png"), RGame.vbo);
		this.boundaryBack.setZIndex(2);
		// The pool attaches each new dust sprite to parent, so dust sprites draw in that layer
		// rather than under the helicopter.
		this.smokePool = new RotorSpritePool(this, parent);
		this.activeSmoke = new Array<Sprite>();
		this.boundaryArmed = false;
	}

	public void attachTo(IEntity parent) {
		parent.attachChild(this);
		parent.attachChild(this.boundary);
		parent.attachChild(this.boundaryBack);
	}

	/**
	 * State 0 stops hovering, which stops the jitter and the dust. State 1 starts a hover of range
	 * 1 anchored at the current position and restarts the rotor timer. Any other value only
	 * disarms the boundary.
	 */
	public void setEngineState(int state) {
		this.engineState = state;
		if (this.engineState == 0) {
			this.play("engine_off");
			this.engineOn = false;
			this.hovering = false;
		} else if (this.engineState == 1) {
			this.play("engine_on");
			this.hoverAt(1f);
			this.engineOn = true;
			this.rotorTimer = 0f;
		}
		this.boundaryArmed = false;
	}

	@Override
	public void setFlippedHorizontal2(boolean pFlippedHorizontal) {
		if (pFlippedHorizontal) {
			this.flipOffset = this.boundsConfig[4];
		} else {
			this.flipOffset = 0f;
		}
		super.setFlippedHorizontal2(pFlippedHorizontal);
	}

	/**
	 * Returns x, y, width and height. For example, with mX 100, the default config and scale 1, it
	 * gives [100, mY, 95, 30].
	 */
	public float[] getBounds() {
		this.bounds[0] = this.boundsConfig[0] + this.mX + this.flipOffset;
		this.bounds[1] = this.boundsConfig[1] + this.mY;
		this.bounds[2] = this.boundsConfig[2];
		this.bounds[3] = this.boundsConfig[3];
		return this.bounds;
	}

	/**
	 * Treats indices 2 and 3 as half extents and returns left, right, top and bottom. For example,
	 * mX 100 gives a left of 5 and a right of 195.
	 */
	public float[] getEdges() {
		this.bounds[0] = (this.boundsConfig[0] + this.mX) - this.boundsConfig[2] + this.flipOffset;
		this.bounds[1] = (this.boundsConfig[0] + this.mX) + this.boundsConfig[2] + this.flipOffset;
		this.bounds[2] = (this.boundsConfig[1] + this.mY) - this.boundsConfig[3];
		this.bounds[3] = (this.boundsConfig[1] + this.mY) + this.boundsConfig[3];
		return this.bounds;
	}

	public void onCollide(float x, float y) {
	}

	public void setBoundsConfig(float[] config) {
		this.boundsConfig = config;
	}

	public boolean isFlying() {
		return this.flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Each axis moves by a random step of up to hoverRange in a random direction. When not
		// animating, the result is clamped to within 5 of the anchor.
		if (this.hovering) {
			final int signX = Math.random() < 0.5f ? -1 : 1;
			final int signY = Math.random() < 0.5f ? -1 : 1;
			final float newX = (float) (this.getX() + Math.random() * this.hoverRange * signX);
			final float newY = (float) (this.getY() + Math.random() * this.hoverRange * signY);
			if (!this.animating) {
				final float clampedX = Math.min(Math.max(newX, this.anchorX - 5f), this.anchorX + 5f);
				final float clampedY = Math.min(Math.max(newY, this.anchorY - 5f), this.anchorY + 5f);
				this.setPosition(clampedX, clampedY);
			} else {
				this.setPosition(newX, newY);
			}
			// Emits one dust sprite per 0.15 s; leftover time beyond that is discarded, not
			// carried over.
			this.spawnTimer += pSecondsElapsed;
			if (this.spawnTimer > 0.15f) {
				this.spawnTimer = 0f;
				final Sprite sprite = this.smokePool.obtain();
				this.activeSmoke.add(sprite);
				sprite.setVisible(true);
				sprite.setIgnoreUpdate(false);
				sprite.clearEntityModifiers();
				sprite.setAlpha(1f);
				// the closer to the ground, the larger the dust cloud
				float targetHeight = (this.targetY - this.mY) / RGame.SCALE_FACTOR;
				// The height is clamped to 100..400 unscaled units, so the dust size and the
				// volume stop changing outside that band.
				if (targetHeight > 400f) {
					targetHeight = 400f;
				} else if (targetHeight < 100f) {
					targetHeight = 100f;
				}
				// At a height of 100, the scale grows from 0.2–0.25 to 1.9–2.3 over about
				// 0.17–0.21 s. At a height of 400, it grows from 0.05–0.1 to 0.4–0.8 over
				// 0.03–0.075 s.
				final float startScale = (400f - targetHeight) / 2000f + MathUtils.random(0.05f, 0.1f);
				final float endScale = (400f - targetHeight) / 200f + MathUtils.random(0.4f, 0.8f);
				final float duration = (endScale - startScale) / 10f;
				// Centred on the target point, with an x jitter of ±10*scale and an unscaled y
				// jitter of ±5.
				sprite.setPosition(this.targetX - sprite.getWidth() * 0.5f + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR,
						this.targetY - sprite.getHeight() * 0.5f + MathUtils.random(-5, 5));
				// Scale and fade share one duration. The listener on the fade returns the sprite
				// to the pool once it ends, at an alpha of 0–0.2.
				final ParallelEntityModifier modifier = new ParallelEntityModifier(
						new ScaleModifier(duration, startScale, endScale, EaseQuadOut.getInstance()),
						new AlphaModifier(duration, 1f, MathUtils.random(0f, 0.2f),
								new FreeOnFinishListener(this, sprite), EaseQuadOut.getInstance())
				);
				sprite.registerEntityModifier(modifier);
			}
		}
		if (this.engineOn) {
			float height = (this.targetY - this.mY) / RGame.SCALE_FACTOR;
			if (height > 400f) {
				height = 400f;
			} else if (height < 100f) {
				height = 100f;
			}
			// At a height of 100 the volume is 1, at 400 it is 0, and at 250 it is 0.5.
			SoundManager.setSoundVolume(17, (400f - height) / 300f);
			this.rotorTimer += pSecondsElapsed;
			if (this.rotorTimer >= 0.9f) {
				this.rotorTimer = 0f;
				SoundManager.playSound(17);
			}
		}
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		this.boundary.setVisible(pVisible);
		this.boundaryBack.setVisible(pVisible);
		this.animating = true;
		if (pVisible) {
			this.clearEntityModifiers();
		} else {
			this.setPosition(-500f, -500f);
		}
	}

	@Override
	public void setPosition(float pX, float pY) {
		// While hovering the boundary stays where it is, so the jitter doesn't shake it. Otherwise
		// it follows, centred on x plus the flip offset and 0.3 of its height lower.
		if (!this.hovering) {
			this.boundary.setPosition(pX - this.boundary.getWidth() * 0.5f + this.flipOffset, pY + this.boundary.getHeight() * 0.3f);
		}
		super.setPosition(pX, pY);
	}

	@Override
	public void setZIndex(int pZIndex) {
		super.setZIndex(pZIndex);
	}

	public boolean isReady() {
		return this.idle;
	}

	public void setLanded(boolean landed) {
		this.landed = landed;
	}

	public boolean isLanded() {
		return this.landed;
	}

	/**
	 * When fromTop is false, it is placed on the target with the engine off, marked not idle, and
	 * anchored there. When fromTop is true, it starts one base height above the top, hovers with
	 * the engine on and moves for 3 s to 130*scale above the target; idle then stays true.
	 */
	public void enter(float targetX, float targetY, boolean fromTop, boolean autoArm) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.idle = true;
		this.setVisible(true);
		// setVisible just showed the boundary pair. They stay hidden until showBoundary runs.
		this.boundary.setVisible(false);
		this.boundaryBack.setVisible(false);
		this.boundary.clearEntityModifiers();
		this.hovering = false;
		if (!fromTop) {
			this.setZIndex((int) targetY);
			this.setPosition(targetX, targetY);
			this.setEngineState(0);
			if (autoArm) {
				this.showBoundary();
			}
			this.idle = false;
			this.animating = false;
			this.anchorX = this.getX();
			this.anchorY = this.getY();
		} else {
			this.setPosition(targetX, -this.getBaseHeight());
			this.setZIndex((int) (260f * RGame.SCALE_FACTOR));
			this.setEngineState(1);
			this.animating = true;
			this.registerEntityModifier(new MoveModifier(3f, this.mX, this.mX, this.mY, targetY - 130f * RGame.SCALE_FACTOR,
					new ReturnListener(this, autoArm), EaseQuadOut.getInstance()));
		}
	}

	/**
	 * Walks backward because removeValue shifts later elements down.
	 */
	public void clearSmoke() {
		for (int i = this.activeSmoke.size - 1; i >= 0; --i) {
			final Sprite sprite = this.activeSmoke.get(i);
			sprite.setVisible(false);
			sprite.setIgnoreUpdate(true);
			this.activeSmoke.removeValue(sprite, true);
			this.smokePool.free(sprite);
		}
	}

	public void enterAt(float x, float y) {
		this.enter(x, y, true, true);
	}

	/**
	 * Moves for 2 s to the fixed y of 130*scale with linear easing, then hands the callback to
	 * ResetOnFinishListener.
	 */
	public void leave(UpgradeCard.Callback2 callback) {
		this.setEngineState(1);
		this.idle = true;
		this.animating = true;
		this.clearEntityModifiers();
		final float endY = 130f * RGame.SCALE_FACTOR;
		this.registerEntityModifier(new MoveModifier(2f, this.mX, this.mX, this.getY(), endY, new ResetOnFinishListener(this, callback)));
	}

	/**
	 * Places the boundary centred on targetX at 0.9 of its height above targetY. It then widens
	 * from scaleX 0 to 0.85 over 0.25 s about the pivot (half width, 125*scale), and
	 * PulseStartListener runs at the end.
	 */
	final void showBoundary() {
		this.boundary.setPosition(this.targetX - this.boundary.getWidth() * 0.5f + this.flipOffset, this.targetY - this.boundary.getHeight() * 0.9f);
		this.boundary.setVisible(true);
		this.boundaryBack.setVisible(true);
		this.boundary.setScaleCenter(this.boundary.getWidth() * 0.5f, 125f * RGame.SCALE_FACTOR);
		this.boundary.setScaleX(0f);
		this.boundary.setScaleCenter(this.boundary.getWidth() * 0.5f, 125f * RGame.SCALE_FACTOR);
		this.boundary.setScaleX(0f);
		this.boundary.registerEntityModifier(new ScaleModifier(0.25f, 0f, 0.85f, 0.85f, 0.85f, new PulseStartListener(this), EaseQuadOut.getInstance()));
		this.boundary.setZIndex((int) (this.boundary.getY() + 130f * RGame.SCALE_FACTOR));
	}

	/**
	 * Leaves the helicopter itself visible and not idle, but stops hovering and disarms and hides
	 * the boundary.
	 */
	public void hide() {
		this.boundary.clearEntityModifiers();
		this.boundary.setVisible(false);
		this.boundaryBack.setVisible(false);
		this.idle = false;
		this.hovering = false;
		this.boundaryArmed = false;
	}

	public void retreat(UpgradeCard.Callback2 callback) {
		// During the tutorial, at award step 8, the "t_21.png" hand is released immediately if it
		// is present.
		if (!GameData.getInstance().isTutorialOver() && GameData.getInstance().getAwardStep() == 8 && HandManager.getInstance().findHand("t_21.png") != null) {
			HandManager.getInstance().scheduleReleaseByNameDelayed("t_21.png", 0f, null);
		}
		this.animating = true;
		this.idle = true;
		this.clearEntityModifiers();
		this.boundary.clearEntityModifiers();
		// The boundary shrinks horizontally over 0.2 s while the helicopter climbs for 3 s to one
		// base height above the top of the camera view.
		this.boundary.registerEntityModifier(new ScaleModifier(0.2f, 1f, 0f, 1f, 1f, new HideOnFinishListener(this), EaseQuadIn.getInstance()));
		final float targetY = RGame.getContext().getCamera().getCenterY() - RGame.CAMERA_HALF_HEIGHT - this.getBaseHeight();
		this.registerEntityModifier(new MoveModifier(3f, this.mX, this.mX, this.getY(), targetY, new HideCallbackListener(this, callback), EaseQuadIn.getInstance()));
	}

	public float getTargetX() {
		return this.targetX;
	}

	public float getTargetY() {
		return this.targetY;
	}

	public void reset4() {
		this.setVisible(false);
		this.clearEntityModifiers();
	}

	private void hoverAt(float pRange) {
		this.hovering = true;
		this.hoverRange = pRange;
		this.anchorX = this.getX();
		this.anchorY = this.getY();
	}

	/**
	 * This is an inclusive overlap test between the player's hit box, read as left, right, top and
	 * bottom, and a strip of the boundary. The strip is inset 40*scale on each side and spans
	 * 115–135*scale below its top. For example, a boundary at x 0 that is 200 wide at scale 1
	 * tests x 40..160.
	 */
	public boolean isHitBy(Player player) {
		if (!this.boundary.isVisible() || !this.boundaryArmed) {
			return false;
		}
		final float[] hitBox = player.getHitBox();
		final float boundaryLeft = this.boundary.getX() + 40f * RGame.SCALE_FACTOR;
		final float boundaryRight = this.boundary.getX() + this.boundary.getWidth() - 40f * RGame.SCALE_FACTOR;
		final float boundaryTop = this.boundary.getY() + 115f * RGame.SCALE_FACTOR;
		final float boundaryBottom = this.boundary.getY() + 135f * RGame.SCALE_FACTOR;
		return !(boundaryLeft > hitBox[1] || boundaryRight < hitBox[0] || boundaryTop > hitBox[3] || boundaryBottom < hitBox[2]);
	}

	/**
	 * Uses the same strip and overlap test as isHitBy, with the enemy's bounds read as left,
	 * right, top and bottom.
	 */
	public boolean isHitByShape(Enemy enemy) {
		if (!this.boundary.isVisible() || !this.boundaryArmed) {
			return false;
		}
		final float[] bounds = enemy.getBounds();
		final float boundaryLeft = this.boundary.getX() + 40f * RGame.SCALE_FACTOR;
		final float boundaryRight = this.boundary.getX() + this.boundary.getWidth() - 40f * RGame.SCALE_FACTOR;
		final float boundaryTop = this.boundary.getY() + 115f * RGame.SCALE_FACTOR;
		final float boundaryBottom = this.boundary.getY() + 135f * RGame.SCALE_FACTOR;
		return !(boundaryLeft > bounds[1] || boundaryRight < bounds[0] || boundaryTop > bounds[3] || boundaryBottom < bounds[2]);
	}
}
