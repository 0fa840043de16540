/*
 * Modifier listener for the goals button's entry movement in the shop menu intro. When the
 * movement finishes, it counts the quests in the statistics manager's current quest set whose
 * isDone() is true. It then shows that count on the owner's goals badge. The start event is
 * ignored.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FriendsCountModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final ShopMenuScene owner;

    FriendsCountModifierListener(ShopMenuScene shopmenuscene)
    {
        owner = shopmenuscene;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        onFinish(imodifier, obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart(imodifier, obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void onFinish(IModifier<IEntity> imodifier, IEntity ientity)
    {
        // badge shows the number of finished quests
        Array array2 = StatisticsManager.getInstance().getQuests().getQuestSet().getQuests();
        int j = 0;
        Array.ArrayIterator arrayiterator = new Array.ArrayIterator(array2);
        do
        {
            // The loop ends only when the iterator runs out, and the badge is set once after
            // counting. An empty quest set shows 0, and three quests with two done shows 2.
            if (!arrayiterator.hasNext())
            {
                owner.goalsBadge.showCount(j);
                return;
            }
            if (((BaseQuest)arrayiterator.next()).isDone())
            {
                j++;
            }
        } while (true);
    }
}
