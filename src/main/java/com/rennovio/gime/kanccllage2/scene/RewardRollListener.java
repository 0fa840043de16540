/*
 * When the watched modifier finishes, fades the scene's loading text out over one second and, in
 * half the cases, plays one of two sounds.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RewardRollListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    RewardRollListener(LoadingScene loadingScene) {
        this.scene = loadingScene;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        rollReward(pModifier, pItem);
    }

    public void rollReward(IModifier<IEntity> pModifier, IEntity pItem) {
        this.scene.loadingText.registerEntityModifier(new AlphaModifier(1.0f, 1.0f, 0.0f));
        // random(0, 3) is inclusive, so r is 0 to 3 and values 2 and 3 play nothing.
        int r = MathUtils.random(0, 3);
        if (r == 0) {
            SoundManager.playSound(10);
        } else if (r == 1) {
            SoundManager.playSound(11);
        }
    }
}
