/*
 * Popup that shows the outcome of one lucky spin. setReward picks the reward image, the caption
 * and an optional small currency icon for the roll's result kind, then recentres the caption and
 * the image. The constructor builds a header, a board centred on screen that holds the reward
 * frame, the tip and the caption, and an OK button below the board's right edge. It stores their
 * final positions in inherited fields. Closing goes through back(), which plays the outro and pops
 * the scene when it completes. Both back() and the OK button do nothing while the button has
 * modifiers running.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.lucky.LuckyRoll;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class LuckyRewardDialog extends BaseMenuScreen {

	
	/**
	 * Child of the board; the reward image is centred inside it.
	 */
	private final UncoloredSprite frame;
	
	/**
	 * Child of the frame; its texture is replaced on every setReward call.
	 */
	private BaseSprite rewardIcon;
	
	private Text tipText;
	
	private Text wonText;
	
	/**
	 * Child of wonText, so the x and y that setReward gives it are offsets from the caption's
	 * origin, not from the board.
	 */
	private BaseSprite cashIcon;
	
	public LuckyRewardDialog() {
		super(38);
		
		final VertexBufferObjectManager vbo = RGame.vbo;
		
		// The header sits 25 scaled units from the top; its x depends on its own width, so it is
		// set after the sprite is created.
		this.topBar = new UncoloredSprite(0, 25f*RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_congratulations.png"), vbo);
		this.topBar.setX(RGame.CAMERA_WIDTH/2f - topBar.getWidth()/2f);
		attachChild(this.topBar);
		
        this.leftBar = new UncoloredSprite(0, 110f*RGame.SCALE_FACTOR,
        		TextureCache.getRegion("weapon_frame3.png"), vbo);
        // The y given to the constructor is replaced here, and the board ends up centred on both
        // camera axes.
        this.leftBar.setPosition(RGame.CAMERA_WIDTH*0.5f - leftBar.getWidth()*0.5f,
        		RGame.CAMERA_HEIGHT*0.5f - leftBar.getHeight()*0.5f);
        attachChild(this.leftBar);
        
        this.panel = new TouchButton(0, 390f*RGame.SCALE_FACTOR,
        		TextureCache.getRegion("b_ok.png"), vbo);
        // The button's right edge lines up with the board's right edge, 15 scaled units below the
        // board's bottom; the y of 390 passed to the constructor is replaced.
        panel.setPosition(
        		leftBar.getX() + leftBar.getWidth() - panel.getWidth(),
        		leftBar.getY() + leftBar.getHeight() + 15f*RGame.SCALE_FACTOR);
        attachChild(this.panel);
        panel.setListener(this);
        // With the dialog as the button's listener and the button registered as a touch area, taps
        // on it reach onClick3.
        registerTouchArea(this.panel);
        
        
        
        // These coordinates are relative to the board, because the frame is attached as the
        // board's child.
        this.frame = new UncoloredSprite(221f*RGame.SCALE_FACTOR, 72f*RGame.SCALE_FACTOR,
        		TextureCache.getRegion("select_frame1.png"), vbo);
        leftBar.attachChild(frame);
        
        this.rewardIcon = new BaseSprite(TextureCache.getRegion("coin_1.png"), vbo);
        frame.attachChild(rewardIcon);
        // setReward repeats this centring, because each new texture can have a different size.
        GameUtils.centerInArea(rewardIcon, frame.getWidth(), frame.getHeight());
        
        this.tipText = new Text(
        		0f, 190f*RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
        		"Tip: Keep spinning to increase your\n chance of winning", 
        		100, new TextOptions(HorizontalAlign.CENTER),
        		vbo);
        tipText.setColor(0, 0, 0);
        // Centred within the board's width rather than the camera's, since the tip is the board's
        // child.
        tipText.setX((leftBar.getWidth() - tipText.getWidth())*0.5f);
        leftBar.attachChild(tipText);
        
        this.wonText = new Text(160f*RGame.SCALE_FACTOR, 20f*RGame.SCALE_FACTOR,
        		FontCache.getFont("font36.fnt"),
        		"You won", 50, new TextOptions(HorizontalAlign.CENTER),
        		vbo);
        wonText.setColor(0.3882353f, 0.050980393f, 0.06666667f);
        leftBar.attachChild(wonText);
        
        cashIcon = new BaseSprite(0f, 4f*RGame.SCALE_FACTOR,
        		TextureCache.getRegion("cash_icon.png"),
        		RGame.vbo);
        wonText.attachChild(cashIcon);
        
        // The positions are read only after every layout step above, so the stored values are the
        // final ones.
        this.topBarTargetY = topBar.getY();
        this.leftBarOffset = leftBar.getY();
        this.panelTargetY = panel.getY();
	}
	
	/**
	 * The animated flag is ignored. Calling super.back() skips this class's override, so no second
	 * outro is started.
	 */
	protected void closeScene(boolean animated) {
		super.back();
	}
	
	/**
	 * Kinds 1 and 3 show a tier image and an amount next to the currency icon. Kinds 4 and 2 look
	 * up a weapon or a boost item by id and show its name; if the lookup returns null, the
	 * previous image and caption stay. Kind 0 shows a fixed image and text. Any other kind changes
	 * only the centring at the end.
	 */
	public void setReward(LuckyRoll slot) {
		
		switch(slot.getResultKind()) {
		case 1:
			
			cashIcon.setVisible(true);
			cashIcon.setTextureRegion(TextureCache.getRegion("coin_icon2.png"));
			// The tier index is zero-based while the image names start at 1: tier 0 loads
			// coin_1.png, tier 2 loads coin_3.png.
			rewardIcon.setTextureRegion(TextureCache.getRegion("coin_" + (slot.getTierIndex()+1) + ".png"));
			wonText.setText(String.format("You won         %d", slot.getCoinValue()));
			
			// Kind 1 and kind 3 place the icon at slightly different offsets from the caption.
			cashIcon.setX(110f*RGame.SCALE_FACTOR);
			cashIcon.setY(-7f*RGame.SCALE_FACTOR);
			
			break;
		case 3:
			
			cashIcon.setVisible(true);
			cashIcon.setTextureRegion(TextureCache.getRegion("cash_icon3.png"));
			rewardIcon.setTextureRegion(TextureCache.getRegion("cash_" + (slot.getTierIndex()+1) + ".png"));
			wonText.setText(String.format("You won          %d", slot.getWeaponValue()));
			
			cashIcon.setX(105f*RGame.SCALE_FACTOR);
			cashIcon.setY(-5f*RGame.SCALE_FACTOR);
			
			break;
		case 4:
			
			cashIcon.setVisible(false);
			
			// Kind 4 uses the jackpot value as a weapon id, and the cash icon stays hidden.
			final Weapon gunReward = GameData.getInstance().getStats().getWeaponById(slot.getJackpotValue());
			DebugLog.error("LuckyRewardScene::setReward() gunReward", slot.getJackpotValue());
			if(gunReward != null) {
				rewardIcon.setTextureRegion(TextureCache.getRegion(gunReward.getIconName()));
				wonText.setText("You won a(an) " + gunReward.getName());
			}
			
			break;
		case 2:
			
			cashIcon.setVisible(false);
			
			// Kind 2 uses the bonus value as a boost item id, and the image name is built from the
			// item's boost id.
			final BoostItem itemReward = GameData.getInstance().getInventory().getItemById(slot.getBonusValue());
			DebugLog.error("LuckyRewardScene::setReward() itemReward", slot.getBonusValue());
			if(itemReward != null) {
				rewardIcon.setTextureRegion(TextureCache.getRegion("i_b_" + itemReward.getBoostId() + ".png"));
				wonText.setText("You won a(an) " + itemReward.getName());
			}
			
			break;
		case 0:
			
			cashIcon.setVisible(false);
			
			rewardIcon.setTextureRegion(TextureCache.getRegion("i_0.png"));
			wonText.setText("You won an Retry");
			
			break;
		}
		
		// The caption width depends on its text, so it is recentred after every change: a board
		// 500 wide and a caption 200 wide give x = 150.
		wonText.setX((leftBar.getWidth() - wonText.getWidth())*0.5f);
		
		GameUtils.centerInArea(rewardIcon, frame.getWidth(), frame.getHeight());
	}
	
	
	@Override
	public void back() {
		// While any modifier is still running on the OK button, back does nothing, so repeated
		// presses cannot stack outros.
		if(panel.getEntityModifierCount() <= 0) {
			onOutro(new DialogCloseCallback(this));
		}
	}
	
	@Override
	public void onClick3(TouchButton button) {
		// Only the OK button is handled, under the same guard as back().
		if(panel.getEntityModifierCount() <= 0) {
			if(panel == button) {
				back();
			}
		}
	}
	
	@Override
	public void onIntro(Callback<Void> cb) {
		// The caller's callback is dropped in favour of IntroDoneCallback, whose handler is empty,
		// so whoever requested the intro is never notified that it ended.
		super.onIntro(new IntroDoneCallback(this));
	}
}
