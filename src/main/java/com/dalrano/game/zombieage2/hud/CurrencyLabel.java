/*
 * Pairs a coin or cash icon with a black number to its right. The two are kept as loose entities
 * that attachTo hands to a parent. Each show call or move reruns layout, which places both from
 * the stored x and y and recomputes totalWidth.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CurrencyLabel {

	private float x, y, totalWidth;
	private BaseSprite icon;
	private Text label;
	/**
	 * Records which icon region is loaded, so the region is swapped only when switching between
	 * coins and cash.
	 */
	private boolean isCoin;

	public CurrencyLabel(IFont pFont) {

		VertexBufferObjectManager mVBO = RGame.vbo;

		isCoin = true;

		icon = new BaseSprite(0, 0, TextureCache.getRegion("coin_icon.png"),
				mVBO);

		// A null font falls back to font22.fnt; the label holds up to 10 characters.
		if (pFont != null)
			label = new Text(0, 0, pFont, "", 10, mVBO);
		else
			label = new Text(0, 0, FontCache.getFont("font22.fnt"), "",
					10, mVBO);

		label.setColor(0f, 0f, 0f);
	}

	public void showCoins(int pCount) {
		if (!isCoin) {
			isCoin = true;
			icon.setRegion(TextureCache.getRegion("coin_icon.png"));		
		}

		label.setText(String.valueOf(pCount));
		layout();
	}

	public void showCash(int pCount) {
		if (isCoin) {
			isCoin = false;
			icon.setRegion(TextureCache.getRegion("cash_icon.png"));		
		}

		label.setText(String.valueOf(pCount));
		layout();
	}

	private float computeWidth() {
		return icon.getWidth() + label.getWidth() + 5f * RGame.SCALE_FACTOR;
	}

	/**
	 * Returns the value from the last layout, so it is 0 until a show or position call has run.
	 */
	public float getTotalWidth() {
		return totalWidth;
	}

	public float getIconHeight() {
		return icon.getHeight();
	}

	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
		layout();
	}

	public void setX(float pX) {
		x = pX;
		layout();
	}

	public CharSequence getText() {
		return label.getText();
	}

	public void setVisible(boolean pVisible) {
		label.setVisible(pVisible);
		icon.setVisible(pVisible);
	}

	private void layout() {
		icon.setPosition(x, y);
		// The label starts 5*SCALE_FACTOR past the icon and is centred on it vertically, then
		// lowered 5*SCALE_FACTOR. At scale 1 with a 40-wide icon, it lands at x + 45.
		label.setX(x + icon.getWidth() + 5f * RGame.SCALE_FACTOR);
		label.setY(y + (icon.getHeight() - label.getHeight()) * .5f + 5f
				* RGame.SCALE_FACTOR);
		totalWidth = computeWidth();
	}

	public void attachTo(IEntity pParent) {
		pParent.attachChild(icon);
		pParent.attachChild(label);
	}

}
