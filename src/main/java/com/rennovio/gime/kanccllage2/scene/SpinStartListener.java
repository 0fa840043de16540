/*
 * When the watched modifier finishes, startSpin plays a zombie death: it picks one of two death
 * animations, plays a random cry plus a fixed sound, and pushes the zombie right while the
 * animation runs. The nested DeathAnimationListener watches frames to spawn a growing blood splat
 * once per death, using the skipIntro flag that startSpin clears. When the animation ends it runs
 * a bounce, hold and fade on a second sprite. Per-death data comes from the scene's frameCounts
 * and xOffsets arrays, indexed by the death number minus one.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

class SpinStartListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    class DeathAnimationListener implements MultiSpriteAnimation.AnimationListener {
        /**
         * 3 or 4; used minus one as an index into the scene's frameCounts and xOffsets.
         */
        final int deadIndex;

        DeathAnimationListener(int i) {
            this.deadIndex = i;
        }

        public void onAnimationEnd(MultiSpriteAnimation animation) {
            SpinStartListener.this.scene.extraSpriteB.setVisible(true);
            // Updates are switched back on because the modifiers registered below only advance
            // while the sprite updates.
            SpinStartListener.this.scene.extraSpriteB.setIgnoreUpdate(false);
            SpinStartListener.this.scene.extraSpriteB.setAlpha(1.0f);
            SpinStartListener.this.scene.extraSpriteB.setScale(1.0f);
            IEntityModifier[] modifierGroup = new IEntityModifier[4];
            // The first move begins at x + 15, so the sprite jumps right 15 units before sliding
            // to x + 30 and back to its start; with x 100 and scale 1 that is 115 to 130 to 100.
            float leftX = SpinStartListener.this.scene.extraSpriteB.getX() + (15.0f * RGame.SCALE_FACTOR);
            float curX = SpinStartListener.this.scene.extraSpriteB.getX();
            float rightX = SpinStartListener.this.scene.extraSpriteB.getX() + (30.0f * RGame.SCALE_FACTOR);
            // Each bounce half takes 0.25 s, stretching to 1.1 wide and 0.9 high and back; then a
            // 2 s hold and a 1 s fade, 3.5 s in all.
            modifierGroup[0] = new ParallelEntityModifier(new MoveXModifier(0.25f, leftX, rightX, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1.0f, 1.1f, 1.0f, 0.9f, EaseQuadOut.getInstance()));
            modifierGroup[1] = new ParallelEntityModifier(new MoveXModifier(0.25f, rightX, curX, EaseQuadIn.getInstance()), new ScaleModifier(0.25f, 1.1f, 1.0f, 0.9f, 1.0f, EaseQuadIn.getInstance()));
            modifierGroup[2] = new DelayModifier(2.0f);
            modifierGroup[3] = new AlphaModifier(1.0f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
                public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                }

                public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                    hideAfterFade(modifier, item);
                }

                public void hideAfterFade(IModifier<IEntity> modifier, IEntity item) {
                    item.setVisible(false);
                }
            });
            SpinStartListener.this.scene.extraSpriteB.registerEntityModifier(new SequenceEntityModifier(modifierGroup));
        }

        public void onAnimationStart(MultiSpriteAnimation animation) {
        }

        public void onFrameChanged(MultiSpriteAnimation animation, int frameIndex) {
            // skipIntro makes the splat happen once per death: it is set here on the first frame
            // past the threshold and cleared only by startSpin. For death 4 the threshold is
            // frameCounts[3].
            if (!SpinStartListener.this.scene.skipIntro && frameIndex > SpinStartListener.this.scene.frameCounts[this.deadIndex - 1]) {
                SpinStartListener.this.scene.skipIntro = true;
                SpinStartListener.this.scene.bloodSprite.setVisible(true);
                SpinStartListener.this.scene.bloodSprite.clearEntityModifiers();
                // Centres the splat on the zombie's y and on its x shifted by this death's offset.
                SpinStartListener.this.scene.bloodSprite.setPosition((SpinStartListener.this.scene.zombieEntity.getX() + SpinStartListener.this.scene.xOffsets[this.deadIndex - 1]) - (SpinStartListener.this.scene.bloodSprite.getWidth() * 0.5f), SpinStartListener.this.scene.zombieEntity.getY() - (SpinStartListener.this.scene.bloodSprite.getHeight() * 0.5f));
                SpinStartListener.this.scene.bloodSprite.setAlpha(1.0f);
                SpinStartListener.this.scene.bloodSprite.setScale(0.25f);
                SpinStartListener.this.scene.bloodSprite.setScaleCenter(SpinStartListener.this.scene.bloodSprite.getWidth() * 0.5f, SpinStartListener.this.scene.bloodSprite.getHeight() * 0.5f);
                // Grows from 0.25 to a random scale of 1.0 to 1.25 over a random 2.5 to 3.5 s,
                // easing out.
                SpinStartListener.this.scene.bloodSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(MathUtils.random(2.5f, 3.5f), 0.25f, MathUtils.random(1.0f, 1.25f), EaseQuartOut.getInstance())));
            }
        }
    }

    SpinStartListener(LoadingScene loadingScene) {
        this.scene = loadingScene;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        startSpin(pModifier, pItem);
    }

    public void startSpin(IModifier<IEntity> pModifier, IEntity pItem) {
        // Re-arms the one-time blood splat for this death.
        this.scene.skipIntro = false;
        int[] DEAD_INDEXES = new int[]{3, 4};
        // random is inclusive, so both 3 and 4 can be picked.
        int deadIndex = DEAD_INDEXES[MathUtils.random(0, DEAD_INDEXES.length - 1)];
        String deadAnim = "dead" + deadIndex;
        // Each value of r from 0 to 3 selects one of four cries; sound 12 then plays in every
        // case.
        int r = MathUtils.random(0, 3);
        if (r == 0) {
            SoundManager.playSound(3);
        } else if (r == 1) {
            SoundManager.playSound(1);
        } else if (r == 2) {
            SoundManager.playSound(5);
        } else {
            SoundManager.playSound(21);
        }
        SoundManager.playSound(12);
        float displacement = MathUtils.random(30.0f, 60.0f);
        // Duration grows with distance: 48 units at scale 1 gives 0.2 + 48/640 = 0.275 s.
        float duration = 0.2f + ((Math.abs(displacement) / 640.0f) * RGame.SCALE_FACTOR);
        // Moves from the current x, so each death pushes the zombie further right.
        this.scene.zombieEntity.registerEntityModifier(new MoveXModifier(duration, this.scene.zombieEntity.getX(), this.scene.zombieEntity.getX() + displacement));
        // The listener receives the death number so it can look up that death's frame threshold
        // and offset.
        this.scene.zombieEntity.play(deadAnim, 0, new DeathAnimationListener(deadIndex));
    }
}
