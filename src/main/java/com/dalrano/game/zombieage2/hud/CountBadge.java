/*
 * Badge sprite that shows a positive count as a centred black label and fades in each time it is
 * set; a count of zero or below hides it.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CountBadge extends Sprite {

	private Text label;

	public CountBadge(final float pX, final float pY,
			final ITextureRegion pBadgeRegion,
			final VertexBufferObjectManager pVBO) {
		super(pX, pY, pBadgeRegion, pVBO);

		label = new Text(0, 0, FontCache.getFont("font22.fnt"), "012", pVBO);
		label.setScale(.7f);
		label.setColor(new Color(Color.BLACK));
		attachChild(label);
	}

	@Override
	public void setAlpha(float pAlpha) {
		label.setAlpha(pAlpha);
		super.setAlpha(pAlpha);
	}

	public void showCount(int pCount) {

		// Stops any fade still running from an earlier call.
		clearEntityModifiers();

		if (pCount > 0) {
			label.setText(String.valueOf(pCount));

			// Centring in a box 5*SCALE_FACTOR taller than the badge lowers the label by
			// 2.5*SCALE_FACTOR.
			GameUtils.centerInArea(label, getWidth(), getHeight() + 5f
					* RGame.SCALE_FACTOR);

			setAlpha(0f);
			registerEntityModifier(new AlphaModifier(.5f, 0f, 1f));
			setVisible(true);
		} else {
			setVisible(false);
		}
	}

}
