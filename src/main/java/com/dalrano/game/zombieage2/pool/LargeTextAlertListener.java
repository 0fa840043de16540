/*
 * Returns a large alert text to TextAlertPool once the rise modifier it is attached to finishes.
 * It stores the type and the Text at creation and passes both to recycleText, which picks the
 * large pool for any type other than TYPE_SMALL_TEXT.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

class LargeTextAlertListener implements IEntityModifier.IEntityModifierListener {

    final TextAlertPool owner;

    private final int type;
    private final Text text;

    LargeTextAlertListener(final TextAlertPool owner, final int pType,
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
