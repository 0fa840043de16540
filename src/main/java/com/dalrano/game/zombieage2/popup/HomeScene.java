/*
 * Abstract base scene with a full-screen background and a centered top row. The row holds the free
 * and lucky buttons, an experience bar, and coin and cash buy buttons, with bouncing icons and
 * count badges on the two buttons. The constructor registers the scene with GameData, whose item
 * callbacks then push values into the cash icon, coin icon and experience bar. Row widths are
 * summed while the widths are created, and X positions are assigned only once the total is known.
 * Each intro refreshes both badge counts before the base transition runs.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.hud.CoinBuyButton;
import com.dalrano.game.zombieage2.hud.CountBadge;
import com.dalrano.game.zombieage2.hud.ExpBar;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public abstract class HomeScene extends BaseScene implements TouchButton.ClickListener, GameData.ItemListener, ObjectIds {
	protected ExpBar cashCounter;
	protected CoinBuyButton coinIcon;
	protected CoinBuyButton cashIcon;
	protected UncoloredSprite slotIcon;
	protected TouchButton backButton;
	protected TouchButton freeButton;
	protected UncoloredSprite freeIcon;
	protected TouchButton luckyButton;
	protected CountBadge luckyNotice;

	private CountBadge freeNotice;
	
	public HomeScene(int sceneId) {
		super(sceneId);
		GameData.getInstance().addListener(this);
		// Background
		UncoloredSprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
		attachChild(bg);
		// The sum starts at -spacing to cancel one gap. Each of the five items adds spacing plus
		// its width, so the total is all the widths plus four gaps.
		float spacing = 20 * RGame.SCALE_FACTOR;
		// total row width: items plus the gaps between them
		float currentX = -spacing;
		// Cash icon and count
		cashIcon = new CoinBuyButton(0, 13f * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon3.png"), RGame.vbo);
		// Centers the icon vertically on y = 40 scaled units, overriding the 13f passed above.
		// With SCALE_FACTOR 1, a 50-tall icon lands at 40 - 25 = 15; every row item repeats this.
		cashIcon.setY(40 * RGame.SCALE_FACTOR - (cashIcon.getHeight() * 0.5f));
		currentX += spacing + cashIcon.getWidth();
		attachChild(cashIcon);
		registerTouchArea(cashIcon.getButton());
		cashIcon.setTouchListener(this);
		// Coin icon and count
		coinIcon = new CoinBuyButton(0, 13f * RGame.SCALE_FACTOR, TextureCache.getRegion("coin_icon2.png"), RGame.vbo);
		coinIcon.setY(40 * RGame.SCALE_FACTOR - (coinIcon.getHeight() * 0.5f));
		currentX += spacing + coinIcon.getWidth();
		attachChild(coinIcon);
		registerTouchArea(coinIcon.getButton());
		coinIcon.setTouchListener(this);
		// Level progress
		cashCounter = new ExpBar(0, 17f * RGame.SCALE_FACTOR, RGame.vbo);
		cashCounter.setY(40 * RGame.SCALE_FACTOR - (cashCounter.getFrameHeight() * 0.5f));
		currentX += spacing + cashCounter.getFrameWidth();
		attachChild(cashCounter);
		// Free button
		freeButton = new TouchButton(0, 17f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_free.png"), RGame.vbo);
		freeButton.setY(40 * RGame.SCALE_FACTOR - (freeButton.getHeight() * 0.5f));

		currentX += spacing + freeButton.getWidth();
		attachChild(freeButton);
		registerTouchArea(freeButton);
		freeButton.setListener(this);
		// Free icon
		freeIcon = new UncoloredSprite(0, 0, TextureCache.getRegion("free_icon.png"), RGame.vbo);
		attachChild(freeIcon);
		// Lucky button
		luckyButton = new TouchButton(0, 17f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_lucky.png"), RGame.vbo);
		luckyButton.setY(40 * RGame.SCALE_FACTOR - (luckyButton.getHeight() * 0.5f));

		currentX += spacing + luckyButton.getWidth();
		attachChild(luckyButton);
		registerTouchArea(luckyButton);
		luckyButton.setListener(this);
		// Slot icon
		slotIcon = new UncoloredSprite(0, 0, TextureCache.getRegion("slot_icon.png"), RGame.vbo);
		attachChild(slotIcon);
		// center stuff
		float startX = RGame.CAMERA_WIDTH * 0.5f - currentX * 0.5f;
		// Suppose SCALE_FACTOR is 1 and the widths are 100, 100, 200, 120 and 120. Then currentX =
		// -20 + 100 + 640 = 720, and on a 1280-wide camera startX = 640 - 360 = 280. Items are
		// placed left to right as free, lucky, exp bar, coin, cash.
		float posX = startX;
		freeButton.setX(posX);
		posX += freeButton.getWidth() + spacing;
		luckyButton.setX(posX);
		posX += luckyButton.getWidth() + spacing;
		cashCounter.setX(posX);
		posX += cashCounter.getFrameWidth() + spacing;
		coinIcon.setX(posX);
		posX += coinIcon.getWidth() + spacing;
		cashIcon.setX(posX);
		// The icons sit 12 and 15 scaled units up and left of their buttons, so this must follow
		// the setX calls above. They are scene children, so they do not follow later button moves.
		freeIcon.setPosition(freeButton.getX() - 12 * RGame.SCALE_FACTOR, freeButton.getY() - 15 * RGame.SCALE_FACTOR);
		slotIcon.setPosition(luckyButton.getX() - 12 * RGame.SCALE_FACTOR, luckyButton.getY() - 15 * RGame.SCALE_FACTOR);
		backButton = new TouchButton(0, 0, TextureCache.getRegion("b_back.png"), RGame.vbo);
		registerTouchArea(backButton);
		attachChild(backButton);
		backButton.setListener(this);
		// baseY must be read after positioning, because the loop animates absolute Y between baseY
		// and a point 10 scaled units higher.
		float baseY = freeIcon.getY();
		float jumpY = baseY - 10 * RGame.SCALE_FACTOR;
		freeIcon.setScaleCenter(freeIcon.getWidth() * 0.5f, freeIcon.getHeight() * 0.75f);
		// Each cycle pauses 3 seconds, then rises for 0.25 seconds while squashing to 0.85 wide
		// and 1.2 tall. It then falls, with scale steps of 0.3 and 0.15 seconds returning the icon
		// to 1, for about 3.7 seconds per cycle.
		LoopEntityModifier swing = new LoopEntityModifier(new SequenceEntityModifier(
				new DelayModifier(3),
				new ParallelEntityModifier(
						new MoveYModifier(0.25f, baseY, jumpY, EaseQuadOut.getInstance()),
						new ScaleModifier(0.25f, 1, 0.85f, 1, 1.2f, EaseQuadOut.getInstance())
				),
				new ParallelEntityModifier(
						new MoveYModifier(0.25f, jumpY, baseY, EaseQuadIn.getInstance()),
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
								new ScaleModifier(0.15f, 1.2f, 1, 0.9f, 1, EaseQuadOut.getInstance())
						)
				)
		));
		freeIcon.registerEntityModifier(swing);
		// Free stuff counter
		freeNotice = new CountBadge(85 * RGame.SCALE_FACTOR, -10 * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
		freeNotice.showCount(0);
		freeButton.attachChild(freeNotice);
		// Pending rewards counter
		luckyNotice = new CountBadge(95 * RGame.SCALE_FACTOR, -10 * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
		luckyNotice.showCount(0);
		luckyButton.attachChild(luckyNotice);
	}
	
	@Override
	public void onClick3(TouchButton button) {
		
	}
	
	@Override
	public void onItemChanged(int item) {
		cashIcon.setValue(item);
	}

	@Override
	public void onItemAdded(int item) {
		coinIcon.setValue(item);
	}
	
	@Override
	public void onItemLevelChanged(int xp, int level) {
		cashCounter .setProgress(xp, level);
	}

	@Override
	public void runIntro(boolean fromBack, Callback<Void> callback) {
		// Counts are reread on every intro, so changes made while the scene was hidden appear on
		// return.
		FreeStuffScene freeStuff = SceneManager.findScene(FreeStuffScene.class);
		freeNotice.showCount(freeStuff.countClaimed());
		luckyNotice.showCount(DataSave.getInstance().getPendingRewardCount());
		super.runIntro(fromBack, callback);
	};
}
