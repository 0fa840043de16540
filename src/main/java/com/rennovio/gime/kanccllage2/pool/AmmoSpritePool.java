/*
 * Supplies AlertPool's out-of-ammo sprites: when obtain finds no free sprite, newObject builds an
 * ArrowSprite and sets alpha blending on it. It attaches the sprite to the parent once and counts
 * it in the owner's createdCount. Later reuse only toggles visibility and updates.
 */
package com.rennovio.gime.kanccllage2.pool;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

/*package*/ class AmmoSpritePool extends Pool
{
	private final IEntity scene;
	private final VertexBufferObjectManager vbo;
	
	final AlertPool owner;
	
	AmmoSpritePool(AlertPool pool, VertexBufferObjectManager manager, IEntity parent){
		owner = pool;
		vbo = manager;
		scene = parent;
	}
	
	@Override
	protected Object newObject()
	{
		return createSprite();
	}
	
	protected ArrowSprite createSprite(){
		
		ArrowSprite sprite = new ArrowSprite(TextureCache.findRegion("r_out_of_ammo.png"), vbo);
		// Standard source-alpha blending, so the AlphaModifier fade in showAmmo blends smoothly
		// with what lies behind the sprite.
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Attaching happens only at creation; recycling hides the sprite but leaves it attached.
		this.scene.attachChild(sprite);
		
		++owner.createdCount;
		
		return sprite;
	}
}
