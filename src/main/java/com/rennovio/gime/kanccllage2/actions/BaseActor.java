/*
 * Abstract base for animated combat actors: it holds range, health, level and state fields and
 * drives a per-frame update by state. Each update first re-centres the optional hitbox on the
 * actor, then runs the base sprite update, then dispatches to the idle, move or attack hook for
 * the current state. Part names that are not shared sprite names get a per-character "mc" prefix
 * built from the id that setStats copies in. Three range checks (actor, monster, barrier) each
 * require the target to lie ahead within hitRangeX and to overlap vertically, returning 1 for in
 * range and 0 otherwise.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class BaseActor extends AnimatedSprite2 implements Target {

    /**
     * These range statics stay 0 until initScaledConstants runs, so it must be called after
     * RGame.SCALE_FACTOR is set and before any range is read.
     */
    public static float LONG_RANGE;
    public static float SHORT_RANGE;
    public static float MID_RANGE;
    public static float SIGHT_RANGE;
    public static float ENGAGE_RANGE;
    public static int FIRE_INTERVAL;
    public static final int FACING_LEFT = 0;
    public static final int FACING_RIGHT = 1;
    public static final int GROUP_PLAYER = 0;
    public static final int GROUP_ENEMY = 1;
    public static final String PART_BODY = "BODY";
    public static final String PART_FOOT = "FOOT";
    public static final String PART_HAND_LEFT = "HAND_LEFT";
    public static final String PART_HAND_RIGHT = "HAND_RIGHT";
    public static final String PART_CHAR = "CHAR";
    /**
     * Names found in this list, or starting with "w", are looked up as they are; every other part
     * name is prefixed per character (see getTextureRegion).
     */
    public static final String[] SPRITE_NAMES = new String[]{"hand21", "hand23", "arm2_wm", "hand2_wm", "back_wm", "leg_wm#1", "foot_wm#1", "leg_wm", "foot_wm", "control_wm", "helmet_wm", "glass_wm", "target_wm", "arm1_wm", "hand1_wm", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat", "melee", "shadow", "slash", "b1", "b2", "b3"};
    public static final int STATE_IDLE = 0;
    public static final int STATE_WALK = 1;
    public static final int STATE_ATTACK = 2;
    public static final int STATE_DEAD = 3;
    public static final int STATE_HIT = 4;

    /**
     * Each base value is multiplied by the screen scale; with SCALE_FACTOR 1.5, LONG_RANGE becomes
     * 270 and FIRE_INTERVAL becomes (int)150.0 = 150, while a scale of 1.333 truncates
     * FIRE_INTERVAL to 133.
     */
    public static void initScaledConstants() {
        LONG_RANGE = 180.0F * RGame.SCALE_FACTOR;
        SHORT_RANGE = 90.0F * RGame.SCALE_FACTOR;
        MID_RANGE = 200.0F * RGame.SCALE_FACTOR;
        SIGHT_RANGE = 460.0F * RGame.SCALE_FACTOR;
        ENGAGE_RANGE = 260.0F * RGame.SCALE_FACTOR;
        FIRE_INTERVAL = (int)(100.0F * RGame.SCALE_FACTOR);
    }
    protected float hitRangeX;
    protected float hitRangeY;
    protected boolean flashing;
    protected Rectangle hitbox;
    protected int attackDamage;
    protected int level;
    protected int fireCooldown;
    protected int maxHealth;
    protected float homeX;
    protected float homeY;
    protected int state;
    protected boolean firing;
    protected boolean aiming;
    protected boolean falling;
    protected int id;

    public BaseActor(com.renrira.game.fw.animation.EntityPool pool) {
        super(pool);
        this.id = 0;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        // The hitbox is re-centred on the actor before the sprite update, so it tracks the
        // position as it stands at the start of the frame.
        if (this.hitbox != null) {
            this.hitbox.setPosition(this.mX - this.hitbox.getWidth() / 2.0F, this.mY - this.hitbox.getHeight() / 2.0F);
        }

        super.onManagedUpdate(dt);
        // The literals match the STATE_ constants: walk (1) and hit (4) share updateMove. Dead (3)
        // and any unknown value run no state hook.
        switch(this.state) {
            case 0:
                this.updateIdle(dt);
                break;
            case 1:
            case 4:
                this.updateMove(dt);
                break;
            case 2:
                this.updateAttack(dt);
        }

    }

    public void setHomePosition(float homeX, float homeY) {
        this.homeX = homeX;
        this.homeY = homeY;
    }

    @Override
    public boolean isDead() {
        // Only STATE_DEAD counts as dead; STATE_HIT is still alive.
        return this.state == 3;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int newState) {
        this.state = newState;
    }

    @Override
    public void setStats(Combatant combatant) {
        // The id also drives the texture prefix, so any region lookup made before this call uses
        // id 0 and resolves to "mc1_" names.
        this.id = combatant.getId();
        this.maxHealth = combatant.getMaxHealth();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // The z-index follows the truncated Y, so y 123.7 gives z 123 and the value changes on
        // every move.
        this.setZIndex((int)this.mY);
    }

    public float getHitRangeX() {
        return this.hitRangeX;
    }

    public float getHitRangeY() {
        return this.hitRangeY;
    }

    @Override
    protected ITextureRegion getTextureRegion(String name) {
        // For example, with id 2 the name "head" becomes "mc3_head", while "shadow" (listed) and
        // "w22_1" (starts with "w") stay unchanged.
        return super.getTextureRegion(this.indexOfName(name, SPRITE_NAMES) == -1 && !name.startsWith("w", 0) ? "mc" + (this.id + 1) + "_" + name : name);
    }

    @Override
    protected ITextureRegion getGlobalTextureRegion(String name) {
        return super.getGlobalTextureRegion(this.indexOfName(name, SPRITE_NAMES) == -1 && !name.startsWith("w", 0) ? "mc" + (this.id + 1) + "_" + name : name);
    }

    @Override
    public int canAttack(BaseActor other) {
        int result = 1;
        // The sign makes dx positive when the target lies on the side the actor faces: unflipped,
        // a target to the left counts as ahead; flipped, a target to the right does. With mX 300,
        // other at 250 and hitRangeX 100, dx is 50, which is in range.
        float dx = (float)(this.isFlippedHorizontal() ? -1 : 1) * (this.mX - other.getX());
        if (dx >= 0.0F && dx <= this.hitRangeX) {
            float top = this.mY + this.hitRangeY;
            float bottom = this.mY - this.hitRangeY;
            float otherTop = other.getY() + other.getHitRangeY();
            float otherBottom = other.getY() - other.getHitRangeY();
            // The two vertical bands, each centred on its actor's Y and reaching hitRangeY above
            // and below it, must overlap; touching edges still count as overlapping.
            if (bottom > otherTop || top < otherBottom) {
                result = 0;
            }
        } else {
            result = 0;
        }

        return result;
    }

    public int isMonsterInRange(Monster monster) {
        int result = 1;
        float dx = (float)(this.isFlippedHorizontal() ? -1 : 1) * (this.mX - monster.getX());
        if (dx >= 0.0F && dx <= this.hitRangeX) {
            float top = this.mY + this.hitRangeY;
            float bottom = this.mY - this.hitRangeY;
            float monsterY = monster.getY();
            float monsterY1 = monster.getY();
            // Unlike canAttack, the monster is treated as a single point at its Y, which must fall
            // inside this actor's band.
            if (bottom > monsterY || top < monsterY1) {
                result = 0;
            }
        } else {
            result = 0;
        }

        return result;
    }

    public int isBarrierInRange(Barrier barrier) {
        int result = 1;
        float dx = (float)(this.isFlippedHorizontal() ? -1 : 1) * (this.mX - barrier.getAnchorX());
        if (dx >= 0.0F && dx <= this.hitRangeX) {
            float[] bounds = barrier.getSpanBounds();
            // The actor's Y must lie strictly between bounds[2] and bounds[3], widened by half of
            // hitRangeY on each side; the horizontal test uses the barrier's anchor X.
            if (this.getY() > bounds[2] - this.hitRangeY * 0.5F && this.getY() < bounds[3] + this.hitRangeY * 0.5F) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public float getAimX() {
        float aimX;
        if (this.isDead()) {
            // A dead actor's aim point moves 40 scaled units: positive X when flipped, negative
            // otherwise. At scale 1 with mX 500 and no flip, this gives 460.
            aimX = this.mX + (float)(this.flippedHorizontal ? 1 : -1) * 40 * RGame.SCALE_FACTOR;
        } else {
            aimX = this.mX;
        }

        return aimX;
    }

    @Override
    public float getAimY() {
        return this.mY;
    }

    @Override
    public float getCenterX() {
        return this.mX;
    }

    @Override
    public float getBottomY() {
        // The bottom is taken as half the base height below the centre Y.
        return this.mY - this.baseHeight / 2.0F;
    }

    @Override
    public int getLevel() {
        return this.level;
    }
}
