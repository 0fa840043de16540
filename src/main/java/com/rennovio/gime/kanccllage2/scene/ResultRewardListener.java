/*
 * Modifier listener that settles a mission's optional objectives from the final game state when
 * its modifier ends, then schedules the result screen. It marks the handler started and marks the
 * mission completed only once the tutorial is over. It checks four objective slots (player health,
 * store item, boss health, elapsed time) and skips any that is null. Last, it registers a 0.75 s
 * delay whose DelayedResultListener continues the chain.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResultRewardListener implements IEntityModifier.IEntityModifierListener {
    final GameScene scene;
    private final MissionHandler result;

    ResultRewardListener(GameScene gameScene, MissionHandler pResult) {
        this.scene = gameScene;
        this.result = pResult;
    }

    @Override
    public void onModifierFinished(IModifier pModifier, Object object) {
        this.onFinish((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    @Override
    public void onModifierStarted(IModifier pModifier, Object object) {
        this.onStart((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    public void onStart(IModifier<IEntity> pModifier, IEntity object) {
    }

    public void onFinish(IModifier<IEntity> pModifier, IEntity object) {
        Mission level = result.getLevelInfo();
        result.setStarted(true);
        if(GameData.getInstance().isTutorialOver())
            level.setCompleted(true);

        // player health percentage
        Objective pTask = result.getButton(0);
        if(pTask != null) {
            // Integer percentage, truncated toward zero. For example, 45 of 60 health gives 4500 /
            // 60 = 75, which is passed to settleBelowTarget.
            int hpPercent = 100 * scene.mainCharacter.getHealth() / scene.mainCharacter.getCharacter().getMaxHealth();
            pTask.settleBelowTarget(hpPercent);
        }

        // item present in the store
        pTask = result.getButton(9);
        if(pTask != null) {
            // findIndex returns -1 when the store has no match for the objective's target and
            // limit. Awarded is set in both cases, so an earlier value is always overwritten.
            int itemsIndex = scene.levelManager.getStore().findIndex(pTask.getTarget(), pTask.getLimit());
            if(itemsIndex != -1) {
                pTask.setAwarded(true);
            }
            else
                pTask.setAwarded(false);
        }

        // boss health percentage
        pTask = result.getButton(6);
        if(pTask != null) {
            int hpPercent = 100 * scene.bossSprite.getHealth() / scene.bossSprite.getMaxHealth();
            pTask.settleBelowTarget(hpPercent);
        }

        // elapsed time
        pTask = result.getButton(4);
        DebugLog.error("pTask = "+pTask);
        if(pTask != null)
            pTask.settleAboveTarget((int) result.getElapsedTime());

        // Registered on the scene, so the delay runs on the scene's updates. The listener receives
        // this object, the handler and the mission.
        scene.registerEntityModifier(new DelayModifier(0.75f, new DelayedResultListener(this, result, level)));
    }
}
