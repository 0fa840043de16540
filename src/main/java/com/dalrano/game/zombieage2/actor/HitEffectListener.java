/*
 * Spawns blood effects for a zombie's attack animation. During playback, one effect is spawned
 * once a per-type, per-attack frame threshold is passed, placed by a per-type offset table and
 * mirrored by facing. When the animation completes, some spec id and attackIndex pairs spawn an
 * extra effect at a fixed scaled offset. The isPaused flag on the owner keeps the mid-animation
 * effect to a single spawn.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.pool.EffectPool2;

class HitEffectListener implements AnimationListener {
    final Zombie2 owner;
    /**
     * Column index into both ATTACK_RANGE_TABLE and HIT_OFFSETS; the spec id selects the row.
     */
    private final int attackIndex;

    HitEffectListener(Zombie2 zombie, int index) {
        owner = zombie;
        attackIndex = index;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    // Spawns the effect once, when the frame passes the threshold for this type and attack.
    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
        // The frame must strictly exceed ATTACK_RANGE_TABLE[spec id][attackIndex]; with a
        // threshold of 4, the first spawn is on frame 5. Setting isPaused makes this a one-shot,
        // and this listener never clears it.
        if (!owner.isPaused && index > Zombie2.ATTACK_RANGE_TABLE[owner.spec.getId()][attackIndex]) {
            owner.isPaused = true;
            // The HIT_OFFSETS value is subtracted from x when flipped and added otherwise.
            if (owner.flippedHorizontal) {
                EffectPool2.getInstance().spawnBlood(owner.getX() - Zombie2.HIT_OFFSETS[owner.spec.getId()][attackIndex], owner.getY(), 1.0f, 1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() + Zombie2.HIT_OFFSETS[owner.spec.getId()][attackIndex], owner.getY(),
                        1.0f, 1.5f);
            }
        }
    }

    @Override
    public void onComplete(Animator loopAnimator) {
        // Each completion branch spawns at most one extra effect, at the zombie's y with the same
        // 1.0 and 1.5 arguments. Spec id and attackIndex pairs not matched below spawn nothing on
        // completion.
        if (owner.spec.getId() == 1 && attackIndex == 4) {
            if (owner.flippedHorizontal) {
                // Spec 1, attack 4: 50 scaled units to the right when flipped and to the left when
                // not.
                EffectPool2.getInstance().spawnBlood(owner.getX() + (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() - (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            }
        } else if ((owner.spec.getId() == 2 || owner.spec.getId() == 6) && attackIndex == 5) {
            // Spec 2 or 6, attack 5: 100 scaled units, to the right when flipped and to the left
            // otherwise.
            if (owner.flippedHorizontal) {
                EffectPool2.getInstance().spawnBlood(owner.getX() + (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() - (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            }
        } else if (owner.spec.getId() == 0) {
            // Spec 0, attack 5: the effect sits at the zombie's own x whichever way it faces.
            if (attackIndex == 5) {
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX(), owner.getY(), 1.0f, 1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX(), owner.getY(), 1.0f, 1.5f);
                }
            } else if (attackIndex == 4) {
                // Spec 0, attack 4: 50 scaled units to the right when flipped, to the left
                // otherwise.
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                }
            }
        } else if (owner.spec.getId() == 3) {
            // Spec 3, attack 5 uses the opposite side from specs 2 and 6: 100 scaled units to the
            // left when flipped.
            if (attackIndex == 5) {
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                }
            } else if (attackIndex == 4) {
                // Spec 3, attack 4 follows the same 50-unit placement as specs 0 and 1.
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - (50.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
                }
            }
        } else if ((owner.spec.getId() == 7 || owner.spec.getId() == 8) && attackIndex == 5) {
            // Specs 7 and 8, attack 5 match spec 3: left when flipped, right otherwise, 100 scaled
            // units either way.
            if (owner.flippedHorizontal) {
                EffectPool2.getInstance().spawnBlood(owner.getX() - (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() + (100.0f * RGame.SCALE_FACTOR), owner.getY(), 1.0f, 1.5f);
            }
        }
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
    }
}
