/*
 * Shows a panel headed "Bad luck? Try these!" with two weapon slots and two boost slots, each a
 * framed button that holds an icon sprite. The constructor only lays out the widgets. onRefresh
 * reads the player's current gun slots and boost slots, swaps in their icons, centres each icon
 * inside its frame and stores each item id as the button's tag. A tap runs WeaponSlotListener or
 * BoostSlotListener, which read that tag to open the shop on the matching item, so onRefresh must
 * run before taps carry a real id.
 */
package com.rennovio.gime.kanccllage2.screens;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;
import static com.renrira.game.fw.activity.RGame.vbo;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.scene.MenuCodes;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class BadLuckPanel extends BaseScreen implements MenuCodes {

	/**
	 * All four arrays are indexed by slot 0 or 1, and weaponIcons[i] is a child of
	 * weaponButtons[i], just as boostIcons[i] is a child of boostButtons[i].
	 */
	private ArrowSprite[] weaponIcons = new ArrowSprite[2];
	private ArrowSprite[] boostIcons = new ArrowSprite[2];
	private TouchButton[] weaponButtons = new TouchButton[2];
	private TouchButton[] boostButtons = new TouchButton[2];
	protected Text titleText;

	public BadLuckPanel(ITextureRegion mBackground) {
		super(mBackground, vbo);
		IFont font = FontCache.loadFont("font36.fnt");
		this.titleText = new Text(30 * SCALE_FACTOR, 25 * SCALE_FACTOR, font,
				"Bad luck? Try these!", vbo);
		titleText.setColor(99f / 255f, 14f / 255f, 17f / 255f);
		attachChild(titleText);

		Text title;
		title = new Text(40 * SCALE_FACTOR, 110 * SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"), "Better\nWeapons", vbo);
		title.setColor(new Color(Color.BLACK));
		attachChild(title);

		title = new Text(40 * SCALE_FACTOR, 220 * SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"), "Perfect\nBoosts", vbo);
		title.setColor(new Color(Color.BLACK));
		attachChild(title);

		for (int i = 0; i < 2; i++) {
			// Slots sit 120 units apart, with slot 0 at x 160 and slot 1 at x 280, times
			// SCALE_FACTOR. Weapons are at y 95 and boosts at y 208.
			this.weaponButtons[i] = new TouchButton(160 * SCALE_FACTOR + i
					* 120 * SCALE_FACTOR, 95 * SCALE_FACTOR,
					TextureCache.findRegion("select_frame1.png"), vbo);
			this.weaponButtons[i].setListener(new WeaponSlotListener(this));
			attachChild(weaponButtons[i]);

			this.boostButtons[i] = new TouchButton(160 * SCALE_FACTOR + i
					* 120 * SCALE_FACTOR, 208 * SCALE_FACTOR,
					TextureCache.findRegion("select_frame1.png"), vbo);
			this.boostButtons[i].setListener(new BoostSlotListener(this));
			attachChild(boostButtons[i]);

			// Icons start with the frame texture and only show real items once onRefresh swaps
			// their region.
			this.weaponIcons[i] = new ArrowSprite(
					TextureCache.findRegion("select_frame1.png"), vbo);
			this.weaponButtons[i].attachChild(weaponIcons[i]);

			this.boostIcons[i] = new ArrowSprite(
					TextureCache.findRegion("select_frame1.png"), vbo);
			this.boostButtons[i].attachChild(boostIcons[i]);
		}

		onEnter();

	}

	@Override
	public void onEnter() {
		
	}

	@Override
	public void onRefresh() {
		// Needs at least two gun slots, each non-null; slots[i] supplies both the icon texture
		// name and the tag.
		GunData[] slots = GameData.getInstance().getProgress()
				.getGunSlots();
		for (int i = 0; i < 2; i++) {
			this.weaponIcons[i].setRegion(TextureCache.findRegion(slots[i]
					.getIconName()));
			// Recentres after the region change, so an icon with a different size still sits in
			// the middle of its frame.
			ViewUtils.centerShape(weaponIcons[i], weaponButtons[i].getWidth(),
					weaponButtons[i].getHeight());
			// The tag carries the gun id to WeaponSlotListener, which passes it to the shop.
			this.weaponButtons[i].setTag(slots[i].getId());
		}
		Boost[] boostSlots = GameData.getInstance().getBagStore()
				.getBoostSlots();
		for (int i = 0; i < 2; i++) {
			// Boost icons are looked up by id, so a boost with id 3 uses region i_b_3.png.
			this.boostIcons[i].setRegion(TextureCache.findRegion("i_b_"
					+ boostSlots[i].getId() + ".png"));
			ViewUtils.centerShape(boostIcons[i], boostButtons[i].getWidth(),
					boostButtons[i].getHeight());
			this.boostButtons[i].setTag(boostSlots[i].getId());
		}
	}

	@Override
	public void registerTouches(Scene scene) {
		for (int i = 0; i < 2; i++) {
			scene.registerTouchArea(weaponButtons[i]);
		}
		for (int i = 0; i < 2; i++) {
			scene.registerTouchArea(boostButtons[i]);
		}
		super.registerTouches(scene);
	}

}
