package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * UI for entering a number code.
 */
public class NumberKeypad extends Entity implements TouchButton.ClickListener {
	private static final int DIGIT_ACTION = 0;
	private static final int DELETE_ACTION = 1;

	private static final int DEFAULT_VALUE = 0;

	/** The background.	 */
	private UncoloredSprite background;
	/** Display of entered digits. */
	private Text display;
	/** List of keys. */
	private KeypadKey[] keys;

	/** Current digits */
	private int[] digits;
	/** Digit count. */
	private int count;
	/** Buffer holding the digit string. */
	private StringBuilder buffer;

	public NumberKeypad(int numDigits) {
		final VertexBufferObjectManager vbo = RGame.vbo;

		// create the outer background
		background = new UncoloredSprite(0, 0,
				TextureCache.findRegion("frame_code.png"), vbo);
		attachChild(background);

		// initialize the display
		display = new Text(0, 0, FontCache.loadFont("number48.fnt"), "",
				numDigits, vbo);
		display.setColor(0, 0, 0);
		background.attachChild(display);

		// setup the keys
		keys = new KeypadKey[11];
		IFont font = FontCache.loadFont("font36.fnt");
		// Keys 0..8 are digits 1..9 and 0 (via (i + 1) % 10), and key 10 is delete, giving a
		// 3-column grid with 0 and delete on the bottom row.
		for (int i = 0; i < 11; i++) {
			if (i == 10) {
				keys[i] = new KeypadKey(
						TextureCache.findRegion("b_del.png"), null, vbo);
				keys[i].action = DELETE_ACTION;
				keys[i].digit = DEFAULT_VALUE;
			} else {
				keys[i] = new KeypadKey(TextureCache
						.findRegion("b_number.png"), font, vbo);
				keys[i].action = DIGIT_ACTION;
				keys[i].digit = (i + 1) % 10;
			}
			keys[i].setListener(this);
			keys[i].updateLabel();
			// Column is i % 3 at 80 units apart, and row is i / 3 at 54 units below a 70-unit top
			// offset; for example, key 10 lands at column 1, row 3.
			keys[i].setX((i % 3) * 80 * RGame.SCALE_FACTOR);
			keys[i].setY(70 * RGame.SCALE_FACTOR + (i / 3)
					* 54 * RGame.SCALE_FACTOR);
			attachChild(keys[i]);
		}

		digits = new int[numDigits];
		count = 0;
		buffer = new StringBuilder();
	}

	@Override
	public void onClick2(TouchButton button) {
		KeypadKey key = (KeypadKey) button;
		switch (key.action) {
		case DIGIT_ACTION:
			// Input beyond numDigits is ignored; count stays within 0..digits.length after each
			// digit.
			if (count < digits.length) {
				if (count < 0)
					count = 0;
				digits[count] = key.digit;
				count++;
				updateDisplay();
			}
			break;
		case DELETE_ACTION:
			// Delete at count 0 drops count to -1, which is why the digit branch clamps it back to
			// 0 and why updateDisplay's loop then appends nothing.
			if (count >= 0) {
				count--;
				updateDisplay();
			}
			break;
		}
	}

	/**
	 * Rebuilds the shared buffer from the first count digits; getValue reads this buffer, so it
	 * must run after every change to count.
	 */
	private void updateDisplay() {
		// construct the number as a string
		buffer.setLength(0);
		for (int i = 0; i < count; i++) {
			buffer.append(digits[i]);
		}
		display.setText(buffer.toString());
		// center the text on the background
		display.setPosition((background.getWidth() - display.getWidth()) * 0.5f,
				(background.getHeight() - display.getHeight()) * 0.5f + 5
						* RGame.SCALE_FACTOR);
	}

	/**
	 * Keypad key.
	 */
	class KeypadKey extends TouchButton {
		/** Digit for this key. */
		private int digit;
		/** Action. */
		private int action;
		/** Label for this key. */
		private Text label;

		public KeypadKey(ITextureRegion tex, IFont f,
				VertexBufferObjectManager vbo) {
			super(0, 0, tex, vbo);
			// create the label if the font is set
			if (f != null) {
				label = new Text(0, 0, f, "", 1, vbo);
				label.setColor(0, 0, 0);
				attachChild(label);
			}
		}

		private void updateLabel() {
			if (label != null) {
				label.setText(String.valueOf(digit));
				// center the text
				label.setPosition((getWidth() - label.getWidth()) * 0.5f,
						(getHeight() - label.getHeight()) * 0.5f + 5
								* RGame.SCALE_FACTOR);
			}
		}
	}

	/**
	 * If there is a digit string, returns it. Null otherwise.
	 */
	public String getValue() {
		// A value is only returned once every digit slot is filled; a partial code gives null.
		return buffer.length() != digits.length ? null : buffer.toString();
	}

	/**
	 * Resets the keypad.
	 */
	public void reset() {
		// This clears only the count; the old digits remain in the array but are never shown or
		// returned until overwritten.
		count = 0;
		updateDisplay();
	}

	/**
	 * Registers the touch areas of the keys.
	 */
	public void registerTouchAreas(Scene s) {
		for (int i = 0; i < keys.length; i++) {
			keys[i].registerWith(s);
		}
	}
}
