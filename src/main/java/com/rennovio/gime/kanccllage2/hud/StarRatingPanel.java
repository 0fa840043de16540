/*
 * Card-style panel sprite that layers a centered background, a row of three StarIcon children, a
 * lock icon and a bottom text line over its own texture. setStarState switches the panel between a
 * locked view, an empty view and a star view, while showCost replaces the stars with a
 * right-aligned number. All positions are derived from the panel's own size and
 * RGame.SCALE_FACTOR.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StarRatingPanel extends ArrowSprite {
	private StarIcon[] stars = new StarIcon[3];
	private ArrowSprite background;
	private UncoloredSprite lockSprite;
	private Text costText;

	public StarRatingPanel(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		background = new ArrowSprite(TextureCache.findRegion("w1.png"), pVertexBufferObjectManager);
		ViewUtils.centerShape(background, getWidth(), getHeight());
		attachChild(background);

		// The three stars start 39 scaled units left of center and step 26 units apart: with a
		// width of 120 and scale 1 they sit at x 21, 47 and 73.
		float sX = getWidth() / 2 - 39 * RGame.SCALE_FACTOR;
		for (int i = 0; i < 3; i ++) {
			stars[i] = new StarIcon(0, 0, TextureCache.findRegion("star_off.png"), pVertexBufferObjectManager);
			stars[i].setPosition(sX + 26 * RGame.SCALE_FACTOR * i, 65 * RGame.SCALE_FACTOR);
			attachChild(stars[i]);
		}

		for (int i = 0; i < 3; i ++) {
			stars[i].attachGlow(this);
		}

		lockSprite = new UncoloredSprite(0, 0, TextureCache.findRegion("lock.png"), pVertexBufferObjectManager);
		attachChild(lockSprite);
		lockSprite.setPosition(getWidth() * 0.5f - lockSprite.getWidth() * 0.5f, 10f * RGame.SCALE_FACTOR);
		lockSprite.setVisible(false);

		// The final 20 is the text's character capacity, and "Req. Lv " takes 8 of those, leaving
		// room for 12 digits of level. Only y is fixed here; setStarState and showCost set x for
		// each text.
		costText = new Text(0, 0, FontCache.loadFont("font22.fnt"), "10", 20, pVertexBufferObjectManager);
		attachChild(costText);
		costText.setY(getHeight() - costText.getHeight() - 2 * RGame.SCALE_FACTOR);
	}

	/**
	 * The background is tinted along with the panel so both change color together.
	 */
	@Override
	public void setColor(float pR, float pG, float pB) {
		super.setColor(pR, pG, pB);
		background.setColor(pR, pG, pB);
	}

	/**
	 * The background is re-centered after the region swap because the new region's size may differ
	 * from the old one.
	 */
	public void changeBackground(ITextureRegion region) {
		background.setRegion(region);
		ViewUtils.centerShape(background, getWidth(), getHeight());
	}

	/**
	 * If n is below 0, the lock shows with the required level centered. If n is 0, everything but
	 * the background is hidden. If n is 1 to 5, the stars show with ratings filling from the left,
	 * and animateFlash flashes the star set last. If n is above 5, the stars show but keep their
	 * previous ratings.
	 */
	public void setStarState(int n, int level, boolean animateFlash) {
		if (n < 0) {
			for (int i = 0; i < 3; i ++) {
				stars[i].setVisible(false);
			}
			lockSprite.setVisible(true);
			costText.setVisible(true);
			costText.setText("Req. Lv " + level);
			costText.setX(getWidth() / 2 - costText.getWidth() / 2);
		} else if (n == 0) {
			for (int i = 0; i < 3; i ++) {
				stars[i].setVisible(false);
			}
			costText.setVisible(false);
			lockSprite.setVisible(false);
		} else {
			costText.setVisible(false);
			lockSprite.setVisible(false);
			for (int i = 0; i < 3; i ++) {
				stars[i].setVisible(true);
			}

			switch (n) {
				case 1:
					stars[0].setRating(-1);
					stars[1].setRating(-1);
					stars[2].setRating(-1);
					break;
				case 2:
					stars[0].setRating(1);
					if (animateFlash) {
						stars[0].playFlash(0);
					}
					stars[1].setRating(-1);
					stars[2].setRating(-1);
					break;
				case 3:
					stars[0].setRating(1);
					stars[1].setRating(1);
					if (animateFlash) {
						stars[1].playFlash(0);
					}
					stars[2].setRating(-1);
					break;
				case 4:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(0);
					if (animateFlash) {
						stars[2].playFlash(0);
					}
					break;
				case 5:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(1);
					if (animateFlash) {
						stars[2].playFlash(0);
					}
					break;
			}
		}
	}

	/**
	 * The number is right-aligned 5 scaled units from the panel's right edge; for example, width
	 * 120 and a 30-wide text at scale 1 give x 85. The lock icon's visibility is left unchanged.
	 */
	public void showCost(int cost) {
		costText.setText(String.valueOf(cost));
		costText.setX(getWidth() - costText.getWidth() - 5f * RGame.SCALE_FACTOR);
		costText.setVisible(true);
		for (int i = 0; i < 3; i ++) {
			stars[i].setVisible(false);
		}
	}

}
