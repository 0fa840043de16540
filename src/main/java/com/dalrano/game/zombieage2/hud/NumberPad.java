/*
 * Collects a fixed-length numeric code from eleven touch keys (digits 1 to 9, then 0, then delete)
 * laid out in a three-column grid under a code frame. Each key reports to onClick3, which adds or
 * drops a digit through values and count. updateDisplay then rebuilds builder from them and
 * recenters the digits in the frame. getValue reads builder, so it reflects the last display
 * update. registerTouch passes a scene to every key's own touch registration.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;

public class NumberPad extends Entity implements TouchButton.ClickListener {
	
	private final static int TYPE_DIGIT = 0;
	private final static int TYPE_DELETE = 1;
	
	private final static int DEFAULT_TYPE = TYPE_DIGIT;
	
	private UncoloredSprite frame;
	private Text digitsText;
	
	private KeyButton [] keys;
	private int [] values;
	private int count;
	
	private StringBuilder builder;
	
	public NumberPad(int digitCount) {
		VertexBufferObjectManager vbo = RGame.vbo;
		
		frame = new UncoloredSprite(0, 0, TextureCache.getRegion("frame_code.png"), vbo);
		attachChild(frame);
		
		// The last argument caps the text at digitCount characters, one per entered digit.
		digitsText = new Text(0, 0, FontCache.getFont("number48.fnt"), "", digitCount, vbo);
		digitsText.setColor(0, 0, 0);
		frame.attachChild(digitsText);
		
		keys = new KeyButton[11];
		
		IFont font = FontCache.getFont("font36.fnt");
		// Keys 0 to 8 get digits 1 to 9, key 9 wraps to 0, and the last key, index 10, deletes.
		for(int i=0;i<keys.length;i++) {
			if (i == keys.length - 1) {
				keys[i] = new KeyButton(TextureCache.getRegion("b_del.png"), null, vbo);
				keys[i].type = TYPE_DELETE;
				keys[i].digit = 0;
			} else {
				keys[i] = new KeyButton(TextureCache.getRegion("b_number.png"), font, vbo);
				keys[i].type = TYPE_DIGIT;
				keys[i].digit = (i + 1) % 10;
			}
			
			keys[i].setListener(this);
			keys[i].updateLabel();
			
			// Index 4 (digit 5) lands in column 1, row 1, at x = 80 and y = 70 + 54 scaled units;
			// 0 and delete fill row 3.
			keys[i].setX((i % 3) * 80 * RGame.SCALE_FACTOR);
			keys[i].setY((70 * RGame.SCALE_FACTOR) + (i / 3) * (54 * RGame.SCALE_FACTOR));
			
			attachChild(keys[i]);
		}
		
		values = new int[digitCount];
		count = 0;
		
		builder = new StringBuilder();
	}
	
	/**
	 * 비밀번호가 없거나 아직 다 입력하지 않았으면 null 이 반환
	 */
	public String getValue() {
		// Each digit appends one character, so the length equals digitCount only when every slot
		// is filled.
		if (builder.length() != values.length) {
			return null;
		}
		
		return builder.toString();
	}
	
	public void clear() {
		// Only count is reset; old entries in values are overwritten by later presses before they
		// are shown again.
		count = 0;
		updateDisplay();
	}
	
	@Override
	public void onClick3(TouchButton button) {
		KeyButton key = (KeyButton) button;
		switch (key.type) {
		case TYPE_DIGIT:
			// Once the code is full, further digits are ignored.
			if (count >= values.length) {
				return;
			}
			
			// A count below zero is lifted to zero so the digit lands in slot 0.
			if (count < 0) {
				count = 0;
			}
			
			values[count] = key.digit;
			count++;
			
			updateDisplay();
			
			break;
		case TYPE_DELETE:
			if (count < 0) {
				return;
			}
			
			count--;
			updateDisplay();
			break;
		}
	}
	
	private void updateDisplay() {
		builder.setLength(0);
		for(int i=0;i<count;i++) {
			builder.append(values[i]);
		}
		digitsText.setText(builder.toString());
		
		// Centers the digits in the frame, 5 scaled units below true center.
		digitsText.setPosition((frame.getWidth() - digitsText.getWidth()) * 0.5f,
				(frame.getHeight() - digitsText.getHeight()) * 0.5f + 5 * RGame.SCALE_FACTOR);
	}
	
	public void registerTouch(Scene scene) {
		for(int i=0;i<keys.length;i++) {
			keys[i].registerTouch(scene);
		}
	}
	
	
	class KeyButton extends TouchButton {
		private int type = DEFAULT_TYPE;
		
		private int digit;
		
		private Text label;
		
		public KeyButton(ITextureRegion textureRegion,
				IFont font,
				VertexBufferObjectManager manager) {
			super(0, 0, textureRegion, manager);
			
			if (font != null) {
				label = new Text(0, 0, font, "", 1, manager);
				label.setColor(0, 0, 0);
				attachChild(label);
			}
		}
		
		private void updateLabel() {
			if(label != null) {
				label.setText(String.valueOf(digit));
				label.setPosition((getWidth() - label.getWidth()) * 0.5f,
						(getHeight() - label.getHeight()) * 0.5f + 5 * RGame.SCALE_FACTOR);
			}
		}
	}
}
