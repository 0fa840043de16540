/*
 * When an entity modifier on the game scene finishes, scene 15 pushes scene 10 through
 * pushSceneFull and passes SendResultCallback, which reads the game scene back through this
 * listener.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierExitListener implements IEntityModifier.IEntityModifierListener {
    final GameScene mainScene;

    ModifierExitListener(GameScene mainScene) {
        this.mainScene = mainScene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        SceneManager.getScene2(15).pushSceneFull(SceneManager.getScene2(10), false, true, new SendResultCallback(this));
    }
}
