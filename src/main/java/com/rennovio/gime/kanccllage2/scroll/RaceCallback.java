/*
 * Reports the end of the helicopter retreat started in DistanceRaceMission to the scene, which
 * then treats that race mission as finished.
 */
package com.rennovio.gime.kanccllage2.scroll;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;

class RaceCallback implements Callback2 {
    final DistanceRaceMission mission;

    RaceCallback(DistanceRaceMission mission) {
        super();
        this.mission = mission;
    }

    @Override
    public void onComplete(Object result) {
        this.mission.scene.onMissionFinished(this.mission);
    }
}
