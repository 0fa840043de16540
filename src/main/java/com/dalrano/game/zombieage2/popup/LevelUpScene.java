/*
 * Level-up popup. The constructor lays out a fixed header, a centred frame holding a hero preview
 * and congratulation text, coin and cash reward rows, and an OK button. Call showLevelUp before
 * showing the popup: it loads the selected character, sets the level line and the reward amounts,
 * and re-centres the reward row around the new text widths. Tapping OK closes the popup through
 * the inherited back(), but only after the button has stopped animating.
 */
package com.dalrano.game.zombieage2.popup;

import static com.dalrano.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.dalrano.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;
import static com.dalrano.game.fw.activity.RGame.vbo;

import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.TouchButton.ClickListener;
import com.dalrano.game.zombieage2.actor.CharacterSprite;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class LevelUpScene extends BaseMenuScreen {
	
	private Text headerText;
	private Text congratsText;
	private Text levelText;
	protected CharacterSprite heroSprite;
	private UncoloredSprite coinIcon;
	private Text rewardGoldText;
	private UncoloredSprite cashIcon;
	private Text rewardCashText;

	public LevelUpScene() {
		super(ObjectIds.SCENE_LEVEL_UP);
		
		// The header is centred horizontally. leftBar, the main frame, is centred on the camera in
		// both directions, so the 110 * SCALE_FACTOR y passed at construction is replaced.
		topBar = new UncoloredSprite(0, 30 * SCALE_FACTOR, 
						TextureCache.getRegion("h_levelup.png"), vbo);
		topBar.setX(CAMERA_WIDTH/2f - topBar.getWidth()/2f);
		attachChild(topBar);
		
		leftBar = new UncoloredSprite(0, 110 * SCALE_FACTOR, 
							TextureCache.getRegion("weapon_frame3.png"), vbo);
		leftBar.setPosition(CAMERA_WIDTH*0.5f - leftBar.getWidth()*0.5f, 
							CAMERA_HEIGHT*0.5f - leftBar.getHeight()*0.5f);
		attachChild(leftBar);
		
		
		UncoloredSprite imageFrame = new UncoloredSprite(0, 0,
				168 * SCALE_FACTOR, 147 * SCALE_FACTOR,
				TextureCache.getRegion("select_frame3.png"), vbo);
		imageFrame.setPosition(40 * SCALE_FACTOR, 80 * SCALE_FACTOR);
		leftBar.attachChild(imageFrame);
		
		
		congratsText = new Text(20 * SCALE_FACTOR, 20 * SCALE_FACTOR, 
				FontCache.getFont("font36.fnt"), "Well done, Chief!", 30, vbo);
		congratsText.setColor(99f/255f, 14f/255f, 17f/255f);
		leftBar.attachChild(congratsText);
		
		// A capacity of 50 leaves room for the longer level numbers that showLevelUp writes into
		// this two-line string.
		levelText = new Text(240 * SCALE_FACTOR, 85 * SCALE_FACTOR, 
				FontCache.getFont("font28.fnt"), "Congratulation! You are\nnow level 2", 50, vbo);
		levelText.setColor(new Color(Color.BLACK));
		leftBar.attachChild(levelText);
		
		Text text = new Text(240 * SCALE_FACTOR, 160 * SCALE_FACTOR, 
				FontCache.getFont("font28.fnt"), "And you have been rewarded", vbo);
		text.setColor(new Color(Color.BLACK));
		leftBar.attachChild(text);
		
		// The preview starts with Fighter.EMPTY and Weapon.DEFAULT; showLevelUp swaps in the
		// selected character and the current weapon.
		heroSprite = new CharacterSprite(new SpriteLayer(leftBar, 
						TextureCache.getRegion("hand21.png"), vbo), leftBar);
		
		String url = "gfx/game/mc.json";
		heroSprite.setModel(DataCache.get(url), null);
		heroSprite.setAnimated(true);
		leftBar.attachChild(heroSprite);
		heroSprite.setData(Fighter.EMPTY);
		heroSprite.setAction(Weapon.DEFAULT);
		heroSprite.setPosition(100 * SCALE_FACTOR, 215 * SCALE_FACTOR);
		
		coinIcon = new UncoloredSprite(230 * SCALE_FACTOR, 185 * SCALE_FACTOR, 
				TextureCache.getRegion("coin_icon2.png"), vbo);
		coinIcon.setScale(0.75f);
		leftBar.attachChild(coinIcon);
		
		// The capacity is the length of "-2147483648", eleven characters, so any int reward passed
		// to showLevelUp fits; "0123" is only the initial text.
		rewardGoldText = new Text(260 * SCALE_FACTOR, 196 * SCALE_FACTOR, 
				FontCache.getFont("font28.fnt"), "0123", String.valueOf(Integer.MIN_VALUE).length(), vbo);
		rewardGoldText.setColor(new Color(Color.BLACK));
		leftBar.attachChild(rewardGoldText);
		
		cashIcon = new UncoloredSprite(350 * SCALE_FACTOR, 185 * SCALE_FACTOR, 
				TextureCache.getRegion("cash_icon3.png"), vbo);
		cashIcon.setScale(0.75f);
		leftBar.attachChild(cashIcon);
		
		rewardCashText = new Text(390 * SCALE_FACTOR, 196 * SCALE_FACTOR, 
				FontCache.getFont("font28.fnt"), "0123", String.valueOf(Integer.MIN_VALUE).length(), vbo);
		rewardCashText.setColor(new Color(Color.BLACK));
		leftBar.attachChild(rewardCashText);
		
		// The OK button is right-aligned with leftBar and sits 12 * SCALE_FACTOR below its bottom
		// edge; the 390 * SCALE_FACTOR y is replaced at once.
		panel = new TouchButton(0, 390*SCALE_FACTOR, 
									TextureCache.getRegion("b_ok.png"), vbo);
		panel.setPosition(leftBar.getX() + leftBar.getWidth() - panel.getWidth(), 
						  leftBar.getY() + leftBar.getHeight() + 12*SCALE_FACTOR);
		attachChild(panel);
		panel.setListener((ClickListener) this);
		registerTouchArea(panel);		
		
		// Stores the laid-out positions in the inherited fields. These reads must stay after all
		// the positioning above, or the stored values would be the constructor coordinates.
		topBarTargetY = topBar.getY();
		leftBarOffset = leftBar.getY();
		panelTargetY = 	panel.getY();
	}

	/**
	 * Fills the popup for the given level and rewards, and returns this so the caller can chain
	 * the call.
	 */
	public LevelUpScene showLevelUp(int level, int coins, int cash) {
		
		SoundManager.playSound(56);
		
		int selCharId = GameData.getInstance().getSelectedChar();
		// The hero is taken from Fighter.ROSTER by the saved selected-character id, and withLevel
		// is given the saved weapon level before the sprite takes the hero as its data.
		Fighter hero = Fighter.ROSTER[selCharId];
		hero.withLevel(GameData.getInstance().getWeaponLevel());

		heroSprite.setData(hero);
		heroSprite.playAnimation("idle", -1);
		heroSprite.setAction(GameData.getInstance().getStats().getCurrentWeapon());
		
		levelText.setText("Congratulation! You are\nnow level " + level);

		StatisticsManager.getInstance().postStatsToBackup();
		rewardGoldText.setText(String.valueOf(coins));
		rewardCashText.setText(String.valueOf(cash));
		// The row is centred on x = 360 * SCALE_FACTOR using this summed width. For example, with
		// SCALE_FACTOR 1 and a width of 200, coinIcon starts at 260, and each later item is placed
		// right of the previous one's measured width plus its gap.
		float width = coinIcon.getWidthScaled() + rewardGoldText.getWidth() + 10 * SCALE_FACTOR + 
					  cashIcon.getWidth() + 20 * SCALE_FACTOR + rewardCashText.getWidth();
		coinIcon.setX(360 * SCALE_FACTOR - width / 2f);
		rewardGoldText.setX(coinIcon.getX() + coinIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		cashIcon.setX(rewardGoldText.getX() + rewardGoldText.getWidth() + 20 * SCALE_FACTOR);
		rewardCashText.setX(cashIcon.getX() + cashIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		return this;
	}

	@Override
	public void onClick3(final TouchButton b) {
		// Taps are ignored while panel still has entity modifiers registered, and a button other
		// than panel does nothing.
		if (panel.getEntityModifierCount() <= 0 && b == panel) {
				back();
		}
	}
}
