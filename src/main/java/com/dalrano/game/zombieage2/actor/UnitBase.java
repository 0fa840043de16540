/*
 * Base for animated units, holding their shared geometry and state. It provides static ranges
 * scaled to the screen, texture names prefixed per variant, a hit box that follows the unit,
 * per-state movement on each update, and tests that return 0 or 1 for reaching other units, bullet
 * targets and barriers. initScaledConstants must run before any range is read, because the static
 * ranges start at 0. setWeapon sets the variant that picks the texture prefix, so it must come
 * before textures are loaded.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.data.Combatant;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class UnitBase extends AnimatedSpriteGroup implements Unit {
	
	public static float attackRange;
	public static float meleeRange;
	public static int hitRadius;
	public static final String BODY_PART = "BODY";
	public static final String FOOT_PART = "FOOT";
	public static final String HAND_LEFT_PART = "HAND_LEFT";
	public static final String HAND_RIGHT_PART = "HAND_RIGHT";
	public static final String CHAR_PART = "CHAR";
	public static float detectRange;
	public static float chaseRange;
	public static float retreatRange;
	public static float minY;
	public static float maxY;
	public static final int STATE_WALK = 0;
	public static final int STATE_ATTACK = 1;
	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;
	public static final int STAGE_IDLE = 0;
	public static final int STAGE_PREP = 1;
	public static final int STAGE_ATTACK = 2;
	public static final int STAGE_RECOVER = 3;
	public static final int STAGE_HIT = 4;
	/**
	 * Names shared by every variant; the two texture loaders leave these unprefixed.
	 */
	public static final String[] TEXTURE_NAMES = { "hand21", "hand23", "arm2_wm", "hand2_wm", "back_wm",
		"leg_wm#1", "foot_wm#1", "leg_wm", "foot_wm", "control_wm", "helmet_wm", "glass_wm", "target_wm",
		"arm1_wm", "hand1_wm", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat",
		"melee", "shadow", "slash", "b1", "b2", "b3" };
	protected float rangeX;
	protected float rangeY;
	protected boolean hidden;
	protected Rectangle hitBox;
	
	protected int attackCount;
	protected int damage;
	protected int targetId;
	protected int stepIndex;
	protected float offsetX;
	protected float offsetY;
	protected int state;
	protected boolean attacking;
	protected boolean recovering;
	protected boolean blocked;
	/**
	 * Chooses the mc<N>_ texture prefix, where N is variant + 1, so the default 0 gives mc1_.
	 */
	protected int variant = 0;
	
	public UnitBase(SpriteLayer l) {
		super(l);
	}
	
	/**
	 * Converts design-size distances to screen units. With SCALE_FACTOR 0.5, attackRange becomes
	 * 90, meleeRange 45 and hitRadius 50; hitRadius is truncated to int.
	 */
	public static void initScaledConstants() {
		attackRange = 180.0f * RGame.SCALE_FACTOR;
		meleeRange = 90.0f * RGame.SCALE_FACTOR;
		detectRange = 200.0f * RGame.SCALE_FACTOR;
		chaseRange = 460.0f * RGame.SCALE_FACTOR;
		retreatRange = 260.0f * RGame.SCALE_FACTOR;
		hitRadius = (int)(100.0f * RGame.SCALE_FACTOR);
		// The walk band, the same lane as Zombie's MIN_Y and MAX_Y.
		minY = 220.0f * RGame.SCALE_FACTOR;
		maxY = 420.0f * RGame.SCALE_FACTOR;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Centres the hit box on the unit's position as it stands before the children update.
		if (hitBox != null) {
			hitBox.setPosition(mX - hitBox.getWidth() / 2.0f, mY - hitBox.getHeight() / 2.0f);
		}
		super.onManagedUpdate(pSecondsElapsed);
		// State 1 (both STATE_ATTACK and STAGE_PREP) and state 4 call setTargetX, 0 calls
		// setSpeed, and 2 calls setY2. State 3, the dead state, and any other value move nothing.
		switch (state) {
		case STATE_ATTACK:
		case STAGE_HIT:
			setTargetX(pSecondsElapsed);
			break;
		case STATE_WALK:
			setSpeed(pSecondsElapsed);
			break;
		case STAGE_ATTACK:
			setY2(pSecondsElapsed);
			break;
		default:
			break;
		}
	}
	
	public void setTarget(float x, float y) {
		offsetX = x;
		offsetY = y;
	}
	
	@Override
	public boolean isDead() {
		// A unit counts as dead when its state equals STAGE_RECOVER, value 3.
		return state == STAGE_RECOVER;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int pState) {
		state = pState;
	}
	
	@Override
	public void setWeapon(Combatant def) {
		variant = def.getId();
		// The weapon's id becomes the texture variant, and its health becomes stepIndex.
		stepIndex = def.getHealth();
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Z order follows the truncated y, so y 305.7 gives z 305, and units lower in y get a
		// lower z.
		setZIndex((int)mY);
	}
	
	public float getRangeX() {
		return rangeX;
	}
	
	public float getRangeY() {
		return rangeY;
	}
	
	@Override
	protected ITextureRegion loadTextureRegion(String fileName) {
		// Prefixes any name that indexOfName does not find in TEXTURE_NAMES and that does not
		// start with w. With variant 2, body becomes mc3_body, while shadow and w5_gun pass
		// through unchanged.
		return super.loadTextureRegion((indexOfName(fileName, TEXTURE_NAMES) == -1) && (!fileName.startsWith("w")) ? ("mc" + (variant + 1) + "_" + fileName) : fileName);
	}
	
	@Override
	protected ITextureRegion loadFileTextureRegion(String fileName) {
		// Same naming rule as loadTextureRegion, applied to file-backed regions.
		return super.loadFileTextureRegion((indexOfName(fileName, TEXTURE_NAMES) == -1) && (!fileName.startsWith("w")) ? ("mc" + (variant + 1) + "_" + fileName) : fileName);
	}
	
	@Override
	public int pickTarget(UnitBase other) {
		int hit = 1;
		// Facing right, targ is other.x minus mX, so the target must lie from 0 to rangeX ahead.
		// With rangeX 100 and the unit at x 200, a target at 260 gives 60 and passes, while one at
		// 150 gives -50 and fails.
		float targ = ((isFacingRight()) ? -1 : 1) * (mX - other.getX());
		if (!((targ >= 0.0f) && (targ <= rangeX))) {
			return 0;
		}
		float scaleH2 = mY + rangeY;
		float scaleW3 = mY - rangeY;
		float baseA2 = other.getY() + other.getRangeY();
		float baseB2 = other.getY() - other.getRangeY();
		// The vertical spans mY ± rangeY and the other's y ± its rangeY must overlap; touching
		// edges still count as a hit.
		if ((scaleW3 > baseA2) || (scaleH2 < baseB2)) {
			hit = 0;
		}
		return hit;
	}
	
	public int hitTestBullet(Zombie2 other) {
		int hit = 1;
		float targ = ((isFacingRight()) ? -1 : 1) * (mX - other.getX());
		if (!((targ >= 0.0f) && (targ <= rangeX))) {
			return 0;
		}
		float scaleH2 = mY + rangeY;
		float scaleW3 = mY - rangeY;
		// The bullet target is treated as a single point at its y, so it is hit when that y lies
		// within mY ± rangeY.
		float baseA2 = other.getY();
		float baseB2 = other.getY();
		if ((scaleW3 > baseA2) || (scaleH2 < baseB2)) {
			hit = 0;
		}
		return hit;
	}
	
	public int hitTestZone(Barrier other) {
		int hit = 1;
		float targ = ((isFacingRight()) ? -1 : 1) * (mX - other.getCenterX3());
		if (!((targ >= 0.0f) && (targ <= rangeX))) {
			return 0;
		}
		float[] bounds = other.getExtents();
		// Reach is measured to the barrier centre. Vertically, y must lie strictly between
		// bounds[2] and bounds[3], each widened by half of rangeY.
		if ((getY() > bounds[2] - rangeY * 0.5f) && (getY() < bounds[3] + rangeY * 0.5f)) {
			return hit;
		} else {
			return 0;
		}
	}
	
	@Override
	public float getX2() {
		float dX = 0.0f;
		if (isDead()) {
			// Once dead, the reported x shifts 40 scaled units: to the right when flipped, to the
			// left otherwise.
			dX = mX + ((flippedHorizontal) ? 1 : -1) * 40 * RGame.SCALE_FACTOR;
		} else {
			dX = mX;
		}
		return dX;
	}
	
	@Override
	public float getY2() {
		return mY;
	}
	
	@Override
	public float getSpeed() {
		// Returns the x position.
		return mX;
	}
	
	@Override
	public float getWidth2() {
		// Returns y less half the height field.
		return mY - height / 2.0f;
	}
	
	@Override
	public int getHealth() {
		// Returns the damage field.
		return damage;
	}
	
}
