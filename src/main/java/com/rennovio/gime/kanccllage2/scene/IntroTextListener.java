/*
 * When the modifier it listens to finishes, fades one scene sprite out and hides it, then swaps
 * the scene's loading text for the next intro line, resetting and recentring it.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IntroTextListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    IntroTextListener(LoadingScene loadingScene) {
        this.scene = loadingScene;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        showNextText(pModifier, pItem);
    }

    public void showNextText(IModifier<IEntity> pModifier, IEntity pItem) {
        // Fades from fully opaque to transparent over two seconds; the nested listener then hides
        // the sprite and stops its updates.
        this.scene.extraSpriteA.registerEntityModifier(new AlphaModifier(2.0f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                hideEntity(pModifier, pItem);
            }

            public void hideEntity(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(false);
                pItem.setIgnoreUpdate(true);
            }
        }));
        this.scene.loadingText.setAlpha(1.0f);
        // Any fade still attached to the text is dropped so the alpha just set to 1 is not
        // overwritten on the next update.
        this.scene.loadingText.clearEntityModifiers();
        this.scene.loadingText.setText("When everyone has turned into rampaging zombies");
        // Recentred after setText because the width follows the new string, e.g. a 400-wide text
        // on an 800-wide camera lands at x 200.
        this.scene.loadingText.setX((RGame.CAMERA_WIDTH / 2.0f) - (this.scene.loadingText.getWidth() / 2.0f));
    }
}
