/*
 * Shows a prompt asking the player to like the game's page, with No and Yes buttons on one row
 * under a centred frame. No sets the promo-disabled flag in GameData and goes back. Yes goes back,
 * records the like in GameData and calls likeUs on the game context. This class also slides
 * yesButton up from the camera's bottom edge on transition in, and down again after a short delay
 * on transition out, around the base transitions.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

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
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LikeUsDialog extends BaseMenuScene {

	private TouchButton yesButton;

	public LikeUsDialog() {
		// Passes 32, the same value as MenuCodes.SCENE_32.
		super(32);

        topBanner = new UncoloredSprite(0, 30 * SCALE_FACTOR, TextureCache.findRegion("h_like_us.png"), RGame.vbo);
		topBanner.setX(CAMERA_WIDTH / 2f - topBanner.getWidth() / 2f);
		attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 110 * SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
		sideBanner.setPosition(CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f, CAMERA_HEIGHT * 0.5f
				- sideBanner.getHeight() * 0.5f);
		attachChild(sideBanner);

        final ITextureRegion selectFrameTextureRegion = TextureCache.findRegion("select_frame1.png");
        final UncoloredSprite selectFrame = new UncoloredSprite(52 * SCALE_FACTOR, 100 * SCALE_FACTOR, selectFrameTextureRegion, RGame.vbo);
		sideBanner.attachChild(selectFrame);
		
		final ITextureRegion iconRegion = TextureCache.findRegion("i_like_us.png");
        final UncoloredSprite likeIcon = new UncoloredSprite(0, 0, iconRegion,
                RGame.vbo);
		selectFrame.attachChild(likeIcon);
		
		ViewUtils.centerShape(likeIcon, selectFrame.getWidth(), selectFrame.getHeight() - 20 * SCALE_FACTOR);

		yesButton = new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.findRegion("b_yes.png"), RGame.vbo);
		// Yes is right-aligned with the frame and sits 12 scaled pixels below it.
		yesButton.setPosition(sideBanner.getX() + sideBanner.getWidth() - yesButton.getWidth(), sideBanner.getY()
				+ sideBanner.getHeight() + 12 * SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(yesButton);

		menuPanel = new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.findRegion("b_no.png"), RGame.vbo);
		// No sits 10 scaled pixels left of Yes, on the same row.
		menuPanel.setPosition(yesButton.getX() - 10 * SCALE_FACTOR - menuPanel.getWidth(), sideBanner.getY()
				+ sideBanner.getHeight() + 12 * SCALE_FACTOR);
		attachChild(menuPanel);
		menuPanel.setListener((TouchButton.ClickListener) this);
		registerTouchArea(menuPanel);

        final Text didYouKnow = new Text(20 * SCALE_FACTOR, 15 * SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Did you know?", RGame.vbo);
		didYouKnow.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		sideBanner.attachChild(didYouKnow);
		
		final Text likeUsText = new Text(185 * SCALE_FACTOR, 90 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"),
				"Like us on Facebook to stay\nstuned for our latest updates", RGame.vbo);
		likeUsText.setColor(0f, 0f, 0f);
		sideBanner.attachChild(likeUsText);
		
		// The blank padding before 500 leaves space in the line for the coin icon placed at x 302
		// on the same row.
		final Text freeText = new Text(185 * SCALE_FACTOR, 180 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"), String.format("And receive %s for FREE.", "       500"), RGame.vbo);
		freeText.setColor(0f, 0f, 0f);
		sideBanner.attachChild(freeText);
		
		final ITextureRegion coinRegion = TextureCache.findRegion("coin_icon.png");
        final UncoloredSprite coinIcon = new UncoloredSprite(302 * SCALE_FACTOR, 177 * SCALE_FACTOR, coinRegion,
                RGame.vbo);
		sideBanner.attachChild(coinIcon);

		bannerTargetY = topBanner.getY();
		sideTargetY = sideBanner.getY();

		// Only menuPanel's Y is stored, and onTransitionIn reuses it as yesButton's target because
		// both buttons share a row.
		panelTargetY = menuPanel.getY();

	}

	@Override
	public void onClick2(final TouchButton pButton) {
		// Clicks are ignored while the No button is still animating, and only No is checked, not
		// Yes.
		if (menuPanel.getEntityModifierCount() > 0)
			return;

		if (menuPanel == pButton) {
			// Declining sets the promo-disabled flag before closing.
			GameData.getInstance().setPromoDisabled(true);
			back();
		} else if (yesButton == pButton) {
			// Yes closes first, then records the like and calls likeUs on the game context.
			back();
			GameData.getInstance().setLiked();
			RGame.getContext().likeUs();
		}
	}

	@Override
	public void onTransitionIn(Callback<Void> pCallback) {
		
		// Drops any unfinished slide, then starts Yes at CAMERA_HEIGHT and eases it up to
		// panelTargetY over half a second.
		yesButton.clearEntityModifiers();
		yesButton.setY(CAMERA_HEIGHT);
		yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, yesButton.getY(),
				panelTargetY, EaseQuartOut.getInstance())));
		
		super.onTransitionIn(pCallback);
	}

	@Override
	public void onTransitionOut(final Callback<Void> pCallback) {
		// The base transition-out runs first, and Yes then waits 0.15 s before easing back down to
		// CAMERA_HEIGHT over half a second.
		super.onTransitionOut(pCallback);
		yesButton.clearEntityModifiers();
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f,
				yesButton.getY(), CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}
}
