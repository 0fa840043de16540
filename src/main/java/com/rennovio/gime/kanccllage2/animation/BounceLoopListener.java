/*
 * When an item's landing bounce ends, this installs an endless idle bounce on the same item: a
 * two-second pause, then a hop up with squash-and-stretch and a fall back down. ItemSprite.showAt
 * attaches it as the listener of the whole landing sequence, so it fires once per showAt. The loop
 * it registers stays on the item until clearEntityModifiers runs in a later showAt or in fadeOut.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.renrira.game.fw.activity.RGame;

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

class BounceLoopListener implements IEntityModifier.IEntityModifierListener {
    final ItemSprite token;

    BounceLoopListener(ItemSprite itemSprite) {
        this.token = itemSprite;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        handleFinish(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        handleStart(modifier, entity);
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        // Read after the landing has ended, so this is the resting Y, and every cycle starts and
        // ends there; at SCALE_FACTOR 1, bounceY is 10 pixels above it.
        float startY = this.token.getY();
        float bounceY = startY - (RGame.SCALE_FACTOR * 10.0f);
        // One cycle takes 2 + 0.25 + 0.45 = 2.7 s, because the last parallel step lasts as long as
        // its 0.3 + 0.15 s scale sequence. Scale goes from 1x1 to 0.85x1.2 on the way up, then to
        // 1.2x0.9 and back to 1x1, so the sprite is at rest scale when the loop restarts.
        IEntityModifier[] modSet = {new DelayModifier(2.0f), new ParallelEntityModifier(new MoveYModifier(0.25f, startY, bounceY, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())), new ParallelEntityModifier(new MoveYModifier(0.25f, bounceY, startY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance())))};
        IEntityModifier bounce = new SequenceEntityModifier(modSet);
        // With no loop count given, LoopEntityModifier repeats indefinitely.
        LoopEntityModifier loop = new LoopEntityModifier(bounce);
        this.token.registerEntityModifier(loop);
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }
}
