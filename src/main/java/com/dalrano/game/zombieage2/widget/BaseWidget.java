/*
 * Sprite base for widgets, placed at the origin and using the shared vertex buffer, with an empty
 * hook for registering touch areas.
 */
package com.dalrano.game.zombieage2.widget;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class BaseWidget extends UncoloredSprite implements Bindable {
	
	public BaseWidget(ITextureRegion region) {
		super(0f, 0f, region, RGame.vbo);
	}
	
	/**
	 * Does nothing here; subclasses override it.
	 */
	public void onAttachScene(Scene pScene) {
	}
	
}
