/*
 * Supplies the helicopter's dust sprites. Each new one uses the "helicopter_6.png" region and a
 * blend function, and is attached to parent as soon as it is created. Pooled sprites therefore
 * stay attached and are hidden by their users instead of detached.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

class RotorSpritePool extends Pool<Sprite> {
	final com.rennovio.gime.kanccllage2.animation.Helicopter owner;
	private final IEntity parent;

	RotorSpritePool(com.rennovio.gime.kanccllage2.animation.Helicopter helicopter, IEntity parent) {
		this.owner = helicopter;
		this.parent = parent;
	}

	@Override
	protected Sprite newObject() {
		return createSprite();
	}

	protected Sprite createSprite() {
		Sprite sprite = new Sprite(0.0F, 0.0F, TextureCache.findRegion("helicopter_6.png"), RGame.vbo);
		sprite.setBlendFunction(770, 771);
		this.parent.attachChild(sprite);
		// Sets the parent's z index, not the sprite's, and does so again on every creation.
		this.parent.setZIndex(-100);
		return sprite;
	}
}
