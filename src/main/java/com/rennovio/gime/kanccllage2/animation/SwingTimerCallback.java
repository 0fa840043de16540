/*
 * On each timer tick it flips the owner's swung flag, then sets rotation 0 when swung becomes true
 * and 20 when it becomes false, so the sprite alternates between the two angles.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class SwingTimerCallback implements ITimerCallback {
	final SwingingSprite owner;

	SwingTimerCallback(SwingingSprite swingingSprite) {
		this.owner = swingingSprite;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		this.owner.swung = !this.owner.swung;
		if (this.owner.swung) {
			this.owner.setRotation(0f);
		} else {
			this.owner.setRotation(20f);
		}
	}
}
