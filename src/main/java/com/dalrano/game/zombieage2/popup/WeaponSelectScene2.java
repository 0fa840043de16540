/*
 * A weapon-selection popup built on HomeScene. The constructor hides the inherited currency and
 * shop widgets, adds a title, and builds a gallery of UpgradeCard widgets sized to all weapons.
 * setStage stores the stage and hands it to every card. runIntro then resizes the pool to the
 * weapons available for that stage, rebinds each card, and preselects cards whose weapon already
 * has a slot. The title, back button and list slide in during onIntro and out during onOutro, and
 * the callback given to the outro decides what opens next.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * A popup scene which contains a frame for each weapon the player can choose
 * from.
 */
public class WeaponSelectScene2 extends HomeScene implements
		UpgradeCard.UpgradeChosenListener {
	private UncoloredSprite titleSprite;
	private SlidingGallery<UpgradeCard> weaponList;
	/**
	 * Index of the last card in runIntro whose weapon already has a slot, or 0 if none has one;
	 * onIntro scrolls the list to it.
	 */
	private int selectedIndex;

	/**
	 * Resting y of the back button, 64 scaled units above the camera's bottom edge; the intro
	 * slides the button up to it.
	 */
	private float panelY;

	/**
	 * Stage stored by setStage. runIntro reads it to choose the available weapons, and it stays 0
	 * until set.
	 */
	private int stageIndex;

	public WeaponSelectScene2() {
		super(21);
		cashIcon.setVisible(false);
		coinIcon.setVisible(false);
		freeButton.setVisible(false);
		luckyButton.setVisible(false);
		cashCounter.setVisible(false);
		slotIcon.setVisible(false);
		freeIcon.setVisible(false);
		titleSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_select_a_weapon.png"), RGame.vbo);
		titleSprite.setX(RGame.CAMERA_WIDTH * .5f - titleSprite.getWidth()
				* .5f);
		attachChild(titleSprite);

		ZombiePool<UpgradeCard> weaponPool = new WeaponSelectAdapter(this);
		// The pool starts sized to every weapon in the stats; runIntro later resizes it to the
		// stage's available weapons.
		weaponPool.resize(GameData.getInstance().getStats().getWeapons().size);
		weaponList = new WeaponSelectList(this, 725 * RGame.SCALE_FACTOR,
				RGame.SCALE_FACTOR * 330f, RGame.vbo);
		weaponList.setItems(weaponPool);
		attachChild(weaponList);
		// The list is 725 by 330 scaled units. Offsets of 362 and 164.5 are about half of each,
		// which places it near the camera centre.
		weaponList.setPosition(RGame.CAMERA_WIDTH * .5f - 362 * RGame.SCALE_FACTOR,
				RGame.CAMERA_HEIGHT * .5f - 164.5f * RGame.SCALE_FACTOR);
		weaponList.installGestureDetector(RGame.getContext());
		weaponList.registerTouchArea(this);
		// Registers each card already in the pool with this scene.
		for (int i = 0; i < weaponList.getItems().size(); i++) {
			weaponList.getItems().obtainAt(i).registerScene(this);
		}
		panelY = RGame.CAMERA_HEIGHT - 64f * RGame.SCALE_FACTOR;

		backButton.setTextureRegion(TextureCache.getRegion("b_back.png"));
		// Right-aligns the back button with the list's right edge (the list's x plus its 725-unit
		// width), at height panelY.
		backButton.setPosition(weaponList.getX() + 725 * RGame.SCALE_FACTOR
				- backButton.getWidth(), panelY);

	}

	public WeaponSelectScene2 setStage(int stage) {
		this.stageIndex = stage;
		for (int i = 0; i < weaponList.getItems().size(); i++) {
			// Every card receives the stage as its slot.
			weaponList.getItems().obtainAt(i).setSlot(stage);
		}
		return this;
	}

	@Override
	public void runIntro(boolean immediately, Callback<Void> callback) {
		// Frees all pooled hand effects before the cards are rebuilt.
		HandEffectPool.getInstance().freeAll();
		WeaponBag weapons = GameData.getInstance().getStats();
		Array<Weapon> weaponList = weapons.getAvailableWeapons(this.stageIndex);
		// Resizing before the loop makes the loop bound equal the number of available weapons, so
		// get(i) stays in range.
		this.weaponList.getItems().resize(weaponList.size);
		selectedIndex = 0;
		for (int i = 0; i < this.weaponList.getItems().size(); i++) {
			this.weaponList.getItems().obtainAt(i).bind((Object) weaponList.get(i));
			// A weapon with no slot (-1) leaves its card deselected; the others are selected, and
			// selectedIndex ends at the last selected card. For example, if weapons 1 and 3 of
			// five have slots, selectedIndex ends as 3.
			if (weapons.findSlotOfWeapon(weaponList.get(i).getId()) == -1) {
				this.weaponList.getItems().obtainAt(i)
						.setSelected(false, false);
			} else {
				this.weaponList.getItems().obtainAt(i)
						.setSelected(true, false);
				selectedIndex = i;
			}
		}
		// Passes true for immediately regardless of the argument received.
		super.runIntro(true, callback);
	}

	@Override
	public void onIntro(Callback<Void> callback) {
		backButton.clearEntityModifiers();
		// The button starts just below the camera and eases up to panelY over half a second; the
		// title likewise drops from just above the top to y 10.
		backButton.setY(RGame.CAMERA_HEIGHT);
		backButton.registerEntityModifier(new MoveYModifier(.5f, backButton
				.getY(), panelY, EaseQuartOut.getInstance()));

		titleSprite.setY(-titleSprite.getHeight());
		titleSprite.clearEntityModifiers();
		titleSprite.registerEntityModifier(new MoveYModifier(.5f, titleSprite
				.getY(), 10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));

		// Scrolls the gallery to the preselected card.
		weaponList.scrollToItem(new ScrollToSelectedCallback(this), this.selectedIndex);
	}

	@Override
	public void onOutro(Callback<Void> callback) {
		backButton.clearEntityModifiers();
		backButton.registerEntityModifier(new MoveYModifier(.5f, backButton
				.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

		titleSprite.clearEntityModifiers();
		titleSprite.registerEntityModifier(new MoveYModifier(.5f, titleSprite
				.getY(), -titleSprite.getHeight(), EaseQuartIn.getInstance()));

		// Of the three animations, only the list's scroll-out receives the caller's callback.
		weaponList.scrollOut(callback);

	}

	/**
	 * Clears the selection on every card, passing false for both setSelected arguments; the chosen
	 * value is not read.
	 */
	@Override
	public void onChosen(Object chosenValue) {
		// deselect every card.
		for (int i = 0; i < weaponList.getItems().size(); i++) {
			weaponList.getItems().obtainAt(i).setSelected(false, false);
		}
	}

	@Override
	public void onClick3(TouchButton parent) {

		// The back button carries the intro and outro slide modifiers, so clicks are dropped until
		// its slide ends.
		if (backButton.getEntityModifierCount() <= 0) {
			if (parent == backButton) {
				back();
			} else if (parent == luckyButton) {
				onOutro(new OpenShopCallback(this));
			} else if (parent == coinIcon.getButton()
					|| parent == cashIcon.getButton()) {
				// The cash icon gives true and the coin icon gives false; the flag reaches the
				// menu scene's exit setting after the outro.
				final boolean forCash = parent == cashIcon.getButton();
				onOutro(new OpenWeaponInfoCallback(this, forCash));
			}
		}
	}

	@Override
	public void back() {
		if (backButton.getEntityModifierCount() <= 0) {
			// Switches straight to scene id 20 without running this scene's outro.
			SceneManager.switchSceneById(20, true, null);
		}
	}
}
