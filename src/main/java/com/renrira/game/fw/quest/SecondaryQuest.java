package com.renrira.game.fw.quest;

/**
 * Quest whose stage is always {@link BaseQuest#STATE_INCOMPLETE}.
 * 
 * @param <C>
 *            The context, used to define what to accomplish
 * @param <R>
 *            The reward, for the quest
 */
public abstract class SecondaryQuest<C extends QuestContext, R extends QuestReward>
        extends BaseQuest<C, R>
{

    /**
     * Each setStage call is routed through the override below, even the one from the constructor.
     */
    public SecondaryQuest(int priority)
    {
        super(priority);
    }

    @Override
    public BaseQuest<C, R> setStage(int newStage)
    {
        // The stage is fixed
        return super.setStage(BaseQuest.STATE_INCOMPLETE);
    }

}
