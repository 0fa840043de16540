/*
 * Reports the end of the helicopter retreat started in ObstacleRunMission to the scene, which then
 * treats that mission as finished.
 */
package com.rennovio.gime.kanccllage2.scroll;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;

class ObstacleRunCallback implements Callback2 {
    final ObstacleRunMission mission;

    ObstacleRunCallback(ObstacleRunMission mission) {
        this.mission = mission;
    }

    @Override
    public void onComplete(Object result) {
        this.mission.scene.onMissionFinished(this.mission);
    }
}
