/*
 * Contract for anything a BaseActor can hit. It covers position, size and hit tests, the attached
 * Combatant, health and death state, per-frame tick, stop and reset, and damage through hitBy and
 * takeDamage, both of which return an int.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.cards.Combatant;

public interface Target {

    int hitBy(BaseActor actor);

    float getX();

    float getY();

    float getCenterX();

    float getCenterY();

    boolean containsPoint(float x, float y);

    Combatant getCombatant();

    void setCombatant(Combatant combatant);

    boolean isDead();

    boolean isVisible();

    int getHealth();

    void setAlpha(float alpha);

    void setRange(float range);

    float getWidth();

    float getHeight();

    boolean isFlippedHorizontal();

    boolean isOverlapping(float x, float y);

    void reset();

    void stop();

    void tick(float delta);

    int takeDamage(int powerMultiplier, int pSkillId, float velocityX, int pWeaponKind);

    void setAngle(float pRotation);

}
