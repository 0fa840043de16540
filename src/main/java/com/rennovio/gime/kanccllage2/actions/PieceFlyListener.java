/*
 * Runs when a modifier on the player finishes and throws one pooled physics sprite out from the
 * player in the direction it faces. The slot given at construction sets the throw speed and the
 * shrink timing. Lane, speed and variant are passed on to the sprite as its hit info. The sprite
 * then gets a scale modifier whose finish listener, a PieceRecycleListener, hands it back to the
 * pool. The start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.PhysicsSprite;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class PieceFlyListener implements IEntityModifier.IEntityModifierListener {
    final Player owner;

    final private int slot;
    final private float speed;
    final private int lane;
    final private int variant;

    PieceFlyListener( Player bear,  int slot, int l, float spd, int var) {
        owner = bear;
        this.slot = slot;
        this.lane = l;
        this.speed = spd;
        this.variant = var;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleStart(pModifier, pItem);
    }

    public void handleStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleFinish(pModifier, pItem);
    }

    public void handleFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
        PhysicsSprite pSpr = EffectPool2.getInstance().obtainTiledSprite(owner.mechMode);
        pSpr.setScale(0.250F);

        float velo;
        float posX;
        float posY;
        float ang;
        if (owner.facingRight) {
            // The speed falls as the slot rises: slot 0 gives (6*25+350)=500, slot 6 gives 350,
            // and slots above 6 give less than 350. Each value is times SCALE_FACTOR.
            velo = RGame.SCALE_FACTOR * ((6-slot)*25 + 350);
            posX = owner.getX() + RGame.SCALE_FACTOR*MathUtils.random(45,70);
            posY = owner.getY() - RGame.SCALE_FACTOR*115;
            ang = MathUtils.random(1.0F,2.0F);
        } else {
            // This mirrors the right-facing speed with its sign flipped, so slot 2 gives
            // -(350+100)=-450.
            velo = RGame.SCALE_FACTOR * (-350-((6-slot)*25));
            // The sprite's width is subtracted so that the sprite lands 45 to 70 scaled units to
            // the left of the player.
            posX = owner.getX() - RGame.SCALE_FACTOR*MathUtils.random(45,70) -
                    pSpr.getWidth();
            posY = owner.getY() - RGame.SCALE_FACTOR*115;
            // The angles are in degrees and are also used for the rotation. At -1.5 degrees and
            // -450, the x velocity is about -450 and the y velocity is about +11.8, the same y
            // sign as on the right-facing side.
            ang = MathUtils.random(-2.0F,-1.0F);
        }
        pSpr.setFlippedHorizontal(!owner.facingRight);
        pSpr.setHitInfo(lane, speed, variant);
        pSpr.setRotationCenter(pSpr.getWidth()*0.5F, pSpr.getHeight()*0.5F);
        pSpr.setPosition(posX, posY);
        pSpr.setRotation(ang);
        pSpr.setTarget(owner.getX(), owner.getY());
        pSpr.setZIndex(owner.getZIndex());
        // This requires that the sprite already has a parent. Re-sorting after setZIndex makes the
        // new z-index take effect in the draw order.
        pSpr.getParent().sortChildren();
        // velocity
        pSpr.setExtraVelocity(owner.getVelocityX(), owner.getVelocityY());
        pSpr.setVelocity(MathUtils.cosDeg(ang)*velo, MathUtils.sinDeg(ang)*velo);
        // The vertical acceleration is a random value from -700 to -500, times SCALE_FACTOR.
        pSpr.setAcceleration(0, MathUtils.random(-700,-500)*RGame.SCALE_FACTOR);
        // shrink, then return the sprite to the pool
        float sc = 0.01F * (6-slot);
        float decayT = MathUtils.random(0.35F,0.4F)+sc;

        float sc2 = 0.025F * (6-slot) + MathUtils.random(0.7F,0.9F);
        // The X scale goes from 0.3–0.4 to sc2 and the Y scale goes from 0.2 to sc2. For slot 0,
        // sc2 = 0.15 + 0.7–0.9.
        pSpr.registerEntityModifier(new ScaleModifier(decayT, MathUtils.random(0.3F, 0.4F), sc2, 0.2F, sc2,
                new PieceRecycleListener(this)));
    }
}
