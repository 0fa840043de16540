/*
 * Fills in one goal label of a GoalsPanel at the moment a modifier starts, so the text is already
 * in place while the animation runs. The finish callback does nothing.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.quest.BaseQuest;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class LabelUpdateListener implements IEntityModifier.IEntityModifierListener {
    final GoalsPanel owner;

    private final int index;
    private final BaseQuest entry;

    LabelUpdateListener(final GoalsPanel gpp,
                        final int i, final BaseQuest mme) {
        owner = gpp;
        index = i;
        entry = mme;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleStart(pModifier, pItem);
    }

    public void handleStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
        // load labels
        owner.goalTexts[index].setText((index+1) + ". " + entry.describe());
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleFinish(pModifier, pItem);
    }

    public void handleFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }
}
