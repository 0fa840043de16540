/*
 * Background sprite holding a star icon and a word-wrapped black text. setContent picks one of two
 * layouts: the text left-aligned beside a visible star, or the text centred across the panel with
 * the star hidden. In both cases it then centres the text vertically.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class DescriptionPanel extends Sprite {

	private Sprite starIcon;
	private Text text;
	private TextOptions centerOptions, leftOptions;

	public DescriptionPanel(float pX, float pY,
			ITextureRegion pBackgroundRegion, VertexBufferObjectManager pVBO) {

		super(pX, pY, pBackgroundRegion, pVBO);

		starIcon = new Sprite(15f * RGame.SCALE_FACTOR, 28f * RGame.SCALE_FACTOR,
				TextureCache.getRegion("big_star_on.png"), pVBO);
		attachChild(starIcon);

		leftOptions = new TextOptions(HorizontalAlign.LEFT);
		centerOptions = new TextOptions(HorizontalAlign.CENTER);

		// Holds up to 70 characters; the x and wrap width match the star layout that setContent
		// uses.
		text = new Text(55f * RGame.SCALE_FACTOR, 0f, FontCache
				.getFont("font28.fnt"), "", 70, pVBO);
		text.setAutoWrap(AutoWrap.WORDS);
		text.setAutoWrapWidth(250 * RGame.SCALE_FACTOR);
		
		text.setColor(new Color(Color.BLACK));
		attachChild(text);
	}

	/**
	 * The wrap width is set before the text, so the measured size already reflects wrapping. It is
	 * 250*SCALE_FACTOR beside the star and 280*SCALE_FACTOR when centred.
	 */
	public void setContent(String pContent, boolean pSmallStar) {
		if (pSmallStar) {
			text.setTextOptions(leftOptions);
			text.setAutoWrap(AutoWrap.WORDS);
			text.setAutoWrapWidth(250 * RGame.SCALE_FACTOR);
		} else {
			text.setTextOptions(centerOptions);
			text.setAutoWrap(AutoWrap.WORDS);
			text.setAutoWrapWidth(280 * RGame.SCALE_FACTOR);
		}
		text.setText(pContent);
		// Runs after setText, because the wrapped height decides the offset.
		text.setY(getHeight() / 2f - text.getHeight() / 2f);
		
		if (pSmallStar) {
			text.setX(55f * RGame.SCALE_FACTOR);
		} else {
			text.setX(getWidth() / 2f - text.getWidth() / 2f);
		}
		
		
		starIcon.setVisible(pSmallStar);

	}

}
