/*
 * Lays out a currency icon and an amount text side by side at a chosen point; it is not an entity
 * itself. attachTo places both pieces under a parent entity. Every setter that changes the amount
 * or the position runs layoutChildren again, which also refreshes the cached total width.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class CurrencyCounter {
	private float posX, posY, totalWidth;
	/**
	 * Records which icon is loaded, so the texture region is swapped only when switching between
	 * coins and cash.
	 */
	private boolean coinMode;
	private Text amountText;
	private ArrowSprite iconSprite;
	
	public CurrencyCounter(IFont font) {
		final VertexBufferObjectManager vbom = RGame.vbo;
		coinMode = true;
		iconSprite = new ArrowSprite(0, 0, TextureCache.findRegion("coin_icon.png"), vbom);
		// A null font falls back to font22; the text buffer holds at most 10 characters.
		if (font != null) {
			amountText = new Text(0, 0, font, "", 10, vbom);
		} else {
			amountText = new Text(0, 0, FontCache.loadFont("font22.fnt"), "", 10, vbom);
		}
		amountText.setColor(0, 0, 0);
	}
	
	public void setCoins(int value) {
		if (! coinMode) {
			coinMode = true;
			iconSprite.setRegion(TextureCache.findRegion("coin_icon.png"));
		}
		amountText.setText(String.valueOf(value));
		layoutChildren();
	}
	
	public void setCash(int value) {
		if (coinMode) {
			coinMode = false;
			iconSprite.setRegion(TextureCache.findRegion("cash_icon.png"));
		}
		amountText.setText(String.valueOf(value));
		layoutChildren();
	}
	
	private float measureWidth() {
		return iconSprite.getWidth() + amountText.getWidth() + 5 * SCALE_FACTOR;
	}
	
	/**
	 * Returns the width cached by the last layout, which stays 0 until setCoins, setCash or a
	 * position setter has run.
	 */
	public float getTotalWidth() {
		return totalWidth;
	}
	
	public float getIconHeight() {
		return iconSprite.getHeight();
	}
	
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
		layoutChildren();
	}
	
	public void setPositionX(float x) {
		posX = x;
		layoutChildren();
	}
	
	public CharSequence getAmountText() {
		return amountText.getText();
	}
	
	public void setShown(boolean value) {
		amountText.setVisible(value);
		iconSprite.setVisible(value);
	}
	
	private void layoutChildren() {
		iconSprite.setPosition(posX, posY);
		// The text starts 5 * SCALE_FACTOR after the icon: with an icon 40 wide, posX 100 and a
		// scale of 1, it starts at x 145.
		amountText.setX(posX + iconSprite.getWidth() + 5 * SCALE_FACTOR);
		// Centers the text vertically on the icon and then moves it 5 * SCALE_FACTOR lower.
		amountText.setY(posY + (iconSprite.getHeight() - amountText.getHeight()) * .5f + 5 * SCALE_FACTOR);
		totalWidth = measureWidth();
	}
	
	public void attachTo(IEntity entity) {
		entity.attachChild(iconSprite);
		entity.attachChild(amountText);
	}
}
