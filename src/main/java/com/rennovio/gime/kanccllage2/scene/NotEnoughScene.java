/*
 * Builds a modal dialog for when the player lacks coins or cash. The constructor lays out banners,
 * texts, icons and the yes/no buttons once, and showNotEnough fills them in for a given shortfall
 * and picks a store item to offer. Call showNotEnough before the scene appears, because the yes
 * button buys the item it picked. The yes button is animated here alongside the base transitions.
 * back starts the exit transition with SceneExitCallback, which then calls closeScene to reach the
 * base back.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.ui.weapon.BankView;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class NotEnoughScene extends BaseMenuScene {
    private UncoloredSprite readyFrame;
    private ArrowSprite coinIcon;
    private Text titleText;
    private Text messageText;
    private Text buyText;
    private TouchButton yesButton;
    /**
     * Store item chosen by the last showNotEnough call; the yes button buys it.
     */
    private StoreItem pendingItem;
    /**
     * The two currency icons are swapped between the coin and cash textures by showNotEnough,
     * depending on which currency is short.
     */
    private ArrowSprite cashIconLeft;
    private ArrowSprite cashIconRight;

    public NotEnoughScene() {
        super(30);

        VertexBufferObjectManager vbo = RGame.vbo;
        topBanner = new UncoloredSprite(0, 25 * RGame.SCALE_FACTOR, TextureCache.findRegion("h_oops.png"), vbo);
        // Centres the banner horizontally: x is half the camera width minus half the banner width.
        topBanner.setX((RGame.CAMERA_WIDTH / 2f) - (topBanner.getWidth() / 2));
        attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), vbo);
        // Replaces the constructor position and centres the frame on the camera on both axes.
        sideBanner.setPosition(RGame.CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - sideBanner.getHeight() * 0.5f);
        attachChild(sideBanner);

        // Coordinates here are relative to sideBanner, because the frame is its child.
        readyFrame = new UncoloredSprite(35 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, TextureCache.findRegion("ready_frame2.png"), vbo);
        sideBanner.attachChild(readyFrame);

        // Not positioned here; showNotEnough sets its texture and then centres it within
        // readyFrame.
        coinIcon = new ArrowSprite(TextureCache.findRegion("coin_1.png"), vbo);
        readyFrame.attachChild(coinIcon);

        // The 20 is the text's character capacity; both titles set later fit, at 18 and 17
        // characters.
        titleText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "", 20, vbo);
        titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        sideBanner.attachChild(titleText);

        // Capacity 70 covers the message, whose fixed text is about 45 characters plus the digits
        // of the amount.
        messageText = new Text(180 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"),
                "", 70,
                vbo);
        messageText.setColor(new Color(Color.BLACK));
        sideBanner.attachChild(messageText);

        buyText = new Text(180 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"),
                "", 50, vbo);
        buyText.setColor(new Color(Color.BLACK));
        sideBanner.attachChild(buyText);

        yesButton = new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_yes.png"), vbo);
        // Right-aligns the yes button with the frame's right edge and places it 15 scaled units
        // below the frame, overriding the constructor coordinates.
        yesButton.setPosition(sideBanner.getX() + sideBanner.getWidth() - yesButton.getWidth(), sideBanner.getY() + sideBanner.getHeight() + (15 * RGame.SCALE_FACTOR));
        attachChild(yesButton);
        yesButton.setListener(this);
        registerTouchArea(yesButton);

        menuPanel = new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_no.png"), vbo);
        // The no button goes 10 scaled units to the left of the yes button, on the same row.
        menuPanel.setPosition(yesButton.getX() - (10 * RGame.SCALE_FACTOR) - menuPanel.getWidth(), sideBanner.getY() + sideBanner.getHeight() + (15 * RGame.SCALE_FACTOR));
        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);

        // Sits at y 87 on the same line as messageText (y 90). The run of spaces in the message
        // leaves room for this icon; cashIconRight does the same for buyText at y 177 versus 180.
        cashIconLeft = new ArrowSprite(270 * RGame.SCALE_FACTOR, 87 * RGame.SCALE_FACTOR, TextureCache.findRegion("cash_icon.png"), vbo);
        sideBanner.attachChild(cashIconLeft);

        cashIconRight = new ArrowSprite(220 * RGame.SCALE_FACTOR, 177 * RGame.SCALE_FACTOR, TextureCache.findRegion("cash_icon.png"), vbo);
        sideBanner.attachChild(cashIconRight);

        // Records resting positions for the transitions. panelTargetY is the no button's y, which
        // equals the yes button's, so onTransitionIn reuses it for yes.
        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
    }

    /**
     * A positive cost selects the coin variant; otherwise the cash variant is shown using the cash
     * amount. BankView.findItem picks the offered item from both amounts. Returns this so the call
     * can be chained.
     */
    public NotEnoughScene showNotEnough(int cost, int cash) {
        pendingItem = BankView.findItem(cost, cash);

        if(cost > 0) {
            titleText.setText("Not enought coins!");
            cashIconLeft.setRegion(TextureCache.findRegion("coin_icon.png"));
            cashIconRight.setRegion(TextureCache.findRegion("coin_icon.png"));

            // The blank run inside the string is the gap where cashIconLeft is drawn.
            messageText.setText("You need         " + cost + "  to complete\nyour purchase.");
            buyText.setText("Buy         " + pendingItem.getTotalCoins() + "  for " + pendingItem.getPrice() + "?");
        } else {
            titleText.setText("Not enought cash!");
            cashIconLeft.setRegion(TextureCache.findRegion("cash_icon.png"));
            cashIconRight.setRegion(TextureCache.findRegion("cash_icon.png"));

            messageText.setText("You need          " + cash + "  to complete\nyour purchase.");
            buyText.setText("Buy          " + pendingItem.getTotalCash() + "  for " + pendingItem.getPrice() + "?");
        }

        // The large icon comes from the offered item and is centred in readyFrame using the
        // frame's size.
        coinIcon.setRegion(TextureCache.findRegion(pendingItem.getIconFileName()));
        ViewUtils.centerShape(coinIcon, readyFrame.getWidth(), readyFrame.getHeight());

        return this;
    }

    @Override
    public void onTransitionIn(Callback<Void> onFinished) {
        super.onTransitionIn(onFinished);

        // Clearing first stops a leftover exit animation from competing with the new move.
        yesButton.clearEntityModifiers();
        yesButton.setY(RGame.CAMERA_HEIGHT);
        // Starts below the screen, waits 0.2 s, then rises to panelTargetY over 0.5 s with
        // ease-out.
        yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, EaseQuartOut.getInstance())));
    }

    @Override
    public void onTransitionOut(Callback<Void> onFinished) {
        super.onTransitionOut(onFinished);

        yesButton.clearEntityModifiers();
        // Waits 0.1 s, then drops off the bottom edge in 0.25 s, quicker than it entered.
        yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.25f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
    }

    @Override
    public void onClick2(TouchButton button) {
        // Ignores taps while the no button still has any entity modifier registered.
        if (menuPanel.getEntityModifierCount() > 0)
            return;

        if (button == menuPanel) {
            back();
        } else if (button == yesButton) {
            DebugLog.error("NotEnoughScene::onClick()", pendingItem);
            // Buys only when an item was found; the dialog closes either way.
            if(pendingItem != null) {
                BankView.purchase(pendingItem, BankView.getPurchaseListener());
            }
            back();
        }
    }

    @Override
    public void back() {
        if (menuPanel.getEntityModifierCount() > 0)
            return;

        // Closing is deferred to SceneExitCallback, which calls closeScene.
        onTransitionOut(new SceneExitCallback(this));
    }

    /**
     * Calls the base back directly. Calling this class's back would only start another exit
     * transition.
     */
    protected void closeScene(boolean fromInside) {
        super.back();
    }
}
