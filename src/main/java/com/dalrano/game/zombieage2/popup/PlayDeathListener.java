/*
 * Marks the loading screen's minimum delay as over and, if playDeathSequence was already called,
 * plays the death step that call put off.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PlayDeathListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    PlayDeathListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // Set first, so that a playDeathSequence call arriving later plays the death itself
        // instead of only recording the request.
        scene.animationDone = true;
        if (scene.playRequested) {
            // This mirrors LoadingScene.playDeathSequence: a random death animation plus two
            // sounds, or a direct switch to scene 10 when the model has none.
            String deadName = scene.pickDeadAnimation();
            if (deadName != null) {
				int soundId = MathUtils.random(0, 3);
				if (soundId == 0) SoundManager.playSound(3);
				else if (soundId == 1) SoundManager.playSound(1);
				else if (soundId == 2) SoundManager.playSound(5);
				else SoundManager.playSound(21);
                SoundManager.playSound(12);
                // DeathSoundEndCallback moves to scene 10 when the animation ends.
                scene.zombieSprite.playAnimation(deadName, 0, new DeathSoundEndCallback(this));
            } else {
                SceneManager.showSceneById(10);
            }
        }
    }
}
