/*
 * Drives a pooled enemy: a body-and-feet animated sprite with health, a health bar, a small state
 * machine and barrier collision. initConstants and load must run before it moves, and setData
 * resets health from the current city and mission. In STATE_PASSIVE, idleTimer counts down, then
 * updateBehaviour picks an idle or a walk and drops back to passive. takeDamage lowers health and
 * plays hit or death animations; on death, DeathListener and RemovalDelayListener return it to its
 * pool. setPosition pushes it out of barriers it barely overlaps and carries its attached effects
 * along.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.hud.ProgressBar;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.utils.EffectManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.FlippableSprite;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class Enemy extends AnimatedSprite2 implements Target {
	public static final int STATE_PASSIVE = 0;
	public static final int STATE_AGGRESSIVE = 1;
	public static final int STATE_DEAD = 2;
	public static final int STATE_CHASE = 3;
	
	/**
	 * Vertical walking band set by initConstants; onManagedUpdate clamps y into minY..maxY, and
	 * updateBehaviour drifts toward midY.
	 */
	public static float minY, maxY, midY;
	/**
	 * Half-extents of the hit box used by getBounds and to push the enemy clear of a barrier edge.
	 */
	private static float hitHalfWidth, hitHalfHeight;
	public static String BODY_BONE = "BODY";
	public static String FOOT_BONE = "FOOT";
	
	private HeroListener listener;
	
	protected int state;
	protected float targetX, targetY;
	/**
	 * Taken from the BODY and FOOT bones in load; null until load runs.
	 */
	AnimatedSprite2.Animator feetAnimator, bodyAnimator;

	/**
	 * maxSpeed caps each velocity axis in moveBy; idleTimer counts down while passive; regenRate
	 * is the health added each time regenTimer passes half a second.
	 */
	private float maxSpeedX, maxSpeedY, idleTimer,
		regenTimer, regenRate;
	private boolean dead;
	private int health, maxHealth;

	private float[] bounds = new float[4];
	/**
	 * Set by setPosition to 1, or to 2 on x or 10 on y while sliding off a barrier edge, and
	 * multiplied into moveBy's request before the speed cap.
	 */
	private float scaleX = 1, scaleY = 1;

	/**
	 * Percent chance, kept between 20 and 80, that updateBehaviour picks idling.
	 */
	private int aggression = 50;

	protected Array<MultiSpriteAnimation> effects;

	private ProgressBar healthBar;
	
	public Enemy(EntityPool parent, IEntity scene) {
		super(parent);
		setState(STATE_PASSIVE);
		effects = new Array<MultiSpriteAnimation>();
		healthBar = new ProgressBar(0, 0, TextureCache.findRegion("ai_life_frame.png"),
				TextureCache.findRegion("ai_life_red.png"), RGame.vbo);
		healthBar.setPaused(true);
		healthBar.attachTo(parent.getParent());
		attachChild(healthBar);
	}
	
	public static void initConstants() {
		minY = 220*RGame.SCALE_FACTOR;
		maxY = 420*RGame.SCALE_FACTOR;
		midY = 320*RGame.SCALE_FACTOR;
		hitHalfWidth = 30*RGame.SCALE_FACTOR;
		hitHalfHeight = 10*RGame.SCALE_FACTOR;
	}
	
	@Override
	public void load(SpriteSheetLoader ldr,
			TexturePackTextureRegionLibrary lib) {
		super.load(ldr,lib);
		for (int i = 0; i < sprites.size; i++) {
			FlippableSprite s = sprites.get(i);
			if (s != null && s.getName().contains("shadow")) {
				s.setZIndex(10);
			}
		}
		bodyAnimator = getAnimator(BODY_BONE);
		feetAnimator = getAnimator(FOOT_BONE);
		// Both animators start looping idle so moveBy's transitions have a current name to test.
		bodyAnimator.play("idle",true);
		feetAnimator.play("idle",true);
	}
	
	public void setListener(HeroListener l) {
		listener = l;
	}
	
	public int getHealth() { return health; }
	public int getMaxHealth() { return maxHealth; }
	
	public void setState(int s) {
		state = s;
	}
	
	@Override
	public boolean isDead() {
		return dead;
	}
	
	public void setDead(boolean b) { dead = b; }
	
	@Override
	public boolean moveBy(float velX, float velY) {
		// Scaling happens before clamping: at SCALE_FACTOR 1 with scaleX 2, a request of 40
		// becomes 80 and is cut to maxSpeedX 50.
		velX *= scaleX; velY *= scaleY;
		
		if (velX > maxSpeedX) velX = maxSpeedX;
		else if (velX < -maxSpeedX) velX = -maxSpeedX;
		if (velY > maxSpeedY) velY = maxSpeedY;
		else if (velY < -maxSpeedY) velY = -maxSpeedY;
		
		// Stopping after moving chains walk_end into idle; the body is skipped while it plays
		// get_hit so the hit reaction is not cut short.
		if (velX == 0 && velY == 0 && (velocityX != 0 || velocityY != 0)) {
			bodyAnimator.setFps(bodyAnimator.getFrameDuration());
			feetAnimator.setFps(feetAnimator.getFrameDuration());
			feetAnimator.playChained("idle", "walk_end");
			feetAnimator.setCurrentName("idle");
			if (bodyAnimator.getCurrentName() != "get_hit") {
				bodyAnimator.playChained("idle", "walk_end");
				bodyAnimator.setCurrentName("idle");
			}
		} else if ((velX != 0 || velY != 0) && (velocityX == 0 && velocityY == 0)) {
			// Starting from rest: an unfinished idle chains walk_start into walk, otherwise walk
			// loops at once; the body starts at the feet's frame so torso and legs match.
			if (feetAnimator.getCurrentName() == "idle" && !feetAnimator.isFinished()) {
				feetAnimator.playChained("walk", "walk_start");
			} else {
				feetAnimator.play("walk",true);
			}
			feetAnimator.setCurrentName("walk");
			
			if (bodyAnimator.getCurrentName() != "get_hit") {
				if (bodyAnimator.getCurrentName() == "idle" && !bodyAnimator.isFinished()) {
					bodyAnimator.playChained("walk", "walk_start");
				} else {
					bodyAnimator.play("walk",true, feetAnimator.getCurrentFrame(), -1);
				}
				bodyAnimator.setCurrentName("walk");
			}
			// Facing is only decided when starting to move, from the sign of the x velocity.
			if (velX > 0) {
				setFlippedHorizontal(true);
			} else {
				setFlippedHorizontal(false);
			}
		}
		// Velocity is applied and true returned in every case, including a zero request.
		setVelocity(velX, velY);
		return true;
	}
	
	public void setTarget(float x, float y) {
		targetX = x;
		targetY = y;
	}
	
	@Override
	protected void onManagedUpdate(float deltaTime) {
		super.onManagedUpdate(deltaTime);
		switch (state) {
		case STATE_AGGRESSIVE: updateBehaviour(deltaTime); break;
		// Heads for the target with a speed of 20 split between the axes, using doubled dy for the
		// angle; dx=100, dy=50 gives 45 degrees, about 14.1 on each axis before scale and cap.
		case STATE_CHASE:
			float dx = (targetX - mX),
				dy = (targetY - mY);
			float a = MathUtils.atan2(Math.abs(2*dy), Math.abs(dx));
			moveBy( (dx > 0 ?1:-1)* 20 * MathUtils.cos(a), (dy > 0?1:-1) * 20 * MathUtils.sin(a));
			break;
		case STATE_PASSIVE: updateTimers(deltaTime); break;
		}
		// After any state update, y is clamped into the band and vertical velocity zeroed so the
		// enemy stops pressing against the edge.
		if (mY < minY) {
			setVelocity(velocityX, 0); setY(minY);
		} else if (mY > maxY) {
			setVelocity(velocityX, 0); setY(maxY);
		}
	}

	@Override
	public void setZIndex(int i) {
		healthBar.setZIndex(i);
		super.setZIndex(i);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Barriers are scanned from last to first; the first push applied ends the scan.
		Array<Barrier> barriers = ObstaclePool.get().getAll();
		int i = barriers.size;
		Barrier b;
		float xOverlap1, xOverlap2, yOverlap1, yOverlap2;
		float[] bounds = getBounds();
		scaleX = 1.0f;
		scaleY = 1.0f;
		while (i-- > 0) {
			b = barriers.get(i);
			if (!b.isDestroyed()) {
				float[] bbounds = b.getSpanBounds();
				// Each overlap value is positive when the boxes are apart on that side, so all
				// four at or below zero means they intersect.
				xOverlap1 = bounds[0]-bbounds[1];
				xOverlap2 = bbounds[0]-bounds[1];
				yOverlap1 = bounds[2]-bbounds[3];
				yOverlap2 = bbounds[2]-bounds[3];
				//NO OVERLAP WITH THIS OBJECT
				if (xOverlap1 > 0 || xOverlap2 > 0 || yOverlap1 > 0 || yOverlap2 > 0) continue;
				//PROCEED IF THERE IS A MAXIMUM OF 10 PIXED OVERLAP
				if (velocityX < 0 && xOverlap1 <= 0 && xOverlap1 >= -10) {
					// Moving left with the barrier's right edge up to 10 units inside: e.g. enemy
					// left edge 95 and barrier right edge 100 give xOverlap1 -5, so x snaps to 100
					// plus hitHalfWidth.
					x = bbounds[1] + hitHalfWidth;
					scaleX = 2;
					break;
				}
				else if (velocityX > 0 && xOverlap2 <= 0 && xOverlap2 >= -10) {
					x = bbounds[0] - hitHalfWidth;
					scaleX = 2;
					break;
				}
				// Y is tested only when no x push fired for this barrier.
				if (velocityY < 0 && yOverlap1 <= 0 && yOverlap1 >= -10) {
					y = bbounds[3] + hitHalfHeight;
					scaleY = 10;
					break;
				}
				else if (velocityY > 0 && yOverlap2 <= 0 && yOverlap2 >= -10) {
					y = bbounds[2] - hitHalfHeight;
					scaleY = 10;
					break;
				}
			}
		}
		healthBar.setPosition(mX - healthBar.getTrackWidth()/2, mY - baseHeight);
		// Z-index follows y, so an enemy lower on screen draws over those above it.
		setZIndex((int)y);
		int j = effects.size;
		for (i = 0; i < j; i++)
			effects.get(i).setPosition(x, y);
		super.setPosition(x, y);
	}
	
	@Override
	public void setVisible(boolean b) {
		healthBar.setVisible(b);
		super.setVisible(b);
	}

	public float[] getBounds() {
		// One array is reused, so a caller's earlier result changes on the next call.
		bounds[0] = mX - hitHalfWidth;
		bounds[1] = mX + hitHalfWidth;
		bounds[2] = mY - hitHalfHeight;
		bounds[3] = mY + hitHalfHeight;
		return bounds;
	}
	
	@Override
	public void setData(Combatant state) {
		// E.g. 3 stars and mission index 4 give (21+4+1)*5+200 = 330.
		maxHealth = (WorldProgress.getInstance().getCurrentCity().getStarCount()*7+WorldProgress.getInstance().getMissionIndex()+1)*5+200;
		health = maxHealth;
		aggression = 30;
		maxSpeedX = 50*RGame.SCALE_FACTOR;
		maxSpeedY = 25*RGame.SCALE_FACTOR;
		dead = false;
		
		//HEALTH BAR
		healthBar.setProgress(1);
		healthBar.setVisible(true);
		healthBar.setPosition(mX - healthBar.getTrackWidth()/2, mY - baseHeight);
		
		//TIMERS
		idleTimer = MathUtils.random(1.5f,2.0f);
		setFlippedHorizontal(true);
		setState(STATE_PASSIVE);
		// Zeroes velocity; walk_end and idle play only if the reused enemy was still moving.
		moveBy(0, 0);
	}

	@Override
	public Combatant getCharacterData() {
		return null;
	}
	
	@Override
	public void stop() { }

	@Override
	public int getHitCount(BaseActor hero) {
		return 0;
	}

	@Override
	public int takeDamage(int damage, int seed, float dash, int effectSeed) {
		// Chasing or dead enemies only bleed; no damage is taken.
		if (state == STATE_CHASE || state == STATE_DEAD) {
			float interval = getBaseHeight()*MathUtils.random(1.4f, 1.8f)/3;
			EffectManager.spawnBlood(mX + MathUtils.random(-15,15) * RGame.SCALE_FACTOR, mY - interval, interval, mZIndex+5,effectSeed);
		} else if (health <= 0) {
			// Health is already spent but the state is not dead: half the time, blood appears 30
			// to 60 units toward the side the enemy faces.
			if (MathUtils.randomBoolean()) {
				float interval = getBaseHeight()*MathUtils.random(1.0f, 1.2f)/3;
				if (flippedHorizontal) EffectManager.spawnBlood(mX + MathUtils.random(30,60) * RGame.SCALE_FACTOR, mY - interval, interval, mZIndex+5,effectSeed);
				else EffectManager.spawnBlood(mX - MathUtils.random(30,60) * RGame.SCALE_FACTOR, mY - interval, interval, mZIndex+5,effectSeed);
			}
		} else {
			health -= damage;
			healthBar.setProgress((float)health/(float)maxHealth);
			// Death plays dead once on both animators, DeathListener starts the removal delay, and
			// the listener gets onKnockdown(2).
			if (health <= 0) {
				bodyAnimator.play("dead", 0, new DeathListener(this));
				feetAnimator.play("dead", 0);
				dead = true;
				setState(STATE_DEAD);
				setVelocity(0, 0);
				if (listener != null) listener.onKnockdown(2);
			} else {
				float interval = getBaseHeight()*MathUtils.random(1.4f, 1.8f)/3;
				EffectManager.spawnBlood(mX + MathUtils.random(-15,15) * RGame.SCALE_FACTOR, mY - interval, interval, mZIndex+5,effectSeed);
				// A first hit plays get_hit for 3 loops; a hit during get_hit only resets the
				// loops to 3. Walking feet keep walking.
				if (bodyAnimator.getCurrentName() != "get_hit") {
					bodyAnimator.play("get_hit",3, new HitListener(this));
					if (feetAnimator.getCurrentName() != "walk") feetAnimator.play("get_hit", -1);
				}
				else bodyAnimator.setRemainingLoops(3);
				// A surviving hit makes the enemy aggressive, so it picks a new behaviour on the
				// next update.
				setState(STATE_AGGRESSIVE);
			}
		}
		return 0;
	}

	@Override
	public void updateTimers(float deltaTime) {
		// When idleTimer reaches zero, the next update runs updateBehaviour.
		if (idleTimer > 0) {
			idleTimer -= deltaTime;
			if (idleTimer <= 0) setState(STATE_AGGRESSIVE);
		}
		
		// Rate 5 adds 5 health about every half second, capped at maxHealth.
		if (regenRate > 0) {
			regenTimer += deltaTime;
			if (regenTimer > 0.5f) {
				regenTimer = 0;
				health += regenRate;
				if (health > maxHealth) health = maxHealth;
				healthBar.setProgress((float)health/(float)maxHealth);
			}
		}
	}
	
	@Override
	public void updateBehaviour(float deltaTime) {
		// r runs 0..99; during get_hit it is forced to 99, above the highest aggression of 80, so
		// a hit enemy walks.
		int r = MathUtils.random(99);
		if (bodyAnimator.getCurrentName() == "get_hit") r = 99;
		
		// Idling lowers aggression by 10 (floor 20) and turns on regeneration for 2 to 3 seconds.
		if (r < aggression) {
			idleTimer = MathUtils.random(2.0f, 3.0f); //IDLE
			setState(STATE_PASSIVE);
			moveBy(0,0);
			aggression -= 10; if (aggression < 20) aggression = 20;
			regenRate = 5; regenTimer = 0;
		} else {
			// Walking raises aggression by 10 (cap 80), stops regeneration and heads right at
			// 40-50 with up to 10 of drift toward midY for 4 to 8 seconds.
			aggression += 10; if (aggression > 80) aggression = 80;
			idleTimer = MathUtils.random(4f, 8f);
			regenRate = 0;
			setState(STATE_PASSIVE);
			float dirX = MathUtils.random(0,10)+40;
			float dirY = (getY() < midY) ? MathUtils.random(0,10) : -MathUtils.random(0,10);
			moveBy(dirX*RGame.SCALE_FACTOR, dirY*RGame.SCALE_FACTOR);
		}
	}

	@Override
	public void onUpdateStart(float seconds) {

	}

	@Override
	public void onUpdateEnd(float seconds) {

	}
	
	@Override
	public int getDefense() {
		return 0;
	}

	@Override
	public void reset() { }
	@Override
	public float getTargetX() {
		// A dead enemy reports its x 40 units toward the side it faces, e.g. 200 becomes 240 when
		// flipped, at SCALE_FACTOR 1.
		return (isDead()) ? mX + ((flippedHorizontal)?1:-1)*40*RGame.SCALE_FACTOR : mX;
	}
	@Override
	public float getX() {
		return (isDead()) ? super.getX() + ((flippedHorizontal)?1:-1)*40*RGame.SCALE_FACTOR : super.getX();
	}
	@Override
	public float getTargetY() {
		return mY;
	}
	
	@Override
	public float getCenterX() {
		return mX;
	}

	@Override
	public float getCenterY() {
		// The centre is half the base height above mY.
		return mY - baseHeight/2.0f;
	}
	
	public void heal(float percentage) {
		// The fraction of max health is truncated, e.g. 0.25 of 330 adds 82.
		health += (int)(maxHealth * percentage);
		if (health >= maxHealth) health = maxHealth;
		healthBar.setProgress((float)health/(float)maxHealth);
		// The heal effect goes into effects so setPosition moves it with the enemy;
		// EntityRemovalListener receives it when "active" ends.
		MultiSpriteAnimation stream = ExplosionPool2.getInstance().spawnHeal(3);
		effects.add(stream); stream.setPosition(mX, mY);
		stream.play("active", 0, new EntityRemovalListener(this,stream));
	}
}
