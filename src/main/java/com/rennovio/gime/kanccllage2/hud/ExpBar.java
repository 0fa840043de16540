/*
 * Draws an experience bar from a decor sprite, a fill sprite inside a ClipEntity, a frame, an
 * icon, and two black texts for the level and the experience figure. Children are attached in that
 * order, so the frame and the texts draw over the fill. setProgress turns a cumulative experience
 * total and a level into the filled share of the current level, using
 * PlayerCharacter.TOTAL_XP_TABLE, and calls setLevel to update the level label.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.ClipEntity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ExpBar extends Entity {

	private int barWidth;
	private int barHeight;
	private ClipEntity progressBar;
	private Text levelText;
	private Text expText;
	private UncoloredSprite frame;
	
	public ExpBar(float pX, float pY, VertexBufferObjectManager vbo) {
		super(pX, pY);
		
		UncoloredSprite _progressDecor = new UncoloredSprite(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR, TextureCache.findRegion("exp_progress2.png"), vbo);
		attachChild(_progressDecor);
		
		UncoloredSprite _progress = new UncoloredSprite(0, 0, TextureCache.findRegion("exp_progress.png"), vbo);
		// The fill sprite's own size sets barWidth and barHeight. Every layout call passes these
		// back to the ClipEntity together with the filled fraction.
		barWidth = (int) _progress.getWidth();
		barHeight = (int) _progress.getHeight();
		progressBar = new ClipEntity(0, 0, barWidth, barHeight);
		progressBar.setMode(1);
		// Uses the same 3-unit offset as the decor sprite, so the fill sits over it inside the
		// frame.
		progressBar.setPosition(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR);
		attachChild(progressBar);
		progressBar.attachChild(_progress);
		
		frame = new UncoloredSprite(0, 0, TextureCache.findRegion("exp_frame3.png"), vbo);
		attachChild(frame);
		
		UncoloredSprite _expIcon = new UncoloredSprite(-12 * RGame.SCALE_FACTOR, -15 * RGame.SCALE_FACTOR, TextureCache.findRegion("exp_icon.png"), vbo);
		attachChild(_expIcon);
		
		// With no maximum given, the placeholder's length limits how many characters this Text can
		// hold later: three here, which is enough for levels up to 25.
		levelText = new Text(0, 0, FontCache.loadFont("font22.fnt"), "100", vbo);
		levelText.setColor(new Color(Color.BLACK));
		attachChild(levelText);
		
		expText = new Text(0, 0, FontCache.loadFont("font22.fnt"), "01234567", 15, vbo);
		expText.setColor(new Color(Color.BLACK));
		attachChild(expText);
		expText.setY(11 * RGame.SCALE_FACTOR);
		
	}
	
	public float getFrameHeight() {
		return frame.getHeight();
	}
	
	/**
	 * exp is a running total, not the amount earned within the level. Level 1 divides it by table
	 * entry 0, level 25 and above shows a full bar, and a level n in between measures from entry
	 * n-2 up to entry n-1. For example, with entry 1 = 100, entry 2 = 250, level 3 and exp 160,
	 * progress is 60, delta is 150 and the fill is 0.4. Developer mode adds the level's span after
	 * a slash.
	 */
	public void setProgress(int exp, int level) {

		if(level <= 1) {
			if(GameConfig.developerMode) {
				expText.setText(String.valueOf(exp)+ "/" + PlayerCharacter.TOTAL_XP_TABLE[0]);
			} else {
				expText.setText(String.valueOf(exp));
			}
			// Right-aligns the number so its right edge sits at 111 units. This has to follow
			// setText, because the width changes with the digit count.
			expText.setX(111 * RGame.SCALE_FACTOR - expText.getWidth());
			setLevel(1);
			progressBar.layout(exp * 1.0f / PlayerCharacter.TOTAL_XP_TABLE[0], barWidth, barHeight);
			return;
		}
		
		if(level >= 25) {
			// The top level shows its full span as both progress and target, and ignores exp.
			int delta = PlayerCharacter.TOTAL_XP_TABLE[24] - PlayerCharacter.TOTAL_XP_TABLE[23];
			if(GameConfig.developerMode) {
				expText.setText(String.valueOf(delta)+ "/" + delta);
			} else {
				expText.setText(String.valueOf(delta));
			}
			expText.setX(111 * RGame.SCALE_FACTOR - expText.getWidth());
			setLevel(25);
			progressBar.layout(1f, barWidth, barHeight);
			return;
		}
		
		int delta = PlayerCharacter.TOTAL_XP_TABLE[level - 1] - PlayerCharacter.TOTAL_XP_TABLE[level - 2];
		int progress = exp - PlayerCharacter.TOTAL_XP_TABLE[level - 2];
		if(GameConfig.developerMode) {
			expText.setText(String.valueOf(progress) + "/" + delta);
		} else {
			expText.setText(String.valueOf(progress));
		}
		expText.setX(111 * RGame.SCALE_FACTOR - expText.getWidth());
		setLevel(level);
		progressBar.layout(progress * 1.0f / delta, barWidth, barHeight);
	}
	
	
	
	public void setLevel(int level) {
		levelText.setText(String.valueOf(level));
		// Centres the label on x = 15 units. It is recomputed after each setText because the width
		// depends on the digits.
		levelText.setX(15.f * RGame.SCALE_FACTOR - levelText.getWidth()/2);
	}
	
	public float getFrameWidth() {
		return frame.getWidth();
	}

}
