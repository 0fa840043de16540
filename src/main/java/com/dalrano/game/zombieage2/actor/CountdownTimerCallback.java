/*
 * Runs a per-tick countdown on a zombie's buffLevel. Each timer tick lowers the level and shows
 * the new value as a floating text alert above the zombie. When the level reaches zero it notifies
 * the ZombiePool listener and kills the zombie.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.TextAlertPool;
import com.dalrano.game.zombieage2.pool.ZombiePool;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class CountdownTimerCallback implements ITimerCallback {
    final Zombie2 owner;

    CountdownTimerCallback(Zombie2 zombie) {
        owner = zombie;
    }

    // Counts down once per tick, showing the remaining value; at zero the zombie dies.
    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        // A buffLevel at 0 or below is left untouched, so ticks after the countdown ends do
        // nothing.
        if (owner.buffLevel > 0) {
            owner.buffLevel--;
            if (owner.buffLevel > 0) {
                // For example, from buffLevel 3 successive ticks show 2 and then 1. The third tick
                // reaches 0, shows nothing, and takes the death branch.
                TextAlertPool.getInstance().showAlert(2, String.valueOf(owner.buffLevel), owner.getX(), owner.getY() - owner.getBodyHeight() + 20.0f);
            } else {
                ZombiePool.getInstance().notifyListener();
                owner.die(3, true, 0);
            }
        }
    }
}
