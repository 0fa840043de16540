package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A horizontal bar whose knob is centered over the fraction of progress along the track.
 */
public class ProgressSlider extends UncoloredSprite {
	/** Shows the progress icon. */
	private ArrowSprite knob;

	/**
	 * Creates a new progress slider with the specified textures.
	 * 
	 * @param slider_tex
	 *            - progress bar.
	 * @param icon_tex
	 *            - icon texture.
	 * @param vbo
	 *            - vertex buffer object.
	 */
	public ProgressSlider(ITextureRegion slider_tex, ITextureRegion icon_tex, VertexBufferObjectManager vbo) {
		super(0, 0, slider_tex, vbo);
		// create the knob
		knob = new ArrowSprite(0, 0, icon_tex, vbo);
		knob.setScale(0.4f);
		knob.setFlippedHorizontal(true);
		attachChild(knob);
		// Vertically centers the knob; this uses its unscaled height even though it is drawn at
		// 0.4 scale.
		knob.setY(getHeight() * 0.5f - knob.getHeight() * 0.5f);

		// set the initial progress to empty
		setProgress(0, 1);
	}

	/**
	 * Sets the current progress.
	 * 
	 * @param current_exp
	 *            - the current value.
	 * @param required_exp
	 *            - the maximum value.
	 */
	public void setProgress(float current_exp, float required_exp) {
		// The track spans 180 scaled units, and the knob is centered on the point; for example, 1
		// of 2 gives 90 units minus half the knob width. A zero required_exp divides by zero.
		knob.setX((42 + 138) * RGame.SCALE_FACTOR * current_exp / required_exp - knob.getWidth() * 0.5f);
	}

	/**
	 * Sets the texture of the knob.
	 * 
	 * @param t
	 *            - new knob texture.
	 */
	public void setKnobTexture(ITextureRegion t) {
		knob.changeTexture(t);
	}
}
