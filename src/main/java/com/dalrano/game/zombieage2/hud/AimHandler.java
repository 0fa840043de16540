/*
 * Turns the angle of the aim pad into movement. onAim converts the angle into a velocity pair with
 * GameData.computeVelocity, using the UnitBase attack and melee ranges, and passes it to
 * hud.listener.onMove. onShoot sends a zero velocity, which stops the movement.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AimHandler extends AimSprite {

	final Hud hud;

	AimHandler(Hud hud, float pX, float pY, ITextureRegion imSprite, ITextureRegion imPointer, VertexBufferObjectManager vbo) {
		super(pX, pY, imSprite, imPointer, vbo);
		this.hud = hud;
	}

	@Override
	public void onAim(float rad) {
		float[] velocity = GameData.computeVelocity(rad, UnitBase.attackRange, UnitBase.meleeRange);
		hud.listener.onMove(velocity[0], velocity[1]);
	}
	
	@Override
	public void onShoot(float rad) {
		hud.listener.onMove(0, 0);
	}

}
