/*
 * Aim control that reports to the hud listener: while a touch is held it sends a zero drag, and on
 * release it turns the aim angle into a velocity vector and passes its components to onDrag.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.cards.GameData;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AimSpriteHolder extends AimSprite {
	final Hud hud;

	AimSpriteHolder(Hud pHud, float x, float y, ITextureRegion pTextureRegion, ITextureRegion arrowRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(x, y, pTextureRegion, arrowRegion, pVertexBufferObjectManager);
		hud = pHud;
	}

	@Override
	public void onAimEnd(float angleRad) {
		// The vector is built from the angle with BaseActor's AIM_SPEED and AIM_RANGE; only its
		// first two entries are sent.
		float[] dv = GameData.getVelocityVector(angleRad, BaseActor.AIM_SPEED, BaseActor.AIM_RANGE);
		hud.listener.onDrag(dv[0], dv[1]);
	}

	@Override
	public void onAimStart(float angleRad) {
		hud.listener.onDrag(0, 0);
	}
}
