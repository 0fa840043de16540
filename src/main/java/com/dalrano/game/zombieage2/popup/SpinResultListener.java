/*
 * Handles the frame and end events of the dead-zombie animation that DeadZombieMoveListener starts
 * on the LoadingScene. On frame changes, the first frame past the per-type threshold sets the
 * scene's paused flag and spawns a blood splash next to the zombie that grows at a random speed.
 * When the animation ends, the scene's second sprite is shown, bounced right and back, held for
 * two seconds, faded out and then hidden through WinFadeHideListener. The zombie type, 3 or 4,
 * selects entries in the scene's frameCounts and spawnOffsets arrays.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.CompositeSprite;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

class SpinResultListener implements
	CompositeSprite.Listener {

	final DeadZombieMoveListener owner;
	
	/**
	 * One-based type received from DeadZombieMoveListener; the scene's arrays are read at
	 * zombieIndex-1.
	 */
	private final int zombieIndex;
	
	SpinResultListener(DeadZombieMoveListener owner, int zombieIndex) {
		super();
		this.owner = owner;
		this.zombieIndex = zombieIndex;
	}

	@Override
	public void onAnimationStart(CompositeSprite pCompositeSprite) {
		
	}

	@Override
	public void onFrameChanged(CompositeSprite pCompositeSprite,
			int frameIndex) {
		// paused works as a one-shot latch: DeadZombieMoveListener clears it before the animation
		// and the first qualifying frame sets it, so later frames spawn nothing.
		if(!owner.scene.paused) {
			
			// The comparison is strictly greater: with a count of 5, frame 6 is the first to
			// trigger.
			if(frameIndex >	owner.scene.frameCounts[zombieIndex-1]) {
				owner.scene.paused = true;
				
				owner.scene.bloodSprite.setVisible(true);
				owner.scene.bloodSprite.clearEntityModifiers();
				// The splash is centred on a point spawnOffsets to the right of the zombie's x, at
				// the zombie's y.
				owner.scene.bloodSprite.setPosition(owner.scene.zombieSprite.getX() + owner.scene.spawnOffsets[zombieIndex-1] - owner.scene.bloodSprite.getWidth()*0.5f, owner.scene.zombieSprite.getY() - owner.scene.bloodSprite.getHeight()*0.5f);
				owner.scene.bloodSprite.setAlpha(1f);
				owner.scene.bloodSprite.setScale(0.25f);
				// Scaling around the centre keeps the splash centred as it grows from 0.25.
				owner.scene.bloodSprite.setScaleCenter(owner.scene.bloodSprite.getWidth()*0.5f, owner.scene.bloodSprite.getHeight()*0.5f);
				
				// The duration is random between 2.5 and 3.5 s, and the final scale is random
				// between 1.0 and 1.25.
				SequenceEntityModifier sm = new SequenceEntityModifier(
						new ScaleModifier(MathUtils.random(2.5f, 3.5f), 0.25f, MathUtils.random(1.0f, 1.25f), EaseQuartOut.getInstance())
				);
				
				owner.scene.bloodSprite.registerEntityModifier(sm);
			}
		}
	}

	@Override
	public void onAnimationEnd(CompositeSprite pCompositeSprite) {
		
		owner.scene.secondSprite.setVisible(true);
		// Updates are turned back on so the modifiers registered below actually advance.
		owner.scene.secondSprite.setIgnoreUpdate(false);
		owner.scene.secondSprite.setAlpha(1f);
		owner.scene.secondSprite.setScale(1f);
		
		// Positions are read once here. The sprite jumps to x+15 and moves to x+30 in 0.25 s while
		// stretching to 1.1 wide and 0.9 high, then returns to x and scale 1 in 0.25 s. A 2 s hold
		// and a 1 s fade follow, 3.5 s in total.
		IEntityModifier[] ims = {
				new ParallelEntityModifier(new MoveXModifier(0.25f,
						owner.scene.secondSprite.getX() + 15f * RGame.SCALE_FACTOR,
						owner.scene.secondSprite.getX() + 30f * RGame.SCALE_FACTOR, EaseQuadOut.getInstance()),
						new ScaleModifier(0.25f, 1f, 1.1f, 1f, 0.9f, EaseQuadOut.getInstance())),
				new ParallelEntityModifier(new MoveXModifier(0.25f,
						owner.scene.secondSprite.getX() + 30f * RGame.SCALE_FACTOR,
						owner.scene.secondSprite.getX(), EaseQuadIn.getInstance()),
						new ScaleModifier(0.25f, 1.1f, 1f, 0.9f, 1f, EaseQuadIn.getInstance())),
				new DelayModifier(2f),
				new AlphaModifier(1f, 1f, 0f, new WinFadeHideListener(this))
		};
		
		SequenceEntityModifier sm = new SequenceEntityModifier(ims);
		owner.scene.secondSprite.registerEntityModifier(sm);
	}

}
