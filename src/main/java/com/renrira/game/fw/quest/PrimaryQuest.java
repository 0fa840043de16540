package com.renrira.game.fw.quest;

/**
 * Quest whose stage is always {@link BaseQuest#STATE_COMPLETE}
 * 
 */
public abstract class PrimaryQuest<C extends QuestContext, R extends QuestReward>
        extends BaseQuest<C, R>
{

    /**
     * The stage forced here happens during construction, when subclass fields are not yet set.
     */
    public PrimaryQuest(int priority)
    {
        super(priority);
    }

    @Override
    public BaseQuest<C, R> setStage(int newStage)
    {
        // The stage is fixed
        return super.setStage(BaseQuest.STATE_COMPLETE);
    }

}
