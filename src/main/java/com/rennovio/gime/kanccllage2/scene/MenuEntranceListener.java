/*
 * Runs when the shop button's entrance move ends, which is the last step of the main menu
 * entrance. It notifies the transition callback, updates the shop badge and re-enables deploy. It
 * may then open a special-deal offer on top of the menu.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class MenuEntranceListener
    implements IEntityModifier.IEntityModifierListener
{

    final MainMenuScene2 owner;
    private final Callback callback;

    MenuEntranceListener(MainMenuScene2 mainmenuscene2, Callback callback1)
    {
        owner = mainmenuscene2;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        onEntranceFinished((IModifier)imodifier, (IEntity)obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart((IModifier)imodifier, (IEntity)obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void onEntranceFinished(IModifier<IEntity> imodifier, IEntity ientity)
    {
        if(callback != null)
            callback.onCallback(null);
        int i = GameData.getInstance().getPendingCount();
        // The pending count is shown only while some tasks are not done. Otherwise the badge keeps
        // the -1 it was given when the entrance started.
        if(!GameData.getInstance().isAllTasksDone())
            owner.shopBadge.setCount(i);
        owner.rightPanel.getDeployButton().setEnabled(true);
        HotDealUtils hotdealutils = HotDealUtils.getInstance();
        SpecialDealScene specialdealscene = (SpecialDealScene)SceneManager.findScene(SpecialDealScene.class);
        // The offer scene is filled with the current deal and discount and pushed only when
        // tryShow returns true. Otherwise nothing more happens.
        boolean flag = hotdealutils.tryShow(specialdealscene);
        if(flag)
        {
            specialdealscene.showOffer(hotdealutils.getCurrentDeal(), hotdealutils.getDiscount());
            specialdealscene.pushSceneWithCallback(owner, true, null);
        }
    }
}
