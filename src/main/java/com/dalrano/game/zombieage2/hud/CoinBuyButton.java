/*
 * Draws a coin price tag with a pulsing buy button. The tag itself always uses the cash-coin
 * texture, and the region passed in becomes a child icon near its top left. A black number sits
 * over the icon and is right-aligned by setValue each time it changes. setTouchListener passes
 * clicks on the buy button to the caller.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CoinBuyButton extends UncoloredSprite {
	private TouchButton buyButton;
	private Text valueText;

	int lastValue = -1;

	public CoinBuyButton(float pX, float pY,
			ITextureRegion textureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, TextureCache.getRegion("b_cash_coin.png"), pSpriteVertexBufferObject);
		buyButton = new TouchButton(112 * RGame.SCALE_FACTOR, 12 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_buy2.png"), pSpriteVertexBufferObject);
		buyButton.setAllowDuringModifiers(true);
		attachChild(buyButton);

		// Loops forever: the button grows from 1 to 1.2 in 0.25 s, then shrinks back in 0.6 s, a
		// 0.85 s pulse.
		buyButton.registerEntityModifier(
			new LoopEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(0.25f, 1, 1.2f),
					new ScaleModifier(0.6f, 1.2f, 1f))));

		attachChild(new UncoloredSprite(-11 * RGame.SCALE_FACTOR, -8 * RGame.SCALE_FACTOR, textureRegion, pSpriteVertexBufferObject));
		// The ten-digit initial string sizes the text's character buffer, so later values up to
		// ten characters fit.
		valueText = new Text(0, 0, FontCache.getFont("font22.fnt"), "0123456789",pSpriteVertexBufferObject);
		valueText.setColor(new Color(Color.BLACK));
		attachChild(valueText);

		valueText.setY(28 * RGame.SCALE_FACTOR - valueText.getHeight() / 2);

		setValue(10);
	}

	public void setTouchListener(TouchButton.ClickListener listener) {
		buyButton.setListener(listener);
	}

	public void setValue(int value) {
		// Keeps the number's right edge at 100 scaled units; a number 30 units wide is placed at x
		// = 70.
		valueText.setText(String.valueOf(value));
		valueText.setX(100 * RGame.SCALE_FACTOR - valueText.getWidth());
	}

	public TouchButton getButton() {
		return buyButton;
	}
}
