/*
 * Supplies ZombiePool's libGDX Pool, building each new pooled widget through the owning
 * ZombiePool's create.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.zombieage2.widget.BaseWidget;

class ItemPool extends Pool{

	final ZombiePool owner;

	ItemPool(ZombiePool owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected Object newObject() {
		return createItem();
	}
	protected BaseWidget createItem() {
		return owner.create();
	}
}
