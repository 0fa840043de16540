/*
 * Ticks once a second for DailyHuntPanel. It rearms its timer, writes the quest's remaining time
 * into the panel, and, when the quest reports a fresh generation, rebinds the panel's texts,
 * reward and head.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.zombieage2.quest.TimeScheduleQuest;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class HuntTimerCallback implements ITimerCallback
{
    final DailyHuntPanel owner;
    private final TimeScheduleQuest state;

    HuntTimerCallback(DailyHuntPanel owner, TimeScheduleQuest state)
    {
        this.owner = owner;
        this.state = state;
    }

    @Override public void onTimePassed(TimerHandler pTimerHandler)
    {
        // Without this reset the handler would fire only once.
        pTimerHandler.reset();
        owner.setHeadText(state.remainingText());

        if (state.hasJustGenerated()) {
            owner.bindState(state);

            owner.setHeadFromState(state);
        }

        owner.onEnter();
    }
}
