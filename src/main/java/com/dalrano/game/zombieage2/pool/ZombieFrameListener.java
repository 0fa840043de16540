/*
 * Drives the rising entrance of one spawned zombie by reacting to frame changes of the ground
 * sticker that ZombiePool animates. On the change to frame 0, and again on frame 1, it throws two
 * or three debris pieces from ZombiePiecePool around the spawn point. Frame 1 also reveals the
 * hidden zombie and starts its rise. Once the sticker moves past frame 0, or its animation
 * finishes, it gets the z-index the spawner supplied.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.SwappableTiledSprite;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.BouncingItem;

import org.andengine.entity.sprite.AnimatedSprite;

class ZombieFrameListener implements AnimatedSprite.IAnimationListener {
    final ZombiePool owner;
    private final int zombieType;
    private final Zombie2 zombie;
    private final float originX;
    private final float originY;
    private final SwappableTiledSprite zombieSprite;
    /**
     * Z-index given to the sticker once it leaves frame 0, and again when its animation ends.
     */
    private final int zIndexAfter;

    ZombieFrameListener(ZombiePool owner, int zombieType, Zombie2 zombie, float originX, float originY, SwappableTiledSprite zombieSprite, int zIndexAfter) {
        this.owner = owner;
        this.zombieType = zombieType;
        this.zombie = zombie;
        this.originX = originX;
        this.originY = originY;
        this.zombieSprite = zombieSprite;
        this.zIndexAfter = zIndexAfter;
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite sprite, int remainingLoopCount, int initialLoopCount) {
    }

    @Override
    public void onAnimationStarted(AnimatedSprite sprite, int initialLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite sprite, int oldFrameIndex, int newFrameIndex) {
        if (newFrameIndex == 0) {
            // Sign applied to each piece's horizontal speed, flipped after every launched piece:
            // with three pieces the first and third get 0 to 300 scaled units and the second gets
            // -300 to 0.
            int mul = 1;

            for (int i=0, count = MathUtils.random(2, 3); i<count; i++) {
                BouncingItem item = ZombiePiecePool.getInstance().obtain(0);
                // A null piece is skipped without flipping mul, so the sides alternate among the
                // pieces actually launched.
                if (item != null) {
                    // The region is picked at random from five names built from zombieType and a
                    // number from 1 to 5.
                    item.setTextureRegion(TextureCache.getRegion("m" + this.zombieType + MathUtils.random(1, 5) + ".png"));
                    item.setZIndex(this.zombie.getZIndex() + 10);
                    item.setScale(MathUtils.random(1f, 1.2f));
                    item.launch(
                            this.originX + MathUtils.random(-20, 20)*RGame.SCALE_FACTOR,
                            this.originY - 10*RGame.SCALE_FACTOR,
                            MathUtils.random(0, 300)*mul*RGame.SCALE_FACTOR,
                            MathUtils.random(350, 750)*RGame.SCALE_FACTOR,
                            0f, 10*RGame.SCALE_FACTOR);
                    mul *= -1;
                }
            }
        } else if (newFrameIndex == 1) {
            // Frame 1 shows the zombie that spawnZombieAt hid and starts its rise; the visibility
            // check keeps startRising from running again if frame 1 comes round a second time.
            if (!this.zombie.isVisible()) {
                this.zombie.setVisible(true);
                this.zombie.startRising();
            }

            int mul = 1;

            // Second burst, offset 20 scaled units in Y instead of 10, with 20 as the last launch
            // argument.
            for (int i=0, count = MathUtils.random(2, 3); i<count; i++) {
                BouncingItem item = ZombiePiecePool.getInstance().obtain(0);
                if (item != null) {
                    item.setTextureRegion(TextureCache.getRegion("m" + this.zombieType + MathUtils.random(1, 5) + ".png"));
                    item.setZIndex((int) (this.zombie.getZIndex() + 10*RGame.SCALE_FACTOR));
                    item.setScale(MathUtils.random(1f, 1.2f));
                    item.launch(
                            this.originX + MathUtils.random(-20, 20)*RGame.SCALE_FACTOR,
                            this.originY - 20*RGame.SCALE_FACTOR,
                            MathUtils.random(0, 300)*mul*RGame.SCALE_FACTOR,
                            MathUtils.random(350, 750)*RGame.SCALE_FACTOR,
                            0f, 20*RGame.SCALE_FACTOR);
                    mul *= -1;
                }
            }
        }

        // Any frame after 0 lifts the sticker off the z-index 0 it was spawned with.
        if (newFrameIndex > 0)
            this.zombieSprite.setZIndex(this.zIndexAfter);
    }

    @Override
    public void onAnimationFinished(AnimatedSprite sprite) {
        // Set again at the end of the animation so the sticker keeps zIndexAfter.
        this.zombieSprite.setZIndex(this.zIndexAfter);
    }
}
