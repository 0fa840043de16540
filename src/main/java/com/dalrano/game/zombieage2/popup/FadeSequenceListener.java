/*
 * Closes the scripted intro by fading out the message text and, one second later, handing over to
 * ReadyListener.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeSequenceListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    FadeSequenceListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // The fade (1 s) and the delay (1 s) run one after the other, so ReadyListener fires 2 s
        // after this listener. It receives this listener and reaches the scene through its scene
        // field.
        scene.messageText.registerEntityModifier(new SequenceEntityModifier(
                new AlphaModifier(1,1,0),
                new DelayModifier(1, new ReadyListener(this))));
    }
}
