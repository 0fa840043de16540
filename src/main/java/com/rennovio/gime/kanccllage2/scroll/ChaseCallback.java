/*
 * Reports the end of the helicopter retreat started in ChaseMission to the scene, which then
 * treats that chase mission as finished.
 */
package com.rennovio.gime.kanccllage2.scroll;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;

class ChaseCallback implements Callback2 {
    final ChaseMission mission;

    ChaseCallback(ChaseMission mission) {
        super();
        this.mission = mission;
    }

    @Override
    public void onComplete(Object result) {
        this.mission.scene.onMissionFinished(this.mission);
    }
}
