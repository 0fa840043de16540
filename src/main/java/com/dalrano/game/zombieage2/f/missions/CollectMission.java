package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.pool.ObstaclePool;

/**
 * Collect mission (type 6): progress counts the blue tokens the player picks up; the end is the
 * same helicopter pickup as the kill mission.
 */
public class CollectMission extends KillMission {
	private int section;

	public CollectMission() {
		super(6);
	}

	@Override
	public void initMission() {
		super.initMission();
		// Reset after super.initMission, so a restarted mission places its boxes from the start
		// again.
		section = 0;
	}

	/**
	 * The player reports each token with slot 0 and a count of 1.
	 */
	@Override
	public void onSlotChanged(int slot, int count) {
		addCount(count);
	}

	/**
	 * Each time the player crosses a camera width a lucky box, which drops the tokens, is placed in
	 * the next one, as the sprint mission places its TNT.
	 */
	@Override
	public int getPhase() {
		if (player.getX() > section * RGame.CAMERA_WIDTH) {
			++section;
			// The box goes in the next camera width, 150 scaled units in from both edges. With
			// CAMERA_WIDTH 800 and SCALE_FACTOR 1, section 1 gives x from 950 to 1450.
			float xs = section * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float xe = (section + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
			// MathUtils.random(int, int) includes both ends, so the height skips the first two and
			// last two spans, and scaledSpans needs at least five entries. The height then shifts
			// up to 15 scaled units either way.
			ObstaclePool.getInstance().obtainLuckySlot2(zombieLevel, MathUtils.random(xs, xe), Barrier.scaledSpans[MathUtils.random(2,
					Barrier.scaledSpans.length - 3)] + MathUtils.random(-15, 15) * RGame.SCALE_FACTOR);
		}
		return super.getPhase();
	}
}
