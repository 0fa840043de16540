/*
 * Last step of the mission-complete chain: turns the objective results held by a MissionHandler
 * into rewards, progress and the next popup. After the tutorial, it records the first two
 * objectives on the mission, notifies QuestManager, unlocks the next mission and has the level
 * manager evaluate the result. It then shows either a level-up dialog or a promotion scene. During
 * the tutorial it evaluates with both bonuses granted and marks the tutorial complete, and both
 * paths end with an analytics log.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class ResultCallback implements Callback<Void> {
    final DelayedResultListener owner;
    private final MissionHandler result;
    private final Mission mission;

    ResultCallback(DelayedResultListener delayedResultListener, MissionHandler pResult, Mission level) {
        this.owner = delayedResultListener;
        this.result = pResult;
        this.mission = level;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Void pResult) {
        if(GameData.getInstance().isTutorialOver()) {
            // Only the first two objectives count, so getButtons() and getTasks() must each hold
            // at least two entries.
            boolean[] rewards = new boolean[2];

            for (int i = 0; i < 2; i++) {
                Objective button = result.getButtons()[i];
                // A bonus is granted only for an objective that is awarded now but not already
                // done. For example, awarded and done gives false, yet the mission task is still
                // marked completed from isAwarded.
                rewards[i] = button.isAwarded() && !button.isDone();
                mission.getTasks()[i].setCompleted(button.isAwarded());
            }

            QuestManager.getInstance().onBonusUsed();
            QuestManager.getInstance().onWeaponUpgraded(WorldProgress.getInstance().totalStars());
            QuestManager.getInstance().onPause();

            WorldProgress.getInstance().unlockNextMission();

            // The boolean from evaluateResult is stored in the shared finishing flag of the
            // GameScene, reached through DelayedResultListener and ResultRewardListener.
            owner.owner.scene.finishing = owner.owner.scene.levelManager.evaluateResult(mission, rewards[0], rewards[1]);
            if (owner.owner.scene.finishing)
            {
                // The flag is cleared at once, so it is false again before the dialog is pushed.
                owner.owner.scene.finishing = false;
                PlayerCharacter c = (PlayerCharacter) owner.owner.scene.mainCharacter.getCharacter();
                // The character's upgrade cost and next cost go to the level-up dialog together
                // with the current level.
                int nextCost = c.getUpgradeCost();
                int coming = c.getNextCost();
                ((LevelUpDialog)SceneManager.getScene2(35))
                        .showLevelUp(owner.owner.scene.levelManager.getLevel(), nextCost, coming)
                        .pushSceneFull(SceneManager.getScene2(16), false, true, null);
            }
            else {
                int promotioncode = GameData.getInstance().pickPromoIndex();
                // Promo index 0 and index 1 each push a different scene over scene 16; any other
                // value pushes nothing.
                if (promotioncode == 0)
                    SceneManager.getScene2(32).pushSceneFull(SceneManager.getScene2(16), false, true, null);
                else if (promotioncode == 1)
                    SceneManager.getScene2(34).pushSceneFull(SceneManager.getScene2(16), false, true, null);
            }
        }
        else{
            // The tutorial run always evaluates with both bonuses true. It skips the QuestManager
            // calls and the unlock of the next mission.
            owner.owner.scene.levelManager.evaluateResult(mission, true, true);
            GameData.getInstance().completeTutorial();
        }

        // Runs in both branches; the elapsed time is truncated to an int.
        FlurryUtils.logMissionCompleted(mission, (int) result.getElapsedTime(), owner.owner.scene.levelManager.getScore(), owner.owner.scene.levelManager.getCoins(), result.getScene());
    }
}
