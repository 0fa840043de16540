/*
 * Builds a confirmation dialog with a framed prompt and Yes/No buttons. The prompt wording depends
 * on the game object's f(). Yes passes the opposite of f() to d() and then restarts the activity.
 * No, like the back key, runs the optional callback set through setCallback before the base back
 * handling. The inherited No button and the Yes button share one row below the frame and slide in
 * and out from the screen bottom.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

public class RestartDialog extends BaseMenuScene {

    /**
     * Optional; back invokes it with null when it is set, while the Yes path never calls it.
     */
    private Callback<Void> callback;
    private TouchButton yesButton;

    public RestartDialog() {
        super(43);

        this.topBanner = new UncoloredSprite(0,30 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("h_restart.png"),RGame.vbo);
        this.topBanner.setX(RGame.CAMERA_WIDTH/2f -
                this.topBanner.getWidth()/2f);
        this.attachChild(this.topBanner);


        this.sideBanner = new UncoloredSprite(0, 110.0f * RGame.SCALE_FACTOR,
                TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
        this.sideBanner.setPosition(
                RGame.CAMERA_WIDTH * 0.5f
                        - this.sideBanner.getWidth() * 0.5f,
                RGame.CAMERA_HEIGHT * 0.5f
                        - this.sideBanner.getHeight() * 0.5f);
        this.attachChild(this.sideBanner);

        // Icon frame inside the side frame; the i_0 image is centered within it by ViewUtils.
        UncoloredSprite icon = new UncoloredSprite(
                52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        this.sideBanner.attachChild(icon);

        UncoloredSprite iconSlot = new UncoloredSprite(0, 0,
                TextureCache.findRegion("i_0.png"), RGame.vbo );
        icon.attachChild(iconSlot);
        ViewUtils.centerShape(iconSlot, icon.getWidth(), icon.getHeight());

        // The initial Y of 390 scaled units is replaced by the setPosition below, which
        // right-aligns Yes with the frame and places it 12 scaled units under the frame.
        this.yesButton = new TouchButton(0, 390 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("b_yes.png"), RGame.vbo);
        this.yesButton.setPosition(this.sideBanner.getX() + this.sideBanner.getWidth() - this.yesButton.getWidth(), this.sideBanner.getY() + this.sideBanner.getHeight() + 12 * RGame.SCALE_FACTOR);
        this.attachChild(this.yesButton);
        this.yesButton.setListener(this);
        this.registerTouchArea(this.yesButton);

        this.menuPanel = new TouchButton(0, 390 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("b_no.png"), RGame.vbo);
        // No sits 10 scaled units left of Yes on the same row, so panelTargetY is also the right
        // target Y for Yes.
        this.menuPanel.setPosition(this.yesButton.getX() - 10 * RGame.SCALE_FACTOR - this.menuPanel.getWidth(), this.sideBanner.getY() + this.sideBanner.getHeight() +  12 * RGame.SCALE_FACTOR);
        this.attachChild(this.menuPanel);
        this.menuPanel.setListener(this);
        this.registerTouchArea(this.menuPanel);


        Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR,
                FontCache.loadFont("font36.fnt"), "Turn off HD Graphic?",RGame.vbo);

        // The default wording is kept when f() is true; otherwise the prompt switches to the other
        // wording.
        if( !RGame.getContext().getGameRef().f())
            title.setText("Turn on HD Graphic?");

        // Colored through setColor's RGB components; the description below uses black.
        title.setColor(0.3882353f,0.047058824f,0.06666667f);
        this.sideBanner.attachChild(title);

        Text desc = new Text(185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR,
                FontCache.loadFont("font28.fnt"),
                "The game need to be restarted\nin order to take effect.\n\nDo it now?",
                RGame.vbo );
        desc.setColor(0, 0, 0);
        this.sideBanner.attachChild(desc);

        // Target Y values are taken after layout; onTransitionIn reuses panelTargetY for the Yes
        // button.
        this.bannerTargetY = this.topBanner.getY();
        this.sideTargetY = this.sideBanner.getY();
        this.panelTargetY = this.menuPanel.getY();
    }

    /**
     * Returns this so creating the dialog and setting the callback can be chained.
     */
    public RestartDialog setCallback(Callback<Void> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick2(TouchButton b) {
        // While No is still animating, clicks on either button are ignored.
        if( this.menuPanel.getEntityModifierCount() > 0 )
            return;

        if( this.menuPanel == b )
            this.back();
        else if ( this.yesButton == b ) {
            // Passes d the negation of f(), then restarts the activity; the callback is not run on
            // this path.
            if( RGame.getContext().getGameRef().f())
                RGame.getContext().getGameRef().d(false);
            else
                RGame.getContext().getGameRef().d(true);

            RGame.getContext().restartActivity();
        }
    }

    @Override public void back() {
        // The callback runs before the base back handling.
        if( this.callback != null )
            this.callback.onCallback(null);

        super.back();
    }

    @Override public void onTransitionIn(final Callback<Void> callback) {
        yesButton.clearEntityModifiers();
        // Yes starts at the screen bottom and eases up to panelTargetY over 0.5 s.
        yesButton.setY(RGame.CAMERA_HEIGHT);
        yesButton.registerEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, EaseQuartOut.getInstance())
        ));
        super.onTransitionIn(callback);
    }

    @Override public void onTransitionOut(final Callback<Void> callback) {
        // The base exit runs first with the callback. Yes then waits 0.15 s and eases down to the
        // screen bottom over 0.5 s, and that slide is not tied to the callback.
        super.onTransitionOut(callback);
        yesButton.clearEntityModifiers();
        yesButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.15f),
                new MoveYModifier(0.5f, yesButton.getY(), RGame .CAMERA_HEIGHT, EaseQuartIn.getInstance())
        ));
    }

}
