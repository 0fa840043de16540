/*
 * Shows a word-wrapped description on a panel sprite in one of two layouts. The numbered layout is
 * left-aligned, 250 * SCALE_FACTOR wide, starts right of a star icon and shows the star. The plain
 * layout is centered, 280 * SCALE_FACTOR wide, and hides the star.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class DescriptionPanel extends Sprite {
	private Text descriptionText;
	private Sprite starIcon;
	/**
	 * Both alignment options are built once in the constructor and swapped as needed, so
	 * setDescription creates no new objects.
	 */
	private TextOptions leftOptions, centerOptions;

	public DescriptionPanel(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		starIcon = new Sprite(15 * SCALE_FACTOR, 28 * SCALE_FACTOR,
				TextureCache.findRegion("big_star_on.png"), pVertexBufferObjectManager);
		this.attachChild(starIcon);
		leftOptions = new TextOptions(HorizontalAlign.LEFT);
		centerOptions = new TextOptions(HorizontalAlign.CENTER);
		descriptionText = new Text(55 * SCALE_FACTOR, 0, FontCache.loadFont("font28.fnt"), "",
				70, pVertexBufferObjectManager);
		descriptionText.setAutoWrap(AutoWrap.WORDS);
		descriptionText.setAutoWrapWidth(250 * SCALE_FACTOR);
		descriptionText.setColor(new Color(Color.BLACK));
		this.attachChild(descriptionText);
	}
	
	public void setDescription(String text, boolean hasNumbering) {
		// Alignment and wrap width are set before setText, so the new text is laid out with them.
		if (hasNumbering) {
			descriptionText.setTextOptions(leftOptions);
			descriptionText.setAutoWrap(AutoWrap.WORDS);
			descriptionText.setAutoWrapWidth(250 * SCALE_FACTOR);
		} else {
			descriptionText.setTextOptions(centerOptions);
			descriptionText.setAutoWrap(AutoWrap.WORDS);
			descriptionText.setAutoWrapWidth(280 * SCALE_FACTOR);
		}
		descriptionText.setText(text);
		// Runs after setText because the height depends on how many lines the text wrapped into;
		// the text is centered vertically in the panel.
		descriptionText.setY(this.getHeight() / 2 - descriptionText.getHeight() / 2);
		if (hasNumbering) {
			descriptionText.setX(55 * SCALE_FACTOR);
		} else {
			// Centering uses the width measured after wrapping, so short text sits in the middle
			// of the panel.
			descriptionText.setX(this.getWidth() / 2 - descriptionText.getWidth() / 2);
		}
		starIcon.setVisible(hasNumbering);
	}
}
