/*
 * Moves under an AndEngine PhysicsHandler whose velocity is a base velocity plus a separate boost.
 * Each frame while enabled, it burns every living, not-yet-burning zombie that overlaps a
 * horizontal segment from the launch point to the bullet's center. prepare resets per-shot state
 * and setLaunchPoint fixes the segment start. Because burning zombies are skipped, a zombie is hit
 * again only after it stops burning.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.pool.ZombiePool;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bullet extends AnimatedSprite {
    protected boolean disabled;
    protected float velocityX;
    protected float velocityY;
    protected float accelerationX;
    protected float accelerationY;
    /**
     * Field initializers run before the constructor body, so the handler exists when it is
     * registered.
     */
    protected PhysicsHandler physicsHandler = new PhysicsHandler(this);

    private int damage;
    private float knockback;
    private int hitType;
    private float boostX;
    private float boostY;
    private float launchX;
    private float launchY;
    private int hitLimit;

    public Bullet(ITiledTextureRegion texture, VertexBufferObjectManager pSpriteVertexBufferObject) {
        super(0, 0, texture, pSpriteVertexBufferObject);
        registerUpdateHandler(physicsHandler);
        animate(100);
    }

    public void onHit(int effect) {}

    public float totalVelocityX() { return velocityX + boostX; }
    public float totalVelocityY() { return velocityY + boostY; }

    /**
     * Resets speeds, boosts and the disabled flag, but keeps acceleration and the launch point
     * from earlier use, so callers must set those again.
     */
    public void prepare(int damage, float knockback, int hitType) {
        this.damage = damage;
        this.knockback = knockback;
        this.hitType = hitType;
        velocityX = 0;
        velocityY = 0;
        boostX = 0;
        boostY = 0;
        disabled = false;
    }

    public void setLaunchPoint(float xCoord, float yCoord) {
        launchY = yCoord;
        launchX = xCoord;
    }

    /**
     * The boost replaces the previous one rather than adding to it; the handler gets the sum, so
     * velocity (300, 0) plus boost (50, -20) gives (350, -20).
     */
    public void addBoost(float xBoost, float yBoost) {
        boostX = xBoost;
        boostY = yBoost;
        physicsHandler.setVelocity(totalVelocityX(), totalVelocityY());
    }

    public void setVelocity(float xVelocity, float yVelocity) {
        velocityX = xVelocity;
        velocityY = yVelocity;
        physicsHandler.setVelocity(totalVelocityX(), totalVelocityY());
    }

    public void setAcceleration(float xAcceleration, float yAcceleration) {
        accelerationX = xAcceleration;
        accelerationY = yAcceleration;
        physicsHandler.setAcceleration(xAcceleration, yAcceleration);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!disabled) {
            for (Zombie2 zombie : ZombiePool.getInstance().getAllZombies()) {
                if (!zombie.isDead() && !zombie.isBurning()) {
                    if (collidesWith(zombie)) {
                        // Knockback points away from the launch point: launchX 200 and zombie x
                        // 150 give 50 > 0, so -1.
                        float dir = launchX - zombie.getX();
                        zombie.applyBurn(damage, hitType, knockback,
                                dir > 0 ? -1 : 1);
                    }
                }
            }
        }
    }

    private boolean collidesWith(Zombie2 zombie) {
        // A negative launchY turns off all hits. The segment runs along launchY from launchX to
        // the bullet's center x, with an unscaled tolerance of 20.
        if (launchY < 0) return false;
        float zX = getX();
        return zombie.overlapsRect(launchX, launchY, zX + getWidth() * 0.5f, launchY, 20);
    }
}
