/*
 * Builds a first-purchase rewards popup in the constructor: a heading, a centred frame holding
 * text lines, a back button, and one icon slot for each REWARDS row. The back button and the back
 * action start the outro only when the button has no running entity modifiers. The outro is given
 * a DismissCallback, which reaches the inherited back through dismiss. attachScene shows the popup
 * at most once per instance, and only while the tutorial is not done. The static grantRewards
 * reads the same REWARDS table to add item counts and turn ads off, so the slots shown match the
 * items granted.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.fw.promo.AdManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class FirstPurchaseScene extends BaseMenuScreen {

	/**
	 * Each row is {level-item key, count}. The key selects both the icon texture "i_b_<key>.png"
	 * and the level item in grantRewards. The count is shown on the icon and is also the amount
	 * granted.
	 */
	private static final int[][] REWARDS = { { 3, 2 },
			{ 5, 1 },
			{ 4, 1 }, };

	public FirstPurchaseScene() {
		super(31);
		topBar = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_do_you_know.png"),
				RGame.vbo);
		topBar.setX(RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2.0f);
		attachChild(topBar);

		leftBar = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("weapon_frame3.png"), RGame.vbo);
		// Recentres the frame on the camera, replacing the y given to the constructor.
		leftBar.setPosition(RGame.CAMERA_WIDTH * .5f - leftBar.getWidth() * .5f,
				RGame.CAMERA_HEIGHT * .5f - leftBar.getHeight() * .5f);
		attachChild(leftBar);

		{
			Text title = new Text(22 * RGame.SCALE_FACTOR, 14 * RGame.SCALE_FACTOR,
					FontCache.getFont("font36.fnt"),
					"First Purchase Rewards", RGame.vbo);
			title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
			leftBar.attachChild(title);

			Text info1 = new Text(38 * RGame.SCALE_FACTOR, 61 * RGame.SCALE_FACTOR,
					FontCache.getFont("font28.fnt"),
					"1. All ads banners will be premenantly removed",
					RGame.vbo);
			info1.setColor(new Color(Color.BLACK));
			leftBar.attachChild(info1);
			Text info2 = new Text(38 * RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR,
					FontCache.getFont("font28.fnt"),
					"2. You will get a package worth", RGame.vbo);
			info2.setColor(new Color(Color.BLACK));
			leftBar.attachChild(info2);

			// The cash icon is a child of info2, so its coordinates are relative to that text
			// line, not to the frame.
			UncoloredSprite coinIcon = new UncoloredSprite(309 * RGame.SCALE_FACTOR,
					-2 * RGame.SCALE_FACTOR,
					TextureCache.getRegion("cash_icon.png"),
					RGame.vbo);
			info2.attachChild(coinIcon);
			// info3 starts at info2's right edge plus a 50-unit scaled gap, which leaves room for
			// the icon attached to info2.
			Text info3 = new Text(info2.getX() + info2.getWidth() + 50
					* RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR,
					FontCache.getFont("font28.fnt"), "5 for FREE!",
					RGame.vbo);
			info3.setColor(new Color(Color.BLACK));
			leftBar.attachChild(info3);

		}

		panel = new TouchButton(0, 390 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_back.png"), RGame.vbo);
		// Right-aligns the back button with the frame's right edge.
		panel.setX(leftBar.getX() + leftBar.getWidth() - panel.getWidth());
		attachChild(panel);
		panel.setListener(this);
		registerTouchArea(panel);

		ITextureRegion t = TextureCache.getRegion("select_frame1.png");
		for (int i = 0; i < REWARDS.length; i++) {
			// Slot frames are placed 135 scaled units apart, starting at 80. With a scale of 1,
			// the three rows sit at x = 80, 215 and 350.
			leftBar.attachChild(new UncoloredSprite(80 * RGame.SCALE_FACTOR
					+ i * 135 * RGame.SCALE_FACTOR, 148 * RGame.SCALE_FACTOR, t,
					RGame.vbo));

			UncoloredSprite icon = new UncoloredSprite(0, 0,
					TextureCache.getRegion("i_b_" + REWARDS[i][0] + ".png"),
					RGame.vbo);
			// Centres the icon in its slot frame by adding half the size difference on each axis.
			icon.setX(80 * RGame.SCALE_FACTOR +

			i * 135 * RGame.SCALE_FACTOR + (t.getWidth() - icon.getWidth()) * .5f);
			icon.setY(148 * RGame.SCALE_FACTOR + (t.getHeight() - icon.getHeight())
					* .5f);

			Text count = new Text(0, 0, FontCache.getFont("font28.fnt"),
					String.valueOf(REWARDS[i][1]), RGame.vbo);
			icon.attachChild(count);
			// Anchors the count text to the icon's bottom-right corner, inset 5 scaled units from
			// the right edge.
			count.setPosition(icon.getWidth() - count.getWidth() - 5
					* RGame.SCALE_FACTOR, icon.getHeight() - count.getHeight());

			leftBar.attachChild(icon);
		}

		// Stores the final laid-out positions in the inherited target fields. This must run after
		// all positioning above, or the stored values would not match the layout.
		topBarTargetY = topBar.getY();
		leftBarOffset = leftBar.getY();
		panelTargetY = panel.getY();
	}

	@Override
	public void onClick3(TouchButton parent) {
		// While the back button still runs an entity modifier, clicks are ignored.
		if (panel.getEntityModifierCount() <= 0) {
			if (parent == panel) {
				back();
			}

		}

	}

	@Override
	public void back() {
		if (panel.getEntityModifierCount() <= 0) {
			// Does not detach directly; the inherited back is reached through dismiss once the
			// outro fires DismissCallback.
			onOutro(new DismissCallback(this));
		}
	}

	/**
	 * Per-instance flag, so one scene object is attached at most once.
	 */
	private boolean shown = false;

	@Override
	public void attachScene(Scene scene, boolean immediately,
			boolean disableCurrentScene, Callback<Void> callbackOnDismiss) {
		// If the popup was already shown or the tutorial is done, nothing is attached and
		// callbackOnDismiss is never passed on.
		if (!shown
				&& !DataSave.getInstance().isTutorialDone()) {
			shown = true;
			super.attachScene(scene, immediately, disableCurrentScene,
					callbackOnDismiss);
		}
	}

	public static void grantRewards() {
		for (int i = 0; i < REWARDS.length; i++) {
			// Adds each row's count to its level item, passing true as the second addCount
			// argument.
			GameData
					.getInstance()
					.getLevelItem(REWARDS[i][0])
					.addCount(REWARDS[i][1],
							true);
		}
		// Turns ads off in two places: globally through AdManager and on the game instance.
		AdManager.disableAds();
		RGame.getContext().getGameRef().setAdsEnabled(false);
	}

	/**
	 * Calls the inherited back rather than this class's override, which would otherwise start the
	 * outro again.
	 */
	protected void dismiss(boolean immediately) {
		super.back();
	}

}
