/*
 * Free-stuff screen, registered with scene code 39, that shows ten reward entries as cards in a
 * scrollable grid. The constructor builds the UsageCounter entries, each with its click callback
 * where one is given, and wires them through FreeStuffList into the grid. On every transition in,
 * the cards refresh their buttons, a network-required scene is pushed when offline, and the video
 * card fetches an ad. onTransitionIn and onTransitionOut slide the header, back button and grid.
 * pendingLink, set by InstallCallback, lets refreshItems notice an app that was missing when its
 * entry was clicked.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.rennovio.gime.kanccllage2.ui.card.FreeStuffCard;
import com.rennovio.gime.kanccllage2.ui.card.VideoAdsCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FreeStuffScene extends BaseScene implements MenuCodes {
    /**
     * Package of the last clicked install entry whose app was missing. It is static so
     * InstallCallback can set it and refreshItems can read it later; only InstallCallback clears
     * it.
     */
    static String pendingLink;
    private UncoloredSprite headerSprite;
    private TouchButton backButton;
    /**
     * Resting Y of the back button, 64 scaled units above the screen bottom; both transitions
     * animate to or from it.
     */
    private float backY;
    private PooledObjectList<FreeStuffCard> itemList;
    /**
     * The video ads card, kept so fetchAd can be called on each transition in.
     */
    private VideoAdsCard rewardPanel;
    private PagedGrid<FreeStuffCard> scrollList;

    public FreeStuffScene() {
        super(39);
        // Header top margin of 10 scaled units, the same target onTransitionIn slides the header
        // back to.
        float addY = 10.0f * RGame.SCALE_FACTOR;
        attachChild(new UncoloredSprite(0.0f, 0.0f, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo));
        // One callback shared by the four install entries; it acts on whichever UsageCounter is
        // passed in, so it needs no per-entry state.
        InstallCallback installCallback = new InstallCallback(this);
        UsageCounter[] items = new UsageCounter[10];
        items[0] = new UsageCounter("Gift Code", "giftbox.png", "Enter code to get free cash or coin", "", 0, true, -1, "b_get_it1.png", "b_obtained.png", new GiftCodeCallback(this));
        items[1] = new UsageCounter("Video Ads", "i_video.png", "Watch videos to receive", "", 0, true, -1, "b_watch.png", "b_watch1.png", null);
        items[2] = new UsageCounter("Ninja Run", "i_pandarun.png", "Install and play to get", "com.aurelionsoljayce.renekton", 2, false, 2, "b_install1.png", "b_install2.png", installCallback);
        items[3] = new UsageCounter("Stickman", "i_ninja_revenge.png", "Install and play to get", "com.kolista.karthusorianna", 2, false, 2, "b_install1.png", "b_install2.png", installCallback);
        items[4] = new UsageCounter("DJ Mixer", "i_myth_of_pirates.png", "Install and play to get", "com.example.arcadegame", 2, false, 2, "b_install1.png", "b_install2.png", installCallback);
        items[5] = new UsageCounter("Ninja Jump", "i_panda_jump.png", "Install and play to get", "com.example.arcadegame", 2, false, 2, "b_install1.png", "b_install2.png", installCallback);
        items[6] = new UsageCounter("Photo Editor 2017", "z1_head1.png", " ", RGame.getContext().getFacebookLink("YOUR_FACEBOOK_PAGE_ID"), 500, true, -1, "b_like1.png", "b_like2.png", null);
        items[7] = new UsageCounter("Facebook", "i_redantz.png", "Like us to recieve", RGame.getContext().getFacebookLink(GameConfig.facebookAppId), 500, true, 0, "b_like1.png", "b_like2.png", null);
        items[8] = new UsageCounter("Rate Us", "i_rate_us.png", "Rate us to improve the game", RGame.getContext().getMarketLink(), 0, true, 1, "b_rate1.png", "b_rate2.png", null);
        items[9] = new UsageCounter("Earn Cash", "i_more_games.png", "Install games and run to get cash", "", 0, true, -1, "b_get_it1.png", "b_obtained.png", new EarnCashCallback(this));
        this.headerSprite = new UncoloredSprite(0.0f, addY, TextureCache.findRegion("h_freestuff.png"), RGame.vbo);
        this.headerSprite.setX((RGame.CAMERA_WIDTH * 0.5f) - (this.headerSprite.getWidth() * 0.5f));
        attachChild(this.headerSprite);
        // The first two cards are added by hand before resize, which puts the VideoAdsCard second,
        // alongside the Video Ads entry at items[1]; resize then sizes the list to the ten
        // entries.
        this.itemList = new FreeStuffList(this, items);
        this.itemList.addItem(new FreeStuffCard());
        this.rewardPanel = new VideoAdsCard();
        this.itemList.addItem(this.rewardPanel);
        this.itemList.resize(items.length);
        // The grid is 725 by 330 scaled units; its position subtracts roughly half of each from
        // the screen center, which centers it.
        this.scrollList = new RecycledSprite(this, 725.0f * RGame.SCALE_FACTOR, 330.0f * RGame.SCALE_FACTOR, RGame.vbo);
        this.scrollList.setItems(this.itemList);
        attachChild(this.scrollList);
        this.scrollList.setPosition((RGame.CAMERA_WIDTH * 0.5f) - (362.0f * RGame.SCALE_FACTOR), (RGame.CAMERA_HEIGHT * 0.5f) - (164.5f * RGame.SCALE_FACTOR));
        this.scrollList.initGestures(RGame.getContext());
        this.scrollList.registerTouch(this);
        // Every card's touch areas are registered with this scene; getOrCreate makes any card not
        // yet created, so this runs after resize.
        int i = 0;
        int size = this.scrollList.getItems().size();
        while (i < size) {
            ((FreeStuffCard) this.scrollList.getItems().getOrCreate(i)).registerTouchAreas(this);
            i++;
        }
        this.backButton = new TouchButton(0.0f, 0.0f, TextureCache.findRegion("b_back.png"), RGame.vbo);
        attachChild(this.backButton);
        registerTouchArea(this.backButton);
        this.backButton.setListener(new BackListener(this));
        this.backY = RGame.CAMERA_HEIGHT - (64.0f * RGame.SCALE_FACTOR);
        // Right-aligns the back button with the grid's right edge: grid x plus the 725-unit width,
        // minus the button width.
        this.backButton.setPosition((this.scrollList.getX() + (725.0f * RGame.SCALE_FACTOR)) - this.backButton.getWidth(), this.backY);
    }

    /**
     * Counts the cards whose canBuy() is true; the answer comes from the cards, not from the
     * UsageCounter array.
     */
    public int countCompleted() {
        int result = 0;
        int i = 0;
        int size = this.itemList.size();
        while (i < size) {
            if (this.itemList.getOrCreate(i).canBuy()) {
                result++;
            }
            i++;
        }
        return result;
    }

    /**
     * After an install click has set pendingLink, checks whether that package is now installed
     * and, if so, passes it to every card's resetAfterLink. pendingLink stays set here.
     */
    public void refreshItems() {
        if (pendingLink != null && ViewUtils.isAppInstalled(pendingLink, RGame.getContext())) {
            int i = 0;
            int size = this.itemList.size();
            while (i < size) {
                this.itemList.getOrCreate(i).resetAfterLink(pendingLink);
                i++;
            }
        }
    }

    @Override
    public void runTransitionIn(boolean animate, Callback<Void> callback) {
        // Buttons refresh before the scene appears, so state changed while it was hidden shows up.
        int i = 0;
        int size = this.itemList.size();
        while (i < size) {
            this.itemList.getOrCreate(i).refreshButton();
            i++;
        }
        // When offline, pushes the network-required scene over this one unless that scene is
        // already the child, which avoids a second push; its result callback is a
        // ShowSceneCallback for this scene.
        if (!ViewUtils.isNetworkAvailable(RGame.getContext())) {
            NetworkRequiredScene scene = SceneManager.findScene(NetworkRequiredScene.class);
            scene.setResultCallback(new ShowSceneCallback(this));
            if (hasChildScene()) {
                if (getChildScene() != scene) {
                    scene.pushSceneFull(this, true, true, null);
                }
            } else {
                scene.pushSceneFull(this, true, true, null);
            }
        }
        this.rewardPanel.fetchAd();
        // The caller's animate flag is ignored; the transition always animates.
        super.runTransitionIn(true, callback);
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        this.headerSprite.setY(-this.headerSprite.getHeight());
        this.headerSprite.clearEntityModifiers();
        this.headerSprite.registerEntityModifier(new MoveYModifier(0.5f, this.headerSprite.getY(), 10.0f * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));
        this.backButton.clearEntityModifiers();
        this.backButton.setY(RGame.CAMERA_HEIGHT);
        this.backButton.registerEntityModifier(new MoveYModifier(0.5f, this.backButton.getY(), this.backY, EaseQuartOut.getInstance()));
        // Only the grid animation gets the callback, so the transition ends when the grid reaches
        // index 0, while the 0.5-second header and button slides run alongside.
        this.scrollList.animateToIndex(callback, 0);
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        this.backButton.clearEntityModifiers();
        this.backButton.registerEntityModifier(new MoveYModifier(0.5f, this.backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
        this.headerSprite.clearEntityModifiers();
        this.headerSprite.registerEntityModifier(new MoveYModifier(0.5f, this.headerSprite.getY(), -this.headerSprite.getHeight(), EaseQuartIn.getInstance()));
        // Completion is signalled by the grid's animateToEnd; the header and button slides carry
        // no callback.
        this.scrollList.animateToEnd(callback);
    }

    @Override
    public void back() {
        // Back is ignored while the back button still has an entity modifier, such as its slide,
        // so the scene cannot be left mid-transition.
        if (this.backButton.getEntityModifierCount() <= 0) {
            SceneManager.showScene(getParentScene(), true, null);
        }
    }
}
