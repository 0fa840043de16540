/*
 * Projectile sprite that flies straight at constant velocity until it reaches its target or passes
 * BaseActor.maxY. It then spawns an explosion, notifies its RocketListener and returns to
 * ExplosivePool. launch gives a horizontal shot and launchXY an aimed one; both set active, which
 * gates all motion. While flying it drops pooled smoke sprites behind it. Each one passes through
 * SmokeListener and then SmokeRecycleListener to fade, shrink and go back to the pool.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.Explosion;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rocket extends ArrowSprite {

	public static final int KIND_PLAIN = 0;
	public static final int KIND_SPARK = 1;

	private RocketListener listener;
	
	private float velocityX; 
	private float velocityY;
	
	private float targetX;
	private float targetY;

	private boolean active;
	private float smokeTimer;
	
	private int type;
	public Rocket(ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager ) {
		super(textureRegion, vertexBufferObjectManager);
	}
	
	public void setListener(RocketListener listener){
		this.listener = listener;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		if(active){
			// Position is advanced from the current mX/mY each frame, so later changes through
			// setVelocityX take effect mid-flight.
			float currentX = mX + velocityX * pSecondsElapsed;
			float currentY = mY + velocityY * pSecondsElapsed;
			// Passing maxY ends the flight wherever the target is.
			if(currentY > BaseActor.maxY){
				explode();
				
				
				active = false;
				ExplosivePool.getInstance().recycleWave(this);
				return;
	
			}else{
			
				setPosition(currentX, currentY);
				
				// Moving right, the flight ends at targetX or at targetY. Moving left, only
				// targetX counts. With velocityX 0, only maxY ends it.
				if(velocityX > 0){
					if(currentX >= targetX || currentY >= targetY){
						explode();
						
						
						active = false;
						ExplosivePool.getInstance().recycleWave(this);
					}
				}else if(velocityX < 0){
					if(currentX <= targetX){
						explode();
						
						
						active = false;
						ExplosivePool.getInstance().recycleWave(this);
					}
				}
	
			}

			// emit a smoke puff behind the rocket at a fixed interval
			smokeTimer += pSecondsElapsed;
			
			// Smoke appears only while the rocket is more than 10 scaled units above targetY. The
			// 0.01 s interval means at most about one puff per frame at normal frame rates.
			if(smokeTimer >= 0.01F && currentY < targetY - 10*RGame.SCALE_FACTOR){
				
				smokeTimer = 0;
				Explosion smoke = ExplosivePool.getInstance().obtainExplosionSprite();
				
				smoke.setSpinSpeed(MathUtils.random(460, 720));
				
				// One z below the rocket so the smoke draws behind it.
				smoke.setZIndex(getZIndex() - 1);

				// Centred on the rocket with up to 10 scaled units of random jitter on each axis.
				float sx = mX + getWidth() * .5f - smoke.getWidth() * .5f + MathUtils.random(-10,10)*RGame.SCALE_FACTOR;
				float sy = mY + getHeight() * .5f - smoke.getHeight() * .5f + MathUtils.random(-10,10)*RGame.SCALE_FACTOR;
				smoke.setPosition(sx, sy);
				// Kept hidden until the 0.01 s delay ends; SmokeListener then shows and fades it.
				smoke.setVisible(false);
				smoke.setScale(MathUtils.random(0.4f, 0.6f));
				smoke.setAlpha(1.0f);
				smoke.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(0.01f,new SmokeListener(this,smoke))));
			}
		}
	}

	
	public void setType(int type){
		this.type = type;
	}
	
	public void setVelocityX(float velX){
		velocityX = velX;
	}

	public void launch(float localTargetX, float localTargetY,
			float startVelocityX) {
		velocityX = startVelocityX;
		setRotation(0);
		velocityY = 0;
		
		// Subtracting the full width makes the rocket's right edge, not its left, meet
		// localTargetX when flying right.
		targetX = localTargetX - getWidth();
		targetY = localTargetY;
		active = true;
	}
	
	public void launchXY(float localTargetX, float localTargetY,
			float startVelocityX, float startVelocityY) {
		DebugLog.info("SRocket::releaseXY() - smoke size = " , ExplosivePool.getInstance().getSpriteCount());
		velocityX = startVelocityX;
		velocityY = startVelocityY;
		// Rotation points the sprite along its velocity, e.g. velocity (100, 100) gives 45
		// degrees.
		float rot = MathUtils.atan2(velocityY, velocityX);
		rot *= MathUtils.radiansToDegrees;
		setRotation(rot);
		
		// Half-size offsets make the rocket's centre, not its corner, meet the target point.
		targetX = localTargetX - getWidth()*0.5f;
		targetY = localTargetY - getHeight()*0.5f;
		active = true;
	}
	
	
	
	public void explode(){
		// The blast is centred horizontally on the rocket but placed at targetY rather than its
		// current y, one z above it. The listener gets the same point, a radius of 250 scaled
		// units, zero velocity and push false.
		ExplosionPool2.getInstance().spawnExpAnimation(true, 1.2f, mX + getWidth()*0.5f, targetY, mZIndex + 1);
		if(listener != null){
			listener.onExploded(type,mX + getWidth()*0.5f, targetY, 250.0F*RGame.SCALE_FACTOR, 0, 0, false);
		}
	}
	@Override
	public void reset(){
		// Clearing active and velocityX keeps a pooled rocket from moving until it is launched
		// again.
		active = false;
		velocityX = 0;
		super.reset();

	}
	/**
	 * Within this class only onExploded is called; the other callbacks are for implementers to use
	 * elsewhere.
	 */
	public interface RocketListener{

		public void onRocketStart();

		public void onRocketUpdate();

		public void onRocketEnd();

		public void onExploded(int type, float x, float y, float radius,
				float velX, float velY, boolean push);
		
	}
}
