/*
 * Rate-us prompt built on BaseMenuScene: a header, a centred frame holding an icon and two lines
 * of text, and Yes/No buttons under the frame. No disables further prompts through GameData, and
 * Yes marks the game reviewed and calls rateMe; both also call back. Yes is not part of the base
 * fields, so the transition methods add its own slide next to the base animations.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class RateUsScene extends BaseMenuScene {

    private TouchButton yesButton;

    public RateUsScene() {
        super(34);

        topBanner = new UncoloredSprite(0, 30f * RGame.SCALE_FACTOR, TextureCache.findRegion("h_rateus.png"), RGame.vbo);
        topBanner.setX(RGame.CAMERA_WIDTH / 2f - topBanner.getWidth() / 2f);
        attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 110f * RGame.SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
        sideBanner.setPosition(RGame.CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - sideBanner.getHeight() * 0.5f);
        attachChild(sideBanner);

        // Coordinates are relative to sideBanner, to which it is attached; the icon inside is
        // likewise placed relative to this frame.
        UncoloredSprite weaponFrame = new UncoloredSprite(52f * RGame.SCALE_FACTOR, 100f * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        sideBanner.attachChild(weaponFrame);

        UncoloredSprite weapon = new UncoloredSprite(0f, 0f, TextureCache.findRegion("i_rate_us.png"), RGame.vbo);
        weaponFrame.attachChild(weapon);

        ViewUtils.centerShape(weapon, weaponFrame.getWidth(), weaponFrame.getHeight() - RGame.SCALE_FACTOR * 20f);


        yesButton = new TouchButton(0, 390f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_yes.png"), RGame.vbo);
        // Right-aligned with the frame and 12*scale below it.
        yesButton.setPosition(sideBanner.getX() + sideBanner.getWidth() - yesButton.getWidth(), sideBanner.getY() + sideBanner.getHeight() + RGame.SCALE_FACTOR * 12f);

        attachChild(yesButton);
        yesButton.setListener(this);
        registerTouchArea(yesButton);

        // The unscaled 390 Y is replaced by setPosition on the next line.
        menuPanel = new TouchButton(0, 390f, TextureCache.findRegion("b_no.png"), RGame.vbo);
        // Placed 10*scale left of Yes on the same row, so panelTargetY, read from this button,
        // also serves as Yes's rest Y.
        menuPanel.setPosition(yesButton.getX() - 10f * RGame.SCALE_FACTOR - menuPanel.getWidth(), sideBanner.getY() + sideBanner.getHeight() + RGame.SCALE_FACTOR * 12f);

        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);


        // Text positions are relative to sideBanner, to which they are attached.
        Text text = new Text(RGame.SCALE_FACTOR * 20f, 15f * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Have you enjoyed the game yet?", RGame.vbo);
        text.setColor(0.3882353f, 0.047058824f, 0.06666667f);
        sideBanner.attachChild(text);

        text = new Text(185f * RGame.SCALE_FACTOR, 120f * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Would you mind to rate the game\nor let us know how you like it?", RGame.vbo);
        text.setColor(0, 0, 0);
        sideBanner.attachChild(text);

        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
    }

    @Override
    public void onClick(TouchButton pButton) {
        // No button reacts while the No button still carries modifiers, that is, while a
        // transition is moving it.
        if (menuPanel.getEntityModifierCount() > 0) {
            return;
        }

        if (menuPanel == pButton) {
            // The promo flag is written before back starts leaving the scene.
            GameData.getInstance().setPromoDisabled(true);
            back();
        }
        else if (yesButton == pButton) {
            // back runs first; the review is then recorded and rateMe is called.
            back();
            GameData.getInstance().setReviewed();
            RGame.getContext().rateMe();
        }
    }

    @Override
    public void runTransitionIn(boolean callOnTransitionIn, Callback<Void> callback) {
        super.runTransitionIn(callOnTransitionIn, callback);
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        // The base animations run first; Yes then rises for 0.5 s from just below the screen to
        // the shared row Y, with no delay.
        super.onTransitionIn(callback);

        yesButton.clearEntityModifiers();
        yesButton.setY(RGame.CAMERA_HEIGHT);
        yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, EaseQuartOut.getInstance())));
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        // Yes waits 0.15 s and then drops for 0.5 s; its modifier has no listener, so the caller's
        // callback comes only from the base animations.
        super.onTransitionOut(callback);

        yesButton.clearEntityModifiers();
        yesButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.15f),
                new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
    }
}
