/*
 * Counts down a monster's runPhase on each timer tick and shows the remaining number above the
 * monster. When the count reaches zero it updates ZombiePool and kills the monster with die(3,
 * true, 0).
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.AlertPool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class CountdownTimerCallback implements ITimerCallback {
    final Monster owner;

    CountdownTimerCallback(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        // Ticks that arrive after runPhase has already reached zero change nothing, so the death
        // branch runs only once.
        if (this.owner.runPhase > 0) {
            this.owner.runPhase--;
            if (this.owner.runPhase > 0) {
                // The number is drawn at the monster's x, at its y minus the body height plus 20.
                AlertPool.getInstance().showText(2, String.valueOf(this.owner.runPhase), this.owner.mX, (this.owner.mY - this.owner.getBodyHeight()) + 20.0f);
            } else {
                ZombiePool.getInstance().update();
                this.owner.die(3, true, 0);
            }
        }
    }
}
