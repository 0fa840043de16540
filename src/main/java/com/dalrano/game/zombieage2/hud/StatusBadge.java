/*
 * Weapon badge: a frame sprite with the weapon icon in its top-right corner and the ammo count
 * right-aligned at its bottom-right. update rewrites the ammo on each call. It reloads the icon
 * through applyData only when the weapon level differs from the cached one.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class StatusBadge extends UncoloredSprite {

	private BaseSprite icon;
	private Text valueText;
	/**
	 * Starts at 0, so for a level-0 weapon the icon is set only by calling applyData directly.
	 */
	private int cachedLevel;

	public StatusBadge(final ITextureRegion pIcon, final ITextureRegion pFrame,
			final VertexBufferObjectManager pVBO) {
		super(0f, 0f, pFrame, pVBO);

		icon = new BaseSprite(pIcon, pVBO);
		attachChild(icon);

		icon.setPosition(getWidth() - icon.getWidth() - RGame.SCALE_FACTOR * 6f,
				RGame.SCALE_FACTOR * 6f);

		IFont font = FontCache.getFont("font28.fnt");

		valueText = new Text(0f, 0f, font, "01234", new TextOptions(
				HorizontalAlign.RIGHT), pVBO);
		attachChild(valueText);
	}

	public void update(Weapon pInfos) {

		valueText.setText(String.valueOf(pInfos.getAmmo()));

		// reset position to fit right
		valueText.setPosition(getWidth() - valueText.getWidth() - 12f
				* RGame.SCALE_FACTOR, getHeight() - valueText.getHeight() - 6f
				* RGame.SCALE_FACTOR);

		if (cachedLevel != pInfos.getLevel()) {
			applyData(pInfos);
		}
	}

	public void applyData(Weapon info) {
		this.cachedLevel = info.getLevel();
		icon.setRegion(TextureCache.getRegion(info.getIconName()));
		// Placed again because the new region may have a different width.
		icon.setPosition(getWidth() - icon.getWidth() - RGame.SCALE_FACTOR * 6f,
				RGame.SCALE_FACTOR * 6f);
	}

}
