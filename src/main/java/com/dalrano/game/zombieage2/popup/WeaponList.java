/*
 * Sliding gallery of WeaponCard items for the weapon select scene. It sets a single-line layout
 * with zero margins and a scaled vertical gap, and sends each tap to the tapped card before
 * playing a sound.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponList extends SlidingGallery<WeaponCard> {
	final WeaponSelectScene owner;

	WeaponList( WeaponSelectScene owner, float width, float height, VertexBufferObjectManager vbo ) {
		super( width, height, vbo );
		this.owner = owner;
	}

	@Override
	public void onInitialize() {
		// These layout fields are inherited from SlidingGallery and are set here as its
		// initialization hook.
		this.leftMargin = 0;
		this.topMargin = 0;
		this.gapY = 5.5f * RGame.SCALE_FACTOR;
		this.lineCount = 1;
		this.orientation = 0;
	}

	@Override
	protected void onItemTapped(float localX, float localY, int index, WeaponCard item ) {
		item.onCardTouched( localX, localY );
		// Sound 0 plays after the card has handled the tap.
		SoundManager.playSound( 0 );
	}

}
