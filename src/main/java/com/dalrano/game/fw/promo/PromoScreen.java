/*
 * Full-screen promotion menu: one banner image in a centred frame, with Back and Download buttons
 * beneath it. The constructor preloads textures, lays out the entities and records their resting Y
 * positions in inherited fields. show installs a banner image and store link, switches to this
 * scene and hides the ad banner. back is reached from either button or a banner touch; it fires
 * the close callback and switches to scene id 11. The shown flag rejects a second show until back
 * clears it.
 */
package com.dalrano.game.fw.promo;

import com.dalrano.game.zombieage2.popup.BaseMenuScreen;
import com.dalrano.game.zombieage2.popup.ObjectIds;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class PromoScreen extends BaseMenuScreen implements ObjectIds {

    private TouchButton downloadButton;

    /**
     * True from a successful show until back runs. While it is true, show returns false and
     * changes nothing.
     */
    private boolean shown;

    private Callback<Void> closeCallback;

    /**
     * Package-visible so PromoBannerTouchSprite can open it; set by show.
     */
    String link;

    private BaseSprite bannerSprite;

    public PromoScreen(String[][] imageAndLinks) {
        super(2, true);
        setBackgroundEnabled(false);
        shown = false;

        // Preloads the close image and column 1 of every AdManager.promoGames row, so show can
        // later fetch a banner by name with getRegion.
        TextureCache.loadRegion(RGame.getContext(),
                "apppromote2/close_btn.png", true);
        for (int i = 0; i < AdManager.promoGames.length; i++) {
            TextureCache.loadRegion(RGame.getContext(),
                    "apppromote2/" + AdManager.promoGames[i][1], true);
        }

        // The banner starts with a fixed default image until show replaces its region.
        bannerSprite = new PromoBannerTouchSprite(this, 0f, 0f,
                TextureCache.loadRegion(RGame.getContext(),
                        "apppromote2/mythofpirates_598x440.png", true), RGame.vbo,
                PositionTextureCoordinatesShaderProgram.getInstance());

        registerTouchArea(bannerSprite);

        UncoloredSprite sprite = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(),
                        "game/bg_home.png", true), RGame.vbo);

        attachChild(sprite);
        addDimmer(this);

        topBar = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("h_featured.png"), RGame.vbo);
        topBar.setX(RGame.CAMERA_WIDTH / 2f - (topBar.getWidth() /2));
        attachChild(topBar);

        leftBar = new UncoloredSprite(0, 70f,
                TextureCache.getRegion("credits_frame1.png"), RGame.vbo);
        leftBar.setPosition(RGame.CAMERA_WIDTH / 2f - (leftBar.getWidth() / 2),
                RGame.CAMERA_HEIGHT / 2f - (leftBar.getHeight() / 2));
        attachChild(leftBar);

        // As a child of the frame, the banner's 0,0 position is the frame's top-left corner.
        leftBar.attachChild(bannerSprite);

        downloadButton = new TouchButton(0, 410 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_download.png"),
                RGame.vbo);
        // The Y given to the constructor is overwritten: the button is right-aligned with the
        // frame and sits 12 scaled units below it. The back button then sits 10 scaled units to
        // its left on the same row.
        downloadButton.setPosition(leftBar.getX() + leftBar.getWidth() - downloadButton.getWidth(),
                leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR);

        attachChild(downloadButton);
        downloadButton.setListener(this);

        registerTouchArea(downloadButton);

        panel = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"),
                RGame.vbo);
        panel.setPosition(
                downloadButton.getX() - 10 * RGame.SCALE_FACTOR - panel.getWidth(),
                leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR);
        attachChild(panel);
        panel.setListener(this);
        registerTouchArea(panel);

        // Resting positions are captured only after layout. The download button shares the back
        // button's Y, so onIntro can slide it to panelTargetY.
        topBarTargetY = topBar.getY();
        leftBarOffset = leftBar.getY();
        panelTargetY = panel.getY();
    }

    @Override
    public void onIntro(Callback<Void> callback) {
        // The button is parked at the bottom screen edge and slides up over 0.5 s with a quartic
        // ease-out.
        downloadButton.clearEntityModifiers();
        downloadButton.setY(RGame.CAMERA_HEIGHT);
        downloadButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f,
                downloadButton.getY(), panelTargetY, EaseQuartOut.getInstance())));

        super.onIntro(callback);
    }

    @Override
    public void onOutro(Callback<Void> callback) {
        // After the base outro starts, the button waits 0.15 s, then slides down to the bottom
        // edge over 0.5 s.
        super.onOutro(callback);
        downloadButton.clearEntityModifiers();
        downloadButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f),
                new MoveYModifier(0.5f, downloadButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn
                        .getInstance())));
    }

    @Override
    public void back() {
        // Modifiers still attached to the back button are taken as a running transition, and the
        // call is ignored.
        if (panel.getEntityModifierCount() > 0) {
            return;
        }

        if (closeCallback != null) {
            closeCallback.onCallback(null);
        }
        // Switches to scene id 11 and clears shown so the screen can be shown again.
        SceneManager.showSceneById(11);
        shown = false;
    }

    @Override
    public void runIntro(boolean runOnHandler, Callback<Void> callback) {
        clearEntityModifiers();
        // The caller's callback is not passed on; the base intro receives a PromoCloseCallback
        // instead.
        super.runIntro(runOnHandler, new PromoCloseCallback(this));
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onClick3(TouchButton sprite) {
        if (panel.getEntityModifierCount() > 0) {
            // if transition in progress disable buttons
            return;
        }

        // Both buttons run back first; Download then opens the stored link.
        if (panel == sprite) {
            back();
        } else if (sprite == downloadButton) {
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
            // shown is set before the scene switch. bannerImage must name a region already in
            // TextureCache, such as one preloaded by the constructor.
            shown = true;
            SceneManager.switchScene(this, true, null);
            this.closeCallback = closeCallback;
            this.link = storeLink;

            bannerSprite.setRegion(TextureCache.getRegion(bannerImage));

            AdManager.hideBanner();
        }
        return result;
    }
}
