/*
 * Builds the free-rewards screen from a background, a centred title, a sliding gallery of reward
 * cards and a back button. RewardListAdapter binds each card to one Achievement from a fixed
 * array, and card taps go to listener objects that hold this scene. The static pendingLink is
 * shared with InstallRewardListener, which stores an app link when a tapped app isn't installed
 * yet; checkPendingInstall later asks every card to refresh once that app is found. runIntro
 * refreshes the cards and checks the network before handing over to the base class, and back()
 * waits for the slide animations to end.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.card.view.FreeStuffCard;
import com.dalrano.game.zombieage2.card.view.VideoAdsCard;
import com.dalrano.game.zombieage2.data.Achievement;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FreeStuffScene extends BaseScene implements ObjectIds {

    /**
     * Pool that feeds rewardPanel; countClaimed, checkPendingInstall and runIntro each walk every
     * card in it.
     */
    private ZombiePool<FreeStuffCard> rewardList;
    private SlidingGallery<FreeStuffCard> rewardPanel;
    private UncoloredSprite titleSprite;
    private VideoAdsCard rewardStats;

    /**
     * Resting Y of the back button, set in the constructor and reused as the target of onIntro's
     * slide.
     */
    private float buttonY;
    private TouchButton backButton;
    /**
     * Link of an app the player was sent to install. It is static so that InstallRewardListener
     * can write it and checkPendingInstall can read it; null means nothing is pending.
     */
    static String pendingLink;

    public FreeStuffScene() {
        super(39);

        float width = RGame.CAMERA_WIDTH, height = RGame.CAMERA_HEIGHT;

        UncoloredSprite bg = new UncoloredSprite(0, 0, width, height,
                TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
        attachChild(bg);

        GiftCodeListener giftCodeClick = new GiftCodeListener(this);
        EarnCashListener earnCashClick = new EarnCashListener(this);
        InstallRewardListener onInstallClick = new InstallRewardListener(this);

        // Array order is card order in the gallery, because RewardListAdapter binds
        // items[position]. All install entries share one InstallRewardListener instance, which
        // works on the Achievement passed to it.
        Achievement[] items = {
                new Achievement("Gift Code", "giftbox.png", "Enter code to get free cash or coin",
                        "", 0, true, -1, "b_get_it1.png", "b_obtained.png", giftCodeClick),
                new Achievement("Video Ads", "i_video.png", "Watch videos to receive",
                        "", 0, true, -1, "b_watch.png", "b_watch1.png", null),
                new Achievement("Ninja Run", "i_pandarun.png", "Install and play to get",
                        "com.btmedia.game.pandarun", 2, false, 2,
                        "b_install1.png", "b_install2.png", onInstallClick),
                new Achievement("Stickman", "i_ninja_revenge.png", "Install and play to get",
                        "com.stickmanrevenge2.game.ninja", 2, false, 2,
                        "b_install1.png", "b_install2.png", onInstallClick),
                new Achievement("DJ Mixer", "i_myth_of_pirates.png", "Install and play to get",
                        "com.mixmusic.djprovirtualmixer", 2, false, 2,
                        "b_install1.png", "b_install2.png", onInstallClick),
                new Achievement("Ninja Jump", "i_panda_jump.png", "Install and play to get",
                        "com.ninjajump.game.jump2", 2, false, 2,
                        "b_install1.png", "b_install2.png", onInstallClick),

                new Achievement("Photo Editor 2017", "z1_head1.png", " ",
                        RGame.getContext().getFacebookLink("YOUR_FACEBOOK_PAGE_ID"), 500, true, -1,
                        "b_like1.png", "b_like2.png", null),
                new Achievement("Facebook", "i_redantz.png", "Like us to recieve",
                        RGame.getContext().getFacebookLink(GameConfig.facebookAppId), 500, true, 0,
                        "b_like1.png", "b_like2.png", null),
                new Achievement("Rate Us", "i_rate_us.png", "Rate us to improve the game",
                        RGame.getContext().getMarketLink(), 0, true, 1,
                        "b_rate1.png", "b_rate2.png", null),
                new Achievement("Earn Cash", "i_more_games.png", "Install games and run to get cash", "", 0, true, -1,
                        "b_get_it1.png", "b_obtained.png", earnCashClick)
        };

        {
            titleSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
                    TextureCache.getRegion("h_freestuff.png"), RGame.vbo);
            // Centres the title horizontally: on an 800-wide camera with a 300-wide sprite, x =
            // 400 - 150 = 250.
            titleSprite.setX(width * 0.5f - titleSprite.getWidth() * 0.5f);
            this.attachChild(titleSprite);
        }

        /*Initializing the card list*/
        {
            rewardList = new RewardListAdapter(this, items);
            rewardList.add2(new FreeStuffCard());
            rewardStats = new VideoAdsCard();
            rewardList.add2(rewardStats);

            rewardList.resize(items.length);
        }

        /*Initializing the reward panel*/
        {
            // The panel is 725 by 330 units scaled by SCALE_FACTOR, and the same 725 is used below
            // to place the back button against its right edge.
            rewardPanel = new SpawnerEntity(this, 725 * RGame.SCALE_FACTOR, 330 * RGame.SCALE_FACTOR, RGame.vbo);
            rewardPanel.setItems(rewardList);
            this.attachChild(rewardPanel);
            // Centres the panel using its half sizes, 362 and 164.5. At SCALE_FACTOR 1 on an 800
            // by 480 camera, it lands at (38, 75.5).
            rewardPanel.setPosition(width * 0.5f - 362 * RGame.SCALE_FACTOR,
                    height * 0.5f - 164.5f * RGame.SCALE_FACTOR);
            rewardPanel.installGestureDetector(RGame.getContext());
            rewardPanel.registerTouchArea(this);
            // Touch areas are registered per card only after setItems, so the cards must already
            // be in the pool; this loop covers only the cards present at this point.
            int cardCount = rewardPanel.getItems().size();
            for(int i = 0; i < cardCount; i++) {
                rewardPanel.getItems().obtainAt(i).registerTouchAreas(this);
            }
        }

        {
            backButton = new TouchButton(0, 0, TextureCache.getRegion("b_back.png"), RGame.vbo);
            attachChild(backButton);
            registerTouchArea(backButton);
            backButton.setListener(new BackListener(this));
            buttonY = height - 64 * RGame.SCALE_FACTOR;
            // Right-aligns the back button with the panel's right edge: panel x plus 725 scaled,
            // minus the button's width.
            backButton.setPosition(rewardPanel.getX() + 725 * RGame.SCALE_FACTOR - backButton.getWidth(), buttonY);
        }
    }

    /**
     * Counts the cards whose isLocked is true; for ten cards with three locked, it returns 3.
     */
    public int countClaimed() {
        int finished = 0;
        for(int i = 0, count = rewardList.size(); i < count; i++) {
            FreeStuffCard card = rewardList.obtainAt(i);
            if(card.isLocked()) {
                finished++;
            }
        }
        return finished;
    }

    public void checkPendingInstall() {
        // Does nothing while no link is pending or the app is still missing. pendingLink stays set
        // afterwards, so a later call refreshes the cards again.
        if(pendingLink == null || !GameUtils.isAppInstalled(pendingLink, RGame.getContext())) return;
        for(int i = 0, count = rewardList.size(); i < count; i++) {
            FreeStuffCard card = rewardList.obtainAt(i);
            card.refreshAfterLink(pendingLink);
        }
    }

    @Override
    public void runIntro(boolean needsIntro, Callback<Void> finish) {
        // Every card's button is refreshed on each entry, before the network check and the ad
        // fetch.
        int len = rewardList.size();
        for (int i = 0; i < len; i++) {
            rewardList.obtainAt(i).refreshButton();
        }

        // When offline, the network error scene is attached as a child. Both branches attach it,
        // so the only case skipped is when it already is the child scene.
        if(!GameUtils.isNetworkAvailable(RGame.getContext())) {
            NetworkErrorScene networkScene = SceneManager.findScene(NetworkErrorScene.class);
            networkScene.setResultCallback(new ShowGameCallback(this));
            if(!hasChildScene()) {
                networkScene.attachScene(this, true, true, null);
            }
            else if(getChildScene() != networkScene) {
                networkScene.attachScene(this, true, true, null);
            }
        }

        rewardStats.fetchAd3();

        // Passes true whatever needsIntro says.
        super.runIntro(true, finish);
    }

    @Override
    public void onIntro(final Callback<Void> finish) {
        // The title starts one sprite height above the screen and eases down to y = 10 scaled over
        // 0.5 s. Clearing its modifiers first stops a running outro from pulling against the new
        // slide.
        titleSprite.setY(-titleSprite.getHeight());
        titleSprite.clearEntityModifiers();
        MoveYModifier titleModifier = new MoveYModifier(0.5f, titleSprite.getY(),
                10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance());
        titleSprite.registerEntityModifier(titleModifier);

        backButton.clearEntityModifiers();
        backButton.setY(RGame.CAMERA_HEIGHT);
        MoveYModifier focusIntro = new MoveYModifier(0.5f, backButton.getY(), buttonY, EaseQuartOut.getInstance());
        backButton.registerEntityModifier(focusIntro);

        // The scroll carries finish, so it fires once the reward cards have slid in.
        rewardPanel.scrollToItem(finish, 0);
    }

    @Override
    public void onOutro(final Callback<Void> finish) {
        // Mirrors onIntro with ease-in moves: the back button goes down to the screen bottom, the
        // title goes up by its own height, and the panel's scrollOut carries finish.
        backButton.clearEntityModifiers();
        MoveYModifier focusOutro = new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT,
                EaseQuartIn.getInstance());
        backButton.registerEntityModifier(focusOutro);

        titleSprite.clearEntityModifiers();
        titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), -titleSprite.getHeight(),
                EaseQuartIn.getInstance()));

        rewardPanel.scrollOut(finish);
    }

    @Override
    public void back() {
        // Leaving is ignored while the back button still has modifiers, which covers the 0.5 s
        // intro and outro slides.
        if(backButton.getEntityModifierCount() <= 0)
            SceneManager.switchSceneById(getNextSceneId(), true, null);
    }
}
