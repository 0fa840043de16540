/*
 * Simulates a thrown piece that spins along a ballistic arc, bounces on a ground line and then
 * explodes. launch picks a random angle, speed, spin and bounce limit. onManagedUpdate then
 * recomputes the position each frame from the time since the current arc began, and restarts the
 * arc at half speed on each ground contact. After the first contact it also checks for zombie
 * contact. Exceeding maxBounces or touching a zombie calls spawnEffect and returns the sprite to
 * ExplosivePool. spawnEffect uses the type, bonus and listener that were set through applyConfig
 * and setListener.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.explosive.Bomb;
import com.rennovio.gime.kanccllage2.explosive.FlashBomb;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FallingPiece extends ArrowSprite {
	private float speed;
	float rotation;
	private float startX;
	private float startY;
	private float groundY;
	private float time;
	private float velocityX;
	private float velocityY;
	private int direction;
	private int bounceCount;
	private int maxBounces;
	private float spinSpeed;
	private int itemType;
	private Rocket.RocketListener listener;
	private int itemKind;
	private float bonusValue;
	private float launchAngle;

	public FallingPiece(ITextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0f, 0f, textureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Kind 5 is cast to FlashBomb, and its multiplier becomes bonusValue, which makes spawnEffect
	 * choose the smoke trail. Every other kind gets 0, which means the regular explosion.
	 */
	public void applyConfig(Bomb bomb) {
		this.itemType = bomb.getType();
		this.itemKind = bomb.getKind();
		if (this.itemKind == 5) {
			this.bonusValue = ((FlashBomb) bomb).getMultiplier();
			return;
		}
		this.bonusValue = 0f;
	}

	public void setListener(Rocket.RocketListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// A speed of 0, set by stop, skips all motion and collision so the sprite freezes where it
		// is. launch sets it to a non-zero value.
		if (this.speed != 0f) {
			this.rotation += this.spinSpeed * pSecondsElapsed;
			this.setRotation(this.rotation);
			this.time += pSecondsElapsed;
			final float currentX = this.startX + this.velocityX * this.time;
			// Y grows downward, so the arc rises by velocityY*t and falls by 400*scale*t². For
			// example, with velocityY 300 and scale 1, the apex is at t = 300/800 = 0.375 s, and
			// at t = 0.5 the sprite is 50 above startY.
			final float currentY = this.startY - this.velocityY * this.time + 400f * RGame.SCALE_FACTOR * this.time * this.time;
			this.setPosition(currentX, currentY);
			// Each frame spent below groundY counts one bounce. With maxBounces of 1 or 2, the
			// second or third contact explodes, and the return stops any further use of the
			// recycled sprite this frame.
			if (currentY > this.groundY) {
				this.bounceCount += 1;
				if (this.bounceCount > this.maxBounces) {
					this.spawnEffect();
					ExplosivePool.getInstance().recycleFireball(this);
					return;
				} else {
					if (this.bounceCount == 1) {
						SoundManager.playSound(23);
					}
				}
				// bounce: halve the speed and restart the arc from the ground
				this.speed /= 2f;
				this.spinSpeed /= 2f;
				// Unlike launch in non-mode-3 missions, the 2/3 horizontal factor is not applied
				// here. For example, with speed 360 and angle 55, vX drops from about 138 to about
				// 103 rather than to 69.
				this.velocityX = this.speed * MathUtils.cosDeg(this.launchAngle);
				this.velocityY = this.speed * MathUtils.sinDeg(this.launchAngle);
				this.time = 0f;
				this.startX = currentX;
				this.startY = this.groundY;
				// Snaps onto the ground line so the new arc starts exactly at groundY, with time
				// 0.
				this.setY(this.startY);
			}
			// Zombies are checked only after the first ground contact, so a piece still in its
			// first arc passes over them.
			if (this.bounceCount > 0) {
				final Array<Monster> zombies = ZombiePool.getInstance().getZombies();
				for (int i = 0, n = zombies.size; i < n; i++) {
					final Monster zombie = zombies.get(i);
					// The hit probe is a horizontal segment 50*scale long that ends at the
					// sprite's horizontal centre, at its vertical centre, with tolerance 20*scale.
					// The first zombie hit explodes the piece and ends the loop.
					final float pointX1 = this.getX() + this.getWidth() * 0.5f - 50f * RGame.SCALE_FACTOR;
					final float pointX2 = pointX1 + 50f * RGame.SCALE_FACTOR;
					final float hitY = this.getY() + this.getHeight() * 0.5f;
					if (zombie.overlapsRect(pointX1, hitY, pointX2, hitY, 20f * RGame.SCALE_FACTOR)) {
						this.spawnEffect();
						ExplosivePool.getInstance().recycleFireball(this);
						break;
					}
				}
			}
		}
	}

	/**
	 * Lifts the start point by 10*scale and resets all motion state so a pooled sprite can be
	 * launched again. A flipped piece travels right (direction 1); otherwise it travels left
	 * (direction -1).
	 */
	public void launch(float startX, float startY, boolean flipped, float groundY) {
		startY -= 10f * RGame.SCALE_FACTOR;
		this.setPosition(startX, startY);
		if (flipped) {
			this.startX = startX;
		} else {
			// The sprite is drawn at startX now but is computed from startX minus its width on the
			// first update, so an unflipped piece shifts left by one width.
			this.startX = startX - this.mWidth;
		}
		this.startY = startY;
		this.setRotation(0f);
		this.setFlippedHorizontal(flipped);
		this.direction = flipped ? 1 : -1;
		// A negative angle paired with a negative speed still gives a positive sinDeg product, so
		// velocityY is upward in both directions while velocityX takes the sign of direction.
		this.launchAngle = MathUtils.random(50, 60) * this.direction;
		// Mode 3 missions throw faster, at 400–450, with full horizontal speed. Other modes use
		// 350–400 and two thirds of the horizontal component.
		if (MissionManager.getInstance().getCurrent().getMode() == 3) {
			this.speed = MathUtils.random(400, 450) * this.direction * RGame.SCALE_FACTOR;
			this.velocityX = this.speed * MathUtils.cosDeg(this.launchAngle);
		} else {
			this.speed = MathUtils.random(350, 400) * this.direction * RGame.SCALE_FACTOR;
			this.velocityX = this.speed * MathUtils.cosDeg(this.launchAngle) * 2f / 3f;
		}
		this.velocityY = this.speed * MathUtils.sinDeg(this.launchAngle);
		this.groundY = groundY;
		this.spinSpeed = this.direction * MathUtils.random(360, 720) * RGame.SCALE_FACTOR;
		this.rotation = 0f;
		this.time = 0f;
		this.bounceCount = 0;
		// MathUtils.random(int, int) includes both ends, so the piece survives one or two bounces.
		this.maxBounces = MathUtils.random(1, 2);
	}

	/**
	 * Only freezes the piece; it stays where it is until launch is called again.
	 */
	public void stop() {
		this.speed = 0f;
	}

	/**
	 * The effect appears at the bottom-centre, one z layer above the piece. The listener receives
	 * the same point along with 250*scale, bonusValue and itemType.
	 */
	public void spawnEffect() {
		if (this.bonusValue > 0f) {
			ExplosionPool2.getInstance().spawnSmokeTrail(this.mX + this.getWidth() * 0.5f, this.mY + this.getHeight(), this.mZIndex + 1);
		} else {
			ExplosionPool2.getInstance().spawnExpAnimation(true, 1.2f, this.mX + this.getWidth() * 0.5f, this.mY + this.getHeight(), this.mZIndex + 1);
		}
		if (this.listener != null) {
			this.listener.onExploded(this.itemType, this.mX + this.mWidth * 0.5f, this.mY + this.mHeight, 250f * RGame.SCALE_FACTOR, 0f, this.bonusValue, false);
		}
	}
}
