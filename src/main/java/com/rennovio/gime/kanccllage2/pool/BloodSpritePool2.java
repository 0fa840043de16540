/*
 * Pool of ArrowSprite blood sprites shared by drops and splats. A new sprite starts with the
 * blood.png region, alpha blending and z-index 1, is attached to the parent and is counted in the
 * owner's total.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;

class BloodSpritePool2 extends Pool<ArrowSprite>
{
	private final IEntity parent;
	final EffectPool2 owner;

	BloodSpritePool2(EffectPool2 owner, IEntity aParent)
	{
		super();
		this.owner = owner;
		this.parent = aParent;
	}

	@Override
	protected ArrowSprite newObject()
	{
		return createBloodSprite();
	}

	protected ArrowSprite createBloodSprite()
	{
		ArrowSprite f = new ArrowSprite(0, 0, TextureCache.findRegion("blood.png"), RGame.vbo);
		parent.attachChild(f);
		f.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Set once at creation; EffectPool2 never changes the z-index of blood sprites, unlike ash
		// sprites, which are re-indexed on each spawn.
		f.setZIndex(1);
		owner.createdCount++;
		return f;
	}
}
