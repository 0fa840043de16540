/*
 * Moves a thrown projectile along a parabolic arc, bounces it on a fixed ground line, and
 * detonates it. It detonates either after its last allowed bounce or on touching a zombie once it
 * has bounced at least once. launch must run before it moves, since it seeds the start point,
 * velocities, spin and bounce limit. setItemData picks the damage and setListener the receiver of
 * detonation events. Detonating spawns an effect, reports to the listener and returns the sprite
 * to ExplosivePool. halt freezes it by zeroing speed, which the update checks first.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.weapon.AbstractWeapon;
import com.dalrano.game.zombieage2.weapon.FlashBombWeapon;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bomb extends BaseSprite {
    /**
     * Origin of the current arc segment; moved to the contact point at each bounce.
     */
    private float startX;
    private float startY;
    private float speed;
    private float horizontalVelocity;
    private float verticalVelocity;
    private float launchAngle;
    private float groundY;
    /**
     * Seconds since the current segment began, zeroed at launch and at each bounce.
     */
    private float elapsedTime;
    private int direction;
    float rotation;
    private float spinSpeed;
    private int itemId;
    private int itemKind;
    private float damage;
    private int bounceCount;
    private int maxBounces;
    private Rocket.RocketListener listener;

    public Bomb(ITextureRegion region, VertexBufferObjectManager bufferManager) {
        super(0, 0, region, bufferManager);
    }

    public void setItemData(AbstractWeapon item) {
        this.itemId = item.getId();
        this.itemKind = item.getId();
        // Only an item with id 5 carries damage, read from it as a FlashBombWeapon. Any other item
        // gets 0, and that value later picks both the effect in explode and the damage sent to the
        // listener.
        if (itemKind == 5) {
            damage = ((FlashBombWeapon) item).getDamage();
        } else {
            damage = 0;
        }
    }

    public void setListener(Rocket.RocketListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onManagedUpdate(float delta) {
        super.onManagedUpdate(delta);
        // A speed of 0 means halted or never launched, so spin, movement and hits all stay frozen
        // while the base update still runs.
        if (speed == 0) {
            return;
        }
        rotation += spinSpeed * delta;
        setRotation(rotation);

        elapsedTime += delta;

        // Position comes from a closed form rather than from accumulated steps. Screen y grows
        // downward, so the vertical term lifts the bomb and the squared term pulls it down: with
        // verticalVelocity 300, scale 1 and t 0.5, y = startY - 150 + 100 = startY - 50.
        float x = startX + horizontalVelocity * elapsedTime;
        float y = startY - verticalVelocity * elapsedTime
                + 400 * RGame.SCALE_FACTOR * elapsedTime * elapsedTime;

        setPosition(x, y);

        // Bounce: reflect back up when hitting ground
        if (y > groundY) {
            // With maxBounces of 1 or 2, the bomb explodes on its second or third ground contact.
            bounceCount++;
            if (bounceCount > maxBounces) {
                explode();
                ExplosivePool.getInstance().recyclePart(this);
                return;
            }
            if (bounceCount == 1) {
                SoundManager.playSound(23);
            }
            // Each bounce halves speed and spin and rebuilds both velocities from the launch
            // angle, so 400 becomes 200 and then 100. The horizontal part is rebuilt without the
            // 2/3 factor that launch applies outside mission type 3.
            speed /= 2;
            spinSpeed /= 2;
            horizontalVelocity = speed * MathUtils.cosDeg(launchAngle);
            verticalVelocity = speed * MathUtils.sinDeg(launchAngle);
            // Time and origin restart at the ground so the same formula continues from the contact
            // point; setY snaps the sprite back because y already overshot.
            elapsedTime = 0;
            startX = x;
            startY = groundY;
            setY(startY);
        }

        // Hit detection after first bounce
        if (bounceCount > 0) {
            // The probe is a horizontal segment 50*scale wide ending at the sprite's center x, on
            // its vertical center row. For x 100, width 40 and scale 1 it runs from 70 to 120.
            Array<Zombie2> zombies = ZombiePool.getInstance().getAllZombies();
            int len = zombies.size;
            for (int i = 0; i < len; i++) {
                float left = getX() + getWidth() * 0.5f - 50 * RGame.SCALE_FACTOR;
                float right = left + 50 * RGame.SCALE_FACTOR;
                float row = getY() + getHeight() * 0.5f;
                if (zombies.get(i).overlapsRect(left, row, right, row,
                        20 * RGame.SCALE_FACTOR)) {
                    // Returning right after recycling stops any further use of this sprite in the
                    // same frame.
                    explode();
                    ExplosivePool.getInstance().recyclePart(this);
                    return;
                }
            }
        }
    }

    public void launch(float posX, float posY, boolean faceRight, float groundY) {
        // Facing left, the angle and speed are both negative, so cos keeps horizontalVelocity
        // leftward while sin(-a)*(-speed) stays positive and the bomb still rises. For angle -55
        // and speed -375, vx is about -215 and vy about +307.
        float adjustedY = posY - 10 * RGame.SCALE_FACTOR;
        setPosition(posX, adjustedY);
        this.startX = posX - (faceRight ? 0 : mWidth);
        this.startY = adjustedY;
        setRotation(0);
        setFlippedHorizontal(faceRight);
        direction = faceRight ? 1 : -1;
        launchAngle = MathUtils.random(50, 60) * direction;
        // Mission type 3 gives a faster throw with full horizontal speed; other missions throw
        // slower, with only 2/3 of the horizontal speed.
        if (MissionManager.getInstance().getCurrent().getType() == 3) {
            speed = MathUtils.random(400, 450) * direction * RGame.SCALE_FACTOR;
            horizontalVelocity = speed * MathUtils.cosDeg(launchAngle);
        } else {
            speed = MathUtils.random(350, 400) * direction * RGame.SCALE_FACTOR;
            horizontalVelocity = speed * MathUtils.cosDeg(launchAngle) * 2 / 3;
        }
        verticalVelocity = speed * MathUtils.sinDeg(launchAngle);
        this.groundY = groundY;
        spinSpeed = (direction * MathUtils.random(360, 720) * RGame.SCALE_FACTOR);
        rotation = 0f;
        elapsedTime = 0f;
        bounceCount = 0;
        // Allows 1 or 2 bounces before the final ground contact explodes.
        maxBounces = MathUtils.random(1, 2);
    }

    public void halt() {
        speed = 0;
    }

    /**
     * A damaging bomb leaves a single smoke puff, while a zero-damage one spawns a 1.2-scale
     * blast. Both sit at the bottom center, one z step above. The listener is told only if set,
     * with the item id, the bottom-center point, 250*scale and the damage.
     */
    public void explode() {
        if (damage > 0) {
            ExplosionPool2.getInstance().spawnSmokeSingle(
                    mX + getWidth() * 0.5f, mY + getHeight(), mZIndex + 1);
        } else {
            ExplosionPool2.getInstance().spawnExpBlast(true, 1.2f,
                    mX + getWidth() * 0.5f, mY + getHeight(), mZIndex + 1);
        }
        if (listener != null) {
            listener.onDetonate(itemId, mX + mWidth * 0.5f, mY + mHeight,
                    250 * RGame.SCALE_FACTOR, 0, damage, false);
        }
    }
}
