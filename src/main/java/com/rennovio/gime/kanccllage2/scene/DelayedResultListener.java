/*
 * Modifier listener that passes the mission result on to the next scene once the delay set up by
 * ResultRewardListener ends. It keeps the MissionHandler and Mission it was given and hands them
 * to a ResultCallback, which applies rewards and progress when the framework calls it.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayedResultListener implements IEntityModifier.IEntityModifierListener {
    final ResultRewardListener owner;
    private final MissionHandler result;
    private final Mission mission;

    DelayedResultListener(ResultRewardListener resultRewardListener, MissionHandler pResult, Mission level) {
        this.owner = resultRewardListener;
        this.result = pResult;
        this.mission = level;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity object) {
        this.onFinish((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity object) {
        this.onStart((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    public void onStart(IModifier<IEntity> pModifier, IEntity object) {
    }

    public void onFinish(IModifier<IEntity> pModifier, IEntity object) {
        // Calls pushSceneFull on the scene registered as 16, passing the scene registered as 10.
        // The ResultCallback gets this listener, so it can reach the GameScene through
        // owner.owner.scene.
        SceneManager.getScene2(16).pushSceneFull(SceneManager.getScene2(10), false, true, new ResultCallback(this, result, mission));
    }
}
