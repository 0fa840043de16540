/*
 * An AI-driven unit that stays near a point supplied by its Target controller, picks zombies from
 * ZombiePool, shoots them while ammo lasts and keeps a life bar over its head. Each frame, update
 * runs super.update, then cooldown handling, target locking and firing, and ends with
 * updateMovement, which acts only every half second. The ignoreBlock flag is the shared switch
 * between two modes: while true the unit engages around its post; while false it walks back, or to
 * its destination in state 4. Ammo starts at one and a half times the weapon's maximum, is spent
 * by firing and getWeaponVariant, and is topped up by playActionSound. When ammo or cooldown
 * blocks firing, die2 ends the action. init must run before update, and setListener before
 * movement starts.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.explosive.Bomb;
import com.rennovio.gime.kanccllage2.explosive.FlashBomb;
import com.rennovio.gime.kanccllage2.explosive.Grenade;
import com.rennovio.gime.kanccllage2.hud.ProgressBar;
import com.rennovio.gime.kanccllage2.pool.AlertPool;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.utils.EffectManager;
import com.rennovio.gime.kanccllage2.weapon.Drill;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.weapon.Laser;
import com.rennovio.gime.kanccllage2.weapon.Mine;
import com.rennovio.gime.kanccllage2.weapon.Missile;
import com.rennovio.gime.kanccllage2.weapon.Mortar;
import com.rennovio.gime.kanccllage2.weapon.Rocket;
import com.rennovio.gime.kanccllage2.weapon.Sentry;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;

public class ShooterUnit extends Player {

    /**
     * Supplies the guard point. getNearestTargetX checks it for null, but updateMovement reads it
     * without a check, so setListener must be called before the unit moves.
     */
    private Target controller;
    /**
     * Seconds since the last movement decision; updateMovement acts once this passes 0.5 and then
     * resets it.
     */
    private float moveTimer;
    private float aiTimer, aiInterval;
    /**
     * Radii of the ellipse around the controller point within which a walking unit counts as
     * arrived. These are static, so updateArmWalk sets them for every instance at once.
     */
    private static float rangeX, rangeY;
    /**
     * Radii of the larger ellipse around the controller point. An engaging unit that leaves it
     * walks back and stops engaging.
     */
    private static float attackRangeX, attackRangeY;
    /**
     * The zombie the unit is currently holding position against. It is cleared when the zombie
     * leaves targetScore range, and after each repositioning step.
     */
    private Monster lockedTarget;
    /**
     * Package-private so AmmoShotListener can spend a round when its animation ends.
     */
    int ammo;
    private int maxAmmo;
    /**
     * Seconds left before the unit may fire in mode 0. While it is positive, update counts it down
     * and resumeIdleOrWalk ends the action through die2.
     */
    private float cooldown;
    private float lifeBarOffset;
    private ProgressBar lifeBar;

    /**
     * Scales the shared ranges by the screen factor, so it must run once SCALE_FACTOR is known.
     * For example, with SCALE_FACTOR 2 it gives rangeX and rangeY of 300, attackRangeX of 400 and
     * attackRangeY of 600.
     */
    public static void updateArmWalk() {
        rangeX = RGame.SCALE_FACTOR * 150;
        rangeY = RGame.SCALE_FACTOR * 150;

        attackRangeX = 200 * RGame.SCALE_FACTOR;
        attackRangeY = 300 * RGame.SCALE_FACTOR;
    }

    public ShooterUnit(EntityPool objectPool, IEntity context) {
        super(objectPool, context);

        this.setCameraFollow(false);

        lifeBar = new ProgressBar(0, 0,
                TextureCache.findRegion("ai_life_frame.png"),
                TextureCache.findRegion("ai_life_red.png"),
                RGame.vbo);
        lifeBar.attachTo(objectPool.getParent());
        lifeBar.setPaused(true);
        this.attachChild(lifeBar);
        // Constructed units start in mech mode; init then clears warMachineMode.
        mechMode = true;
    }

    public void setListener(Target Controller) {
        this.controller = Controller;
    }

    /**
     * Resets the unit for a new deployment. It loads the sheet before any findSprite call, applies
     * the progress state, maps each character frame name to its sprite index for hair colour,
     * binds the weapon nodes and clears every timer and target.
     */
    public void init(Combatant PC, GunData weapon, int rank) {
        setCombatant(PC);
        characterData = (PlayerCharacter) PC;
        currentWeapon = weapon;
        // The product comes before the integer division, so a weapon maximum of 10 gives 15 and a
        // maximum of 7 gives 10.
        maxAmmo = currentWeapon.getMaxAmmo() * 3 / 2;
        ammo = maxAmmo;
        warMachineMode = false;

        SpriteSheetLoader data = (SpriteSheetLoader) DataCache.get("gfx/game/mc.json");

        load(data, textureLibrary);
        onStateChanged(GameData.getInstance().getProgress());
        refreshSpriteVisibility();
        String[] sprites2 = characterData.getFrameNames();
        for (int j = 0; j < sprites2.length; j++) {
            characterData.setHairColor(this.indexOfSprite(sprites2[j]), j);
        }

        findSprite(characterData.getHair()).setTextureRegion(TextureCache.findRegion(characterData.getImageName()));
        trailSprite = findSprite("w12");

        mode = 0;
        bindWeaponNodes(currentWeapon);
        targetX = 0.0f;
        // With targetY at Float.MAX_VALUE, no real position can match it until something sets a
        // target.
        targetY = Float.MAX_VALUE;
        currentWeapon.reset();
        lockedTarget = null;
        fireTimer = 0.0f;
        moveTimer = 0.0f;
        cooldown = 0.0f;
        pendingDamage = 0;

        // The unit starts in engaging mode at its post.
        ignoreBlock = true;

        lifeBar.setProgress(1);
        lifeBar.setVisible(true);
        lifeBarOffset = 140 * RGame.SCALE_FACTOR;
        // The bar is centred on mX and raised by lifeBarOffset.
        lifeBar.setPosition(mX - lifeBar.getTrackWidth() / 2, mY - lifeBarOffset);
    }

    @Override
    public void onPreUpdate(float pSecondsElapsed) {
        aiTimer += pSecondsElapsed;

        // Once the interval passes the timer restarts and state 1 is applied, unless the unit is
        // walking to its destination (state 4) or dead (state 3).
        if (aiTimer >= aiInterval) {
            aiTimer = 0.0f;
            if (getState() != 3 && getState() != 4) {
                onStateChanged(1);
            }
        }
    }

    @Override
    public void onStateChanged(int newState) {
        // super runs first so the state field already holds newState when it is checked below.
        super.onStateChanged(newState);
        // in state 4 the unit stops and goes idle
        if (state == 4) {
            // Clearing ignoreBlock sends updateMovement into its walk-to-destination branch.
            ignoreBlock = false;
            setVelocity(0, 0);

            updateIdleAnims();
        }
    }

    /**
     * Refills a percentage of maxAmmo. Multiplying before dividing keeps integer truncation small:
     * with maxAmmo 15 and amount 50, 750 / 100 adds 7, and 12 + 7 = 19 is then clamped to 15.
     */
    public void playActionSound(int amount) {
        ammo += maxAmmo * amount / 100;
        if (ammo > maxAmmo) {
            ammo = maxAmmo;
        }
    }

    /**
     * Each step direction comes from atan2(|2·dy|, |dx|); doubling dy tilts the angle toward
     * vertical. For example, dx = 100 and dy = 50 give 45°, so each axis moves at about 0.707 of
     * its max speed. Only the signs of dx and dy pick the direction. Any other change to dx only
     * alters the angle.
     */
    private void updateMovement(float interval) {
        moveTimer += interval;

        if (moveTimer > 0.5f) {
            moveTimer = 0.0f;
        } else {
            return;
        }

        float dx;
        float dy;

        // Engaging branch: hold against or reposition around a zombie, then check that the unit
        // has not drifted out of the attack ellipse.
        if (ignoreBlock == true) {
            //lock onto a nearby zombie
            if (lockedTarget != null && !lockedTarget.isDead()) {
                // While the locked zombie is still in range, the unit stays idle and faces it each
                // tick. It faces right when the zombie's getSpeedX() is greater than mX.
                if (targetScore(lockedTarget) == 1) {
                    if (!footTrack.getCurrentName().equals("idle")) {
                        updateIdleAnims();
                    }
                    setVelocity(0, 0);

                    if (lockedTarget.getSpeedX() - mX > 0) {
                        setFlippedHorizontal(true);
                    } else {
                        setFlippedHorizontal(false);
                    }
                } else {
                    lockedTarget = null;
                }
            } else if (busy == false && finished == false) {
                lockedTarget = getNearestTargetX();

                if (lockedTarget != null) {
                    // flip to zombie
                    if (lockedTarget.getSpeedX() - mX > 0) {
                        setFlippedHorizontal(true);
                    } else {
                        setFlippedHorizontal(false);
                    }

                    if (targetScore(lockedTarget) == 1) {
                        // zombie in the striking range
                        if (!footTrack.getCurrentName().equals("idle")) {
                            updateIdleAnims();
                        }
                        setVelocity(0, 0);
                    } else {
                        // reposition relative to the zombie depending on the weapon
                        dx = (lockedTarget.getX() - mX) / RGame.SCALE_FACTOR;
                        // Every weapon family uses three bands: too close picks a point on the far
                        // side so the unit backs away, the middle band zeroes dx, and far away
                        // closes a random fraction of the gap. Here, with SCALE_FACTOR 1, dx = 60
                        // gives 60 - 150 = -90, a step away from a zombie on the right.
                        if (mode == 1) {
                            if (Math.abs(dx) < 100) {
                                dx = 0;
                            } else if (dx > 0) {
                                dx = MathUtils.random(dx * 0.2f, dx * 0.4f);
                            } else if (dx < 0) {
                                dx = MathUtils.random(dx * 0.2f, dx * 0.4f);
                            }
                        } else if (currentWeapon instanceof Sentry || currentWeapon instanceof FlashBomb
                                || currentWeapon instanceof Missile || currentWeapon instanceof Laser
                                || currentWeapon instanceof Rocket || currentWeapon instanceof Laser) {

                            if (Math.abs(dx) < 100 * RGame.SCALE_FACTOR) {
                                if (dx > 0) {
                                    dx = dx - MathUtils.random(100, 200) * RGame.SCALE_FACTOR;
                                } else {
                                    dx = dx + MathUtils.random(100, 200) * RGame.SCALE_FACTOR;
                                }
                            } else if (Math.abs(dx) < 300 * RGame.SCALE_FACTOR) {
                                // A dx of 0 makes atan2 return 90° whenever dy is nonzero, so cos
                                // is 0 and the step is purely vertical.
                                dx = 0;
                            } else if (dx > 0) {
                                dx = MathUtils.random(dx * 0.025f, dx * 0.1f);
                            } else if (dx < 0) {
                                dx = MathUtils.random(dx * 0.1f, dx * 0.025f);
                            }
                        } else if (currentWeapon instanceof Grenade) {
                            if (Math.abs(dx) < 250 * RGame.SCALE_FACTOR) {
                                if (dx > 0) {
                                    dx = dx - MathUtils.random(250, 500) * RGame.SCALE_FACTOR;
                                } else {
                                    dx = dx + MathUtils.random(250, 500) * RGame.SCALE_FACTOR;
                                }
                            } else if (Math.abs(dx) < 500 * RGame.SCALE_FACTOR) {
                                dx = 0;
                            } else if (dx > 0) {
                                dx = MathUtils.random(dx * 0.025f, dx * 0.1f);
                            } else if (dx < 0) {
                                dx = MathUtils.random(dx * 0.1f, dx * 0.025f);
                            }
                        } else {
                            if (Math.abs(dx) < 50 * RGame.SCALE_FACTOR) {
                                if (dx > 0) {
                                    dx = dx - MathUtils.random(50, 100) * RGame.SCALE_FACTOR;
                                } else {
                                    dx = dx + MathUtils.random(50, 100) * RGame.SCALE_FACTOR;
                                }
                            } else if (Math.abs(dx) < 150 * RGame.SCALE_FACTOR) {
                                dx = 0;
                            } else if (dx > 0) {
                                dx = MathUtils.random(dx * 0.1f, dx * 0.25f);
                            } else if (dx < 0) {
                                dx = MathUtils.random(dx * 0.25f, dx * 0.1f);
                            }
                        }
                        dx = dx * RGame.SCALE_FACTOR;

                        // dy is left in scaled units; it only sets the vertical sign and the step
                        // angle.
                        dy = lockedTarget.getY() - mY;

                        float angle = MathUtils.atan2(Math.abs(2 * dy), Math.abs(dx));
                        dx = (dx > 0 ? 1 * maxSpeedX
                                : -1 * maxSpeedX);

                        dx = dx * MathUtils.cos(angle);
                        dy = (dy > 0 ? 1 * maxSpeedY
                                : -1 * maxSpeedY);

                        dy = dy * MathUtils.sin(angle);

                        this.moveBy(dx, dy);
                        // The target is released so the next pass picks again from the new
                        // position.
                        lockedTarget = null;
                    }
                }
            }

            // This runs on every engaging pass, even right after the repositioning above. The
            // jitter is added before the ellipse test, so the boundary blurs by up to 50 scaled
            // units across and 100 up or down.
            dx = controller.getTargetX() - this.getX();
            dx += MathUtils.random(-50, 50) * RGame.SCALE_FACTOR; // add jitter

            dy = controller.getTargetY() - this.getY();
            dy += MathUtils.random(-100, 100) * RGame.SCALE_FACTOR;

            float angle = MathUtils.atan2(Math.abs(2 * dy), Math.abs(dx));
            float speedX = (dx > 0 ? 1 * maxSpeedX : -1 * maxSpeedX);
            speedX = speedX * MathUtils.cos(angle);
            float speedY = (dy > 0 ? 1 * maxSpeedY : -1 * maxSpeedY);
            speedY = speedY * MathUtils.sin(angle);

            // strayed outside the attack area: head back and stop engaging
            if (!((dx * dx) / (attackRangeX * attackRangeX) + (dy * dy) / (attackRangeY * attackRangeY) < 1)) {
                this.moveBy(speedX, speedY);
                ignoreBlock = false;
            }
        } else {
            // State 4 walks straight toward destinationX and destinationY with no jitter.
            if (getState() == 4) {
                dx = destinationX - mX;
                dy = destinationY - mY;

                float angle = MathUtils.atan2(Math.abs(2 * dy), Math.abs(dx));

                dx = (dx > 0 ? 1 * maxSpeedX : -1 * maxSpeedX);
                dx = dx * MathUtils.cos(angle);
                dy = (dy > 0 ? 1 * maxSpeedY : -1 * maxSpeedY);
                dy = dy * MathUtils.sin(angle);

                this.moveBy(dx, dy);
            } else {
                dx = controller.getTargetX() - this.getX();
                dy = controller.getTargetY() - this.getY();

                // Once the unit is inside the smaller rangeX by rangeY ellipse, it switches back
                // to engaging and stops.
                if ((dx * dx) / (rangeX * rangeX) + (dy * dy) / (rangeY * rangeY) < 1) {
                    // stop here, reconfgure state!
                    ignoreBlock = true;
                    if (!footTrack.getCurrentName().equals("idle")) {
                        updateIdleAnims();
                    }
                    setVelocity(0, 0);
                } else {
                    dx = controller.getTargetX() - this.getX();
                    dx += MathUtils.random(-50, 50) * RGame.SCALE_FACTOR; // add jitter

                    dy = controller.getTargetY() - this.getY();
                    dy += MathUtils.random(-30, 30) * RGame.SCALE_FACTOR;

                    float angle = MathUtils.atan2(Math.abs(2 * dy), Math.abs(dx));

                    dx = (dx > 0 ? 1 * maxSpeedX : -1 * maxSpeedX);
                    dx = dx * MathUtils.cos(angle);
                    dy = (dy > 0 ? 1 * maxSpeedY
                            : -1 * maxSpeedY);
                    dy = dy * MathUtils.sin(angle);

                    this.moveBy(dx, dy);
                }
                lockedTarget = null;
            }
        }
    }

    /**
     * healRate is a fraction of max health: max 200 and rate 0.25 add (int) 50, and the sum is
     * clamped to max. The heal effect comes from the shared pool and is stored in effects.
     * RemoveSpriteListener hands it back to the pool when it ends.
     */
    public void addHealth(float healRate) {
        int max = characterData.getMaxHealth();
        health += (int) (max * healRate);
        if (health >= max) {

            health = max;
        }
        lifeBar.setProgress(health * 1.0f / characterData.getMaxHealth());

        MultiSpriteAnimation healEffect = ExplosionPool2.getInstance().spawnHeal(3);
        effects.add(healEffect);
        healEffect.setPosition(mX, mY);
        healEffect.play("active", 0, new RemoveSpriteListener(this, healEffect));
    }


    @Override
    public void update(float pSecondsElapsed) {

        // super.update runs first, so the rest works on this frame's state; movement comes last.
        super.update(pSecondsElapsed);

        if (cooldown > 0) {
            cooldown -= pSecondsElapsed;
        } else if (mode == 1) {
            if (ammo > 0 && !finished) {
                switchWeapon(true);
                fireTimer = 2.0f;
            }
        }

        // reavalute the IA
        if (ignoreBlock == true && (lockedTarget == null || lockedTarget.isDead() == true)) {
            // The zombie nearest in height is locked only if targetScore puts it in striking
            // range; otherwise the unit keeps moving.
            Monster target = playAttackAnims();
            if (target != null && targetScore(target) == 1) {
                lockedTarget = target;
                if (!footTrack.getCurrentName().equals("idle")) {
                    updateIdleAnims();
                }
                setVelocity(0, 0);

                if (target.getSpeedX() - mX > 0) {
                    setFlippedHorizontal(true);
                } else {
                    setFlippedHorizontal(false);
                }
            }

        }

        // compute if there is a target within range
        if (fireTimer >= fireInterval) {
            // findNearestTarget only reports whether some valid target lies ahead; the shot itself
            // goes wherever fire aims.
            if (findNearestTarget()) {
                if (mode == 0) {
                    if (ammo > 0 && cooldown <= 0) {
                        if (finished) {
                            // Returning here also skips updateMovement for this frame.
                            return;
                        }

                        // A sentry shot is fired from the end of the animation: AmmoShotListener
                        // fires and spends the round. Until then, fireTimer sits far below
                        // fireInterval, and the listener sets it back to 0.
                        if (currentWeapon instanceof Sentry) {
                            busy = true;
                            secondaryAttack = true;
                            handLeftTrack.play(currentWeapon.getAnimationName(), true, 0, new AmmoShotListener(this));

                            fireTimer = -10.0f;
                            bodyTrack.play(currentWeapon.getAnimationName(), 0);
                        } else if (currentWeapon instanceof Mine) {
                            // Mines take two passes. The first plays the placing animation with
                            // MineListener and sets specialAttack; after that, each ready pass
                            // drops one mine, and the last round ends the action through die2.
                            if (specialAttack) {
                                fire();
                                ammo -= 1;
                                if (ammo <= 0) {
                                    die2();
                                }

                                fireTimer = 0.0f;
                            } else {
                                specialAttack = true;
                                handLeftTrack.play(currentWeapon.getAnimationName(), true, 0, new MineListener(this));
                                bodyTrack.play(currentWeapon.getAnimationName(), 0);
                                fireTimer = 0.0f;
                            }
                        } else {
                            // The round is spent before fire. Bombs also start a 2-second
                            // cooldown, and a FlashBomb adds its multiplier on top.
                            ammo -= 1;
                            if (currentWeapon instanceof Bomb) {
                                cooldown = 2;

                                if (currentWeapon instanceof FlashBomb) {
                                    cooldown += ((FlashBomb) currentWeapon).getMultiplier();
                                }
                            }
                            fire();
                            fireTimer = 0.0f;
                        }
                    } else if (!busy) {
                        die2();
                    }
                } else {
                    // artillery
                    if (getState() != 4 && finished == false) {
                        triggerAttack();
                    }
                    // fireTimer restarts even when triggerAttack is skipped, so the next try waits
                    // a full interval.
                    fireTimer = 0.0f;
                }
            } else if (mode == 0) {
                // With no target ahead, these three weapon types end the action instead of
                // waiting.
                if (currentWeapon instanceof Mine || currentWeapon instanceof Drill || currentWeapon instanceof Mortar) {
                    finishAction();
                    fireTimer = 0.0f;
                }
            }
        }


        this.updateMovement(pSecondsElapsed);
    }

    @Override
    protected void resumeIdleOrWalk() {
        super.resumeIdleOrWalk();

        // For weapon id 13, if zombies exist but none is a valid target, the Laser multiplier
        // becomes the cooldown. Any positive cooldown in mode 0, including a bomb's, then ends the
        // action.
        if (currentWeapon.getWeaponId() == 13) {
            if (resetAnimsToIdle() == true) {
                cooldown = ((Laser) currentWeapon).getMultiplier();
            }
        }
        if (cooldown > 0 && mode == 0) {
            die2();
        }
    }

    /**
     * A zombie is valid if it is alive, passes the weapon id 13 frozen check, lies horizontally
     * between the weapon's minimum distance and maxRange, and is vertically within margin of mY.
     * With SCALE_FACTOR 1 and a grenade in mode 0, the margin is 25: a zombie at y 420 gives a
     * band of 395 to 445, so a unit at mY 400 can hit it.
     */
    private boolean canTargetEnemy(Monster target) {
        if (target.isDead()) {
            return false;
        }

        // lazer is icy, deadly

        if (mode == 0 && currentWeapon.getWeaponId() == 13 && target.isFrozen()) {
            return false;
        }

        float dist = Math.abs(this.mX - target.getX());
        float floorMIN = currentWeapon instanceof Grenade && mode == 0 ? 150 * RGame.SCALE_FACTOR : 0;
        float floor = floorMIN;
        float floorMAX = maxRange;

        if (dist < floor || dist > floorMAX) {
            return false;
        }


        // The int casts truncate, so with fractional scale factors the margins round down.
        int margin = (int) (10 * RGame.SCALE_FACTOR);
        if (mode == 1) {
            margin = (int) (15 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof Sentry || currentWeapon instanceof Mortar) {
            margin = (int) (margin + 5 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof Rocket
                || currentWeapon instanceof Missile
                || currentWeapon instanceof Grenade
                || currentWeapon instanceof Laser) {
            margin = (int) (margin + 15 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof FlashBomb) {
            margin = (int) (margin + 100 * RGame.SCALE_FACTOR);
        }

        if (getVelocityX() != 0 || getVelocityY() != 0) {
            // This extra 5 is added in raw pixels, not scaled.
            margin += 5; // more safety
        }

        // target locking code
        float top = target.getY() + margin;
        float bottom = target.getY() - margin;
        return !(mY > top || mY < bottom);
    }

    /**
     * The same range and margin rules as canTargetEnemy, but without the dead and frozen checks or
     * the moving bonus. It returns 1 or 0, so the two methods must be changed together.
     */
    public int targetScore(Monster target) {
        float dist = Math.abs(this.mX - target.getX());
        float floorMIN = currentWeapon instanceof Grenade && mode == 0 ? 150 * RGame.SCALE_FACTOR : 0;
        float floor = floorMIN;
        float floorMAX = maxRange;

        if (dist < floor || dist > floorMAX) {
            return 0;
        }

        int margin = (int) (10 * RGame.SCALE_FACTOR);
        if (mode == 1) {
            margin = (int) (15 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof Sentry || currentWeapon instanceof Mortar) {
            margin = (int) (margin + 5 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof Rocket
                || currentWeapon instanceof Missile
                || currentWeapon instanceof Grenade
                || currentWeapon instanceof Laser) {
            margin = (int) (margin + 15 * RGame.SCALE_FACTOR);
        } else if (currentWeapon instanceof FlashBomb) {
            margin = (int) (margin + 100 * RGame.SCALE_FACTOR);
        }

        // target locking code
        float top = target.getY() + margin;
        float bottom = target.getY() - margin;
        return !(mY > top || mY < bottom) ? 1 : 0;
    }

    @Override
    public int takeDamage(int damage, int type, float knockback, int side) {
        return super.takeDamage(damage, type, knockback, side);
    }

    // the zombie closest in height to this unit
    public Monster playAttackAnims() {
        // If every zombie is skipped, the result is null; among equal distances, the first one
        // found wins.
        float minDist = Integer.MAX_VALUE;

        Monster closestTarget = null;
        Array<Monster> targets = ZombiePool.getInstance().getZombies();
        int size = targets.size;
        for (int i = 0; i < size; i++) {
            Monster candidate = targets.get(i);
            if (candidate.isDead() || candidate.isRising()) {
                continue;
            }

            if (candidate.isOffScreen()) {
                continue;
            }

            // lazer is icy, deadly
            if (mode == 0 && currentWeapon.getWeaponId() == 13 && candidate.isFrozen()) {
                continue;
            }
            float dist = Math.abs(this.mY - candidate.getY());

            if (dist < minDist) {
                minDist = dist;
                closestTarget = candidate;
            }
        }

        return closestTarget;
    }

    // true when there are zombies and none of them is still a valid target
    public boolean resetAnimsToIdle() {
        Array<Monster> targets = ZombiePool.getInstance().getZombies();
        int size = targets.size;
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                Monster target = targets.get(i);
                // A live zombie counts as valid unless mode is 0, the weapon id is 13 and the
                // zombie is frozen. An empty pool returns false below.
                if (!target.isDead() && (mode != 0 || currentWeapon.getWeaponId() != 13 || !target.isFrozen())) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Reports whether any zombie ahead can be hit. A collision with an obstacle counts as a target
     * straight away. For weapon id 26, the unit first has to be within the camera edge it is
     * facing.
     */
    public boolean findNearestTarget() {
        if (collidedWithObstacle) {
            return true;
        }

        if (currentWeapon.getWeaponId() == 26) {
            if (flippedHorizontal) {
                if (mX < camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f) {
                    return false;
                }
            } else {
                if (mX > camera.getCenterX() + RGame.CAMERA_WIDTH * 0.5f) {
                    return false;
                }
            }
        }

        int size;
        Array<Monster> targets = ZombiePool.getInstance().getZombies();
        size = targets.size;
        for (int i = 0; i < size; i++) {
            Monster target = targets.get(i);
            if (target.isDead() || target.isRising()) {
                continue;
            }

            if (target.isOffScreen()) {
                continue;
            }

            // Only zombies on the side the unit faces count: when flipped, the unit faces
            // increasing x.
            if ((flippedHorizontal && (target.getX() - mX) < 0) || (!flippedHorizontal && (mX - target.getX()) < 0)) {
                continue;
            }

            // lazer is icy, deadly
            if (mode == 0 && currentWeapon.getWeaponId() == 13 && target.isFrozen()) {
                continue;
            }

            if (canTargetEnemy(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks the zombie nearest the controller's point, not nearest the unit, using each zombie's
     * getSpeedX and getSpeedY as its position. It accepts only zombies within 150 scaled units
     * vertically of that point, and weights the vertical gap by 0.25: dx = 100 and dy = 100 score
     * 10000 + 2500 = 12500. It returns null without an active controller.
     */
    public Monster getNearestTargetX() {
        if (controller == null || controller.isInactive()) {
            return null;
        }

        float minDist = Integer.MAX_VALUE, dx, dy, applicant;
        float floor = 150 * RGame.SCALE_FACTOR;

        Monster closestTarget = null;
        Array<Monster> targets = ZombiePool.getInstance().getZombies();
        int size = targets.size;
        for (int i = 0; i < size; i++) {
            Monster candidate = targets.get(i);
            if (candidate.isDead() || candidate.isRising()) {
                continue;
            }

            if (candidate.isOffScreen()) {
                continue;
            }

            if (mode == 0 && currentWeapon.getWeaponId() == 13 && candidate.isFrozen()) {
                continue;
            }

            dx = controller.getTargetX() - candidate.getSpeedX();
            dy = controller.getTargetY() - candidate.getSpeedY();
            applicant = (dx * dx + dy * dy * 0.5f * 0.5f);

            // target locking code
            if (Math.abs(dy) < floor && applicant < minDist) {
                minDist = applicant;
                closestTarget = candidate;
            }
        }

        return closestTarget;
    }

    @Override
    public void setZIndex(int Z) {
        // The bar sits one layer above the unit so it draws on top.
        lifeBar.setZIndex(Z + 1);
        super.setZIndex(Z);
    }

    @Override
    public void setPosition(float pX, float pY) {
        // The bar is placed from the mX and mY held when this is called; with a track width of 80,
        // x is mX - 40.
        lifeBar.setPosition(mX - lifeBar.getTrackWidth() / 2, mY - lifeBarOffset);
        super.setPosition(pX, pY);
    }

    @Override
    public void setVisible(boolean visible) {
        lifeBar.setVisible(visible);
        super.setVisible(visible);
    }

    /**
     * Spends one round, never going below zero, and returns what is left.
     */
    @Override
    protected int getWeaponVariant() {
        ammo -= 1;

        if (ammo < 0) {
            ammo = 0;
        }

        return ammo;
    }

    @Override
    protected void applyPendingDamage() {
        // Pending damage is applied once and then cleared, so repeated calls do not subtract it
        // again.
        if (pendingDamage > 0) {
            health -= pendingDamage;
            pendingDamage = 0;

            if (health <= 0) {
                // tank broke!!

                health = 0;

                // Smoke rises from two thirds of the unit's height, with a little random spread in
                // x, and faces away from the unit's facing.
                float h2 = 2 * getHeight() / 3;
                float x = mX;
                EffectManager.spawnSmoke(x + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR, mY - h2, h2, mZIndex + 5, flippedHorizontal ? 1 : -1);
                die();
            }


            // This runs after a death too, so the bar ends at zero.
            lifeBar.setProgress(health * 1.0f / characterData.getMaxHealth());
        }
    }

    @Override
    protected void die() {
        setVelocity(0, 0);
        // State 3 is one of the states onPreUpdate leaves untouched when its timer fires.
        onStateChanged(3);

        sprites.get(indexOfSprite("hand12")).hidden = true;

        // Each track's fps is set from its frame duration before the four "dead" plays; only the
        // body track reports the end, to DeathAnimListener.
        bodyTrack.setFps(bodyTrack.getFrameDuration());
        footTrack.setFps(footTrack.getFrameDuration());
        handLeftTrack.setFps(handLeftTrack.getFrameDuration());
        handRightTrack.setFps(handRightTrack.getFrameDuration());

        bodyTrack.play("dead", true, 0, new DeathAnimListener(this));
        footTrack.play("dead", true, 0);
        handLeftTrack.play("dead", true, 0);
        handRightTrack.play("dead", true, 0);

        // Three seconds after death, DelayFinishListener gets its turn.
        DelayModifier killCorpe = new DelayModifier(3, new DelayFinishListener(this));
        this.registerEntityModifier(killCorpe);

    }

    /**
     * Ends the current action. Both branches set finished, which stops the firing paths in update
     * and new target picks in updateMovement. With a target still in range, the unit drops to its
     * base weapon in place and plays a recoil. With none, equipBaseWeapon(true) runs and busy is
     * cleared.
     */
    protected void die2() {
        if (ammo <= 0) {
            AlertPool.getInstance().showText(2, "Out of Ammo!", mX, mY - getHeight() + 25 * RGame.SCALE_FACTOR);
        }

        if (hasTargetInRange(0.0f)) {
            equipBaseWeapon(false);

            finished = true;

            // refresh idle animation
            setVelocity(0, 0);
            updateIdleAnims();
            playHitRecoil();
        } else {
            finished = true;
            busy = false;
            equipBaseWeapon(true);
        }
        // force the variables reset again
        fireInterval = 0.75f;
        fireTimer = 0.0f;
    }
}
