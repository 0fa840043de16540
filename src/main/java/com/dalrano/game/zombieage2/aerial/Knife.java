/*
 * A pooled knife sprite that flies along a quadratic Bezier arc from (x, y) to (x2, y2), spinning
 * as it goes. When it has no Barrier callback, each frame it looks among the live units tracked by
 * ZombiePool for one it hits. On a hit it calls spawnAt on that unit, plays a sound and hands
 * itself back to KnifePool. If nothing is hit, or a Barrier callback was given,
 * KnifeFlightListener takes over when the arc ends.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.actor.Unit;
import com.dalrano.game.zombieage2.pool.KnifePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;

import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Knife extends BaseSprite {
	int lane;
	boolean flying;
	private float maxX, minX;
	private float angularVelocity;
	private float angle;
	
	Barrier callback;

	public Knife(ITextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Placed at (-500, -500) until throwKnife sets its path.
		super(-500, -500, textureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(flying) {
			// Rotation builds up each frame, so the spin set by throwKnife plays out over the
			// flight.
			angle += angularVelocity * pSecondsElapsed;
			setRotation(angle);
			// Only knives thrown without a Barrier look for units; barrier throws are resolved
			// when the arc ends.
			if(callback == null) {
				//check if collides with Unit
				float minDist = Integer.MAX_VALUE;
				@SuppressWarnings("unchecked")
				Array<Unit> units = ZombiePool.getInstance().getTrackedEntities();
				Unit target = null;
				// Centre of the knife, used for the range test.
				float kMX = mX + getWidth()/2f, kMY = mY + getHeight()/2f;
				for(int j = 0; j < units.size; j++) {
					Unit u = units.get(j);
					if(u.isDead()) continue;
					// A unit qualifies when its getY2 lies within [minX, maxX] and it reports the
					// knife centre in range. Among those, the one with the smallest horizontal gap
					// between the knife's left edge and its getX2 wins.
					if(u.getY2() >= minX && u.getY2() <= maxX && u.isInRange(kMX, kMY)) {
						float dist = Math.abs(mX - u.getX2());
						if(dist < minDist) {
							minDist = dist;
							target = u;
						}
					}
				}
				if(target != null) {
					// +1 when the target is right of the knife centre, otherwise -1.
					int dir = target.getX2() - (getX() + getWidth()/2f) > 0 ? 1 : -1;
					target.spawnAt(lane, 1, 0, dir);
					callback = null;
					flying = false;
					KnifePool.getInstance().recycle(this);
					SoundManager.playSound(49);
				}
				
			}
		}
	}
	
	public void throwKnife(int lane, float x, float y, float x2, float y2, float minX, float maxX, boolean goingRight) {
		clearEntityModifiers();
		this.lane = lane;
		this.maxX = maxX;
		this.minX = minX;
		angle = (goingRight?1:-1) * MathUtils.random(-30, 30);
		setRotation(angle);
		setFlippedHorizontal(goingRight);
		
		SoundManager.playSound(30);
		
		// Control point: midpoint in x, with y lowered by throwAwayDist below the smaller of y and
		// the mean y. Throws under 150 scaled pixels use 20 for a flatter arc. Example at scale 1:
		// x=0, x2=400, y=y2=300 gives (200, 100).
		float throwAwayDist = 200 * RGame.SCALE_FACTOR;
		if(Math.abs(x - x2) < 150 * RGame.SCALE_FACTOR) 
			throwAwayDist = 20 * RGame.SCALE_FACTOR;
		float mX = (x+x2)/2f;
		float mY = Math.min(y-throwAwayDist, (y+y2)/2f - throwAwayDist);
		
		float dist = org.andengine.util.math.MathUtils.distance(x, y, mX, mY)
				+ org.andengine.util.math.MathUtils.distance(mX, mY, x2, y2);
		// The two control-polygon legs stand in for path length, flown at 650 units per second.
		float duration = dist / 650f;
		registerEntityModifier(new QuadraticBezierCurveMoveModifier(duration, x, y, mX, mY, x2, y2, new KnifeFlightListener(this, goingRight)));
		// Spins from the start angle to dir·(360·k + 90) with k in 1..3, so it ends near ±90,
		// matching the rotation set on landing.
		this.angularVelocity = ((goingRight?1:-1) 
				* (MathUtils.random(1, 3) * 360 + 90)
				- angle) / duration;
		flying = true;
	}

	public void throwKnife(int lane, float x, float y, float mX, float y2, float minX,
			float maxX, boolean b, Barrier callback2) {
		// Set after the base call, which does not touch callback.
		throwKnife(lane, x, y, mX, y2, minX, maxX, b);
		this.callback = callback2;
	}

}
