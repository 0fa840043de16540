/*
 * Declares the hooks a mission exposes to the frame loop. Most hooks take a frame delta in
 * seconds, and the rest cover setup, reset and mission text. MissionHandler implements some of
 * them, and its onUpdate calls the others by stage.
 */
package com.rennovio.gime.kanccllage2.mission;

public interface Mission {

    public abstract void setTargetCount(float delta);

    public abstract int getKind();

    public abstract void setProgress(float delta);

    public abstract int getTimeLimit(float... values);

    public abstract void setLevelInfo(com.rennovio.gime.kanccllage2.cards.Mission levelInfo);

    public abstract void reset2();

    public abstract void updateMission(float delta);

    public abstract void setElapsed(float delta);

    public abstract String getTitle();

    public abstract void setSpawnRate(float delta);

    public abstract String getDescription();

    public abstract void setChopperDelay(float delta);

}
