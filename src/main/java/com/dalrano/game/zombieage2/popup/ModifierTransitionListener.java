/*
 * When a LevelScene entity modifier finishes, attaches scene 10 over scene 15 through SceneManager
 * and passes itself to a TransitionDoneCallback, which reaches the LevelScene through its scene
 * field; the start event is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierTransitionListener implements IEntityModifier.IEntityModifierListener {
	final LevelScene scene;

	ModifierTransitionListener(LevelScene levelScene) {
		scene = levelScene;
	}

	@Override
	public void onModifierStarted(
			IModifier<IEntity> modifier, IEntity entity) {
	}

	@Override
	public void onModifierFinished(
			IModifier<IEntity> modifier, IEntity entity) {

		SceneManager.getScene3(15).attachScene(
				SceneManager.getScene3(10), false, true,
				new TransitionDoneCallback(this));
	}
}
