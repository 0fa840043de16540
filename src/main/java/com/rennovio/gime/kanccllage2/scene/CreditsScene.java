/*
 * Builds a credits screen whose sprites all sit inside one roll entity, clipped within a centered
 * frame, and moves that roll upward each frame. Entering the scene resets the roll to the top,
 * stops scrolling and registers a 3-second delay. The delay's listener turns scrolling back on, so
 * the roll pauses before it moves. The back button and the back key both switch to scene 28, but
 * only while the button has no running modifiers.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.ClipEntity;
import com.renrira.game.fw.widget.TouchButton;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class CreditsScene extends BaseMenuScene implements MenuCodes {

    /**
     * Parent of every credit sprite, so moving its Y scrolls them all at once; the sprite
     * positions below are in this entity's local coordinates.
     */
    private IEntity creditsRoll;
    /**
     * Package-visible so CreditsModifierListener can set it; while it is false the update loop
     * leaves the roll where it is.
     */
    boolean scrolling;
    /**
     * Units per second, negative so the roll moves up; with SCALE_FACTOR 1 the roll covers 50
     * units each second.
     */
    private float scrollSpeed = -50.0f * RGame.SCALE_FACTOR;

    public CreditsScene() {
        super(27, true);

        // background
        this.attachChild(new UncoloredSprite(0, 0,
                RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo));

        this.topBanner = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("h_credits.png"), RGame.vbo);
        this.topBanner.setX(RGame.CAMERA_WIDTH / 2f - this.topBanner.getWidth()/ 2f);
        this.attachChild(this.topBanner);

        this.sideBanner = new UncoloredSprite(0, 70 , TextureCache.findRegion("credits_frame1.png"), RGame.vbo);
        this.sideBanner.setPosition(RGame.CAMERA_WIDTH/2f- this.sideBanner.getWidth()/2f,
                RGame.CAMERA_HEIGHT/2f - this.sideBanner.getHeight()/2f);
        this.attachChild(this.sideBanner);

        // Clip box offset slightly up and left of the frame's origin and sized 650 by 310 scaled
        // units; the roll is attached inside it.
        ClipEntity credit = new ClipEntity(
                (int)(-10 * RGame.SCALE_FACTOR), (int)(-9 * RGame.SCALE_FACTOR), (int)(650 * RGame.SCALE_FACTOR), (int)(310 * RGame.SCALE_FACTOR));
        this.sideBanner.attachChild(credit);

        creditsRoll = new Entity(0, 0);
        credit.attachChild(this.creditsRoll);


        ITextureRegion _z1 = TextureCache.findRegion("zombie1.png");
        // Figures are placed right of the frame's center or near its left edge, at Y 330, 430 and
        // 530, close to the heading heights of 330, 437 and 538.
        this.creditsRoll.attachChild(new UncoloredSprite(this.sideBanner.getWidth()/2f + 130 * RGame.SCALE_FACTOR, 330 * RGame.SCALE_FACTOR, _z1, RGame.vbo));

        ITextureRegion _z2 = TextureCache.findRegion("zombie2.png");
        UncoloredSprite cd = new UncoloredSprite(70 * RGame.SCALE_FACTOR, 430 * RGame.SCALE_FACTOR, _z2, RGame.vbo);
        // Mirrored, unlike the two figures placed right of center.
        cd.setFlippedHorizontal(true);
        this.creditsRoll.attachChild(cd);

        ITextureRegion _z3 = TextureCache.findRegion("zombie3.png");
        this.creditsRoll.attachChild(new UncoloredSprite(this.sideBanner.getWidth()/2f + 110 * RGame.SCALE_FACTOR, 530 * RGame.SCALE_FACTOR, _z3, RGame.vbo ));


        UncoloredSprite s1 = new UncoloredSprite(0, 50 * RGame.SCALE_FACTOR,TextureCache.findRegion("t_presentation.png"), RGame.vbo);
        // Each heading is centered in the frame by subtracting half its own width from half the
        // frame's width.
        s1.setX(this.sideBanner.getWidth()/2f - s1.getWidth()/2f);
        this.creditsRoll.attachChild(s1);

        UncoloredSprite s2 = new UncoloredSprite(0, 75 * RGame.SCALE_FACTOR, TextureCache.findRegion("bg_logo.png"), RGame.vbo);
        s2.setX(this.sideBanner.getWidth()/2f - s2.getWidth()/2f);
        // Scaled to 85% after centering, and the centering uses the unscaled width.
        s2.setScale(0.85f);
        this.creditsRoll.attachChild(s2);

        UncoloredSprite s3 = new UncoloredSprite(0, 330 * RGame.SCALE_FACTOR, TextureCache.findRegion("t_art.png"), RGame.vbo);
        s3.setX(this.sideBanner.getWidth()/2f - s3.getWidth()/2f);
        this.creditsRoll.attachChild(s3);

        UncoloredSprite s4 = new UncoloredSprite(0, 437 * RGame.SCALE_FACTOR,TextureCache.findRegion("t_programer.png"), RGame.vbo);
        s4.setX(this.sideBanner.getWidth()/2f - s4.getWidth()/2f);
        this.creditsRoll.attachChild(s4);

        UncoloredSprite s5 = new UncoloredSprite(0, 538 * RGame.SCALE_FACTOR,TextureCache.findRegion("t_designer.png"), RGame.vbo);
        s5.setX(this.sideBanner.getWidth()/2f - s5.getWidth()/2f);
        this.creditsRoll.attachChild(s5);

        UncoloredSprite s6 = new UncoloredSprite(0, 610 * RGame.SCALE_FACTOR,TextureCache.findRegion("t_power.png"), RGame.vbo);
        s6.setX(this.sideBanner.getWidth()/2f - s6.getWidth()/2f);
        this.creditsRoll.attachChild(s6);

        // thank you
        UncoloredSprite s7 = new UncoloredSprite(0, 685 * RGame.SCALE_FACTOR,TextureCache.findRegion("t_thankyou.png"), RGame.vbo);
        s7.setX(this.sideBanner.getWidth()/2f - s7.getWidth()/2f);
        this.creditsRoll.attachChild(s7);


        this.menuPanel = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"), RGame.vbo);
        // Right-aligns the back button with the frame's right edge; the listener routes its taps
        // to onClick2.
        this.menuPanel.setX(sideBanner.getX() + this.sideBanner.getWidth() - this.menuPanel.getWidth());
        this.attachChild(menuPanel);
        this.registerTouchArea(menuPanel);
        this.menuPanel.setListener(this);


        // Target Y values are stored in inherited fields after all layout is done, so they hold
        // the final positions.
        this.bannerTargetY = this.topBanner.getY();
        this.sideTargetY = this.sideBanner.getY();
        this.panelTargetY = this.menuPanel.getY();
    }

    @Override protected void onManagedUpdate(float delta) {
        // The base update runs before the scrolling check, so the scene's delay modifier keeps
        // ticking while the roll is paused.
        super.onManagedUpdate(delta);

        if( this.scrolling == false )
            return;

        // scroll upwards and wrap around once the roll has passed the top
        float newY = this.creditsRoll.getY() + (this.scrollSpeed * delta);
        // Once the roll passes -725 scaled units, it jumps to 260. At SCALE_FACTOR 1 and 50 units
        // per second, the first pass from 0 takes 14.5 s, and each later cycle from 260 takes (260
        // + 725) / 50 = 19.7 s.
        if( newY <= -725 * RGame.SCALE_FACTOR )
            newY =  260 * RGame.SCALE_FACTOR;
        this.creditsRoll.setY( newY );
    }

    @Override public void runTransitionIn(boolean anim, Callback<Void> callback) {
        // Resets the roll and pauses scrolling on each entry. Clearing modifiers first stops a
        // delay left from an earlier entry from turning scrolling on early.
        this.creditsRoll.setY(  0 );
        this.scrolling = false;
        this.clearEntityModifiers();
        this.registerEntityModifier(new DelayModifier(3.0f, new CreditsModifierListener(this )));

        // The caller's callback is not forwarded; the base transition gets a NoopCallback2, whose
        // onCallback does nothing.
        super.runTransitionIn(anim, new NoopCallback2(this));
    }

    @Override public void onTransitionIn(Callback<Void> cb) {
        super.onTransitionIn(cb);
    }

    @Override public void onShow2() {

        super.onShow2();
    }

    @Override public void onClick2(TouchButton button) {
        // Taps are ignored while the back button is still animating.
        if( this.menuPanel.getEntityModifierCount() > 0 )
            return;

        if( this.menuPanel == button ) {
            SceneManager.setScene2(28);
        }
    }

    @Override public void back() {
        if( this.menuPanel.getEntityModifierCount() > 0 )
            return;

        // Uses the same guard as onClick2, so the back key and the button behave alike.
        SceneManager.setScene2(28);
    }
}
