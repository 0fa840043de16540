/*
 * One-second timer callback for DailyHuntLayer that rewrites the remaining-time text. When the
 * hunt reports a restart, it refills the whole panel and the head image.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.quest.TimedKillQuest;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class HuntTimerCallback implements ITimerCallback {
	final DailyHuntLayer owner;
	private final TimedKillQuest state;

	HuntTimerCallback(DailyHuntLayer owner, TimedKillQuest state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// Resetting the handler makes it fire again one second later.
		pTimerHandler.reset();
		owner.setValueText(state.getRemainingTimeText());
		
		if (state.wasRestarted()) {
			owner.showInfo(state);
			owner.applyHeadFor(state);
		}
		
		owner.onEnter();
	}
}
