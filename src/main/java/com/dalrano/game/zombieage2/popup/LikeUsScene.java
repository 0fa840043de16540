/*
 * Popup asking the player to like the game on Facebook, with No and Yes buttons below a centred
 * frame. No records in GameData that the prompt was shown, then closes the popup. Yes closes the
 * popup, records the like in GameData and calls likeUs() on the game context. panel is the
 * inherited button and serves as No here. yesButton belongs to this class, so onIntro and onOutro
 * slide it themselves around the inherited intro and outro.
 */
package com.dalrano.game.zombieage2.popup;

import static com.dalrano.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.dalrano.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;
import static com.dalrano.game.fw.activity.RGame.vbo;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.TouchButton.ClickListener;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LikeUsScene extends BaseMenuScreen {
	
	private TouchButton yesButton;

	public LikeUsScene() {
		super(ObjectIds.SCENE_LIKE_US);
		
		topBar = new UncoloredSprite(0, 30 * SCALE_FACTOR, 
						TextureCache.getRegion("h_like_us.png"), vbo);
		topBar.setX(CAMERA_WIDTH/2f - topBar.getWidth()/2f);
		attachChild(topBar);
		
		leftBar = new UncoloredSprite(0, 110 * SCALE_FACTOR, 
				TextureCache.getRegion("weapon_frame3.png"), vbo);
		leftBar.setPosition(CAMERA_WIDTH*0.5f - leftBar.getWidth()*0.5f, 
				CAMERA_HEIGHT*0.5f - leftBar.getHeight()*0.5f);
		attachChild(leftBar);

		UncoloredSprite likeUsFrameImage = new UncoloredSprite(52 * SCALE_FACTOR, 100 * SCALE_FACTOR,
				TextureCache.getRegion("select_frame1.png"), vbo);
		leftBar.attachChild(likeUsFrameImage);

		UncoloredSprite likeUsImage = new UncoloredSprite(0, 0,
				TextureCache.getRegion("i_like_us.png"), vbo);
		likeUsFrameImage.attachChild(likeUsImage);
		// The area passed is the frame's width and its height less 20 * SCALE_FACTOR.
		GameUtils.centerInArea(likeUsImage,
				likeUsFrameImage.getWidth(),
				likeUsFrameImage.getHeight() - 20 * SCALE_FACTOR);

		// * No | Yes *
		yesButton = new TouchButton(0, 390*SCALE_FACTOR, 
				TextureCache.getRegion("b_yes.png"), vbo);
		// Yes is right-aligned with leftBar and sits 12 * SCALE_FACTOR below it. No is then placed
		// 10 * SCALE_FACTOR to its left on the same row, so Yes must be positioned first.
		yesButton.setPosition(leftBar.getX() + leftBar.getWidth() - yesButton.getWidth(), 
				leftBar.getY() + leftBar.getHeight() + 12*SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener((ClickListener) this);
		registerTouchArea(yesButton);

		panel = new TouchButton(0, 390*SCALE_FACTOR, 
				TextureCache.getRegion("b_no.png"), vbo);
		panel.setPosition(yesButton.getX() - 10*SCALE_FACTOR - panel.getWidth(),
				leftBar.getY() + leftBar.getHeight() + 12*SCALE_FACTOR);
		attachChild(panel);
		panel.setListener((ClickListener) this);
		registerTouchArea(panel);

		// title
		Text text = new Text(20 * SCALE_FACTOR, 15 * SCALE_FACTOR,
				FontCache.getFont("font36.fnt"), "Did you know?", vbo);
		text.setColor(99f/255f, 12f/255f, 17f/255f);
		leftBar.attachChild(text);

		text = new Text(185 * SCALE_FACTOR, 90 * SCALE_FACTOR,
				FontCache.getFont("font28.fnt"), 
				"Like us on Facebook to stay\nstuned for our latest updates", vbo);
		text.setColor(0, 0, 0);
		leftBar.attachChild(text);

		// The run of spaces before 500 leaves a gap in the line for the coin icon attached next,
		// at x 302 * SCALE_FACTOR on almost the same y.
		text = new Text(185 * SCALE_FACTOR, 180 * SCALE_FACTOR,
				FontCache.getFont("font28.fnt"), String.format(
						"And receive %s for FREE.", "       500"), vbo);
		text.setColor(0, 0, 0);
		leftBar.attachChild(text);

		// coin
		UncoloredSprite coins = new UncoloredSprite(302 * SCALE_FACTOR, 177 * SCALE_FACTOR,
				TextureCache.getRegion("coin_icon.png"), vbo);
		leftBar.attachChild(coins);
		
		// Read after layout so the stored resting positions are the final ones. onIntro reuses
		// panelTargetY as the Yes button's target, so both buttons land on one row.
		topBarTargetY = topBar.getY();
		leftBarOffset = leftBar.getY();
		panelTargetY = 	panel.getY();
	}
	
	@Override
	public void onClick3(TouchButton b) {
		// Both buttons are ignored while panel still has entity modifiers registered.
		if (panel.getEntityModifierCount() <= 0) {
			if (panel == b) {
				GameData.getInstance().setPromptShown(true);
				back();
			} else if (yesButton == b) {
				// back() runs before the like is recorded and before likeUs is called.
				back();
				GameData.getInstance().markLiked();
				RGame.getContext().likeUs();
			}
		}
	}

	@Override
	public void onIntro(Callback<Void> callback) {
		// Clears any slide still running, moves Yes to just below the screen and eases it up over
		// 0.5 s to panelTargetY, then runs the base intro with the callback.
		yesButton.clearEntityModifiers();
		yesButton.setY(CAMERA_HEIGHT);
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, 
								EaseQuartOut.getInstance())));
		super.onIntro(callback);
	}
	
	@Override
	public void onOutro(Callback<Void> callback) {
		// The base outro gets the callback first. Yes then waits 0.15 s and eases down over 0.5 s
		// to CAMERA_HEIGHT, off the bottom of the screen.
		super.onOutro(callback);
		yesButton.clearEntityModifiers();
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(0.15f),
						new MoveYModifier(0.5f, yesButton.getY(), CAMERA_HEIGHT, 
								EaseQuartIn.getInstance())));
	}

}
