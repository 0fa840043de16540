/*
 * Scene 46 shows a background and a progress bar near the bottom of the screen. Callers drive it
 * through ProgressTarget: setProgress takes a percent and stores a fraction in the ProgressSprite,
 * and getProgress returns that stored fraction.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.sprite.ProgressSprite;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.ProgressTarget;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;

public class ProgressScene extends BaseScene implements ProgressTarget, ObjectIds {
	private ProgressSprite progressBar;

	public ProgressScene() {
		super(46);
		// Background
		UncoloredSprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
		attachChild(bg);
		// Progress bar
		progressBar = new ProgressSprite(0, 0, TextureCache.loadRegion(RGame.getContext(), "game/progressbar_bar.png", true), 2, 0, RGame.vbo);
		Sprite border = new Sprite(0, 0, TextureCache.loadRegion(RGame.getContext(), "game/progressbar_border.png", true), RGame.vbo);
		// The offset is relative to the bar, since the border is attached as the bar's child.
		border.setPosition(-3 * RGame.SCALE_FACTOR, -44.5f * RGame.SCALE_FACTOR);
		progressBar.attachChild(border);
		Sprite background = new Sprite(0, 0, TextureCache.loadRegion(RGame.getContext(), "game/progressbar_bg.png", true), RGame.vbo);
		progressBar.attachChild(background);
		// A negative z-index followed by sortChildren makes AndEngine draw the background before
		// the bar itself, with the border drawn on top.
		background.setZIndex(-1);
		progressBar.sortChildren(true);
		// Only the horizontal centering survives, because the next line moves the bar to 60 scaled
		// units above the bottom edge.
		GameUtils.centerInArea(progressBar, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);
		progressBar.setY(RGame.CAMERA_HEIGHT - 60 * RGame.SCALE_FACTOR);
		attachChild(progressBar);
		progressBar.setProgress(0);
	}

	/**
	 * @return the progress
	 */
	@Override
	public float getProgress() {
		return progressBar.getProgress();
	}

	/**
	 * @param progress
	 *            the progress to set, in percent
	 */
	@Override
	public void setProgress(float progress) {
		// Converts percent to a fraction, so 75 becomes 0.75, and getProgress then reports 0.75.
		progressBar.setProgress(progress / 100f);
	}
}
