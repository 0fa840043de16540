/*
 * A rate-the-game popup: a title, a centered frame holding an icon and two lines of text, and
 * "yes" and "no" buttons under the frame. The no button is the inherited panel and yesButton sits
 * to its right. Both buttons close the popup through back(). "No" records in GameData that the
 * prompt was shown. "Yes" marks the game reviewed and asks the app to open its rating flow.
 * yesButton is animated here alongside the base class animations and moves to the same resting y
 * as the panel.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class RateUsScene extends BaseMenuScreen{
	
	private TouchButton yesButton;	

	public RateUsScene() {
		super(34);
		
		VertexBufferObjectManager vbo = RGame.vbo;
		
		// Edit size and location of title boards and dialog
		topBar = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_rateus.png"), vbo);
		topBar.setX(RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2.0f);
		attachChild(topBar);
		
		leftBar = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
		// The y given to the constructor is replaced; the frame ends up centered on both axes of
		// the camera.
		leftBar.setPosition(RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - leftBar.getHeight() * 0.5f);
		attachChild(leftBar);
		
		UncoloredSprite selectFrame = new UncoloredSprite(52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"), vbo);
		leftBar.attachChild(selectFrame);
		
		UncoloredSprite rateUsSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("i_rate_us.png"), vbo);
		selectFrame.attachChild(rateUsSprite);
		
		// Centers the icon in the frame minus 20 scaled units at the bottom, so it sits slightly
		// above true center.
		GameUtils.centerInArea(rateUsSprite, selectFrame.getWidth(), selectFrame.getHeight() - RGame.SCALE_FACTOR * 20);
		
		yesButton = new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), vbo);
		// Right-aligned with the frame and 12 scaled units below its bottom edge.
		yesButton.setPosition(leftBar.getX() + leftBar.getWidth() - yesButton.getWidth(), leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener(this);
		this.registerTouchArea(yesButton);
		
		panel = new TouchButton(0, 390, TextureCache.getRegion("b_no.png"), vbo);
		// Placed 10 scaled units left of yesButton on the same row, so both buttons share one y;
		// this is why onIntro can send yesButton to panelTargetY.
		panel.setPosition(yesButton.getX() - 10 * RGame.SCALE_FACTOR - panel.getWidth(), leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(panel);
		panel.setListener(this);
		this.registerTouchArea(panel);
		
		Text text = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Have you enjoyed the game yet?", RGame.vbo);
		text.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		leftBar.attachChild(text);
		
		text = new Text(185 * RGame.SCALE_FACTOR, 120 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Would you mind to rate the game\nor let us know how you like it?", RGame.vbo);
		text.setColor(0, 0, 0);
		leftBar.attachChild(text);
		
		topBarTargetY = topBar.getY();
		leftBarOffset = leftBar.getY();
		panelTargetY = panel.getY();
	}
	
	@Override
	public void onClick3(TouchButton t) {
		// Both buttons are ignored while the panel is still moving.
		if(panel.getEntityModifierCount() > 0)
			return;
		
		if(panel == t) {
			GameData.getInstance().setPromptShown(true);
			
			back();
		}else if(yesButton == t) {
			// The popup starts closing before the review is recorded and the rating flow is
			// opened.
			back();
			
			GameData.getInstance().markReviewed();
			RGame.getContext().rateMe();
		}
	}	
	
	@Override
	public void runIntro(boolean setChild, Callback<Void> outroCallback) {
		super.runIntro(setChild, outroCallback);
	}		
	
	@Override
	public void onIntro(Callback<Void> callback) {
		super.onIntro(callback);
		
		// Clearing first keeps a repeated intro from stacking moves on the button.
		yesButton.clearEntityModifiers();
		
		yesButton.setY(RGame.CAMERA_HEIGHT);
		// Starts the button just below the screen and eases it up to the panel's resting y over
		// 0.5 s.
		yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, yesButton.getY(), panelTargetY, EaseQuartOut.getInstance())));
	}
	
	@Override
	public void onOutro(Callback<Void> callback) {
		super.onOutro(callback);
		
		yesButton.clearEntityModifiers();
		// Waits 0.15 s and then drops the button to the bottom screen edge over 0.5 s, easing in.
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}
}
