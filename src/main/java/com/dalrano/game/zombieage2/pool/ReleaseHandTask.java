package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

/**
 * Detaches the hand sprite and returns it to the pool
 */

class ReleaseHandTask implements Runnable {

	/** The sprite. */
	private final BaseSprite sprite;

	/** The hand effect pool */
	HandEffectPool owner;

	/**
	 * Instantiates a new release hand task.
	 * @param owner HandEffectPool
	 *
	 * @param sprite the sprite
	 */
	ReleaseHandTask(HandEffectPool owner, BaseSprite sprite) {
		this.owner = owner;
		this.sprite = sprite;

	}

	@Override
	public void run() {
		// Only a sprite still in the scene is detached and freed, so a task that runs twice for
		// one sprite frees it once.
		if (sprite.hasParent()) {
			sprite.detachSelf();
			owner.pool.free(sprite);
		}
	}
}
