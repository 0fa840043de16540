/*
 * Panel suggesting two weapons and two boosts, each shown on a tappable frame button with an icon
 * sprite as the button's child. The constructor lays out the buttons and placeholder icons.
 * refresh swaps in the real icons and stores each item's id as the button tag, which
 * WeaponSuggestionListener and BoostSuggestionListener pass to the shop. onSceneAttached registers
 * the four buttons as touch areas.
 */
package com.dalrano.game.zombieage2.map2;

import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.popup.ObjectIds;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class SuggestionScene extends PanelSprite implements ObjectIds {
	

	/**
	 * Two of each kind. refresh reads indices 0 and 1 of each preview array, so those arrays need
	 * at least two items.
	 */
	private BaseSprite[] weaponIcons = new BaseSprite[2];
	private BaseSprite[] perkIcons = new BaseSprite[2];
	private TouchButton[] weaponButtons = new TouchButton[2];
	private TouchButton[] perkButtons = new TouchButton[2];
	protected Text titleText;


	public SuggestionScene(ITextureRegion tr) {
		super(tr, RGame.vbo);

		IFont font = FontCache.getFont("font36.fnt");
		titleText = new Text(30 * SCALE_FACTOR, 25 * SCALE_FACTOR, font, "Bad luck? Try these!",
				RGame.vbo);
		titleText.setColor(new Color(99f / 255, 14f / 255, 17f / 255));
		attachChild(titleText);


		IFont topTextFont = FontCache.getFont("font28.fnt");
		Text textT = new Text(40 * SCALE_FACTOR, 110 * SCALE_FACTOR, topTextFont, "Better\nWeapons",
				RGame.vbo);
		textT.setColor(new Color(Color.BLACK));
		attachChild(textT);

		textT = new Text(40 * SCALE_FACTOR, 220 * SCALE_FACTOR, topTextFont, "Perfect\nBoosts",
				RGame.vbo);
		textT.setColor(new Color(Color.BLACK));
		attachChild(textT);

		// Columns sit at x 160 and 280 scaled. Weapons are on the row at y 95 and boosts at y 208,
		// beside the headings at y 110 and 220.
		for (int i = 0; i < 2; i++) {
			weaponButtons[i] = new TouchButton(160 * SCALE_FACTOR + i * 120 * SCALE_FACTOR,
					95 * SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
			weaponButtons[i].setListener(new WeaponSuggestionListener(this));
			attachChild(weaponButtons[i]);

			perkButtons[i] = new TouchButton(160 * SCALE_FACTOR + i * 120 * SCALE_FACTOR,
					208 * SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
			perkButtons[i].setListener(new BoostSuggestionListener(this));
			attachChild(perkButtons[i]);

			// Icons start with the frame region and get their real region in refresh; as children
			// of the buttons, they move with them.
			weaponIcons[i] = new BaseSprite(TextureCache.getRegion("select_frame1.png"), RGame.vbo);
			weaponButtons[i].attachChild(weaponIcons[i]);

			perkIcons[i] = new BaseSprite(TextureCache.getRegion("select_frame1.png"), RGame.vbo);
			perkButtons[i].attachChild(perkIcons[i]);
		}

		onEnter();
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void refresh() {
		Weapon[] weapons = GameData.getInstance().getStats()
				.getNextWeaponPreview();
		for (int i = 0; i < 2; i++) {
			// The icon is placed again against its button's width and height after the region
			// changes.
			weaponIcons[i].setRegion(TextureCache.getRegion(weapons[i]
					.getIconName()));
			GameUtils.centerInArea(weaponIcons[i],
					weaponButtons[i].getWidth(), weaponButtons[i].getHeight());

			// The tag is the weapon id that is handed to the shop when the button is tapped.
			weaponButtons[i].setTag(weapons[i].getId());
		}

		// A new random pair is rolled on every refresh; boost icons load from i_b_ plus the boost
		// id.
		BoostItem[] boostItems = GameData.getInstance().getInventory()
				.rollRandomPair();
		for (int i = 0; i < 2; i++) {
			perkIcons[i].setRegion(TextureCache.getRegion("i_b_"
					+ boostItems[i].getBoostId() + ".png"));
			GameUtils.centerInArea(perkIcons[i],
					perkButtons[i].getWidth(), perkButtons[i].getHeight());

			perkButtons[i].setTag(boostItems[i].getBoostId());
		}
	}

	@Override
	public void onSceneAttached(Scene scene) {
		// Touch areas must be registered on the host scene for the buttons to receive taps; the
		// panel's own attach handling runs afterwards.
		for (int i = 0; i < 2; i++) {
			scene.registerTouchArea(weaponButtons[i]);
		}

		for (int i = 0; i < 2; i++) {
			scene.registerTouchArea(perkButtons[i]);
		}
		super.onSceneAttached(scene);
	}
}
