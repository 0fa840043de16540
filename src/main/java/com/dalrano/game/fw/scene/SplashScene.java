/*
 * Splash scene with a white background and a centered logo sprite loaded from a texture asset;
 * back presses are ignored. waitThen registers a delay modifier whose listener fires the callback
 * and then calls releaseAll, which unloads the logo texture and disposes the sprite and the scene,
 * so the scene must not be used once the delay has ended.
 */
package com.dalrano.game.fw.scene;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class SplashScene extends CameraBoundScene{

	private UncoloredSprite logo;
	private ITextureRegion logoRegion;
	
	public SplashScene() {
		super(0,RGame.getContext().getEngine().getCamera());
		setBackground(new Background(1, 1, 1));
		this.loadLogo();
	}
	
	private void loadLogo(){
		logoRegion = TextureCache.loadRegion(RGame.getContext(), "splash/redantz.png", false);
		logo = new UncoloredSprite(0, 0, logoRegion, RGame.vbo);
		GameUtils.centerInArea(logo,RGame.CAMERA_WIDTH,RGame.CAMERA_HEIGHT);
		this.attachChild(logo);
		// The logo skips entity updates each frame.
		logo.setIgnoreUpdate(true);
	}

	@Override
	public void back() {
	}

	public void waitThen(float delay, Callback<Void> callback) {
		// delay then fire callback
		registerEntityModifier(new DelayModifier(delay, new SplashListener(this, callback)));
	}
	/**
	 *  Free all held data
	 */
	final void releaseAll() {
		logoRegion.getTexture().unload();
		logo.dispose();
		this.dispose();
	}
}
