/*
 * Spawns short-lived particle effects for hits, explosions and ice breaks. Each effect takes
 * pieces from the ZombiePiecePool singleton and launches them with random offset, velocity, scale
 * and spin. Every method takes the same leading parameters: an anchor point, a vertical velocity
 * passed straight into each launch, a z index, and a facing sign whose positive value throws
 * pieces toward negative x. A piece is skipped when the pool returns null. The knockback and hit
 * flash effects also take an animated sprite from EffectPool2, and the listener classes hand it
 * back to that pool when its one-shot animation ends; no state is kept between calls.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.aerial.BouncingItem;
import com.dalrano.game.zombieage2.pool.EffectPool2;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ZombiePiecePool;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Has only static methods and no fields, so callers use it without an instance. All randomness
 * comes from libGDX MathUtils, whose integer random includes both ends of its range and whose
 * float random excludes the upper end.
 */
public class EffectPlayer
{

    /**
     * Throws 3 to 5 pieces away from the facing side, each from texture 1 or 2. The base
     * horizontal speed is 150 to 300 scaled, and a spread of 0 to 150 is added whose sign
     * alternates between launched pieces. Example with SCALE_FACTOR 1 and facing 1: base 200 and
     * spread 100 give -100 for the first piece; the same rolls give -300 for the second, because
     * angleShift is then -1. A facing of 0 is handled like a negative facing, so pieces fly toward
     * positive x.
     */
    public static void spawnSplatter(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        // roll is discarded
        MathUtils.random(1, 3);
        int angleShift = 1;
        int amount = MathUtils.random(3, 5);

        for(int i = 0; i < amount; i++) {
            // Rerolled for every piece, so pieces do not share one base speed. The int cast
            // truncates after scaling: with SCALE_FACTOR 1.5, a roll of 201 gives 301 rather than
            // 301.5.
            int xV = (characterFacing > 0) ?
                    -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                    (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);

            // Both parity branches run the same obtain, scale and launch steps, so the sideways
            // alternation comes from angleShift and not from i.
            if(i % 2 == 0) {
                BouncingItem zombiePiece =
                        zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
                // A null from the pool skips the piece. angleShift flips only inside this block,
                // so the alternation follows pieces that were actually launched, not loop
                // iterations.
                if (zombiePiece != null) {
                    // Width scale 0.9 to 1.2 and height scale 1 to 1.25 are rolled separately, so
                    // each piece is stretched unevenly.
                    zombiePiece.setScale(
                            MathUtils.random(.9f, 1.2f),
                            MathUtils.random(1f, 1.25f));
                    zombiePiece.launch(
                            // offset x, y
                            MathUtils.random(-5, 5)  * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,

                            // velocity
                            xV +  MathUtils.random(0, 150) * angleShift * RGame.SCALE_FACTOR,
                            MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                            // no rotation
                            0,
                            initialVelocityY);
                    // Flipping after each launch makes the spread push consecutive pieces to
                    // opposite sides of the base speed, which fans them out instead of bunching
                    // them.
                    angleShift *= -1;
                }
            } else {
                BouncingItem zombiePiece =
                        zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
                if (zombiePiece != null) {
                    zombiePiece.setScale(
                            MathUtils.random(.9f, 1.2f),
                            MathUtils.random(1f, 1.25f));
                    zombiePiece.launch(
                            // offset x, y
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,

                            // velocity
                            xV + MathUtils.random(0, 150) * angleShift * RGame.SCALE_FACTOR,
                            MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                            // no rotation
                            0,
                            initialVelocityY);
                    angleShift *= -1;
                }
            }
        }

    }


    /**
     * Uses the same counts, textures, ranges and alternation as spawnSplatter, so one call throws
     * 3 to 5 pieces the same way.
     */
    public static void spawnSplatterAlt(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        // roll is discarded
        MathUtils.random(1, 3);
        int angleShift = 1;
        int amount = MathUtils.random(3, 5);

        for(int i = 0; i < amount; i++) {
            int xV = (characterFacing > 0) ?
                    -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                    (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);

            if(i % 2 == 0) {
                BouncingItem zombiePiece =
                        zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
                // As in spawnSplatter, a null piece neither launches nor flips angleShift.
                if (zombiePiece != null) {
                    zombiePiece.setScale(
                            MathUtils.random(.9f, 1.2f),
                            MathUtils.random(1f, 1.25f));
                    zombiePiece.launch(
                            // offset x, y
                            MathUtils.random(-5, 5)  * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,

                            // velocity
                            xV +  MathUtils.random(0, 150) * angleShift * RGame.SCALE_FACTOR,
                            MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                            // no rotation
                            0,
                            initialVelocityY);
                    angleShift *= -1;
                }
            } else {
                BouncingItem zombiePiece =
                        zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
                if (zombiePiece != null) {
                    zombiePiece.setScale(
                            MathUtils.random(.9f, 1.2f),
                            MathUtils.random(1f, 1.25f));
                    zombiePiece.launch(
                            // offset x, y
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,

                            // velocity
                            xV + MathUtils.random(0, 150) * angleShift * RGame.SCALE_FACTOR,
                            MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                            // no rotation
                            0,
                            initialVelocityY);
                    angleShift *= -1;
                }
            }
        }

    }

    /**
     * Throws 2 to 5 spinning shards from textures 12 to 16, then asks ExplosionPool2 for a small
     * ice-break effect at the same x. Unlike the splatter methods, a facing of exactly 0 leaves
     * the base speed at 0, so only the alternating spread of 0 to 300 moves the shards sideways.
     */
    public static void expIceBreak2(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {
        DebugLog.info("EffectManager::expIceBreak()");

        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        int amount = MathUtils.random(2, 5);
        int angleShift = 1;

        // ice shards
        for(int shard = 0; shard < amount; shard++) {
            // Facing 1 gives -150 to -300 scaled, facing -1 gives +150 to +300, and facing 0 gives
            // 0.
            int xV = (characterFacing > 0) ?
                        -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                        (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(12, 16),
                            0);

            if(zombiePiece != null) {
                // A single uniform scale of 1 to 1.2 keeps each shard's proportions, unlike the
                // stretched splatter pieces.
                zombiePiece.setScale(MathUtils.random(1f, 1.2f));
                // Shards scatter wider than splatter pieces: up to 30 scaled units sideways and 50
                // vertically. Each also gets an angular velocity of -180 to 180.
                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-30, 30) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-50, 50) * RGame.SCALE_FACTOR + y,

                        xV + MathUtils.random(0, 300) * angleShift * RGame.SCALE_FACTOR,
                        MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                        // angular velocity
                        MathUtils.random(-180, 180),
                        initialVelocityY);
                angleShift *= -1;
            }
        }

        // The effect is placed at y plus initialVelocityY, and the last argument is true when
        // facing is 0 or below.
        ExplosionPool2.getInstance().spawnIceBreakSmall(x, y + initialVelocityY, spawnZIndex, characterFacing <= 0);
    }


    // explosion burst uses 2 kinds of assets: sparks and splat pieces
    public static void spawnExplosionBurst(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {
        // Throws 3 to 6 spinning pieces from textures 12 to 16, then 3 to 5 non-spinning pieces
        // from texture 1 or 2, for 6 to 11 launch attempts. Both groups share angleShiftSW.
        // Example: if three sparks launch, angleShiftSW is -1 when the first splat piece is
        // launched, so that piece spreads toward negative x.
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();
        int amount = MathUtils.random(3, 6);
        int angleShiftSW = 1;

        // spawn sparks
        for (int debris = 0; debris < (amount); debris++) {
            int xV = (characterFacing > 0) ?
                        -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                        (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(12, 16), 0);

            if(zombiePiece != null) {
                zombiePiece.setScale(MathUtils.random(1f, 1.2f));
                // The spark spread of 0 to 500 is wider than the splat spread of 0 to 400. Sparks
                // also start faster vertically: 350 to 700, against 300 to 600.
                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV + MathUtils.random(0, 500) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                        // angular velocity
                        MathUtils.random(-180, 180),
                        initialVelocityY);
                angleShiftSW *= -1;
            }
        }

        // Spawn blood splats (the alternating direction carries on from the sparks)
        int amountZombiePiecesSpawned = MathUtils.random(3, 5);
        for(int zombiePiece = 0; zombiePiece < amountZombiePiecesSpawned; zombiePiece++) {
            // A facing of 0 gives a base of 0 here, as in the spark loop, so only the alternating
            // spread moves these pieces.
            int xV = (characterFacing > 0) ?
                        -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                        (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem bloodSplat =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(1, 2), 1);

            if(bloodSplat != null) {
                bloodSplat.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));
                bloodSplat.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV +  MathUtils.random(0, 400) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);

                angleShiftSW *= -1;
            }
        }
    }


    // explosion smoke uses 2 kinds of assets: sparks and splat pieces
    public static void spawnExplosionSmoke(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {

        // Uses the same two-group layout, counts and ranges as spawnExplosionBurst. The only
        // difference is that the spinning group draws from textures 3 to 7 instead of 12 to 16.
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();
        int amount = MathUtils.random(3, 6);
        int angleShiftSW = 1;

        // spawn sparks
        for (int debris = 0; debris < (amount); debris++) {
            int xV = (characterFacing > 0) ?
                    -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                    (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(3, 7), 0);

            if(zombiePiece != null) {
                zombiePiece.setScale(MathUtils.random(1f, 1.2f));
                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV + MathUtils.random(0, 500) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                        // angular velocity
                        MathUtils.random(-180, 180),
                        initialVelocityY);
                angleShiftSW *= -1;
            }
        }

        // Spawn blood splats (the alternating direction carries on from the sparks)
        int amountZombiePiecesSpawned = MathUtils.random(3, 5);
        for(int zombiePiece = 0; zombiePiece < amountZombiePiecesSpawned; zombiePiece++) {
            int xV = (characterFacing > 0) ?
                        -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                        (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem bloodSplat =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(1, 2), 1);

            if(bloodSplat != null) {
                bloodSplat.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));

                bloodSplat.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV +  MathUtils.random(0, 400) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);

                angleShiftSW *= -1;
            }
        }
    }


    public static void spawnBlastDebris(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {

        // Uses the same two-group layout as spawnExplosionBurst. The spinning group draws from
        // textures 8 to 11 with a narrower uniform scale of 0.9 to 1.1.
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        int amount = MathUtils.random(3, 6);
        int angleShiftSW = 1;

        // spawn sparks
        for (int debris = 0; debris < (amount); debris++) {
            int xV = (characterFacing > 0) ?
                    -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                    (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(8, 11), 0);

            if(zombiePiece != null) {
                zombiePiece.setScale(MathUtils.random(0.9f, 1.1f));
                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV + MathUtils.random(0, 500) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                        // angular velocity
                        MathUtils.random(-180, 180),
                        initialVelocityY);
                angleShiftSW *= -1;
            }
        }

        // Spawn  pieces (the alternating direction carries on from the sparks)
        int amountZombiePiecesSpawned = MathUtils.random(3, 5);
        // These pieces keep the alternation left by the first loop, so an odd number of launched
        // debris pieces starts this group spreading toward negative x.
        for(int zombiePiece = 0; zombiePiece < amountZombiePiecesSpawned; zombiePiece++) {

            int xV = (characterFacing > 0) ?
                    -(int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) :
                    (characterFacing < 0) ? (int)(MathUtils.random(150,300) * RGame.SCALE_FACTOR) : 0;

            BouncingItem bloodSplat =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(1, 2), 1);

            if(bloodSplat != null) {
                bloodSplat.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));

                bloodSplat.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV +  MathUtils.random(0, 400) * angleShiftSW * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);

                angleShiftSW *= -1;
            }
        }
    }

    public static void spawnChunkScatter(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing)
    {
        // Throws 4 to 6 non-spinning pieces from texture 1 or 2, passing the fixed value in
        // randomColor as the second texture argument.
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        // roll is discarded
        MathUtils.random(1, 3);
        int randomColor = 1;

        int angleShift = 1;
        int amount = MathUtils.random(4,6);



        for(int i = 0; i < amount; i++) {
            // The scaling is done in float with no int cast, so fractional speeds survive: with
            // SCALE_FACTOR 1.5, a roll of 201 gives 301.5 here, where spawnSplatter would give
            // 301. A facing of 0 takes the positive branch.
            float xV = ((characterFacing > 0) ?
                    -MathUtils.random(150,300) :
                    MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;



                    BouncingItem zombiePiece =
                            zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), randomColor);
                    if (zombiePiece != null) {
                        zombiePiece.setScale(
                                MathUtils.random(.9f, 1.2f),
                                MathUtils.random(1f, 1.25f));
                        // Offsets reach 20 scaled units each way, four times the splatter's 5, and
                        // the alternating spread is 0 to 200.
                        zombiePiece.launch(
                                // offset x, y
                                MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                                MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                                // velocity
                                xV +  MathUtils.random(0, 200) * angleShift * RGame.SCALE_FACTOR,
                                MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                                // no rotation
                                0,
                                initialVelocityY);
                        angleShift *= -1;
                    }
        }
    }

    public static void spawnDoubleChunkScatter(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing)
    {
        // Runs two passes of 2 to 4 pieces each, for 4 to 8 launch attempts. The first pass
        // launches spinning pieces from textures 8 to 11, and the second launches non-spinning
        // pieces from texture 1 or 2. angleShift is not reset between the passes, so the second
        // pass keeps the first pass's alternation.
        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        int randomColor = 1;

        int angleShift = 1;
        int amount = MathUtils.random(2,4);

        for(int i = 0; i < amount; i++) {
            float xV = ((characterFacing > 0) ?
                    -MathUtils.random(150,300) :
                    MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;

                // This pass uses a uniform scale and an angular velocity of -180 to 180, while the
                // second pass uses stretched, non-rotating pieces.
                BouncingItem hitExplosion =
                        zombiePiecePool.obtainWithTexture(
                                MathUtils.random(8, 11), 0);
                if (hitExplosion != null) {
                    hitExplosion.setScale(MathUtils.random(.9f, 1.1f));
                    hitExplosion.launch(
                            // offset x, y
                            MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                            // velocity
                            xV + MathUtils.random(0, 300) * angleShift * RGame.SCALE_FACTOR,
                            MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                            // angular velocity
                            MathUtils.random(-180, 180),
                            initialVelocityY);
                    angleShift *= -1;
                }
        }

        // Rerolling makes the second pass's count independent of the first. Example: a 4 and then
        // a 2 give six attempts.
        amount = MathUtils.random(2,4);


        for(int i = 0; i < amount; i++) {
            float xV = ((characterFacing > 0) ?
                    -MathUtils.random(150,300) :
                    MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), randomColor);
            if (zombiePiece != null) {
                zombiePiece.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));
                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV +  MathUtils.random(0, 200) * angleShift * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);
                angleShift *= -1;
            }
        }



    }

    public static void spawnSparkBurst(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing)
    {

        // The loop runs from 1 to amount inclusive, so exactly 4 to 7 pieces are attempted.
        int amount = MathUtils.random(4, 7);

        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();



        for (int debris = 1; debris <= (amount ); debris++) {


            BouncingItem hitExplosion =
                    zombiePiecePool.obtainWithTexture(
                            MathUtils.random(3, 7), 0);
            // The base speed is computed only for a piece that was obtained. A facing of 0 gives a
            // base of 0.
            if (hitExplosion != null) {
                float xV = ((characterFacing > 0) ?
                        -MathUtils.random(150,300) :
                        (characterFacing < 0) ? MathUtils.random(150,300) : 0) * RGame.SCALE_FACTOR;
                // Setting the z index on each piece places these sparks at the caller's depth; the
                // splatter and explosion methods leave piece depth unchanged.
                hitExplosion.setZIndex(spawnZIndex);
                hitExplosion.setScale(MathUtils.random(0.8f, 1.0f));
                // The spread of -300 to 300 is symmetric and has no alternation, and the angular
                // velocity is 0, so these sparks fly without spinning.
                hitExplosion.launch(
                        // offset x, y
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV +  MathUtils.random(-300, 300) * RGame.SCALE_FACTOR,
                        MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                        // angular velocity
                        0,
                        initialVelocityY);
            }
        }



    }

    public static void spawnRandomSparks(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {

        // no debris on 2 of 5 rolls, otherwise 1 or 2 pieces
        int amount;
        // Example: rolls 0 or 1 give no pieces, 2 or 3 give one, and 4 gives two. That averages
        // 0.8 pieces per call.
        int rand = MathUtils.random(0, 4);
        MathUtils.random(0, 2);
        if(rand < 2){
            amount = 0;
        } else if (rand < 4) {
            amount = 1;
        } else {
            amount = 2;
        }

        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();



        // With amount 0 the loop body never runs, so a call may spawn nothing at all.
        for (int debris = 1; debris <= (amount ); debris++) {


                BouncingItem hitExplosion =
                        zombiePiecePool.obtainWithTexture(
                                MathUtils.random(3, 7), 0);
                // Pieces are set up exactly as in spawnSparkBurst: textures 3 to 7, the caller's z
                // index, scale 0.8 to 1.0, and no spin.
                if (hitExplosion != null) {
                    float xV = ((characterFacing > 0) ?
                            -MathUtils.random(150,300) :
                            (characterFacing < 0) ? MathUtils.random(150,300) : 0) * RGame.SCALE_FACTOR;
                    hitExplosion.setZIndex(spawnZIndex);
                    hitExplosion.setScale(MathUtils.random(0.8f, 1.0f));
                    hitExplosion.launch(
                            // offset x, y
                            MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x,
                            MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,

                            // velocity
                             xV +  MathUtils.random(-300, 300) * RGame.SCALE_FACTOR,
                            MathUtils.random(350, 700) * RGame.SCALE_FACTOR,

                            // angular velocity
                            0,
                            initialVelocityY);
                }
            }



    }


    /**
     * Throws 0 to 2 pieces, using the same odds as spawnRandomSparks, and then always shows one
     * animated sprite. The pieces start slower than in the other methods, with a base speed of 75
     * to 150 scaled.
     */
    public static void spawnKnockbackSprite(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing, boolean isCharacterHit) {

        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        // no debris on 2 of 5 rolls, otherwise 1 or 2 pieces
        int amount;
        int rand = MathUtils.random(0, 4);
        MathUtils.random(0, 2);
        if(rand < 2){
            amount = 0;
        } else if (rand < 4) {
            amount = 1;
        } else {
            amount = 2;
        }


        // The base speed is never 0 here: a facing of 0 takes the positive branch.
        for (int debris = 0; debris < (amount); debris++) {

            float xV = ((characterFacing > 0) ?
                    -MathUtils.random(75,150) :
                    MathUtils.random(75,150)) * RGame.SCALE_FACTOR;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
            if (zombiePiece != null) {
                zombiePiece.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));

                // The start x jitters by only 5 scaled units, and y is only ever reduced, by 0 to
                // 30 scaled units, so pieces start level with or on one side of the anchor.
                zombiePiece.launch(
                        // offset x
                        ((MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x)),

                        // y offset
                        (y - (MathUtils.random(0, 30)  * RGame.SCALE_FACTOR)),

                        // velocity
                        xV + MathUtils.random(-250, 250) * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);
                // Each piece gets the caller's z index, one below the sprite set further down.
                zombiePiece.setZIndex(spawnZIndex);
            }
        }


        // The sprite is taken whether or not any pieces launched, so every call shows it.
        AnimatedSprite as = EffectPool2.getInstance().obtainAnimatedSprite();

        // The scale must be set before setPosition, because the vertical centering below reads
        // getHeightScaled.
        as.setScale(MathUtils.random(1.1f, 1.3f));
        // random rotation of up to 10 degrees either way
        {
            as.setRotation(MathUtils.random(-10, 10));
        }


       // For a negative facing the sprite is flipped, and x is shifted by 12 - 12, which is 0.
       // Otherwise x moves back by 80 scaled units; with SCALE_FACTOR 2 that is 160.
       if(characterFacing < 0) {
           as.setFlippedHorizontal(true);
           x -= (12 - 12) * RGame.SCALE_FACTOR;
       } else {
           as.setFlippedHorizontal(false);
           x -= (92 - 12) * RGame.SCALE_FACTOR;
       }

        // Example: a scaled height of 64 places the top at y - 32 before the jitter of up to 10
        // scaled units is added.
        as.setPosition(
                x + MathUtils.random(-10,10) * RGame.SCALE_FACTOR,

                // vertically centered
                y - (as.getHeightScaled() * .5f) + MathUtils.random(-10,10) * RGame.SCALE_FACTOR);

        // Plays once at 100 ms per frame. RecycleOnFinishListener returns the sprite to
        // EffectPool2 when the animation finishes, so this method does not release it.
        as.animate(100, false, new RecycleOnFinishListener());
        // One above spawnZIndex, so the sprite sorts above the debris pieces.
        as.setZIndex(spawnZIndex + 1);


    }


    /**
     * Throws 0 to 2 pieces, each count equally likely, with alternating spread and no z index. It
     * then shows an animated sprite at scale 1.25 to 1.5, rotated 30 to 60 degrees, with the sign
     * of the rotation following the facing.
     */
    public static void spawnHitFlash(float x, float y, float initialVelocityY, int spawnZIndex, int characterFacing) {

        ZombiePiecePool zombiePiecePool = ZombiePiecePool.getInstance();

        int amount = MathUtils.random(0, 2);

        int angleShift = 1;
        for (int debris = 0; debris < (amount); debris++) {

            float xV = ((characterFacing > 0) ?
                    -MathUtils.random(150,300) :
                    MathUtils.random(150,300)) * RGame.SCALE_FACTOR;

            BouncingItem zombiePiece =
                    zombiePiecePool.obtainWithTexture(MathUtils.random(1, 2), 1);
            if (zombiePiece != null) {
                zombiePiece.setScale(
                        MathUtils.random(.9f, 1.2f),
                        MathUtils.random(1f, 1.25f));

                zombiePiece.launch(
                        // offset x, y
                        MathUtils.random(-10, 10)  * RGame.SCALE_FACTOR + x,
                        MathUtils.random(-10, 10) * RGame.SCALE_FACTOR + y,

                        // velocity
                        xV + MathUtils.random(0, 200) * angleShift * RGame.SCALE_FACTOR,
                        MathUtils.random(300, 600) * RGame.SCALE_FACTOR,

                        // no rotation
                        0,
                        initialVelocityY);
                // The flip happens only after a successful launch, as in the splatter methods.
                angleShift *= -1;
            }
        }

        AnimatedSprite as = EffectPool2.getInstance().obtainAnimatedSprite();
        // This scale is applied before the position is computed from getHeightScaled, so the
        // centering uses the enlarged height.
        as.setScale(MathUtils.random(1.25f, 1.5f));

        // A negative facing gives a negative rotation and a flip, and x moves back by 22 - 12 = 10
        // units with no scaling. A facing of 0 or above moves x back by 70 scaled units; with
        // SCALE_FACTOR 2 that is 140.
        if(characterFacing < 0) {
            as.setRotation(-MathUtils.random(30, 60));
            as.setFlippedHorizontal(true);
            x -= (22 - 12);
        } else {
            as.setRotation(MathUtils.random(30, 60));
            as.setFlippedHorizontal(false);
            x -= (82 - 12) * RGame.SCALE_FACTOR;
        }

        // The jitter is up to 20 scaled units each way, twice the knockback sprite's 10.
        as.setPosition(
                x + MathUtils.random(-20, 20) * RGame.SCALE_FACTOR,

                // vertically centered
                y - (as.getHeightScaled() * .5f) + MathUtils.random(-20, 20) * RGame.SCALE_FACTOR);

        // Plays once at 100 ms per frame. RecycleOnFinishListener2 releases the sprite to
        // EffectPool2 when the animation finishes.
        as.animate(100, false, new RecycleOnFinishListener2());
        // One above spawnZIndex; the pieces launched here keep whatever depth the pool gave them.
        as.setZIndex(spawnZIndex + 1);

    }




}
