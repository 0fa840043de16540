/*
 * Starts the bobbing loop on the first extra sprite and shows the first line of dialogue when its
 * intro delay ends. The loop is built once, from the sprite's y position at that moment, and
 * repeats until the sprite's modifiers are cleared.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class BobbingStartListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    BobbingStartListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        scene.firstSprite.setVisible(true);
        // runIntro set the sprite to ignore updates; without turning that off, the modifiers
        // registered below would never advance.
        scene.firstSprite.setIgnoreUpdate(false);
        // Scale and alpha are reset so the loop starts from a neutral pose, whatever an earlier
        // run left behind.
        scene.firstSprite.setScale(1);
        scene.firstSprite.setAlpha(1);
        // One cycle lasts 2.5 s. It is 0.25 s out by 30 * SCALE_FACTOR while the sprite squashes
        // (x scale 1 to 0.9, y scale 1 to 1.1), 0.25 s back to the captured y, then a 2 s pause.
        // Both moves reuse the same getY() value read here, so each cycle ends exactly where it
        // began.
        scene.firstSprite.registerEntityModifier(
                new LoopEntityModifier(new SequenceEntityModifier(
                        new ParallelEntityModifier(
                                new MoveYModifier(.25f,
                                        scene.firstSprite.getY(),
                                        scene.firstSprite.getY() - 30 * RGame.SCALE_FACTOR,
                                        EaseQuadOut.getInstance()),
                                new ScaleModifier(.25f, 1f, .9f, 1f, 1.1f, EaseQuadOut.getInstance())
                        ),
                        new ParallelEntityModifier(
                                new MoveYModifier(.25f,
                                        scene.firstSprite.getY() - 30 * RGame.SCALE_FACTOR,
                                        scene.firstSprite.getY(),
                                        EaseQuadIn.getInstance()),
                                new ScaleModifier(.25f, 0.9f, 1f, 1.1f, 1f, EaseQuadIn.getInstance()))
                        , new DelayModifier(2))));
        
        // runIntro left the message at alpha 0, so it must be made opaque here before the new text
        // can be seen.
        scene.messageText.setAlpha(1);
        scene.messageText.clearEntityModifiers();
        scene.messageText.setText("Well, I wish it could be for the Halloween");
		scene.messageText.setX(RGame.CAMERA_WIDTH / 2f - scene.messageText.getWidth() / 2);
    }
}
