/*
 * Returns a small alert text to TextAlertPool once the rise modifier it is attached to finishes.
 * It keeps the type and the Text given at creation and passes both to recycleText, which sends
 * TYPE_SMALL_TEXT back to the small pool.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

class SmallTextAlertListener implements IEntityModifier.IEntityModifierListener {

    final TextAlertPool owner;

    private final int type;
    private final Text text;

    SmallTextAlertListener(final TextAlertPool owner, final int pType,
            final Text text) {
        this.type = pType;
        this.text = text;
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity pItem) {
        owner.recycleText(type, text);
    }
}
