/*
 * Keeps one handler per mission type and activates the one matching a mission record. The
 * constructor registers handlers under the type numbers reset2 switches on. start makes the chosen
 * handler the engine's update handler, sets the engine stage and passes the record to the handler.
 * getInstance returns null until create has run.
 */
package com.rennovio.gime.kanccllage2.mission;

import android.util.SparseArray;

import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.rennovio.gime.kanccllage2.scroll.ChaseMission;
import com.rennovio.gime.kanccllage2.scroll.DistanceRaceMission;
import com.rennovio.gime.kanccllage2.scroll.MissionCollect;
import com.rennovio.gime.kanccllage2.scroll.MissionDefend;
import com.rennovio.gime.kanccllage2.scroll.MissionKill;
import com.rennovio.gime.kanccllage2.scroll.ObstacleRunMission;
import com.rennovio.gime.kanccllage2.scroll.ScrollLevel;

public class MissionManager {

    private GameScene engine;
    private MissionHandler currentMission;
    private SparseArray<MissionHandler> missions;
    private static MissionManager instance;

    public MissionManager(GameScene engine) {
        this.engine = engine;
        this.missions = new SparseArray<>();
        this.registerMissions();
    }

    public static MissionManager create(GameScene engine) {
        instance = new MissionManager(engine);
        return instance;
    }

    public static MissionManager getInstance() {
        return instance;
    }

    /**
     * With no handler for the type, the engine is left untouched and the previous handler, or
     * null, is returned.
     */
    public MissionHandler start(com.rennovio.gime.kanccllage2.cards.Mission mission) {
        MissionHandler handler = this.missions.get(mission.getType());
        if (handler != null) {
            // Clearing first stops the previous mission from receiving frames.
            this.engine.clearUpdateHandlers();
            this.engine.registerUpdateHandler(handler);
            this.engine.setStage(mission.getStars(), mission.getProgress(), mission.isReady());
            handler.setEngine(this.engine);
            handler.setLevelInfo(mission);
            this.currentMission = handler;
        }
        return this.currentMission;
    }

    public MissionHandler getCurrent() {
        return this.currentMission;
    }

    public void registerMissions() {
        this.missions.put(6, new MissionCollect());
        this.missions.put(3, new MissionDefend());
        this.missions.put(2, new MissionKill());
        this.missions.put(4, new ChaseMission());
        this.missions.put(5, new DistanceRaceMission());
        this.missions.put(0, new ScrollLevel());
        this.missions.put(8, new ObstacleRunMission());
    }

    /**
     * Reaches every registered handler, including whichever one start later picks; spawnBoss2
     * depends on it.
     */
    public void setListener(GameScene.GameListener listener) {
        for (int i = 0; i < this.missions.size(); i++) {
            this.missions.valueAt(i).setListener(listener);
        }
    }
}
