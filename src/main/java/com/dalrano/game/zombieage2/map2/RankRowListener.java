/*
 * When its modifier starts, writes one numbered goal line into the owning GoalsScene's goalTexts;
 * the finish hook does nothing.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.quest.BaseQuest;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RankRowListener implements IEntityModifier.IEntityModifierListener {
    private final BaseQuest entry;
    private final int rank;
    final GoalsScene owner;

    RankRowListener(GoalsScene owner, int rank, BaseQuest entry) {
        this.owner = owner;
        this.rank = rank;
        this.entry = entry;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        // rank is zero-based: rank 0 fills goalTexts[0] with "1. " and the entry's description.
        // rank must be a valid index into goalTexts.
        owner.goalTexts[rank].setText(new StringBuilder().append(rank + 1)
                .append(". ").append(entry.describe()).toString());
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        onEnded(iModifier,iEntity);
    }

    public void onEnded(IModifier<IEntity> iModifier, IEntity iEntity) {}
}
