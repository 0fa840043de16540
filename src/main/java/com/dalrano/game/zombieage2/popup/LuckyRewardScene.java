/*
 * Lucky wheel screen: a wheel panel and a control panel sit side by side around the camera centre,
 * with a quit button under the right-hand panel. The wheel frame reports each spin through
 * RewardCallback into applyReward. applyReward shows LuckyRewardDialog, grants the prize through
 * GameData or DataSave, and refreshes the spin cost and the pending counter. inputEnabled gates
 * touches and back(): runIntro and onOutro clear it, and only onManagedUpdate sets it again. Intro
 * and outro slide the panels and the quit button between off-screen positions and the resting
 * positions recorded in the constructor.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.lucky.LuckyRoll;
import com.dalrano.game.zombieage2.map2.MapFramePanel;
import com.dalrano.game.zombieage2.map2.PrizeInfoPanel;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LuckyRewardScene extends HomeScene {

	private static final int SCENE_ID = 1;
	
	MapFramePanel wheelPanel;
	
	PrizeInfoPanel controlPanel;
	
	/**
	 * Resting positions recorded at the end of the constructor. onIntro slides back to them, while
	 * onOutro starts from wherever the items currently are.
	 */
	private float controlPanelX;
	private float wheelPanelX;
	private float quitY;
	
	/**
	 * Set to false by runIntro and onOutro, and set back to true only when onManagedUpdate sees a
	 * disabled spin button and an idle wheel. While it is false, touches are refused and back()
	 * does nothing.
	 */
	boolean inputEnabled;
	
	public LuckyRewardScene() {
		super(18);
		
		final float centerX = RGame.CAMERA_WIDTH*0.5f;
		final float centerY = RGame.CAMERA_HEIGHT*0.5f;
		
		// Left panel
		this.wheelPanel = new MapFramePanel();
		attachChild(wheelPanel);
		// Each spin result arrives in applyReward through this callback.
		wheelPanel.getFrame().setResultCallback(new RewardCallback(this));
		
		// Right panel
		this.controlPanel = new PrizeInfoPanel();
		controlPanel.onSceneAttached(this);
		attachChild(controlPanel);
		controlPanel.getSpinButton().setListener(new ClaimRewardListener(this));
		controlPanel.getPrizeListButton().setListener(new ReadyDialogListener(this));
		
		// Centres the two panels plus a 5-unit gap. With a camera 800 wide, panel widths 300 and
		// 200 and SCALE_FACTOR 1, offsetX = 400 - 252.5 = 147.5, and the right panel starts at
		// 147.5 + 300 + 5 = 452.5.
		final float offsetX = centerX - (wheelPanel.getWidth() + controlPanel.getWidth() + 5f*RGame.SCALE_FACTOR)*0.5f;
		wheelPanel.setPosition(offsetX, centerY - 165f*RGame.SCALE_FACTOR);
		controlPanel.setPosition(offsetX + wheelPanel.getWidth() + 5f*RGame.SCALE_FACTOR, centerY - 165f*RGame.SCALE_FACTOR);
		
		// Quit button
		this.backButton.setTextureRegion(TextureCache.getRegion("b_quit.png"));
		// The quit button is right-aligned with the control panel at a fixed scaled y of 415.
		this.backButton.setPosition(
				controlPanel.getX() + controlPanel.getWidth() - backButton.getWidth(),
				415f*RGame.SCALE_FACTOR);
		
		
		
		this.controlPanelX = controlPanel.getX();
		this.wheelPanelX = wheelPanel.getX();
		this.quitY = backButton.getY();
	}
	
	@Override
	public void runIntro(boolean pushTransition, Callback<Void> cb) {
		// Input stays locked through the whole intro; it returns only through onManagedUpdate.
		this.inputEnabled = false;
		
		controlPanel.refresh();
		wheelPanel.refresh();
		
		// The spin cost is 0 when DataSave.consumeRewardReady(false) returns true, otherwise 1.
		if(DataSave.getInstance().consumeRewardReady(false)) {
			controlPanel.setSpinCost(0);
		} else {
			controlPanel.setSpinCost(1);
		}
		
		// The pushTransition argument is ignored; the base intro always receives true.
		super.runIntro(true, cb);
	}
	
	@Override
	public void onOutro(Callback<Void> cb) {
		this.inputEnabled = false;
		
		// Clearing first stops an unfinished intro from fighting the outro moves, which start from
		// the current positions.
		controlPanel.clearEntityModifiers();
		wheelPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();
		
		controlPanel.registerEntityModifier(
				new MoveXModifier(0.5f, controlPanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		
		wheelPanel.registerEntityModifier(
				new MoveXModifier(0.5f, wheelPanel.getX(), -wheelPanel.getWidth(), EaseQuartIn.getInstance()));
		
		// The quit button starts 0.25 s after the panels and finishes last, at 0.75 s, so
		// HideModifierListener, which holds cb, fires after both panel slides have ended.
		backButton.registerEntityModifier(
				new SequenceEntityModifier(
					new DelayModifier(0.25f),
					new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT,
						new HideModifierListener(this, cb),
						EaseQuartIn.getInstance()
					)
				)
		);
	}
	
	@Override
	public void onIntro(Callback<Void> cb) {
		controlPanel.clearEntityModifiers();
		wheelPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();
		
		// The start positions are just off-screen: the control panel past the right edge, the
		// wheel fully beyond the left edge, and the quit button below the bottom.
		controlPanel.setX(RGame.CAMERA_WIDTH);
		wheelPanel.setX(-wheelPanel.getWidth());
		backButton.setY(RGame.CAMERA_HEIGHT);
		
		controlPanel.registerEntityModifier(
				new MoveXModifier(0.5f, controlPanel.getX(), controlPanelX, EaseQuartOut.getInstance()));
		
		wheelPanel.registerEntityModifier(
				new MoveXModifier(0.5f, wheelPanel.getX(), wheelPanelX, EaseQuartOut.getInstance()));
		
		// All three moves last 0.5 s. The caller's callback travels with the quit button's move
		// through ShowPanelModifierListener.
		backButton.registerEntityModifier(
				new SequenceEntityModifier(
					new MoveYModifier(0.5f, backButton.getY(), quitY,
						new ShowPanelModifierListener(this, cb),
						EaseQuartOut.getInstance()
					)
				)
		);
	}
	
	@Override
	public void onClick3(TouchButton button) {
		// Every click is dropped while the quit button has modifiers running, which covers the
		// intro and outro slides.
		if(backButton.getEntityModifierCount() <= 0) {
			if(button == this.backButton) {
				back();
			} else if(button == this.coinIcon.getButton() || button == this.cashIcon.getButton()) {
				// The coin and cash buttons both open MenuScene, which returns to this scene's
				// next id; exit is allowed only when the cash button was pressed.
				final boolean shopCash = button == this.cashIcon.getButton();
				
				final MenuScene next = SceneManager.findScene(MenuScene.class);
				next.setNextSceneId(this.getNextSceneId());
				next.setExitAllowed(shopCash);
				SceneManager.switchScene(next, true, new VoidCallback(this));
			} else if(button == freeButton) {
				
				SceneManager.switchScene(SceneManager.getScene3(39).setNextSceneId(this.getNextSceneId()), true, null);
				
			}
			// The base handler still runs for every button after the branches above.
			super.onClick3(button);
		}
	}
	
	@Override
	public void back() {
		if(inputEnabled) {
			// The wheel frame is reset before the scene switch.
			wheelPanel.getFrame().reset();
			
			SceneManager.switchSceneById(this.getNextSceneId(), true, null);
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		final TouchButton spinBtn = controlPanel.getSpinButton();
		// Checked every frame: once the spin button is disabled and the wheel has stopped, both
		// the button and scene input are switched back on.
		if(!spinBtn.isEnabled()) {
			if(!wheelPanel.getFrame().isSpinning()) {
				spinBtn.setEnabled(true);
				
				inputEnabled = true;
			}
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Returning false drops every touch, buttons included, while input is locked.
		if(!inputEnabled) {
			return false;
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * Null is ignored. For a rolled result, the dialog is filled before it is pushed, so it opens
	 * already showing the prize. The prize is then granted by kind: coins; cash taken from the
	 * weapon value; a weapon unlocked at level 1; one boost item; or, for kind 0, a life. The spin
	 * cost and the pending counter are refreshed even when isRolled() is false.
	 */
	void applyReward(LuckyRoll reward) {
		if(reward != null) {
			if(reward.isRolled()) {
				// Show the result dialog
				final LuckyRewardDialog dialog = SceneManager.findScene(LuckyRewardDialog.class);
				dialog.setReward(reward);
				dialog.pushScene(this, true, null);
				
				SoundManager.playSound(56);
				
				switch(reward.getResultKind()) {
				case 1:
					GameData.getInstance().addCoin(reward.getCoinValue());
					break;
				case 3:
					GameData.getInstance().addCash(reward.getWeaponValue());
					break;
				case 4:
					final Weapon gun = GameData.getInstance().getStats().getWeaponById(reward.getJackpotValue());
					gun.setLevel(1);
					gun.setUnlocked(true);
					break;
				case 2:
					final BoostItem item = GameData.getInstance().getInventory().getItemById(reward.getBonusValue());
					item.addCount(1, true);
					break;
				case 0:
					// The cost set here is replaced by the block below, which sets 0 or 1 from
					// DataSave.consumeRewardReady(false).
					controlPanel.setSpinCost(0);
					DataSave.getInstance().addLives(1);
					break;
				}
				
				FlurryUtils.logLuckySlotReward(reward.getResultKind());
			}
			
			// Both branches refresh the pending counter; they differ only in the spin cost.
			if(DataSave.getInstance().consumeRewardReady(false)) {
				controlPanel.setSpinCost(0);
				
				luckyNotice.showCount(DataSave.getInstance().getPendingRewardCount());
			} else {
				luckyNotice.showCount(DataSave.getInstance().getPendingRewardCount());
				controlPanel.setSpinCost(1);
			}
		}
	}
}
