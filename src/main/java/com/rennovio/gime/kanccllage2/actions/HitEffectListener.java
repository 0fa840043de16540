/*
 * Spawns blood effects from the timing of a monster's attack animation. Frame changes spawn blood
 * at an x offset from KNOCKBACK_OFFSETS, once the frame passes a threshold taken from
 * DAMAGE_TABLE. When the animation ends, some type index and attack index pairs spawn one more
 * blood effect. That effect sits 50 or 100 scaled units to one side of the owner, or directly at
 * the owner. The side depends on flippedHorizontal and, for the 100-unit cases, differs by type.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.renrira.game.fw.activity.RGame;

class HitEffectListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;
    /**
     * Used as the second index into DAMAGE_TABLE and KNOCKBACK_OFFSETS and as the selector for the
     * end-of-animation blood.
     */
    private final int attackIndex;

    HitEffectListener(Monster monster, int attackIndex) {
        this.owner = monster;
        this.attackIndex = attackIndex;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
        // The frame must be strictly greater than the table entry, so an entry of 4 first triggers
        // on frame 5.
        if (!this.owner.unusedFlag && i > com.rennovio.gime.kanccllage2.actions.Monster.DAMAGE_TABLE[this.owner.stats.getTypeIndex()][this.attackIndex]) {
            // Once the flag is set, later frames skip this block until the flag is cleared again.
            this.owner.unusedFlag = true;
            // When flipped, the offset is subtracted from x, otherwise added. For example, x 200
            // and offset 30 give 170 flipped and 230 unflipped.
            if (this.owner.flippedHorizontal) {
                EffectPool2.getInstance().spawnBlood(this.owner.getX() - com.rennovio.gime.kanccllage2.actions.Monster.KNOCKBACK_OFFSETS[this.owner.stats.getTypeIndex()][this.attackIndex], this.owner.getY(), 1.0f, 1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(this.owner.getX() + com.rennovio.gime.kanccllage2.actions.Monster.KNOCKBACK_OFFSETS[this.owner.stats.getTypeIndex()][this.attackIndex], this.owner.getY(), 1.0f, 1.5f);
            }
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        
        
        // Type 1 spawns blood only for attack index 4. Any other index falls into the final else,
        // where no type-1 branch exists, so nothing spawns.
        if (owner.stats.getTypeIndex() == 1 && attackIndex == 4) {
            
            if (owner.flippedHorizontal) {
                // For example, with x 200 and a scale factor of 1.5, the blood appears at 275 when
                // flipped and at 125 otherwise.
                EffectPool2.getInstance().spawnBlood(owner.getX() + 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                        1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() - 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                        1.5f);
            }
        }else
        if((owner.stats.getTypeIndex() == 2 || owner.stats.getTypeIndex() == 6) && attackIndex == 5 ){
            // For types 2 and 6, a flipped owner gets blood 100 scaled units toward +x. Types 3, 7
            // and 8 below use the opposite side.
            if (owner.flippedHorizontal) {
                EffectPool2.getInstance().spawnBlood(owner.getX() + 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                        1.5f);
            } else {
                EffectPool2.getInstance().spawnBlood(owner.getX() - 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                        1.5f);
            }
        }else{
        // In this final else, type 0 with attack index 5 spawns at the owner's x whichever way it
        // faces.
        if (owner.stats.getTypeIndex() == 0) {

            if (attackIndex == 5) {
                
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() , owner.getY(), 1.0f,
                            1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() , owner.getY(), 1.0f,
                            1.5f);
                }
            }else if (attackIndex == 4) {
                
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                }
            }
        }else if(owner.stats.getTypeIndex() == 3){
            // Type 3 with attack index 4 follows the same sides as types 0 and 1, but with attack
            // index 5 the sides are the reverse of types 2 and 6.
            if (attackIndex == 5) {
                
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                }
            }else if (attackIndex == 4) {
                
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - 50 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                }
            }
        }else if (owner.stats.getTypeIndex() == 7 || owner.stats.getTypeIndex() == 8) {
            // Types 7 and 8 only react to attack index 5.
            if (attackIndex == 5) {
                
                if (owner.flippedHorizontal) {
                    EffectPool2.getInstance().spawnBlood(owner.getX() - 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                } else {
                    EffectPool2.getInstance().spawnBlood(owner.getX() + 100 * RGame.SCALE_FACTOR, owner.getY(), 1.0f,
                            1.5f);
                }
            }
        }
    }
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
    }
}
