/*
 * Builds a level-up popup: a header banner and a centred frame holding a title, a level message,
 * an animated hero and a row of coin and cash rewards, with an OK button under the frame. The
 * constructor lays everything out once and stores the resting Y positions in base-class fields.
 * showLevelUp then fills in the level, the rewards and the hero's look for one showing, and
 * returns the dialog so the call can be chained. Tapping OK goes back unless the button still has
 * entity modifiers running.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.actions.CharacterSprite;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class LevelUpDialog extends BaseMenuScene {

	private Text infoText;
	private UncoloredSprite coinIcon;
    private Text titleText;
	private Text coinsText;
	private Text cashText;
	protected CharacterSprite heroAnimation;
	private UncoloredSprite cashIcon;
	private Text descriptionText;

	public LevelUpDialog() {
		// Passes 35, the same value as MenuCodes.SCENE_35.
		super(35);

        topBanner = new UncoloredSprite(0, 30 * SCALE_FACTOR, TextureCache.findRegion("h_levelup.png"), RGame.vbo);
		topBanner.setX(CAMERA_WIDTH / 2f - topBanner.getWidth() / 2f);
		attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, 110 * SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
		// Centres the frame on the camera, and every later child is positioned relative to this
		// frame rather than the screen.
		sideBanner.setPosition(CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f, CAMERA_HEIGHT * 0.5f
				- sideBanner.getHeight() * 0.5f);
		attachChild(sideBanner);

		final UncoloredSprite selectFrame = new UncoloredSprite(0, 0, 168 * SCALE_FACTOR, 147 * SCALE_FACTOR,
                TextureCache.findRegion("select_frame3.png"), RGame.vbo);
		selectFrame.setPosition(40 * SCALE_FACTOR, 80 * SCALE_FACTOR);
		sideBanner.attachChild(selectFrame);

        titleText = new Text(20 * SCALE_FACTOR, 20 * SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Well done, Chief!",
				30, RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		sideBanner.attachChild(titleText);

        // Capacity 50 covers the 34-character prefix that showLevelUp writes plus the level
        // digits.
        descriptionText = new Text(240 * SCALE_FACTOR, 85 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Congratulation! You are\nnow level 2",
                50, RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(descriptionText);

        Text rewardedText = new Text(240 * SCALE_FACTOR, 160 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "And you have been rewarded",
                RGame.vbo);
		rewardedText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(rewardedText);

		// The hero is drawn from a pooled texture region and parented to the frame, and
		// showLevelUp sets its parts, animation and level each time the dialog is shown.
		heroAnimation = new CharacterSprite(new EntityPool(sideBanner, TextureCache.findRegion("hand21.png"), RGame.vbo),
				sideBanner);
		heroAnimation.setData(DataCache.get("gfx/game/mc.json"), null);
		heroAnimation.setAnimated(true);
		sideBanner.attachChild(heroAnimation);
		heroAnimation.setCharacterId(PlayerCharacter.DEFAULT);
		heroAnimation.setWeaponImage(GunData.imageName);
        heroAnimation.setPosition(100 * SCALE_FACTOR, 215 * SCALE_FACTOR);

        coinIcon = new UncoloredSprite(230 * SCALE_FACTOR, 185 * SCALE_FACTOR, TextureCache.findRegion("coin_icon2.png"), RGame.vbo);
		coinIcon.setScale(0.75f);
		sideBanner.attachChild(coinIcon);

        coinsText = new Text(260 * SCALE_FACTOR, 196 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "0123",
                String.valueOf(Integer.MIN_VALUE).length(), RGame.vbo);
		coinsText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(coinsText);

        cashIcon = new UncoloredSprite(350 * SCALE_FACTOR, 185 * SCALE_FACTOR, TextureCache.findRegion("cash_icon3.png"), RGame.vbo);
		cashIcon.setScale(0.75f);
		sideBanner.attachChild(cashIcon);

        cashText = new Text(390 * SCALE_FACTOR, 196 * SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "0123",
                String.valueOf(Integer.MIN_VALUE).length(), RGame.vbo);
		cashText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(cashText);

		menuPanel = new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.findRegion("b_ok.png"), RGame.vbo);
		// Right-aligns the OK button with the frame's right edge and places it 12 scaled pixels
		// below the frame.
		menuPanel.setPosition(sideBanner.getX() + sideBanner.getWidth() - menuPanel.getWidth(), sideBanner.getY()
				+ sideBanner.getHeight() + 12 * SCALE_FACTOR);
		attachChild(menuPanel);
		menuPanel.setListener((TouchButton.ClickListener) this);
		registerTouchArea(menuPanel);

		// These fields capture the laid-out Y positions, so they must be read after all of the
		// positioning above.
		bannerTargetY = topBanner.getY();
		sideTargetY = sideBanner.getY();

		panelTargetY = menuPanel.getY();

	}

	@Override
	public void onClick2(TouchButton pButton) {
		// Ignores taps while the button still has an entity modifier running, so a tap during its
		// slide does nothing.
		if (menuPanel.getEntityModifierCount() > 0)
			return;
		if (pButton == menuPanel) {
			back();
		}
	}

	public LevelUpDialog showLevelUp(int level, int coins, int cash) {
		SoundManager.playSound(56);

		// The hero shows the selected character at the level stored in GameData, and the level
		// argument only feeds the message text.
		PlayerCharacter mc = PlayerCharacter.ALL_CHARACTERS[GameData.getInstance().getSelectedCharIndex()];
		mc.withLevel(GameData.getInstance().getLevel());
		heroAnimation.setPart(mc);
		heroAnimation.playAnimation("idle", -1);
		heroAnimation.setLevel(GameData.getInstance().getProgress().getHealthBonus());

		descriptionText.setText("Congratulation! You are\nnow level " + level);
		QuestManager.getInstance().postStatistics();

		coinsText.setText(String.valueOf(coins));
		cashText.setText(String.valueOf(cash));
		// Estimated row width: the scaled coin icon, the coin text, a 10-pixel gap, the unscaled
		// cash icon width, a 20-pixel gap and the cash text.
		final float totalWidth = coinIcon.getWidthScaled() + coinsText.getWidth() + 10 * SCALE_FACTOR
				+ cashIcon.getWidth() + 20 * SCALE_FACTOR + cashText.getWidth();

		// center the coin and cash rewards as one row
		coinIcon.setX(360 * SCALE_FACTOR - totalWidth / 2f);
		// With SCALE_FACTOR 1 and a total width of 200, the coin icon starts at x 260, and each
		// later item starts after the previous one's width plus its gap: 10 before each text and
		// 20 before the cash icon.
		coinsText.setX(coinIcon.getX() + coinIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		cashIcon.setX(coinsText.getX() + coinsText.getWidth() + 20 * SCALE_FACTOR);
		cashText.setX(cashIcon.getX() + cashIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		// Returns this so the caller can chain the call.
		return this;
	}
}
