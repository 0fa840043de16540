/*
 * Keeps one reusable mission handler per mission type and starts missions on a shared screen. The
 * constructor registers the handlers keyed by type. startMission looks up the handler for the
 * mission's type, makes it the screen's only update handler, sets the screen's target, then calls
 * begin to reset and configure it. create replaces the static instance that getInstance returns.
 */
package com.dalrano.game.zombieage2.mission;

import android.util.SparseArray;

import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.f.missions.Boundary;
import com.dalrano.game.zombieage2.f.missions.CollectMission;
import com.dalrano.game.zombieage2.f.missions.KillMission;
import com.dalrano.game.zombieage2.f.missions.MissionChase;
import com.dalrano.game.zombieage2.f.missions.MissionRacing;
import com.dalrano.game.zombieage2.f.missions.MissionSprint;
import com.dalrano.game.zombieage2.f.missions.SpawnStage;
import com.dalrano.game.zombieage2.popup.LevelScene;

public class MissionManager {
   private LevelScene screen;
   private SparseArray<MissionHandler> missions;
   /**
    * Assigned only by create, so getInstance returns null before the first create.
    */
   private static MissionManager instance;
   private MissionHandler current;

   public MissionManager(LevelScene screen) {
      this.screen = screen;
      this.missions = new SparseArray<>();
      this.registerMissions();
   }

   public static MissionManager create(LevelScene screen) {
      instance = new MissionManager(screen);
      return instance;
   }

   public static MissionManager getInstance() {
      return instance;
   }

   /**
    * A type with no registered handler, such as 1 or 7, changes nothing and returns the previously
    * started handler, or null if there is none.
    */
   public MissionHandler startMission(Mission2 mission) {
      MissionHandler handler = this.missions.get(mission.getType());
      if(handler != null) {
         // Clearing first leaves the new handler as the screen's only update handler, so any
         // previous mission stops updating.
         this.screen.clearUpdateHandlers();
         this.screen.registerUpdateHandler(handler);
         this.screen.setTarget(mission.getRating(), mission.getProgress(), mission.isReady());
         handler.setScreen(this.screen);
         handler.begin(mission);
         this.current = handler;
      }

      return this.current;
   }

   public MissionHandler getCurrent() {
      return this.current;
   }

   public void registerMissions() {
      this.missions.put(6, new CollectMission());
      this.missions.put(3, new Boundary());
      this.missions.put(2, new KillMission());
      this.missions.put(4, new MissionChase());
      this.missions.put(5, new MissionRacing());
      this.missions.put(0, new SpawnStage());
      this.missions.put(8, new MissionSprint());
   }

   /**
    * Gives every registered handler the same listener; spawnBoss3 calls it, so this should run
    * before missions start.
    */
   public void propagateListener(LevelScene.Listener listener) {
      for(int i = 0; i < this.missions.size(); ++i) {
         this.missions.valueAt(i).setListener(listener);
      }

   }
}
