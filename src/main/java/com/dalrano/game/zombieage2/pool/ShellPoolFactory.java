/*
 * Builds shell debris for ShellPool on demand, using the texture passed to ShellPool.create and
 * the owner's vertex buffer manager. Each shell is attached to the scene once, when it is created.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.zombieage2.aerial.Debris;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

class ShellPoolFactory extends Pool<Debris> {

	final ShellPool owner;
	private final ITextureRegion region;
	private final IEntity scene;

	ShellPoolFactory(ShellPool owner, ITextureRegion region, IEntity scene) {
		super();

		this.owner = owner;
		this.region = region;
		this.scene = scene;
	}

	/**
	 * @see Pool#newObject()
	 */
	@Override
	protected Debris newObject() {
		return createShell();
	}

	protected Debris createShell() {
		// ShellPool.obtain replaces this texture each time a shell is obtained.
		final Debris shell = new Debris(region, owner.vbo);
		scene.attachChild(shell);
		return shell;
	}
}
