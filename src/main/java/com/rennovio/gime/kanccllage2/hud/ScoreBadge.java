/*
 * Shows a weapon's count and icon on a badge background. updateInfo writes the count, puts it at
 * the bottom right, and swaps the icon only when the icon index changes; updateIcon forces the
 * swap and puts the icon at the top right.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class ScoreBadge extends UncoloredSprite {
	private ArrowSprite icon;
	private Text label;
	/**
	 * Starts at 0, so updateInfo leaves the icon from the constructor in place for a weapon whose
	 * icon index is 0, until updateIcon is called.
	 */
	private int lastIndex;
	
	public ScoreBadge(final ITextureRegion arrow, final ITextureRegion bkg,
			final VertexBufferObjectManager vbom) {
		super(0, 0, bkg, vbom);
		icon = new ArrowSprite(arrow, vbom);
		this.attachChild(icon);
		icon.setPosition(this.getWidth() - icon.getWidth() - 6 * SCALE_FACTOR, 6 * SCALE_FACTOR);
		// The five-character placeholder caps the count at five digits.
		label = new Text(0, 0, FontCache.loadFont("font28.fnt"), "01234", new TextOptions(HorizontalAlign.RIGHT), vbom);
		this.attachChild(label);
	}
	
	public void updateInfo(GunData data) {
		label.setText(String.valueOf(data.getCount()));
		// The label is placed after setText so its new width is used: its right edge sits 12 *
		// SCALE_FACTOR from the badge's right edge and 6 * SCALE_FACTOR above the bottom.
		label.setPosition(this.getWidth() - label.getWidth() - 12 * SCALE_FACTOR, this.getHeight() - label.getHeight() - 6 * SCALE_FACTOR);
		if (lastIndex != data.getIconIndex()) {
			updateIcon(data);
		}
	}
	
	public void updateIcon(GunData data) {
		lastIndex = data.getIconIndex();
		icon.setRegion(TextureCache.findRegion(data.getIconName()));
		icon.setPosition(this.getWidth() - icon.getWidth() - 6 * SCALE_FACTOR, 6 * SCALE_FACTOR);
	}
}
