/*
 * Modifier listener for the shop button's entry movement, which is the last step of the shop menu
 * intro. When it finishes, it reports completion to the intro callback. It then updates the shop
 * badge and re-enables the deploy button that runIntro and onClick3 disable. Finally it may open a
 * hot-deal offer over the shop menu.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.HotDealManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShopEntryModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final ShopMenuScene owner;
    private final Callback callback;

    ShopEntryModifierListener(ShopMenuScene shopmenuscene, Callback callback1)
    {
        owner = shopmenuscene;
        callback = callback1;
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
        // The intro callback runs before the badge and deal logic, so the caller sees the intro
        // finished even if a deal popup follows.
        if (callback != null)
        {
            callback.onCallback(null);
        }
        int i = GameData.getInstance().getPendingCount();
        // The badge gets the pending count only when not all flags are set; otherwise it keeps the
        // -1 that onIntro gave it.
        if (!GameData.getInstance().isAllFlagsSet())
        {
            owner.shopBadge.showCount(i);
        }
        owner.rightPanel.getDeployButton().setEnabled(true);
        HotDealManager hotdealmanager = HotDealManager.getInstance();
        SpecialDealScene specialdealscene = SceneManager.findScene(SpecialDealScene.class);
        // tryStartHotDeal receives the scene found by class; the offer is filled in and pushed
        // over this scene only when it returns true.
        if (hotdealmanager.tryStartHotDeal(specialdealscene))
        {
            specialdealscene.showOffer(hotdealmanager.getHotDeal(), hotdealmanager.getDiscount());
            specialdealscene.pushScene(owner, true, null);
        }
    }
}
