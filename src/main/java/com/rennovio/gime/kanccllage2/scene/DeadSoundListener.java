/*
 * Ends the random 3.5 to 4.5 second wait of the post-tutorial loading screen. It marks the intro
 * done and, if playDeadSequence was already called, plays a random death animation with sounds and
 * then leaves for scene 10. Otherwise playDeadSequence does this later, since it checks the same
 * flag.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DeadSoundListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	DeadSoundListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.introDone = true;
		if (screen.playRequested) {
			String deadAnimation = screen.pickDeadAnimation();
			// When the model has no death animation, the scene is switched right away.
			if (deadAnimation != null) {
				int variant = MathUtils.random(0, 3);
				if (variant == 0) {
					SoundManager.playSound(3);
				} else if (variant == 1) {
					SoundManager.playSound(1);
				} else if (variant == 2) {
					SoundManager.playSound(5);
				} else {
					SoundManager.playSound(21);
				}
				SoundManager.playSound(12);
				screen.zombieEntity.play(deadAnimation, 0, new DeadSoundEndCallback(this));
			} else {
				SceneManager.setScene2(10);
			}
		}
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
