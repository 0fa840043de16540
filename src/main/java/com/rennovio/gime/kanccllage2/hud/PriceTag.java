/*
 * Builds a price tag on a coin texture with three children: a buy button that pulses in a loop, a
 * badge sprite made from the texture passed in, and a black price number right-aligned against a
 * fixed edge. Callers wire up the button through setButtonListener, or reach it directly through
 * getBuyButton.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PriceTag extends UncoloredSprite {
	/** The text. */
	private Text priceText;
	/** The buy button. */
	private TouchButton buyButton;

	int value = -1;

	public PriceTag(float pX, float pY, ITextureRegion tex,
			VertexBufferObjectManager vbo) {
		// The tex argument is not used for the tag itself; it becomes the badge attached below.
		super(pX, pY, TextureCache.findRegion("b_cash_coin.png"), vbo);

		buyButton = new TouchButton(112 * RGame.SCALE_FACTOR, 12
				* RGame.SCALE_FACTOR,
				TextureCache.findRegion("b_buy2.png"), vbo);
		buyButton.setIgnoreModifiers(true);
		attachChild(buyButton);

		// Scales up to 1.2 over 0.25 s, then back to 1 over 0.6 s, repeating with no end.
		buyButton.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.25f, 1f, 1.2f),
						new ScaleModifier(0.6f, 1.2f, 1f))));

		// create the badge
		attachChild(new UncoloredSprite(-11 * RGame.SCALE_FACTOR, -8
				* RGame.SCALE_FACTOR, tex, vbo));
		
		// The ten-character initial text sets the buffer size, so the price text holds at most ten
		// characters.
		priceText = new Text(0, 0, FontCache.loadFont("font22.fnt"),
				"0123456789", vbo);
		priceText.setColor(new Color(Color.BLACK));
		attachChild(priceText);
		priceText.setY(28 * RGame.SCALE_FACTOR - priceText.getHeight() / 2);
		
		setPrice(10);
	}

	public void setButtonListener(TouchButton.ClickListener listener) {
		buyButton.setListener(listener);
	}

	/**
	 * Sets the price for the item.
	 */
	public void setPrice(int p) {
		priceText.setText(String.valueOf(p));
		// Keeps the text's right edge at 100 scaled units: a price 30 wide with SCALE_FACTOR 1
		// starts at x 70.
		priceText.setX(100 * RGame.SCALE_FACTOR - priceText.getWidth());
	}

	/**
	 * Returns the buy button attached with the tag.
	 */
	public TouchButton getBuyButton() {
		return buyButton;
	}
}
