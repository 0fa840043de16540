package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

/**
 * Detaches the hand sprite and returns it to the pool
 * 
 */
class ReleaseNamedHandTask implements Runnable {

	/** The sprite. */
	private final BaseSprite sprite;


	/** The hand effect pool */
	HandEffectPool owner;

	/**
	 * Instantiates a new release named hand task.
	 * @param owner HandEffectPool
	 * 
	 * @param sprite the sprite
	 */
	ReleaseNamedHandTask(HandEffectPool owner, BaseSprite sprite) {
		this.owner = owner;
		this.sprite = sprite;

	}

	@Override
	public void run() {
		// The parent check means a sprite already detached is not freed again when both release
		// tasks are queued for it.
		if (sprite.hasParent()) {
			sprite.detachSelf();
			owner.pool.free(sprite);
		}
	}
}
