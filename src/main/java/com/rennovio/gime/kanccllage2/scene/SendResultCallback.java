/*
 * Runs as the callback of the scene push started by ModifierExitListener and settles the current
 * mission. Once the tutorial is over, it records a cleared level, resets the mission and handler,
 * updates level info, notifies and pauses quests, and logs the mission through logMissionFailed.
 * It then shows either the level-up dialog or a promo scene. During the tutorial it only updates
 * the level info.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class SendResultCallback implements Callback<Void> {
    final ModifierExitListener exitListener;

    SendResultCallback(ModifierExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onCallback(Void result) {
        MissionHandler handler = MissionManager.getInstance().getCurrent();
        Mission mission = handler.getLevelInfo();
        // The mission is marked not completed and its handler not started before the mission goes
        // back to the level manager.
        if (GameData.getInstance().isTutorialOver()) {
            GameDataSave.getInstance().addLevelsCleared(1);
            mission.setCompleted(false);
            handler.setStarted(false);
            this.exitListener.mainScene.levelManager.setLevelInfo(mission);
            QuestManager.getInstance().onWeaponUpgraded(WorldProgress.getInstance().totalStars());
            FlurryUtils.logMissionFailed(mission, (int) handler.getElapsedTime(), handler.getScene());
            QuestManager.getInstance().onPause();
            // A pending finish takes priority and its flag is cleared so it fires once. The
            // level-up dialog (scene 35) gets the level and the hero's current and next upgrade
            // costs, then is pushed over scene 15.
            if (this.exitListener.mainScene.finishing) {
                this.exitListener.mainScene.finishing = false;
                PlayerCharacter hero = (PlayerCharacter) this.exitListener.mainScene.mainCharacter.get();
                ((LevelUpDialog) SceneManager.getScene2(35)).showLevelUp(this.exitListener.mainScene.levelManager.getLevel(), hero.getUpgradeCost(), hero.getNextCost()).pushSceneFull(SceneManager.getScene2(15), false, true, null);
                return;
            }
            // Otherwise pickPromoIndex chooses what follows: 0 pushes scene 32, 1 pushes scene 34,
            // and any other value shows nothing more.
            int promo = GameData.getInstance().pickPromoIndex();
            if (promo == 0) {
                SceneManager.getScene2(32).pushSceneFull(SceneManager.getScene2(15), false, true, null);
                return;
            } else if (promo == 1) {
                SceneManager.getScene2(34).pushSceneFull(SceneManager.getScene2(15), false, true, null);
                return;
            } else {
                return;
            }
        }
        this.exitListener.mainScene.levelManager.setLevelInfo(mission);
    }
}
