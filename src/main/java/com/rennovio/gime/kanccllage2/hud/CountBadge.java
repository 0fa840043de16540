/*
 * Shows a positive count as text on a badge sprite and fades it in, or hides the badge when the
 * count is zero or less. setCount restarts the fade each time, and the setAlpha override carries
 * the fade over to the text.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class CountBadge extends Sprite {
	private Text countText;
	
	public CountBadge(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// The three-character placeholder sets the size of the text buffer, so counts must fit in
		// three digits.
		countText = new Text(0, 0, FontCache.loadFont("font22.fnt"), "012", pVertexBufferObjectManager);
		countText.setScale(0.7f);
		countText.setColor(new Color(Color.BLACK));
		this.attachChild(countText);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		countText.setAlpha(pAlpha);
		super.setAlpha(pAlpha);
	}
	
	public void setCount(int value) {
		// Clearing modifiers first restarts a fade that is still running instead of stacking a
		// second one.
		this.clearEntityModifiers();
		if (value <= 0) {
			this.setVisible(false);
		} else {
			countText.setText(String.valueOf(value));
			// Centers the text in the badge, with the height padded by 5 * SCALE_FACTOR.
			ViewUtils.centerShape(countText, getWidth(), getHeight() + 5 * SCALE_FACTOR);
			this.setAlpha(0);
			this.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
			this.setVisible(true);
		}
	}
}
