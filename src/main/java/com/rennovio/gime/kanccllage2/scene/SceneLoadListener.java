/*
 * Task step that gets a GameScene ready to play: run loads its animations, and finish starts the
 * mission and resets shared state.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.support.ProgressTarget;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TaskStep;

class SceneLoadListener implements TaskStep {
    final GameScene scene;

    SceneLoadListener(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public void finish(ProgressTarget pTarget) {

        Mission level;
        // The current world mission is used once the tutorial is over; before that, the bonus
        // mission is played.
        if(GameData.getInstance().isTutorialOver())
            level = WorldProgress.getInstance().getCurrentMission();
        else
            level = WorldProgress.getInstance().getBonusMission();

        // The handler returned by MissionManager.start is passed to onSpawn together with the
        // mission.
        MissionHandler h = MissionManager.getInstance().start(level);
        this.scene.onSpawn(level, h);
        // The scene registered as 26 is cast to LoadingScene so its dead sequence can be played.
        LoadingScene loading = (LoadingScene) SceneManager.getScene2(26);
        loading.playDeadSequence(true);
        QuestManager.getInstance().restartGame();

        // Clears finishing, the flag that ResultCallback sets from evaluateResult.
        scene.finishing = false;
    }

    @Override
    public void run(ProgressTarget pTarget) {
        scene.loadAnimations();
    }
}
