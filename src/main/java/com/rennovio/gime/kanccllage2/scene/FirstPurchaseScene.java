/*
 * Builds a first-purchase reward panel: a header banner, a centered frame holding text lines, and
 * one framed icon with a quantity for each row of the rewards table, plus a back button. Pressing
 * back runs the exit transition with CloseRewardsCallback, which calls dismiss, which defers to
 * BaseMenuScene.back(). pushSceneFull lets the scene be pushed once per instance, and never after
 * GameDataSave reports hasSeenIntro. The static getCurrentName passes every rewards row to
 * GameData, releases the ad banner and disables the game reference; it reads only the static
 * table, so it needs no scene instance.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.framework.ads.AdManager;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class FirstPurchaseScene extends BaseMenuScene {

    /**
     * Each row is {icon id, quantity}: the id selects the texture "i_b_<id>.png" and is passed to
     * onScoreChanged, and the quantity is the shown number and the amount passed to
     * onProgressChanged; row {3, 2} shows i_b_3.png labelled "2".
     */
    private static final int[][] rewards = new int[][]{
            {3, 2},
            {5, 1},
            {4, 1}
    };

    /**
     * Set by the first pushSceneFull that passes its guard and never reset, so later pushes on the
     * same instance return early.
     */
    private boolean shown = false;

    public FirstPurchaseScene() {
        super(31);

        topBanner = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, TextureCache.findRegion("h_do_you_know.png"), RGame.vbo);
        // X is set after construction because the sprite's width is only known once it exists;
        // this centers it horizontally.
        topBanner.setX(RGame.CAMERA_WIDTH / 2.0f - topBanner.getWidth() / 2.0f);
        attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
        // Centers the frame on both axes, so the y of 110 given to the constructor is replaced.
        sideBanner.setPosition(
                RGame.CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f,
                RGame.CAMERA_HEIGHT * 0.5f - sideBanner.getHeight() * 0.5f
        );
        attachChild(sideBanner);


        Text title = new Text(22 * RGame.SCALE_FACTOR, 14 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "First Purchase Rewards", RGame.vbo);
        title.setColor(0.38823529f, 0.05490196f, 0.06666667f);
        sideBanner.attachChild(title);


        Text line1 = new Text(38 * RGame.SCALE_FACTOR, 61 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "1. All ads banners will be premenantly removed", RGame.vbo);
        line1.setColor(new Color(Color.BLACK));
        sideBanner.attachChild(line1);

        Text line2 = new Text(38 * RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "2. You will get a package worth", RGame.vbo);
        line2.setColor(new Color(Color.BLACK));
        sideBanner.attachChild(line2);

        // Attached to line2, so its coordinates are relative to that text: 309 scaled units right
        // of where line2 starts.
        UncoloredSprite cashIcon = new UncoloredSprite(309 * RGame.SCALE_FACTOR, -2 * RGame.SCALE_FACTOR, TextureCache.findRegion("cash_icon.png"), RGame.vbo);
        line2.attachChild(cashIcon);

        // Placed from line2's measured width, so it always sits 50 scaled units past the end of
        // that text whatever the font renders.
        Text line3 = new Text(line2.getX() + line2.getWidth() + 50 * RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "5 for FREE!", RGame.vbo);
        line3.setColor(new Color(Color.BLACK));
        sideBanner.attachChild(line3);

        menuPanel = new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"), RGame.vbo);
        // Right-aligns the back button with the right edge of sideBanner.
        menuPanel.setX(sideBanner.getX() + sideBanner.getWidth() - menuPanel.getWidth());
        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);

        ITextureRegion activeItem = TextureCache.findRegion("select_frame1.png");
        // One frame per rewards row, 135 scaled units apart starting at 80; for the three rows the
        // frames start at x = 80, 215 and 350 times SCALE_FACTOR.
        for (int i = 0; i < rewards.length; i++) {
            final UncoloredSprite frame = new UncoloredSprite(
                    80 * RGame.SCALE_FACTOR + i * 135 * RGame.SCALE_FACTOR,
                    148 * RGame.SCALE_FACTOR,
                    activeItem,
                    RGame.vbo
            );
            sideBanner.attachChild(frame);

            final UncoloredSprite icon = new UncoloredSprite(0, 0, TextureCache.findRegion("i_b_" + rewards[i][0] + ".png"), RGame.vbo);
            // The icon is attached to sideBanner, not to the frame, so it repeats the frame's
            // offsets and then adds half the size difference to center inside it.
            icon.setX(80 * RGame.SCALE_FACTOR + i * 135 * RGame.SCALE_FACTOR + (activeItem.getWidth() - icon.getWidth()) * 0.5f);
            icon.setY(148 * RGame.SCALE_FACTOR + (activeItem.getHeight() - icon.getHeight()) * 0.5f);

            final Text qtyText = new Text(0, 0, FontCache.loadFont("font28.fnt"), String.valueOf(rewards[i][1]), RGame.vbo);
            icon.attachChild(qtyText);
            // Puts the quantity at the icon's bottom-right corner, 5 scaled units in from the
            // right edge; this runs after the Text exists so its width and height are known.
            qtyText.setPosition(
                    icon.getWidth() - qtyText.getWidth() - 5 * RGame.SCALE_FACTOR,
                    icon.getHeight() - qtyText.getHeight()
            );

            sideBanner.attachChild(icon);
        }


        // Captured last, after every element has its final position, into fields held by
        // BaseMenuScene.
        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
    }

    @Override
    public void onClick2(TouchButton button) {
        // ignore input while the back button is still animating
        if (menuPanel.getEntityModifierCount() > 0) return;

        if (button == menuPanel) {
            back();
        }
    }

    @Override
    public void back() {
        // ignore input while the back button is still animating
        if (menuPanel.getEntityModifierCount() > 0) return;

        // Closing waits for the exit transition; the scene only closes when CloseRewardsCallback
        // fires and calls dismiss.
        onTransitionOut(new CloseRewardsCallback(this));
    }

    @Override
    public void pushSceneFull(final Scene scene, final boolean slotMachine, final boolean force, final Callback<Void> onPromptDismissed) {
        // shown is set before the super call, so a second push made while the first is still
        // running is also dropped.
        if (shown || GameDataSave.getInstance().hasSeenIntro()) return;
        shown = true;
        super.pushSceneFull(scene, slotMachine, force, onPromptDismissed);
    }

    public static void getCurrentName() {
        for(int i = 0; i < rewards.length; i++) {
            // onProgressChanged is called on the object that onScoreChanged returns, once per row,
            // with the row's quantity and true.
            GameData.getInstance().onScoreChanged(rewards[i][0]).onProgressChanged(rewards[i][1], true);
        }
        AdManager.releaseBanner();
        RGame.getContext().getGameRef().setEnabled(false);
    }

    /**
     * The animate argument is not read; every call goes to BaseMenuScene.back().
     */
    protected void dismiss(boolean animate) {
        super.back();
    }
}
