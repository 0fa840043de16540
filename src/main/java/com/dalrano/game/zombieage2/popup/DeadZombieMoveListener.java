/*
 * When a move modifier on the LoadingScene finishes, this listener clears the scene's paused flag
 * and plays one random sound and one fixed sound. It then slides the zombie sprite right by a
 * random distance and plays a randomly chosen "dead" animation on it. The animation's frame and
 * end events go to a SpinResultListener, which is given the chosen type so it can pick per-type
 * settings from the scene.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.modifier.IModifier;

class DeadZombieMoveListener implements
	IEntityModifier.IEntityModifierListener {

	final LoadingScene scene;

	DeadZombieMoveListener(LoadingScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		
		// Clearing paused re-arms SpinResultListener.onFrameChanged, which only acts while paused
		// is false and sets it back to true after it spawns the blood effect.
		scene.paused = false;
		
		final int[] typeids = {3, 4};
		// typeid is 3 or 4, which selects the animation "dead3" or "dead4". It is also passed on
		// so the scene's per-type arrays are read at typeid-1, that is index 2 or 3.
		final int typeid = typeids[MathUtils.random(0, typeids.length-1)];
		final String animidName = "dead" + typeid;
		
		// rr is uniform over 0..3 inclusive, so each of the four sounds has an equal chance; the
		// sound that follows plays every time as well.
		final int rr = MathUtils.random(0, 3);
		if(rr == 0) {
			SoundManager.playSound(3);
		} else if(rr == 1) {
			SoundManager.playSound(1);
		} else if(rr == 2) {
			SoundManager.playSound(5);
		} else {
			SoundManager.playSound(21);
		}
		
		SoundManager.playSound(12);
		
		final float rx = MathUtils.random(30f, 60f);
		// The slide duration grows with distance: rx = 32 with SCALE_FACTOR 2 gives 0.2 +
		// (32/640)*2 = 0.3 seconds.
		final float delta = 0.2f + (Math.abs(rx)/640f)*RGame.SCALE_FACTOR;
		
		// The start x is read now, so the slide is relative to wherever the sprite stands when
		// this move finishes.
		scene.zombieSprite.registerEntityModifier(new MoveXModifier(delta, scene.zombieSprite.getX(), scene.zombieSprite.getX() + rx));
		scene.zombieSprite.playAnimation(animidName, 0, new SpinResultListener(this, typeid));
		
	}

}
