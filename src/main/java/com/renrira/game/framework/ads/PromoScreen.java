package com.renrira.game.framework.ads;

import com.rennovio.gime.kanccllage2.scene.BaseMenuScene;
import com.rennovio.gime.kanccllage2.scene.MenuCodes;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Full-screen promotion of one game with a tappable banner, a download button and a back button;
 * show() guards against opening it twice.
 */
public class PromoScreen extends BaseMenuScene implements MenuCodes {

    private TouchButton downloadButton;

    private boolean shown;

    private Callback<Void> closeCallback;

    String link;

    private ArrowSprite bannerSprite;

    public PromoScreen(String[][] imageAndLinks) {
        super(2, true);
        setBackgroundEnabled(false);
        shown = false;

        TextureCache.loadRegion(RGame.getContext(),
                "apppromote2/close_btn.png", true);
        // Preloads every promo game image so show() can find the chosen banner in the cache.
        for (int i = 0; i < AdManager.promoGames.length; i++) {
            TextureCache.loadRegion(RGame.getContext(),
                    "apppromote2/" + AdManager.promoGames[i][1], true);
        }

        bannerSprite = new PromoBannerTouchSprite(this, 0f, 0f,
                TextureCache.loadRegion(RGame.getContext(),
                        "apppromote2/mythofpirates_598x440.png", true), RGame.vbo,
                PositionTextureCoordinatesShaderProgram.getInstance());

        registerTouchArea(bannerSprite);

        UncoloredSprite sprite = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(),
                        "game/bg_home.png", true), RGame.vbo);

        attachChild(sprite);
        addDimmingOverlay(this);

        topBanner = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
                TextureCache.findRegion("h_featured.png"), RGame.vbo);
        // Centers the header horizontally within the camera width.
        topBanner.setX(RGame.CAMERA_WIDTH / 2f - (topBanner.getWidth() /2));
        attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 70f,
                TextureCache.findRegion("credits_frame1.png"), RGame.vbo);
        sideBanner.setPosition(RGame.CAMERA_WIDTH / 2f - (sideBanner.getWidth() / 2),
                RGame.CAMERA_HEIGHT / 2f - (sideBanner.getHeight() / 2));
        attachChild(sideBanner);

        sideBanner.attachChild(bannerSprite);

        downloadButton = new TouchButton(0, 410 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_download.png"),
                RGame.vbo);
        // The download button sits right-aligned under the frame, 12 scaled units below it.
        downloadButton.setPosition(sideBanner.getX() + sideBanner.getWidth() - downloadButton.getWidth(),
                sideBanner.getY() + sideBanner.getHeight() + 12 * RGame.SCALE_FACTOR);

        attachChild(downloadButton);
        downloadButton.setListener(this);

        registerTouchArea(downloadButton);

        menuPanel = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"),
                RGame.vbo);
        // The back button sits 10 scaled units to the left of the download button, on the same
        // row.
        menuPanel.setPosition(
                downloadButton.getX() - 10 * RGame.SCALE_FACTOR - menuPanel.getWidth(),
                sideBanner.getY() + sideBanner.getHeight() + 12 * RGame.SCALE_FACTOR);
        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);

        // Final Y positions are stored so transitions can slide entities back to them.
        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        downloadButton.clearEntityModifiers();
        // Starts the button below the screen so it slides up into place.
        downloadButton.setY(RGame.CAMERA_HEIGHT);
        downloadButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f,
                downloadButton.getY(), panelTargetY, EaseQuartOut.getInstance())));

        super.onTransitionIn(callback);
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        super.onTransitionOut(callback);
        downloadButton.clearEntityModifiers();
        downloadButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f),
                new MoveYModifier(0.5f, downloadButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn
                        .getInstance())));
    }

    @Override
    public void back() {
        // Ignores back while the back button still has modifiers running, that is during a
        // transition.
        if (menuPanel.getEntityModifierCount() > 0) {
            return;
        }

        if (closeCallback != null) {
            // The callback runs before the scene change, and shown is reset last so show() can
            // succeed again.
            closeCallback.onCallback(null);
        }
        SceneManager.setScene2(11);
        shown = false;
    }

    @Override
    public void runTransitionIn(boolean runOnHandler, Callback<Void> callback) {
        clearEntityModifiers();
        // The given callback is replaced by a PromoCloseCallback, so a caller's callback is not
        // run when the transition ends.
        super.runTransitionIn(runOnHandler, new PromoCloseCallback(this));
    }

    @Override
    public void onShow2() {
        super.onShow2();
    }

    @Override
    public void onClick2(TouchButton sprite) {
        if (menuPanel.getEntityModifierCount() > 0) {
            // if transition in progress disable buttons
            return;
        }

        if (menuPanel == sprite) {
            back();
        } else if (sprite == downloadButton) {
            // back() runs before the link opens, so the close callback has already fired by the
            // time the store link is followed.
            back();
            RGame.getContext().gotoLink(link);
        }
    }

    /**
     * @param closeCallback
     *            called when banner closes, it may be {@code null}
     * @return {@code false} if the screen is already shown
     */
    public boolean show(Scene parent, String bannerImage, String storeLink, Callback<Void> closeCallback) {
        boolean result = true;
        if (shown) {
            result = false;
        } else {
            shown = true;
            SceneManager.setScene5(this, true, null);
            this.closeCallback = closeCallback;
            this.link = storeLink;

            // The banner image must already be cached, as the constructor does for the promo games
            // list.
            bannerSprite.updateRegion(TextureCache.findRegion(bannerImage));

            // Pauses the ad banner while the promo is on screen.
            AdManager.pauseBanner();
        }
        return result;
    }
}
