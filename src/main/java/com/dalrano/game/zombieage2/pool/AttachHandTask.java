package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;

import com.dalrano.game.fw.sprite.BaseSprite;

/**
 * The Class AttachHandTask.
 * Attaches the hand sprite to the scene
 */
class AttachHandTask implements Runnable {

	/** The sprite. */
	private final BaseSprite sprite;


	/** The hand effect pool */
	HandEffectPool owner;

	private final IEntity scene;

	/**
	 * Instantiates a new attach hand task.
	 * @param owner HandEffectPool
	 * 
	 * @param sprite the sprite
	 * @param scene the entity to attach to
	 */
	AttachHandTask(HandEffectPool owner, BaseSprite sprite, IEntity scene) {
		this.owner = owner;
		this.sprite = sprite;
		this.scene = scene;
	}

	/**
	 * @see Runnable#run()
	 */
	@Override
	public void run() {
		// Detaching first lets a reused sprite move to a different scene without having two
		// parents.
		if (sprite.hasParent())
			sprite.detachSelf();
		scene.attachChild(sprite);
	}
}
