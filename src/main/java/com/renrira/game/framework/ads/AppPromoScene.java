/*
 * Scene listing promoted apps. A grid fills the left part, a large promo image the right edge, a
 * more-games strip runs across the top left, and a loading animation sits bottom-right. The
 * constructor loads the textures and builds the layout. The grid is a BoardSprite fed by
 * PromoSpriteFactory, which makes one sprite per promoApps row. scheduleShow registers a delay
 * that reports to a ModifierListener. setPromoVisible(true) swaps the loading animation for a
 * pulsing play prompt and lets the promo image take touches.
 */
package com.renrira.game.framework.ads;

import android.graphics.Color;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.ShapeGrid;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class AppPromoScene extends BaseScene {

    public static final String PROMO_ASSET_DIR = "apppromote/";
    public static final String MOP_IMAGE = "mop_428x640.png";
    public static final String MORE_GAMES_IMAGE = "more_game640x50.png";

    /**
     * Each row is {image file under PROMO_ASSET_DIR, package name}. The row index is both the grid
     * sprite's tag and openApp's argument. A package may repeat or be empty.
     */
    String[][] promoApps = {
            {"panda_run_480x160.png", "com.example.runner"},
            {"ninja_480x160.png", "com.example.ninjagame"},
            {"shooter_480x160.png", ""},
            {"mythofpirates_480x160.png", "com.example.piratesgame"},
            {"pandajumpseasons_480x160.png", "com.example.piratesgame"},
            {"cosmos_480x160.png", "com.example.spacegame"}
    };

    /**
     * Textures this scene loads, plus one added by PromoSpriteFactory for each grid sprite it
     * creates.
     */
    Array<ITextureRegion> textures;

    /**
     * False until setPromoVisible(true). PromoImageTouchSprite ignores touches while it is false.
     */
    boolean promoVisible;

    Callback<Void> closeCallback;

    private AnimatedSprite loadingSprite;

    private AnimatedSprite charSprite;

    TouchButton playButton;

    private Sprite playSprite;

    public AppPromoScene() {
        super(1);
        // Color.red, green and blue split 0x666666 into 0 to 255 channels; dividing by 255 maps
        // them to 0 to 1. Each channel becomes 102/255, about 0.4, a mid grey.
        setBackground(new Background(Color.red(0x666666) / 255f,
                Color.green(0x666666) / 255f, Color.blue(0x666666) / 255f));

        RGame game = RGame.getContext();

        textures = new Array<ITextureRegion>();

        // The asset base path is saved here and restored at the end of the constructor, so any
        // change made while loading textures does not outlast it.
        String savedPath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();

        ITextureRegion texture = TextureCache.loadRegion(game,
                PROMO_ASSET_DIR + MORE_GAMES_IMAGE, false);
        textures.add(texture);

        UncoloredSprite moreGame = new UncoloredSprite(0, 0, texture, RGame.vbo);

        loadingSprite = new AnimatedSprite(0, 0, TextureCache.getTiledRegionFromPack(
                "char.xml", "loading", 4), RGame.vbo);
        loadingSprite.animate(500);
        charSprite = new AnimatedSprite(0, 0, TextureCache.getTiledRegionFromPack("char.xml",
                "z", 10), RGame.vbo);
        // Created at x -1000 and repositioned below; it stays hidden until setPromoVisible(true).
        playButton = new TouchButton(-1000, 0, TextureCache
                .findRegion("b_play.png"), RGame.vbo);
        playSprite = new Sprite(0, 0, TextureCache.findRegion("b_play1.png"), RGame.vbo);

        texture = TextureCache.loadRegion(game,
                PROMO_ASSET_DIR + MOP_IMAGE, false);
        textures.add(texture);

        UncoloredSprite promoSprite = new PromoImageTouchSprite(this, 0, 0, texture, RGame.vbo);
        registerTouchArea(promoSprite);

        PromoSpriteFactory spriteFactory = new PromoSpriteFactory(this, game,
                promoSprite);

        // The grid is as wide as the screen minus the promo image and as tall as the screen minus
        // the strip. It is placed just below the strip.
        ShapeGrid<UncoloredSprite> gridBoard = new BoardSprite(this, (RGame.CAMERA_WIDTH - promoSprite.getWidth()), (int) (RGame.CAMERA_HEIGHT - moreGame.getHeight()), RGame.vbo);
        gridBoard.setShapes(spriteFactory);
        gridBoard.setPosition(0, moreGame.getHeight());
        gridBoard.initGestures(RGame.getContext());
        gridBoard.registerTouch(this);
        attachChild(gridBoard);

        // Example: on a 1280-wide camera with a 428-wide image, the image starts at x 852 and the
        // strip spans 0 to 852.
        promoSprite.setX(RGame.CAMERA_WIDTH - promoSprite.getWidth());
        moreGame.setX(0);
        moreGame.setWidth(promoSprite.getX());
        // The image is stretched only vertically, from its top edge (scale centre 0,0), to reach
        // the screen bottom. A 640-high image on a 720-high camera gets a Y scale of 1.125.
        float scaleFactorY = (RGame.CAMERA_HEIGHT - promoSprite.getY()) / promoSprite.getHeight();

        promoSprite.setScaleCenter(0, 0);
        promoSprite.setScaleY(scaleFactorY);

        // The strip is attached after the grid and the image, so it draws over them.
        attachChild(promoSprite);
        attachChild(moreGame);

        // The play button sits 10 scaled units in from the bottom-right corner. The play sprite
        // sits 10 units to its left and 18 units lower.
        playButton
                .setPosition(RGame.CAMERA_WIDTH - playButton.getWidth()
                        - 10 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - playButton.getHeight()
                        - 10 * RGame.SCALE_FACTOR);
        attachChild(playButton);
        ViewUtils.setEntityVisible(playButton, false);

        playSprite.setPosition(
                playButton.getX() - playSprite.getWidth() - 10 * RGame.SCALE_FACTOR,
                playButton.getY() + 18 * RGame.SCALE_FACTOR);
        attachChild(playSprite);
        ViewUtils.setEntityVisible(playSprite, false);

        // The loading animation is inset 12 scaled units from the bottom-right corner. The
        // character stands to its left, with its bottom 5 units above the loading sprite's bottom.
        loadingSprite.setPosition(RGame.CAMERA_WIDTH - loadingSprite.getWidth()
                - 12 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - loadingSprite.getHeight()
                - 12 * RGame.SCALE_FACTOR);
        charSprite.setPosition(loadingSprite.getX() - charSprite.getWidth(), loadingSprite.getY() + loadingSprite.getHeight() - charSprite.getHeight() - 5 * RGame.SCALE_FACTOR);
        charSprite.animate(80);
        loadingSprite.setVisible(true);
        attachChild(loadingSprite);
        attachChild(charSprite);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(savedPath);
    }

    public void setPlayListener(TouchButton.ClickListener playListener) {
        playButton.setListener(playListener);
    }

    public void setCloseCallback(Callback<Void> closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Empty, so back requests have no effect on this scene.
     */
    @Override
    public void back() {
    }

    /**
     * Registers a one-shot delay of delaySeconds on the scene; when it ends, the ModifierListener
     * built with this scene is notified.
     */
    public void scheduleShow(float delaySeconds) {
        registerEntityModifier(new DelayModifier(delaySeconds, new ModifierListener(this)));
    }

    /**
     * The loading sprites are hidden exactly when the promo is visible. Passing true also reveals
     * the play controls and restarts their pulse; passing false only brings the loading sprites
     * back.
     */
    void setPromoVisible(boolean visible) {
        promoVisible = visible;
        ViewUtils.setEntityVisible(loadingSprite, !visible);
        ViewUtils.setEntityVisible(charSprite, !visible);
        if (visible) {
            ViewUtils.setEntityVisible(playButton, true);
            ViewUtils.setEntityVisible(playSprite, true);

            // One loop cycle with moveDt 0.25. First, 0.25 s moving 20 scaled units left while the
            // scale goes to 1.2 wide by 0.85 high. Then the sprite moves back over 0.25 s while
            // the scale goes to 0.9 by 1.2 over 0.3 s, then to 1 by 1 over 0.15 s. A 1 s pause
            // follows, so a cycle lasts 1.7 s.
            float scale = 1.2f;
            float moveDt = 0.25f;
            float x0 = playSprite.getX();
            float x1 = x0 - 20 * RGame.SCALE_FACTOR;
            SequenceEntityModifier seqEntityModifier = new SequenceEntityModifier(
                    new ParallelEntityModifier(new MoveXModifier(moveDt, x0,
                            x1, EaseQuadOut.getInstance()), new ScaleModifier(moveDt, 1f, 1.2f,
                            1f, 0.85f, EaseQuadOut.getInstance())),
                    new ParallelEntityModifier(new MoveXModifier(moveDt, x1,
                            x0, EaseQuadIn.getInstance()), new SequenceEntityModifier(
                            new ScaleModifier(moveDt * scale, scale, 0.9f, 0.85f, 1.2f,
                                    EaseQuadIn.getInstance()), new ScaleModifier(moveDt
                                    * (scale / 2), 0.9f, 1f, 1.2f, 1f,
                                    EaseQuadOut.getInstance()))),

                    new DelayModifier(1f));
            LoopEntityModifier loopEntityModifier = new LoopEntityModifier(seqEntityModifier);
            // Clearing first keeps repeated calls from stacking loops.
            playSprite.clearEntityModifiers();
            playSprite.registerEntityModifier(loopEntityModifier);
        }
    }

    /**
     * The URL comes from AdManager.getMarketDetailsUrl; when it is null, nothing opens. index must
     * lie within promoApps.
     */
    void openApp(int index) {
        String packageUrl = AdManager.getMarketDetailsUrl(promoApps[index][1]);
        if (packageUrl != null) {
            RGame.getContext().gotoLink(packageUrl);
        }
    }
}
