/*
 * Builds and runs the free-cash dialog: a banner, a framed panel with a cash picture and message
 * texts, and yes and no buttons placed in one row under the panel. showFrame writes the received
 * amount into the message before the dialog is shown. On the way in, the yes button slides up from
 * the bottom edge to the row's y; on the way out, it slides back down after a short delay. While
 * the no button (menuPanel) has entity modifiers running, both clicks and back are ignored, and
 * yes closes the dialog and then opens Tapjoy's offer wall.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.framework.ads.TapjoyUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Dialog telling the player that free cash was received, offering to check for more.
 */
public class FreeCashDialog extends BaseMenuScene {
	private int cashAmount;

    private Text messageText;
    private UncoloredSprite cashIcon;

    private TouchButton yesButton;
	
	public FreeCashDialog() {
		super(36);
        VertexBufferObjectManager vbo = RGame.vbo;

        // Top banner.
		topBanner   = new UncoloredSprite(
            0,
            30 * RGame.SCALE_FACTOR,
            TextureCache.findRegion("h_congratulations.png"),
            vbo);
		// Centres the banner horizontally; only its y comes from the constructor arguments.
		topBanner.setX(RGame.CAMERA_WIDTH / 2f - topBanner.getWidth() / 2f);
        attachChild(topBanner);

        // Side banner.
        sideBanner  = new UncoloredSprite(               
            0,
            110 * RGame.SCALE_FACTOR,
            TextureCache.findRegion("weapon_frame3.png"),
            vbo);
        // Centres the panel on the camera, replacing the y of 110 given when it was created.
        sideBanner.setPosition(
            RGame.CAMERA_WIDTH * .5f - sideBanner.getWidth() * .5f, 
            RGame.CAMERA_HEIGHT * .5f - sideBanner.getHeight() * .5f);
        attachChild(sideBanner);

        // Side banner contents.
        UncoloredSprite item    = new UncoloredSprite(52 * RGame.SCALE_FACTOR, 100, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        sideBanner.attachChild(item);

        UncoloredSprite cashSprite = new UncoloredSprite(0, 0, TextureCache.findRegion("cash_3.png"), RGame.vbo);
        item.attachChild(cashSprite);
        // Centres the cash picture inside the select frame, which is itself a child of the panel.
        ViewUtils.centerShape(cashSprite, item.getWidth(), item.getHeight());

        // Yes button.
        yesButton   = new TouchButton(
			0,
			390 * RGame.SCALE_FACTOR,
			TextureCache.findRegion("b_yes.png"),
			vbo);
		// Right edge of yes lines up with the panel's right edge, 12 scaled units below the
		// panel's bottom.
		yesButton.setPosition(
            sideBanner.getX() + sideBanner.getWidth()  - yesButton.getWidth(), 
			sideBanner.getY() + sideBanner.getHeight() + 12 * RGame.SCALE_FACTOR);
        attachChild(yesButton);
		yesButton.setListener(this);
		registerTouchArea(yesButton);

        // No button.
        menuPanel   = new TouchButton(
            0,
            390 * RGame.SCALE_FACTOR,
            TextureCache.findRegion("b_no.png"),
            vbo);
        // No sits 10 scaled units to the left of yes on the same row, so both buttons share one y.
        menuPanel.setPosition(
            yesButton.getX() - 10 * RGame.SCALE_FACTOR - menuPanel.getWidth(),
            sideBanner.getY() + sideBanner.getHeight() + 12 * RGame.SCALE_FACTOR);
        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);

        // Text in panel.
        final Text headerText = new Text(
            20 * RGame.SCALE_FACTOR,
            15 * RGame.SCALE_FACTOR,
            FontCache.loadFont("font36.fnt"),
            "Free cash received!",
            RGame.vbo);
        // Colour parts are given as 0-255 values divided by 255, because Text.setColor takes
        // floats from 0 to 1.
        headerText.setColor(99f / 255, 12f / 255, 17f / 255);
        sideBanner.attachChild(headerText);

        // Created with room for 50 characters; showFrame's string is 29 characters plus the digits
        // of the amount, so it stays well inside that limit.
        messageText = new Text(
            185 * RGame.SCALE_FACTOR,
            90 * RGame.SCALE_FACTOR,
            FontCache.loadFont("font28.fnt"),
            "You just received", 50,
            RGame.vbo);
        messageText.setColor(0f, 0f, 0f);
        sideBanner.attachChild(messageText);

        Text tipText = new Text(
            185 * RGame.SCALE_FACTOR,
            150 * RGame.SCALE_FACTOR,
            FontCache.loadFont("font28.fnt"),
            "Would you like to check for more\nfree cash?",
            RGame.vbo);
        tipText.setColor(0f, 0f, 0f);
        sideBanner.attachChild(tipText);

        // Lies on the panel at x 354, to the right of messageText, which starts at x 185.
        cashIcon    = new UncoloredSprite(
            354 * RGame.SCALE_FACTOR,
            80 * RGame.SCALE_FACTOR,
            TextureCache.findRegion("cash_icon3.png"),
            RGame.vbo);
        cashIcon.setScale(.75f);
        sideBanner.attachChild(cashIcon);
		
		bannerTargetY = topBanner.getY();
		sideTargetY = sideBanner.getY();

		// onTransitionIn slides yesButton to this y, which is the no button's y and therefore the
		// shared button row.
		panelTargetY = menuPanel.getY();
	}

    /**
     * Ignores immediate and calls the base back directly, so the modifier check and EnableCallback
     * in this class's back are skipped.
     */
    protected void hideDialog(boolean immediate) {
        super.back();
    }
	
	/**
	 * Returns this so the call can be chained with the code that shows the dialog.
	 */
	public FreeCashDialog showFrame(int cash) {
		this.cashAmount = cash;

        messageText.setText(String.format("You just received            %d", cashAmount));
		return this;
	}

	@Override
	public void back() {
		// A running modifier on the no button means an animation is still in progress, so a second
		// back is dropped.
		if(menuPanel.getEntityModifierCount() > 0)
			return;
		onTransitionOut(new EnableCallback(this));
	}

	@Override
	public void onTransitionIn(Callback<Void> onFinished) {
		super.onTransitionIn(onFinished);

        SoundManager.playSound(56);

        // Slide the yes button up.
		yesButton.clearEntityModifiers();
		// Starts just below the visible area, then moves for 0.5 s with a quart ease-out to the
		// button row.
		yesButton.setY(RGame.CAMERA_HEIGHT);
		yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, EaseQuartOut.getInstance())));
	}

	@Override
	public void onTransitionOut(Callback<Void> onFinished) {
		super.onTransitionOut(onFinished);

		yesButton.clearEntityModifiers();
		// Waits 0.15 s, then drops the yes button off the bottom edge over 0.5 s with a quart
		// ease-in.
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}
	
	@Override
	public void onClick(TouchButton button) {
		if(menuPanel.getEntityModifierCount() > 0)
			return;
		if(menuPanel == button) {
			back();
		} else if(button == yesButton) {
			// The dialog starts closing first, then the offer wall is opened.
			back();
            TapjoyUtils.showOffers();
		}
	}
	
	
}
