/*
 * Declares what a mission exposes to its runner: setup through begin and initMission, one update
 * per mission state, a phase lookup, and its title, description and active flag.
 */
package com.dalrano.game.zombieage2.mission;

import com.dalrano.game.zombieage2.data.Mission2;

public interface Mission {
   int computePhase(float... values);

   void begin(Mission2 mission);

   void initMission();

   int getPhase();

   void updateBackground(float delta);

   void updateEnrage(float delta);

   void updateIntro(float delta);

   void updateSpawning(float delta);

   void updateTransition(float delta);

   void updateWait(float delta);

   String getTitle();

   String getDescription();

   boolean isActive();
}
