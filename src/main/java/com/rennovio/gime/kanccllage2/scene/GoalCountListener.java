/*
 * Runs when the goals button's entrance move finishes in the main menu. It counts the completed
 * quests in the current quest group and shows that number on the goals badge.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.quest.BaseQuest;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class GoalCountListener
    implements IEntityModifier.IEntityModifierListener
{

    final MainMenuScene2 owner;

    GoalCountListener(MainMenuScene2 mainmenuscene2)
    {
        owner = mainmenuscene2;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        updateBadge((IModifier)imodifier, (IEntity)obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart((IModifier)imodifier, (IEntity)obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void updateBadge(IModifier<IEntity> imodifier, IEntity ientity)
    {
        Array array = QuestManager.getInstance().getQuestLog().getQuestGroup().getQuests();
        // Only quests whose isDone() returns true are counted. For example, three quests with two
        // done give 2, and an empty group gives 0.
        int i = 0;
        for(int j = 0; j < array.size; j++)
            if(((BaseQuest)array.get(j)).isDone())
                i++;

        // The badge was set to -1 when the entrance started, so the count appears only after the
        // button has landed.
        owner.goalsBadge.setCount(i);
    }
}
