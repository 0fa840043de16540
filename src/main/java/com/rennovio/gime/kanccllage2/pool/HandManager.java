/*
 * Singleton that spawns, looks up and releases hand sprites, keyed by the texture name each was
 * spawned with. Hands come from HandObjectPool; spawnHand sets the texture, records the hand and
 * its name at the same index in two parallel arrays, and defers attaching it through a
 * HandAttacher passed to runOnUpdateThread. Release paths remove the pair from both arrays, hide
 * the hand at once, and defer detaching and pooling to a HandReleaser or HandRecycler.
 * scheduleRelease chains a fade-out into a HandModifierListener that performs the release and then
 * calls back.
 */
package com.rennovio.gime.kanccllage2.pool;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class HandManager {

    private static HandManager mInstance;

    private UpgradeCard.Callback2 finishListener;

    // activeNames holds the texture name of the hand at the same index in activeHands
    private Array<ArrowSprite> activeHands = new Array<ArrowSprite>();
    private Array<String> activeNames = new Array<String>();

    /**
     * Package-private so the deferred Runnables can return hands to it.
     */
    Pool<ArrowSprite> handPool;

    private HandManager() {
        handPool = new HandObjectPool(this);

    }

    /**
     * Builds a fresh manager and replaces the shared instance; the context argument is not read.
     */
    public static HandManager init(Context context) {
        mInstance = new HandManager();
        return mInstance;

    }

    public static HandManager getInstance() {
        return mInstance;

    }

    /**
     * Returns the live array, not a copy, so callers see later spawns and releases.
     */
    public Array<ArrowSprite> getActiveHands() {
        return activeHands;
    }

    /**
     * Used only by spawnHand, which also clears old modifiers itself.
     */
    private ArrowSprite obtainHand() {
        ArrowSprite hand = handPool.obtain();
        hand.setVisible(true);
        hand.setIgnoreUpdate(false);

        return hand;
    }

    public void releaseHand(ArrowSprite hand) {
        // indexOf with false compares by equals; a hand that is not active gives -1 and the call
        // does nothing, so a double release is ignored.
        int index = activeHands.indexOf(hand, false);

        if (index != -1) {
            this.activeHands.removeIndex(index);
            // Removing the same index from both arrays keeps each name paired with its hand.
            this.activeNames.removeIndex(index);

            hand.setIgnoreUpdate(true);
            hand.setVisible(false);
            // Hidden and frozen now, but detached and returned to handPool only when the Runnable
            // runs, and then only if the hand still has a parent.
            RGame.getContext().runOnUpdateThread(new HandReleaser(this, hand));

        }

    }

    public void releaseHandByName(String name) {
        // When several active hands share a texture name, indexOf finds the earliest spawned one.
        int index = activeNames.indexOf(name, false);
        if (index != -1) {
            activeNames.removeIndex(index);
            // Still valid because activeHands has not been shortened yet; its entry is removed
            // last so both arrays end up shifted the same way.
            ArrowSprite hand = activeHands.get(index);
            hand.setVisible(false);
            hand.setIgnoreUpdate(true);

            RGame.getContext().runOnUpdateThread(
                    new HandRecycler(this, hand));

            this.activeHands.removeIndex(index);
        }
    }

    public void releaseAll() {
        // Counts down because releaseHand removes each entry, and going backwards keeps the
        // remaining indices in range.
        for (int i = activeHands.size - 1; i >= 0; i--) {
            ArrowSprite hand = activeHands.get(i);
            releaseHand(hand);
        }

    }

    public ArrowSprite spawnHand(String textureName, IEntity parent) {
        ArrowSprite hand = obtainHand();
        hand.setTextureRegion(TextureCache.findRegion(textureName));

        // The attach is deferred, so the hand may be listed as active and returned to the caller
        // before it joins the scene.
        RGame.getContext().runOnUpdateThread(
                new HandAttacher(this, hand, parent));
        hand.setAlpha(1.0f);
        activeHands.add(hand);
        activeNames.add(textureName);

        // Clears modifiers from the hand's previous use, such as a finished fade, so it starts at
        // full alpha with no animation.
        hand.clearEntityModifiers();
        hand.setVisible(true);
        hand.setIgnoreUpdate(false);

        return hand;
    }

    public ArrowSprite findHand(String name) {
        int index = activeNames.indexOf(name, false);
        // Returns null for a name with no active hand.
        return (index == -1) ? null : activeHands.get(index);
    }

    public void scheduleRelease(ArrowSprite hand, float delay,
            UpgradeCard.Callback2 callback) {
        // A hand that is not active is ignored and the callback is never called.
        if (activeHands.contains(hand, false)) {
            float animDuration = 1.0f;

            // Timeline: wait 1 s, fade alpha from 1 to 0 over animDuration, then wait delay; the
            // listener sits on that last DelayModifier, so with delay 0.5 the release and callback
            // happen 2.5 s after scheduling.
            hand.registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier(1f), new AlphaModifier(animDuration,
                            1.0f, 0.0f), new DelayModifier(delay,
                            new HandModifierListener(this, hand, callback))));

        }
    }

    public void scheduleReleaseByName(String name,
            UpgradeCard.Callback2 callback) {
        // With zero extra delay the hand is released right after the 1 s wait and the 1 s fade.
        scheduleReleaseByNameDelayed(name, 0.0f, callback);
    }

    /**
     * An unknown name gives index -1, and the request is then ignored.
     */
    public void scheduleReleaseByNameDelayed(final String name,
            float delayTime, final UpgradeCard.Callback2 callback) {
        int index = activeNames.indexOf(name, false);
        if (index == -1)
            return;
        ArrowSprite hand = activeHands.get(index);

        scheduleRelease(hand, delayTime, callback);
    }

    public static void bobHand(ArrowSprite hand) {
        float animDuration = 0.5f;
        // Start is 15 scaled units below the current y and finish is the current y; with y = 100
        // and SCALE_FACTOR = 2 the hand eases between 70 and 100, one full cycle per second.
        float start = hand.getY() - RGame.SCALE_FACTOR * 15;
        float finish = start + RGame.SCALE_FACTOR * 15;

        // Clearing first stops an earlier bob or fade from running alongside this one.
        hand.clearEntityModifiers();
        MoveYModifier moveIn = new MoveYModifier(animDuration, start, finish,
                EaseQuadIn.getInstance());
        MoveYModifier moveOut = new MoveYModifier(animDuration, finish, start,
                EaseQuadOut.getInstance());

        SequenceEntityModifier seq = new SequenceEntityModifier(moveIn, moveOut);

        // A count of -1 makes the loop repeat indefinitely.
        LoopEntityModifier loopMod = new LoopEntityModifier(seq, -1);
        hand.registerEntityModifier(loopMod);
    }

    public static void swayHand(ArrowSprite hand) {
        float animDuration = 0.5f;
        // Sways from the current x to 15 scaled units beyond it and back; unlike bobHand it does
        // not clear existing modifiers, so it runs alongside any already registered.
        float start = hand.getX();
        float finish = start + RGame.SCALE_FACTOR * 15;

        MoveXModifier moveOut = new MoveXModifier(animDuration, start, finish);

        MoveXModifier moveIn = new MoveXModifier(animDuration, finish, start);

        SequenceEntityModifier seq = new SequenceEntityModifier(moveOut,
                moveIn);

        LoopEntityModifier loopMod = new LoopEntityModifier(seq, -1);
        hand.registerEntityModifier(loopMod);
    }
}
