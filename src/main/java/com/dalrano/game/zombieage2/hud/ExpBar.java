/*
 * Draws an experience bar from stacked children: a background strip, a clipped fill sprite, a
 * frame, an icon, a level number and a progress number, with later children drawn over earlier
 * ones. setProgress turns a cumulative exp total and a level into a fill fraction, a right-aligned
 * progress number and a level number.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.ClipEntity;
import com.dalrano.game.zombieage2.data.Fighter;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ExpBar extends Entity {
	private ClipEntity fill;
	private UncoloredSprite frame;
	private int barWidth;
	private int barHeight;
	private Text countText;
	private Text progressText;

	public ExpBar(float pX, float pY, VertexBufferObjectManager vbo) {
		super(pX, pY);

		UncoloredSprite progressFrame = new UncoloredSprite(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("exp_progress2.png"), vbo);
		attachChild(progressFrame);
		UncoloredSprite progressBar = new UncoloredSprite(0, 0, TextureCache.getRegion("exp_progress.png"), vbo);
		// The fill texture's natural size is read once here, and every applyScaledLayout call
		// passes it so the fraction is taken of the full bar.
		barWidth = (int) progressBar.getWidth();
		barHeight = (int) progressBar.getHeight();

		fill = new ClipEntity(0, 0, barWidth, barHeight);
		fill.setAlignment(1);
		fill.setPosition(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR);
		attachChild(fill);

		fill.attachChild(progressBar);
		frame = new UncoloredSprite(0, 0, TextureCache.getRegion("exp_frame3.png"), vbo);
		attachChild(frame);

		UncoloredSprite expIcon = new UncoloredSprite(-12 * RGame.SCALE_FACTOR, -15 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("exp_icon.png"), vbo);
		attachChild(expIcon);

		// Built with "100", so this Text has room for three characters only.
		countText = new Text(0, 0, FontCache.getFont("font22.fnt"), "100", vbo);
		countText.setColor(new Color(Color.BLACK));
		attachChild(countText);

		progressText = new Text(0, 0, FontCache.getFont("font22.fnt"), "01234567", 15, vbo);
		progressText.setColor(new Color(Color.BLACK));
		attachChild(progressText);

		progressText.setY(11 * RGame.SCALE_FACTOR);

	}

	public float getFrameWidth() {
		return frame.getWidth();
	}

	public float getFrameHeight() {
		return frame.getHeight();
	}

	public void setProgress(int exp, int level) {

		// Level 1 or below measures exp directly against TOTAL_XP[0], since there is no earlier
		// threshold to subtract.
		if (level <= 1) {
			if (GameConfig.debugMode) {
				progressText.setText(String.valueOf(exp) + "/" + Fighter.TOTAL_XP[0]);
			} else {
				progressText.setText(String.valueOf(exp));
			}

			// Setting X to 111 scaled units minus the width keeps the number's right edge fixed
			// however many digits it has.
			progressText.setX(111 * RGame.SCALE_FACTOR - progressText.getWidth());
			setCount(1);
			fill.applyScaledLayout(exp * 1f / Fighter.TOTAL_XP[0], barWidth, barHeight);

		} else if (level >= 25) {

			// Level 25 and above always shows the size of the last step and a full bar, whatever
			// exp is.
			int delta = (Fighter.TOTAL_XP[24] - Fighter.TOTAL_XP[23]);
			if (GameConfig.debugMode) {
				progressText.setText(String.valueOf(delta) + "/" + delta);
			} else {
				progressText.setText(String.valueOf(delta));
			}
			progressText.setX(111 * RGame.SCALE_FACTOR - progressText.getWidth());

			setCount(25);
			fill.applyScaledLayout(1f, barWidth, barHeight);
		} else {
			// TOTAL_XP is read as cumulative thresholds: level L spans TOTAL_XP[L-2] to
			// TOTAL_XP[L-1]. With thresholds 300 and 600, level 3 and exp 450, progress is 150,
			// delta is 300 and the fill is 0.5.
			int delta = (Fighter.TOTAL_XP[level - 1] - Fighter.TOTAL_XP[level - 2]);
			int progress = exp - Fighter.TOTAL_XP[level - 2];
			if (GameConfig.debugMode) {
				progressText.setText(String.valueOf(progress) + "/" + delta);
			} else {
				progressText.setText(String.valueOf(progress));
			}
			progressText.setX(111 * RGame.SCALE_FACTOR - progressText.getWidth());

			setCount(level);
			fill.applyScaledLayout(progress * 1f / delta, barWidth, barHeight);
		}

	}

	public void setCount(int count) {
		countText.setText(String.valueOf(count));
		// Centres the number on x = 15 scaled units.
		countText.setX(15 * RGame.SCALE_FACTOR - countText.getWidth() / 2);
	}
}
