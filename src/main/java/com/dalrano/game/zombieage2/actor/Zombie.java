/*
 * An enemy built from a body animator and a foot animator, which roams, stands to heal, takes hits
 * and dies, with a health bar that follows it. Each frame onManagedUpdate branches on state: ROAM
 * counts down a decision timer and heals, HIT (entered when that timer runs out or a hit lands)
 * makes a random stand-or-walk choice and returns to ROAM, and CHASE steers toward the target.
 * canMoveTo clamps speed and keeps both animators matched to walking or standing, setPosition
 * pushes the zombie out of live obstacles, and spawnAt applies damage and starts the death chain.
 * applyScaleFactor must run before the Y limits and half extents hold real values.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter.HeroListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.hud.ProgressBar;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.utils.EffectPlayer;

public class Zombie extends AnimatedSpriteGroup implements Unit {
	/**
	 * States read by onManagedUpdate; STATE_DEAD has no case there, so a dead zombie only keeps
	 * its Y clamping.
	 */
	public static final int STATE_ROAM=0;
	public static final int STATE_HIT=1;
	public static final int STATE_DEAD=2;
	public static final int STATE_CHASE=3;
	/**
	 * Walkable vertical band and its midpoint in scaled units; zero until applyScaleFactor runs.
	 */
	public static float MIN_Y;
	public static float MAX_Y;
	public static float MID_Y;
	/**
	 * Half extents of the box built by getBounds; setPosition also uses them to offset the zombie
	 * from an obstacle edge.
	 */
	private static float HALF_WIDTH;
	private static float HALF_HEIGHT;
	public static String BODY_KEY = "BODY";
	public static String FOOT_KEY = "FOOT";
	private HeroListener stateListener;
	protected int state;
	protected float targetX;
	protected float targetY;
	/**
	 * Fetched in applyData; HitListener reads both fields directly to resync the body with the
	 * feet.
	 */
	AnimatedSpriteGroup.Animator footAnim,bodyAnim;
	private float maxSpeedX,maxSpeedY;
	/**
	 * Seconds until the roaming zombie decides again; setSpeed counts it down and moves to
	 * STATE_HIT when it reaches zero.
	 */
	private float decisionTimer;
	/**
	 * Elapsed time toward the next heal tick; healPerTick is 5 while standing and 0 while walking.
	 */
	private float healAccumulator;
	private float healPerTick;
	private boolean dead;
	private int health;
	private int maxHealth;
	/**
	 * getBounds refills and returns this same array as left, right, top, bottom.
	 */
	private float[] bounds = new float[4];
	/**
	 * Velocity multipliers that setPosition resets to 1 and raises to 2 (horizontal) or 10
	 * (vertical) when pressed against an obstacle; canMoveTo applies them before clamping.
	 */
	private float scaleX=1;
	private float scaleY=1;
	/**
	 * Percent chance that a decision makes the zombie stand and heal; setTargetX keeps it between
	 * 20 and 80.
	 */
	private int aggression = 50;
	protected Array<CompositeSprite> effects;
	private ProgressBar healthBar;
	/**
	 * Example: with a scale factor of 1.5 the band is 330 to 630 with midpoint 480, and the half
	 * extents are 45 by 15.
	 */
	public static void applyScaleFactor(){
		MIN_Y= 220*RGame.SCALE_FACTOR;
		MAX_Y= 420 * RGame.SCALE_FACTOR;
		MID_Y = 320 * RGame.SCALE_FACTOR;
		
		HALF_WIDTH =30*RGame.SCALE_FACTOR;
		HALF_HEIGHT = 10 * RGame.SCALE_FACTOR;
	}
	public Zombie(SpriteLayer mLayer, IEntity engineLayer) {
		super(mLayer);
		setState(STATE_ROAM);
		effects = new Array<>();
		healthBar = new ProgressBar(0, 0, TextureCache.getRegion("ai_life_frame.png"), TextureCache.getRegion("ai_life_red.png"),RGame.vbo);
		healthBar.setPaused(true);
		healthBar.attachTo(mLayer.getParent());
		attachChild(healthBar);
	}
	@Override
	public void applyData(GroupedTextureSet textures,
			TexturePackTextureRegionLibrary little) {
		super.applyData(textures, little);
		// shadows get a fixed z-index
		for (int i = 0; i < sprites.size; i++) {
			FlippableSprite element = sprites.get(i);
			if (element != null) {
				if (element.getLabel().contains("shadow")) {
					element.setZIndex(10);
				}
			}
		}
		// canMoveTo, spawnAt and setTargetX use these animators, so applyData must run before the
		// zombie moves or is hit.
		bodyAnim= getAnimator(BODY_KEY);
		footAnim=getAnimator(FOOT_KEY);
		this.bodyAnim.play("idle", true);
		this.footAnim.play("idle", true);
		

	}
    public void setListener(HeroListener listener){
    	stateListener=listener;
    }
	public int getHealth2() {
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setState(int newState) {
		
		state = newState;
	}
	@Override
	public boolean isDead() {
		return this.dead;
	}
	public void setDead(boolean lDead) {
		dead = lDead;
	}
	/**
	 * Example: at scale factor 1, maxSpeedX is 50, so a request of 40 while pressed against an
	 * obstacle (scaleX 2) becomes 80 and is clamped to 50. The result is always true.
	 */
	@Override
	public boolean canMoveTo(float newVelocityX, float newVelocityY) {
		
		float realVelocityX = scaleX * newVelocityX;
		float realVelocityY = scaleY * newVelocityY;
		if (realVelocityX > maxSpeedX) {
			realVelocityX = maxSpeedX;
		} else if (realVelocityX < -maxSpeedX) {
			realVelocityX = -maxSpeedX;
		}
		if (realVelocityY > maxSpeedY) {
			realVelocityY = maxSpeedY;
		}else if (realVelocityY < -maxSpeedY) {
			realVelocityY = -maxSpeedY;
		}
		if ((realVelocityX == 0) && (realVelocityY == 0)) {
			// we want to stand still
			if ((velocityX != 0) || (velocityY != 0)) {
				// this means that we must set our animation to idle
				bodyAnim.setFps(bodyAnim.getBaseFps());
				footAnim.setFps(footAnim.getBaseFps());
				// The current name is set right after each transition, so name checks elsewhere
				// see the target state at once.
				footAnim.transitionTo("idle", "walk_end");
				footAnim.setCurrentName("idle");
				// A body still playing get_hit keeps that animation; only the feet go idle.
				if(bodyAnim.getCurrentName() !="get_hit"){
				bodyAnim.transitionTo("idle", "walk_end");
				bodyAnim.setCurrentName("idle");
				}

			}

			setVelocity(realVelocityX, realVelocityY);

		} else {
			// we're planning to move
			if ((velocityX == 0) && (velocityY == 0)) {
				// from a standstill
				if (footAnim.getCurrentName()=="idle" && !footAnim.isFinished()) {
					footAnim.transitionTo("walk", "walk_start");
				} else {
					footAnim.play("walk", true);
				}
				footAnim.setCurrentName("walk");
				if(bodyAnim.getCurrentName() !="get_hit"){
					if (bodyAnim.getCurrentName()=="idle" && !bodyAnim.isFinished()) {
						bodyAnim.transitionTo("walk", "walk_start");
					} else {
						// The body starts walking at the feet's frame so the two stay in step.
						bodyAnim.play("walk", true,footAnim.getFrameIndex(),-1);
					}
					bodyAnim.setCurrentName("walk");
					}
				
				// Facing changes only when starting from a standstill; moving right sets the
				// horizontal flip.
				if (realVelocityX > 0) {
					setFlippedHorizontal(true);
				} else {
					setFlippedHorizontal(false);
				}
			} 
			setVelocity(realVelocityX, realVelocityY);

		}

		return true;

	}
	public void setTarget(float targetX,float targetY){
		this.targetX=targetX;
		this.targetY=targetY;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		switch (state) {
		case STATE_ROAM:
			setSpeed(pSecondsElapsed);
			break;
		case STATE_HIT:
			setTargetX(pSecondsElapsed);
			break;
		// dy is doubled before atan2, which weights vertical offset more: with dx 100 and dy 50
		// the angle is 45 degrees, giving about 14.1 per axis, with signs taken from dx and dy.
		case STATE_CHASE:
			// need to calculate the angle this,target
			float dx = targetX-mX;
			float dy = targetY-mY;
			float angle = MathUtils.atan2(Math.abs(2*dy),Math.abs(dx));
			
			canMoveTo(20*MathUtils.cos(angle)*(dx>0?1:-1), 20*MathUtils.sin(angle)*(dy>0?1:-1));
			break;
		}
		
		
		// Clamping to the band also zeroes vertical velocity so the next update does not push past
		// it again.
		if(mY<MIN_Y){
			setVelocity(velocityX,0);
			setY(MIN_Y);
		}else 	if(mY>MAX_Y){
			setVelocity(velocityX,0);
			setY(MAX_Y);
		}
		

	}
	@Override
	public void setZIndex(int zIndex) {
		healthBar.setZIndex(zIndex);
		super.setZIndex(zIndex);
	}
	/**
	 * Obstacles are scanned from the end of the list, and only the first one entered by up to 10
	 * units on the side the zombie is moving toward moves it. Example: moving left with own left
	 * edge at 95 and obstacle right edge at 100 gives testLeft -5, so pX becomes 100 plus
	 * HALF_WIDTH.
	 */
	@Override
	public void setPosition(float pX, float pY) {
		Array<Barrier> data = ObstaclePool.getInstance().getActiveObstacles();
		int count = data.size;
		Barrier what;
		float[] myExtents=getBounds();
		float[] extents;
		float testLeft,testRight,testUp,testDown;
		scaleX=1;
		scaleY=1;
		for (int i = count - 1; i >= 0; i--) {
			what = data.get(i);
			if (!what.isDestroyed()) {
				extents = what.getExtents();
				testLeft=myExtents[0]-extents[1];
				testRight=extents[0]-myExtents[1];
				testUp=myExtents[2]-extents[3];
				testDown=extents[2]-myExtents[3];
				// A positive gap on any side means the boxes do not overlap.
				if (testLeft > 0||testRight>0||testUp>0||testDown>0) {
					// no intersection
					continue;
				}
				
				if(velocityX<0&&testLeft<=0&&testLeft>=-10){
					pX=extents[1]+HALF_WIDTH;
					scaleX=2;
					break;
				}else if(velocityX>0&&testRight<=0&&testRight>=-10){
					pX=extents[0]-HALF_WIDTH;
					scaleX=2;
					break;
				}else if(velocityY<0&&testUp<=0&&testUp>=-10){
					pY=extents[3]+HALF_HEIGHT;
					scaleY=10;
					break;
				}else if(velocityY>0&&testDown<=0&&testDown>=-10){
					pY=extents[2]-HALF_HEIGHT;
					scaleY=10;
					break;
				}
				
			}
		}
		
		
		
		// The bar is placed from mX and mY, which super.setPosition updates only afterward.
		healthBar.setPosition(mX-healthBar.getFrontWidth()/2f, mY-height);
		// Z-index follows the new Y, so depth order follows screen height.
		setZIndex((int) pY);
		int count2 = effects.size;
		for(int i=0;i<count2;i++){
			effects.get(i).setPosition(pX,pY);
		}
		super.setPosition(pX, pY);
	}
	@Override
	public void setVisible(boolean visible){
		healthBar.setVisible(visible);
		super.setVisible(visible);
	}
	public float[] getBounds() {
		bounds[0] = mX - HALF_WIDTH;
		bounds[1] = mX + HALF_WIDTH;

		bounds[2] = mY - HALF_HEIGHT;
		bounds[3] = mY + HALF_HEIGHT;
		return bounds;

	}
	/**
	 * Example: maxHealth is (district index times 7 plus mission index plus 1) times 5 plus 200,
	 * so district 2, mission 3 gives 18 times 5 plus 200, which is 290.
	 */
	@Override
	public void setWeapon(Combatant data) {
        maxHealth=(WorldProgress.get().getCurrentDistrict().getIndex()*7+WorldProgress.get().getMissionIdx()+1)*5+200;
        this.health=maxHealth;
        aggression=30;
        maxSpeedX=50*RGame.SCALE_FACTOR;
        maxSpeedY=25*RGame.SCALE_FACTOR;
        dead=false;
        healthBar.setFill(1);
        healthBar.setVisible(true);
        healthBar.setPosition(mX-healthBar.getFrontWidth()/2f, mY-height);
        decisionTimer=MathUtils.random(1.5f, 2f);
        setFlippedHorizontal(true);
        setState(STATE_ROAM);
        // Stops the zombie; if it was moving, this also sends both animators to idle.
        canMoveTo(0, 0);
		
	}
	@Override
	public Combatant getWeapon() {
		return null;
	}
	@Override
	public int pickTarget(UnitBase targets) {
		return 0;
	}
	/**
	 * While chasing or dead a hit only shows a flash. Once health is gone, half the hits flash 30
	 * to 60 scaled units to the side the flip points to. Otherwise damage lowers health and the
	 * bar. The result is always 0.
	 */
	@Override
	public int spawnAt(int damage, int perkIndex, float force, int missileType) {
		if(state==STATE_CHASE||state==STATE_DEAD){
			//blocked missiles..
			float size = getRange() * MathUtils.random(1.4f, 1.8f) / 3f;
			
			
			EffectPlayer.spawnHitFlash(mX+MathUtils.random(-15, 15)*RGame.SCALE_FACTOR, mY-size, size, this.mZIndex+5, missileType);
		}else{
			if(health<=0){
				if(MathUtils.randomBoolean()){
					float size = getRange() * MathUtils.random(1f, 1.2f) / 3f;
					if(flippedHorizontal){
						EffectPlayer.spawnHitFlash(mX+MathUtils.random(30, 60)*RGame.SCALE_FACTOR, mY-size, size, this.mZIndex+5, missileType);
					}else{
						EffectPlayer.spawnHitFlash(mX-MathUtils.random(30, 60)*RGame.SCALE_FACTOR, mY-size, size, this.mZIndex+5, missileType);	
					}
					
				}
			}else{
				health-=damage;
				
				healthBar.setFill(health*1f/maxHealth);
				if(health<=0){
					// DeathListener waits 4 seconds after this animation and then releases the
					// zombie; STATE_DEAD sends later hits to the first branch, so health is not
					// lowered again.
					bodyAnim.play("dead", 0,new DeathListener(this));
					footAnim.play("dead",0);	
					dead=true;
					setState(STATE_DEAD);
					setVelocity(0, 0);
					if(stateListener!=null){
						stateListener.onStateChanged(STATE_DEAD);
					}
				}else{
					float size = getRange() * MathUtils.random(1.4f, 1.8f) / 3f;
					
					
					EffectPlayer.spawnHitFlash(mX+MathUtils.random(-15, 15)*RGame.SCALE_FACTOR, mY-size, size, this.mZIndex+5, missileType);
					// A fresh hit starts get_hit with 3 repeats, and HitListener resyncs the body
					// afterward; a hit during get_hit only resets the repeats to 3. Feet react
					// only when not walking.
					if(bodyAnim.getCurrentName()!="get_hit"){
						bodyAnim.play("get_hit",3,new HitListener(this));
						if(footAnim.getCurrentName()!="walk"){
							footAnim.play("get_hit",-1);
						}
					}else{
						bodyAnim.setRepeats(3);
					}
					
					setState(STATE_HIT);
				}
			}
		}
		return 0;
	}

	@Override
	public void setSpeed(float elapsed) {
		if(decisionTimer>0){
			decisionTimer-=elapsed;
			if(decisionTimer<=0){
				setState(STATE_HIT);
			}
		}
		if(healPerTick>0){
			healAccumulator+=elapsed;
			if(healAccumulator>0.5f){
				healAccumulator=0;
				health+=healPerTick;
				if(health>maxHealth){
					health=maxHealth;
				}
				healthBar.setFill(health*1f/maxHealth);
			}
		}

	}

	/**
	 * perc below aggression means standing for 2 to 3 seconds and healing, with aggression lowered
	 * by 10. Otherwise the zombie walks for 4 to 8 seconds and aggression rises by 10. A body in
	 * get_hit forces perc to 99, which is never below the cap of 80, so a hit zombie always walks.
	 */
	@Override
	public void setTargetX(float value) {
		// decide whether to stand and heal or to keep moving.
		
		
		int perc = MathUtils.random(99);
		if(bodyAnim.getCurrentName()=="get_hit"){
			perc=99;
		}
		if(perc<aggression){
			//take a stand
			this.decisionTimer=MathUtils.random(2f, 3f);
			setState(STATE_ROAM);
			canMoveTo(0, 0);
			aggression-=10;
			if(aggression<20){
				aggression=20;
			}
			healPerTick=5;
			healAccumulator=0;
			
		}else{
			//standing becomes more likely next time
			aggression+=10;
			if(aggression>80){
				aggression=80;
			}
			decisionTimer=MathUtils.random(4f,8f);
			healPerTick=0;
			setState(STATE_ROAM);
			float myMidY=this.getY();
			// Walks right at 40 to 50 scaled units and drifts up to 10 toward MID_Y: down-screen
			// when above it, up-screen otherwise.
			float startX=MathUtils.random(0,10)+40;
			float startY= myMidY<MID_Y?MathUtils.random(0,10):-MathUtils.random(0,10);
			
			canMoveTo(startX*RGame.SCALE_FACTOR,startY*RGame.SCALE_FACTOR);
		}


	}
	
	@Override
	public void setY2(float y) {

	}

	@Override
	public void setAngle(float angle) {

	}

	@Override
	public int getHealth() {
		return 0;
	}

	@Override
	public void kill() {

	}
	@Override
	public void stop() {
		
		
	}

	@Override
	public float getX2() {
		// A dead zombie reports its X shifted 40 scaled units toward the side it faces; getX below
		// does the same.
		float myX = isDead()?
				this.mX+(this.flippedHorizontal?1:-1)*40*RGame.SCALE_FACTOR:this.mX
				;
		return myX;
	}
	@Override
	public float getX() {
		float myX = isDead()?
				super.getX()+(this.flippedHorizontal?1:-1)*40*RGame.SCALE_FACTOR:super.getX()
				;
		return myX;
	}
	@Override
	public float getY2() {
		return this.mY;
	}

	@Override
	public float getSpeed() {
		return this.mX;
	}

	@Override
	public float getWidth2() {
		return this.mY - height / 2f;
	}
	/**
	 * Example: ratio 0.25 with maxHealth 290 adds 72, capped at the maximum. The heal effect joins
	 * effects so setPosition moves it with the zombie.
	 */
	public void heal(float ratio){
		// restore health and play the heal effect
		int rate=(int) (maxHealth*ratio);
		health+=rate;
		if(health>=maxHealth){
			health=maxHealth;
		}
		healthBar.setFill(health*1f/maxHealth);
		CompositeSprite effect = ExplosionPool2.getInstance().spawnHeal(3);
		effects.add(effect);
		effect.setPosition(mX, mY);
		effect.playAnimation("active", 0,new ReleaseListener(this,effect));
	}

}
