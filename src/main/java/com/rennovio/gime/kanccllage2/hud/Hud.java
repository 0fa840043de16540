/*
 * Builds and runs the in-game heads-up display: touch controls, health gauge, coin, score and
 * med-kit counters, mission indicator, boost slots, blood and warning effects, result banner and
 * tutorial hint hands. The constructor creates every child entity, then attaches itself and the
 * ready banner to the given parent. reset must then run at the start of each run to reload saved
 * progress, bag slots and hint flags. Data and world callbacks push new values into the texts and
 * effects, and onManagedUpdate polls the tutorial award step each frame to spawn hint hands
 * through HandManager. Outgoing player intent goes through the HudListener passed to the
 * constructor, and the static gap computed at construction positions several hint hands.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.GlowSprite;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.cards.boost.CompositeBoost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.pool.BloodPool;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.ui.touch.SelectableSprite;
import com.rennovio.gime.kanccllage2.world.GameWorld;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuartIn;

/**
 * Implements three callback interfaces so the game data store, the game world and the selectable
 * boost slots can all report into this one entity.
 */
public class Hud extends Entity implements SelectableSprite.Callback2, GameData.DataListener, GameWorld.GameListener {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int RESULT_COMPLETE = 0;
	/**
	 * Together with RESULT_COMPLETE these are the codes showResult switches on; any other value
	 * keeps the banner's previous texture and plays no sound, but the slide-in animation still
	 * runs.
	 */
	public static final int RESULT_DIED 	= 1;
	public static final int RESULT_FAILED 	= 2;

	// Controls
	boolean moveEnabled = true;
	/**
	 * Written by the setters below and restored to true by reset; showIntro clears attackEnabled
	 * while the intro zoom plays.
	 */
	boolean attackEnabled = true;
	boolean fireEnabled = true;

	// ===========================================================
	// Fields
	// ===========================================================

	public static float gap = 250;

	// Container for boost items
	ItemSlot[] boostButtons = new ItemSlot[4];

	/**
	 * Starts transparent, hidden and excluded from updates; showOverlay turns it fully opaque and
	 * fades it back out.
	 */
	Rectangle overlay = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
	/**
	 * Square drag region in the lower-left corner; it is never made visible, yet
	 * registerTouchAreas still registers it so it receives touches.
	 */
	Rectangle touchArea;

	HudListener listener;

	AimSprite movePad;
	TiledSprite attackButton;

	TiledSprite fireButton;

	/**
	 * Top-right weapon panel; the coin icon, coin text, score text and med-kit text are attached
	 * to it, so their coordinates are relative to the panel, not the screen.
	 */
	private ScoreBadge weaponIcon;
	private AnimatedGauge hpBar;
	private Text hpText;

	private ArrowSprite missionIcon;
	private UncoloredSprite coinIcon;
	private Text coinText;
	private Text scoreText;
	private Text medKitText;
	private Text timerText;

	private TouchButton pauseButton;

	// Decorations
	MultiSpriteAnimation readyBanner;

	/**
	 * Reloaded from the store on every reset with a default of true; showAmmoHint and
	 * showMedKitHint are cleared once their hand is shown, so each appears at most once per run.
	 */
	boolean showChangeGunHint;
	boolean showAmmoHint;
	boolean showMedKitHint;

	/**
	 * showMoveHint depends on whether the tutorial is over, while showFireControl2 and
	 * showFireControl3 are read from the store once and written back as false in updateGun, so
	 * those hints stay off in later sessions.
	 */
	boolean showMoveHint;
	boolean showFireControl1;
	boolean showAttackControl;
	boolean showFireControl2;
	boolean showFireControl3;

	Sprite bloodOverlay;
	GlowSprite warningSprite;
	AnimatedSprite goSprite;
	private ArrowSprite failBanner;

	boolean gameOver;

	// Hints
	private boolean hintPending4;
	/**
	 * Armed by reset only while the tutorial is running; each is consumed once in onManagedUpdate
	 * when the award step equals the number in its name.
	 */
	private boolean hintPending3;
	private boolean hintPending5;
	private boolean hintPending6;
	private boolean hintPending8;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Hud(HudListener listener, IEntity parent) {
		// Setup the overlay
		this.overlay.setAlpha(0);
		// Excluded from updates until showOverlay so its idle alpha modifiers cost nothing.
		this.overlay.setVisible(false);
		this.overlay.setIgnoreUpdate(true);

		attachChild(overlay);

		// Setup control panel
		float areaSize = Math.max((RGame.CAMERA_HEIGHT * 2) / 3.0f, 256 * RGame.SCALE_FACTOR);
		// The drag square's side is two thirds of the camera height but never less than 256 scaled
		// units; for a 720-high camera at scale 1 that is max(480, 256) = 480, placed flush with
		// the bottom edge.
		this.touchArea = new DragTouchArea(this, 0, RGame.CAMERA_HEIGHT - areaSize, areaSize, areaSize, RGame.vbo, areaSize);
		attachChild(touchArea);

		// Hidden and not updated, but still a touch target once registered.
		touchArea.setVisible(false);
		touchArea.setIgnoreUpdate(true);

		this.listener = listener;

		// Setup movement pad
		movePad = new AimSpriteHolder(this,
				(20 * RGame.SCALE_FACTOR), RGame.CAMERA_HEIGHT - TextureCache.findRegion("control_move.png").getHeight() - (20 * RGame.SCALE_FACTOR),
				TextureCache.findRegion("control_move.png"),
				TextureCache.findRegion("control_move2.png"),
				RGame.vbo);
		// The pad sits 20 scaled units in from the left and bottom edges, with its height taken
		// from the control_move.png region.
		this.attachChild(movePad);

		// Both tiles of the tiled region use the same image; attack and fire share a y of
		// 345.33334 scaled units and sit 250 and 130 units in from the right edge.
		attackButton = new ButtonSprite(this,
				RGame.CAMERA_WIDTH - (250) * RGame.SCALE_FACTOR, 345.33334f * RGame.SCALE_FACTOR,
				TextureCache.cacheTiledFromRegions("attack",
						new ITextureRegion[] {
						TextureCache.findRegion("control_attack.png"),
						TextureCache.findRegion("control_attack.png")
				}),
				RGame.vbo
				);
		attachChild(attackButton);

		fireButton = new ToggleButtonSprite(this,
				RGame.CAMERA_WIDTH - (130) * RGame.SCALE_FACTOR, 345.33334f * RGame.SCALE_FACTOR,
				TextureCache.cacheTiledFromRegions("fire",
						new ITextureRegion[] {
						TextureCache.findRegion("control_fire.png"),
						TextureCache.findRegion("control_fire.png")
				}),
				RGame.vbo
				);
		attachChild(fireButton);

		// Placed 14 scaled units in from the top-right corner; the health bar below is offset from
		// this position.
		weaponIcon = new ItemTouchSprite(this, TextureCache.findRegion("icon_w1.png"),	TextureCache.findRegion("weapons.png"),  RGame.vbo);
		weaponIcon.setPosition(RGame.CAMERA_WIDTH - weaponIcon.getWidth() - (14 * RGame.SCALE_FACTOR), (14 * RGame.SCALE_FACTOR));

		// Attached before weaponIcon so the panel is drawn over the bar, because children draw in
		// attach order.
		hpBar = new AnimatedGauge(weaponIcon.getX() + (4 * RGame.SCALE_FACTOR), weaponIcon.getY() + (13 * RGame.SCALE_FACTOR), TextureCache.findRegion("hp2.png"), TextureCache.findRegion("hp1.png"),  RGame.vbo);
		attachChild(hpBar);

		attachChild(weaponIcon);

		// The 15 is the Text's character capacity; updateHealth writes "health/maxHealth", which
		// has to fit within it.
		hpText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "100 / 100", 15, RGame.vbo);
		ViewUtils.centerShape(hpText, hpBar.getWidth(), hpBar.getHeight());

		hpBar.attachChild(hpText);

		timerText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "00:00:00", 15, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		timerText.setPosition(20 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);

		attachChild(timerText);

		missionIcon = new ArrowSprite(10 * RGame.SCALE_FACTOR, 110 * RGame.SCALE_FACTOR, TextureCache.findRegion("icon_mission_timer.png"), RGame.vbo);
		attachChild(missionIcon);

		coinIcon = new UncoloredSprite(150 * RGame.SCALE_FACTOR, 105 * RGame.SCALE_FACTOR, TextureCache.findRegion("coin_icon.png"), RGame.vbo);
		weaponIcon.attachChild(coinIcon);

		coinText = new Text(180 * RGame.SCALE_FACTOR, 110 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "2000", 15, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		weaponIcon.attachChild(coinText);

		// Room for seven characters bounds how many score digits onScoreChanged can show.
		scoreText = new Text(0, 60 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "0000000", 7, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		weaponIcon.attachChild(scoreText);

		// Capacity of five covers "x " plus up to three digits of the count written by
		// onProgressChanged.
		medKitText = new Text(0, 60 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "x 0", 5, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		weaponIcon.attachChild(medKitText);
		// Right-aligns the count so its right edge sits at 155 scaled units, the same rule
		// onProgressChanged reapplies after each change.
		medKitText.setX(155 * RGame.SCALE_FACTOR - medKitText.getWidth());

		// Starts at "0" right-aligned at 150 scaled units, matching onScoreChanged.
		scoreText.setText(String.valueOf("0"));
		scoreText.setX(150 * RGame.SCALE_FACTOR - scoreText.getWidth());

		pauseButton = new TouchButton(18 * RGame.SCALE_FACTOR, 14 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_pause.png"), RGame.vbo);
		pauseButton.setListener(new SceneCloseCallback(this));
		attachChild(pauseButton);

		// Setup items slots
		float startX = RGame.CAMERA_WIDTH * 0.5f - (280 * RGame.SCALE_FACTOR);
		// Lays out the four slots left to right from 280 scaled units left of the screen centre,
		// each advanced by its own width plus 10; with a 1280-wide camera at scale 1 the first
		// slot starts at x = 360.
		for(int i = 0; i < boostButtons.length; i++) {
			boostButtons[i] = new SlotSprite(this, startX, (15) * RGame.SCALE_FACTOR, TextureCache.findRegion("boost.png"),  RGame.vbo, i);
			boostButtons[i].setListener(this);
			attachChild(boostButtons[i]);

			startX += boostButtons[i].getWidth() + (10 * RGame.SCALE_FACTOR);
		}

		// The banner is attached to the parent, not to this HUD, so the 2x zoom in showIntro does
		// not scale it.
		readyBanner = new MultiSpriteAnimation(new EntityPool(parent, TextureCache.findRegion("hand21.png"),  RGame.vbo));
		readyBanner.setModel(DataCache.get("gfx/game/ready_sprite.json"), null);
		readyBanner.setPosition(RGame.CAMERA_WIDTH / 2.0f, RGame.CAMERA_HEIGHT / 2.0f);
		readyBanner.setVisible(false);

		// Only the move hint depends on tutorial state here; the two other flags start false
		// either way.
		if (GameData.getInstance().isTutorialOver()) {
			showMoveHint = false;
			showFireControl1 = false;
			showAttackControl = false;
		} else {
			showMoveHint = true;
			showFireControl1 = false;
			showAttackControl = false;
		}

		// Defaults to true, so both weapon-type fire hints show until updateGun stores false.
		showFireControl2 = GameData.getInstance().getStore().getBoolean("SHOW_FIRE_CONTROL2", true);
		showFireControl3 = GameData.getInstance().getStore().getBoolean("SHOW_FIRE_CONTROL3", true);

		// Setup effects
		bloodOverlay = new DitheredSprite(this, 0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.findRegion("bg_blood.png"),  RGame.vbo);
		// Standard alpha blending, so the fades driven by setAlpha in updateHealth and camerareset
		// take effect.
		bloodOverlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		bloodOverlay.setVisible(false);
		bloodOverlay.setAlpha(0);

		attachChild(bloodOverlay);

		warningSprite = new GlowSprite(TextureCache.findRegion("warning.png"),  RGame.vbo);
		warningSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		warningSprite.setVisible(false);
		warningSprite.setIgnoreUpdate(true);
		warningSprite.setPosition(RGame.CAMERA_WIDTH - warningSprite.getWidth() - (20 * RGame.SCALE_FACTOR), 150 * RGame.SCALE_FACTOR);
		warningSprite.attachTo(this);

		TiledTextureRegion go_guild = TextureCache.cacheTiledFromRegions("go_guild",
				new ITextureRegion []{
				TextureCache.findRegion("go1.png"),
				TextureCache.findRegion("go2.png"),
		}
				);
		// Two-frame arrow cycling every 500 ms, at the right edge and vertically centred; showGo2
		// moves it between edges.
		goSprite = new AnimatedSprite(0, 0, go_guild,  RGame.vbo);
		goSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		goSprite.setVisible(false);
		goSprite.setIgnoreUpdate(true);
		goSprite.setPosition(RGame.CAMERA_WIDTH - goSprite.getWidth() - (20 * RGame.SCALE_FACTOR), RGame.CAMERA_HALF_HEIGHT - goSprite.getHeight() * 0.5f);
		goSprite.animate(500);
		attachChild(goSprite);

		// Setup mission status
		failBanner = new ArrowSprite(TextureCache.findRegion("t_mission_failed.png"),  RGame.vbo);
		failBanner.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		failBanner.setVisible(false);
		attachChild(failBanner);

		// Must come before reset or updateHealth, which reach the pool through the no-argument
		// BloodPool.init().
		BloodPool.init(this,  RGame.vbo);

		// Attaching happens last, after every child exists, so the HUD joins the scene fully
		// built.
		parent.attachChild(this);
		parent.attachChild(readyBanner);

		// gap is the midpoint between the move pad's right edge and the attack button's x; with
		// the pad at x 20, width 200 and the button at x 1030, gap = 220 + 810 / 2 = 625. Because
		// it is static, the most recently built HUD sets it.
		float gap1 = movePad.getX() + movePad.getWidthScaled();
		gap = gap1 + (attackButton.getX() - gap1) / 2f;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setMoveEnabled(boolean b) {
		moveEnabled = b;
	}

	public void setFireEnabled(boolean b) {
		fireEnabled = b;
	}

	public void setAttackEnabled(boolean b) {
		attackEnabled = b;
	}

	public TouchButton getPauseButton() {
		return pauseButton;
	}

	public void showResult(int result) {
		// Cancels any running banner animation so a second result restarts the slide cleanly.
		this.failBanner.clearEntityModifiers();

		switch(result) {
		case RESULT_COMPLETE:
			failBanner.setRegion(TextureCache.findRegion("t_mission_complete.png"));
			// A completed mission hides the blood overlay; death and failure leave it as it is.
			bloodOverlay.setVisible(false);
			SoundManager.playSound(14);
			break;

		case RESULT_DIED:
			failBanner.setRegion(TextureCache.findRegion("t_you_died.png"));
			SoundManager.playSound(50);
			break;

		case RESULT_FAILED:
			failBanner.setRegion(TextureCache.findRegion("t_mission_failed.png"));
			SoundManager.playSound(50);

			break;
		}

		// Centres the banner first so y holds the resting position the slide ends at.
		ViewUtils.centerShape(failBanner,  RGame.CAMERA_WIDTH,  RGame.CAMERA_HEIGHT);

		float y = failBanner.getY();
		failBanner.setVisible(true);
		failBanner.setAlpha(0);
		// Starts 0.75 banner heights below rest; for a 200-high banner centred at y 260 it starts
		// at 410 and eases back to 260 over 0.5 s while alpha rises 0 to 1 over 0.75 s.
		failBanner.setY(failBanner.getHeight() * 0.75f + y);
		failBanner.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.75f, 0.0f, 1.0f),
				new MoveYModifier(0.5f, failBanner.getY(), y, EaseBackOut.getInstance())));
	}

	/**
	 * Keeps the boost slots in step with one boost. A null item hides the first visible slot whose
	 * index is 9. Otherwise a visible slot with the item's id is updated in place; when none
	 * exists, the item goes to the first hidden slot, or else overwrites the last slot.
	 */
	public void updateBoost(Boost item, boolean remove) {
		// Start the respective timer
		if (item == null) {
			// Remove the boost
			for(int i = 0; i < boostButtons.length; i++) {
				// Returns after the first match, so at most one slot is hidden per call.
				if (boostButtons[i].isVisible() && boostButtons[i].getIndex() == 9) {
					boostButtons[i].setVisible(false);
					return;
				}
			}
		} else {
			// Place the boost
			int firstHole = -1;

			for(int i = 0; i < boostButtons.length; i++) {
				if (boostButtons[i].isVisible()) {
					// Matching slot: the count is refreshed unless removing, a timed boost
					// restarts its timer, and an untimed one is hidden when removed or exhausted,
					// or else kept visible.
					if (boostButtons[i].getIndex() == item.getId()) {
						if (!remove) boostButtons[i].setCount(item.getProgress());
						if (item.getDuration() > 0) {
							boostButtons[i].startAnimation(item.getDuration());
						} else if (remove || item.getProgress() <= 0) {
							boostButtons[i].setVisible(false);
						} else {
							boostButtons[i].setVisible(true);
						}

						return;
					}
				} else if (firstHole == -1) {
					firstHole = i;
				}
			}

			// Place the new boost
			if (firstHole == -1) {
				// All four slots busy: the last one is reused, replacing whatever it showed.
				firstHole = boostButtons.length - 1;
			}

			// Only timed boosts get a new slot; an untimed item with no existing slot changes
			// nothing.
			if (item.getDuration() > 0) {
				if (!remove) {
					boostButtons[firstHole].setCount(item.getProgress());
				} else {
					// When removing, the slot still gets the id, icon and timer, but with a zero
					// count and no item.
					boostButtons[firstHole].setCount(0);
					boostButtons[firstHole].setItem((Boost)null);
				}

				boostButtons[firstHole].setIndex(item.getId());
				// Icon name is built from the boost id, so every id needs a matching i_b_<id>.png
				// region.
				boostButtons[firstHole].setIcon(TextureCache.findRegion("i_b_" + item.getId() + ".png"));
				boostButtons[firstHole].startAnimation(item.getDuration());
			}
		}
	}

	@Override
	public void reset() {
		Boost[] boosts;
		int index;

		// Re-enable pause-button
		pauseButton.setEnabled(true);

		// Resets the health gauge before any updateHealth call in the new run.
		hpBar.reset();

		HandManager hm = HandManager.getInstance();

		moveEnabled = true;
		attackEnabled = true;
		fireEnabled = true;
		overlay.setVisible(false);
		overlay.setIgnoreUpdate(true);

		GunData currentGun = GameData.getInstance().getProgress().getCurrentGun();

		// During the tutorial the kill count is zeroed, every hand is released and all step-driven
		// hints are re-armed.
		if (!GameData.getInstance().isTutorialOver()) {
			GameData.getInstance().onKillCountChanged(0);
			HandManager.getInstance().releaseAll();

			showMoveHint = true;
			showFireControl1 = false;
			showAttackControl = false;

			hintPending4 = true;
			hintPending3 = true;

			hintPending5 = true;
			hintPending6 = true;

			hintPending8 = true;
		}

		// With no current gun the weapon panel and fire-control hands are skipped.
		if (currentGun != null) {
			weaponIcon.updateIcon(currentGun);
			weaponIcon.updateInfo(currentGun);

			DebugLog.info("HUD::reset() - pGun.getType() = ", currentGun.getType());
			DebugLog.info("HUD::reset() - mShowFireControl1 = ", showFireControl1);
			DebugLog.info("HUD::reset() - mShowFireControl2 = ", showFireControl2);
			DebugLog.info("HUD::reset() - mShowFireControl3 = ", showFireControl3);

			// Spawned hidden; updateGun later releases these hands by name once a matching gun has
			// spent some ammo.
			if (showFireControl2) {
				ArrowSprite hand = HandManager.getInstance().spawnHand("t_16.png", this);
				hand.setPosition(
						fireButton.getX() + fireButton.getWidth() - (hand.getWidth()) - (10 * RGame.SCALE_FACTOR),
						fireButton.getY() - hand.getHeight()
						);

				HandManager.bobHand(hand);
				hand.setVisible(false);
			}

			if (showFireControl3) {
				ArrowSprite hand = HandManager.getInstance().spawnHand("t_17.png", this);
				hand.setPosition(
						fireButton.getX() + fireButton.getWidth() - (hand.getWidth()) - (10 * RGame.SCALE_FACTOR),
						fireButton.getY() - hand.getHeight()
						);

				HandManager.bobHand(hand);
				hand.setVisible(false);
			}
		}

		// Copies filled bag entries into consecutive slots from 0; for a bag [A(2), null, B(0),
		// C(1)], A goes to slot 0, C to slot 1, B is unequipped, and index ends at 2.
		boosts = GameData.getInstance().getBagStore().getSlots();
		index = 0;

		for(int i = 0; i < boosts.length; i++) {
			if (boosts[i] == null) {
				// Do nothing
				continue;
			}

			// Exhausted items are unequipped from the bag and take no slot.
			if (boosts[i].getProgress() <= 0) {
				// Let's not use this item
				GameData.getInstance().getBagStore().unequipSlot(i);
			} else {
				boostButtons[index].setItem((Object) boosts[i]);
				boostButtons[index].setIndex(boosts[i].getId());
				index++;
			}
		}

		// The three hint flags are reread each run, so a hint stored as false stays off.
		showChangeGunHint = GameData.getInstance().getStore().getBoolean("SHOW_CHANGE_GUN", true);
		showAmmoHint = GameData.getInstance().getStore().getBoolean("HOW_TO_USE_AMMO", true);
		showMedKitHint = GameData.getInstance().getStore().getBoolean("HOW_TO_USE_MED_KIT", true);

		if (showMoveHint) {
			ArrowSprite hand = hm.spawnHand("t_7.png", this);
			hand.setPosition(movePad.getX() + (30 * RGame.SCALE_FACTOR), movePad.getY() - hand.getHeight());
			HandManager.bobHand(hand);
			hand.setVisible(false);
		}

		if (showChangeGunHint) {
			// Show this hint only when there's more than one gun
			WeaponBag progress = GameData.getInstance().getProgress();

			int gunCount = 0;
			// Counts filled gun slots 0 to 2; the change-gun hand appears only when at least two
			// are filled.
			gunCount += (progress.isSlotFilled(0)) ? 1 : 0;
			gunCount += (progress.isSlotFilled(1)) ? 1 : 0;
			gunCount += (progress.isSlotFilled(2)) ? 1 : 0;

			if (gunCount > 1) {
				// Display the hint
				ArrowSprite hand = hm.spawnHand("t_11.png", this);
				hand.setPosition(
						weaponIcon.getX() + weaponIcon.getWidth() - (hand.getWidth()) - (10 * RGame.SCALE_FACTOR),
						weaponIcon.getY() + weaponIcon.getHeight() + (5 * RGame.SCALE_FACTOR)
						);

				HandManager.bobHand(hand);
				hand.setVisible(false);
			}
		}

		// Clears the slots after the last bag item, giving them a null item and index -1.
		for(int i = index; i < boostButtons.length; i++) {
			boostButtons[i].setItem((Object) null);
			boostButtons[i].setIndex(-1);
		}

		// Clean-up unused effects
		this.M_clear();
		this.camerareset();

		// Frees every blood patch left from the previous run.
		BloodPool.init().freeAll5();
	}

	/**
	 * Stops the coin pulse at normal scale and cancels every modifier on the HUD itself, including
	 * pending intro and hint delays.
	 */
	private void M_clear() {
		coinIcon.clearEntityModifiers();
		coinIcon.setScale(1.0f);

		clearEntityModifiers();
	}

	/**
	 * Aligns the HUD's top-left with the camera view: position = camera centre minus half the
	 * camera size, so centre (1000, 360) with a 1280 by 720 camera gives (360, 0).
	 */
	private void camerareset() {
		Camera camera = RGame.getContext().getCamera();

		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

		bloodOverlay.clearEntityModifiers();
		bloodOverlay.setVisible(false);
		bloodOverlay.setAlpha(0);

		failBanner.clearEntityModifiers();
		failBanner.setVisible(false);
	}

	/**
	 * Sets the mission icon and the initial text by mission type: 0 and 3 show a formatted time, 1
	 * and 2 a kill counter with its enemy icon, 4 and 5 a distance in metres, 6 and 8 a counter.
	 * Other types keep the previous icon and text.
	 */
	public void updateMission(Mission mission) {
		switch(mission.getType()) {
		case 0:
		case 3:
			missionIcon.setRegion(TextureCache.findRegion("icon_mission_timer.png"));
			timerText.setText(MissionHandler.formatTime((int)mission.getTargetValue()));
			break;

		case 1:
		case 2:
			int zId = mission.getZombieType();

			// Enemy types outside 0..8 fall back to icon 0, so a kill icon always exists.
			if (zId < 0  || zId > 8) {
				zId = 0;
			}

			missionIcon.setRegion(TextureCache.findRegion("icon_mission_kill_" + zId + ".png"));
			timerText.setText("0/" + (int)mission.getTargetValue());
			break;

		case 4:
			missionIcon.setRegion(TextureCache.findRegion("icon_mission_racing.png"));
			// Target value is in pixels; dividing by PIXELS_PER_METER shows metres.
			timerText.setText(mission.getTargetValue() / BaseActor.PIXELS_PER_METER + "m");

			break;

		case 5:
			missionIcon.setRegion(TextureCache.findRegion("icon_mission_racing.png"));
			timerText.setText(mission.getTargetValue() / BaseActor.PIXELS_PER_METER + "m");

			break;

		case 6:
			missionIcon.setRegion(TextureCache.findRegion("icon_mission_collect.png"));
			timerText.setText("0/" + (int)mission.getTargetValue());

			break;

		case 8:
			missionIcon.setRegion(TextureCache.findRegion("icon_mission_tnt.png"));
			timerText.setText("0/" + (int)mission.getTargetValue());

			break;
		}

		timerText.setVisible(true);
		// Places the text 5 scaled units right of the icon, vertically centred on it and lowered
		// by 5 more.
		timerText.setPosition(missionIcon.getX() + missionIcon.getWidth() + (5 * RGame.SCALE_FACTOR),
				missionIcon.getY() + (missionIcon.getHeight() / 2) - (timerText.getHeight() / 2) + (5 * RGame.SCALE_FACTOR));

	}

	/**
	 * Flashes the overlay fully opaque, then fades it out over 0.75 s with quadratic ease-in;
	 * HideModifierListener runs when the fade ends.
	 */
	public void showOverlay() {
		this.overlay.setVisible(true);
		this.overlay.setIgnoreUpdate(false);
		this.overlay.setAlpha(1.0f);
		this.overlay.clearEntityModifiers();
		// Modifiers are cleared just before this, so a second call restarts the flash rather than
		// stacking fades.
		this.overlay.registerEntityModifier(new AlphaModifier(0.75f, 1.0f, 0.0f,
				new HideModifierListener(this), EaseQuadIn.getInstance()));
	}

	@Override
	public void onCancel() {
		// Plays the warning sound, shows the glowing warning sprite at full alpha, holds it 5 s,
		// then fades it over 1 s, and HidePanelListener runs when the fade ends.
		SoundManager.playSound(72);

		warningSprite.start(6);
		warningSprite.setVisible(true);
		warningSprite.setIgnoreUpdate(false);
		warningSprite.setAlpha(1.0f);
		warningSprite.clearEntityModifiers();
		warningSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(5),
				new AlphaModifier(1.0f, 1.0f, 0.0f, new HidePanelListener(this))));
	}

	@Override
	public void onEvent(String text) {
		// Event text replaces the mission counter text in the same Text entity.
		timerText.setText(text);
	}

	// ===========================================================
	// UI callbacks
	// ===========================================================

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Children update first; the hint checks below then run once per frame, but only while the
		// tutorial is not over.
		super.onManagedUpdate(pSecondsElapsed);

		if (!GameData.getInstance().isTutorialOver()) {
			if (hintPending4 && GameData.getInstance().getAwardStep() == 4) {
				hintPending4 = false;

				ArrowSprite t = HandManager.getInstance().spawnHand("t_18.png", this);
				// Centred horizontally on gap, the point between the move pad and the attack
				// button, 120 scaled units above the bottom edge.
				t.setPosition(gap - (0.5f * t.getWidth()), RGame.CAMERA_HEIGHT - 120 * RGame.SCALE_FACTOR);
			}

			if (hintPending3 && GameData.getInstance().getAwardStep() == 3) {
				hintPending3 = false;

				// Marks the first barrier in the pool to drop loot; with no barriers only the hand
				// appears.
				Array<Barrier> barriers = ObstaclePool.get().getAll();
				if (barriers.size > 0) {
					barriers.get(0).setDropsLoot(true);
				}

				ArrowSprite t = HandManager.getInstance().spawnHand("t_20.png", this);
				t.setPosition(gap - (0.5f * t.getWidth()), RGame.CAMERA_HEIGHT - 120 * RGame.SCALE_FACTOR);
			}

			if (hintPending5 && GameData.getInstance().getAwardStep() == 5) {
				hintPending5 = false;

				ArrowSprite t = HandManager.getInstance().spawnHand("t_1.png", this);
				t.setPosition(50 * RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR);

				HandManager.bobHand(t);

				// After 2.5 s PlayIntroListener runs; the delay sits on the HUD, so M_clear
				// cancels it.
				registerEntityModifier(new DelayModifier(2.5f, new PlayIntroListener(this)));
			}

			if (hintPending6 && GameData.getInstance().getAwardStep() == 6) {
				hintPending6 = false;

				ArrowSprite t = HandManager.getInstance().spawnHand("t_19.png", this);
				t.setPosition(weaponIcon.getX() + weaponIcon.getWidth() - t.getWidth() + (15 * RGame.SCALE_FACTOR), weaponIcon.getY() + weaponIcon.getHeight());
				HandManager.bobHand(t);

				registerEntityModifier(new DelayModifier(2.5f, new EffectSoundListener(this)));
			}

			if (hintPending8 && GameData.getInstance().getAwardStep() == 8) {
				hintPending8 = false;

				ArrowSprite t = HandManager.getInstance().spawnHand("t_21.png", this);
				t.setPosition(gap - (0.5f * t.getWidth()), RGame.CAMERA_HEIGHT - 120 * RGame.SCALE_FACTOR);
			}
		}
	}

	/**
	 * Must be called with the game scene after construction; the HUD entities themselves do not
	 * receive touches until registered here.
	 */
	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(touchArea);
		scene.registerTouchArea(attackButton);
		scene.registerTouchArea(fireButton);
		scene.registerTouchArea(weaponIcon);
		scene.registerTouchArea(pauseButton);

		for(int i = 0; i < boostButtons.length; i++) {
			scene.registerTouchArea(boostButtons[i]);
		}
	}

	/**
	 * Refreshes the health text and gauge, may show the med-kit hint, and with callFX flashes the
	 * blood overlay and spawns blood patches scaled to how low health is.
	 */
	public void updateHealth(int health, int maxHealth, boolean callFX) {
		hpText.setText(health + "/" + maxHealth);

		// Float division; a maxHealth of 0 gives Infinity or NaN rather than an exception.
		float healthFraction = health * 1.0f / maxHealth;

		hpBar.setValue(healthFraction, true);

		// Recentred after each change because the text width varies, using 8 extra scaled units of
		// height.
		ViewUtils.centerShape(hpText, hpBar.getWidth(), hpBar.getHeight() + 8 * RGame.SCALE_FACTOR);

		if (showMedKitHint) {
			ItemSlot gotMedKit = null;

			//Check for the health pack
			for(int i = 0; i < boostButtons.length - 1; i++) {
				if (boostButtons[i].isVisible() &&
						boostButtons[i].getIndex() == 3) {
					gotMedKit = boostButtons[i];
				}
			}

			// Integer half: a maxHealth of 101 gives the threshold 50.
			if (gotMedKit != null && health < (maxHealth / 2)) {
				//Display the hint
				ArrowSprite hand = HandManager.getInstance().spawnHand("t_14.png", this);
				hand.setPosition(
						gotMedKit.getX() + (10 * RGame.SCALE_FACTOR), gotMedKit.getY() + gotMedKit.getHeight() + (5 * RGame.SCALE_FACTOR));
				hand.setVisible(true);


				HandManager.bobHand(hand);

				// After 3 s HideOnZeroListener runs; the flag is cleared so the hint appears once
				// per run.
				this.registerEntityModifier(new DelayModifier(3.0f, new HideOnZeroListener(this)));
				showMedKitHint = false;
			}
		}

		float alpha = 0.0f;

		// Residual overlay alpha: below 10 % health it stays at 0.5, below 20 % at 0.25, otherwise
		// it fades to 0.
		if (healthFraction < 0.10f) {
			alpha = 0.5f;
		} else if (healthFraction < 0.20f) {
			alpha = 0.25f;
		}

		if (callFX) {
			if (healthFraction > 0) {
				bloodOverlay.setVisible(true);
				bloodOverlay.setAlpha(1);
				bloodOverlay.clearEntityModifiers();
				// Fades from full alpha to the residual value over (1 - alpha) * 0.75 s, so with
				// alpha 0.25 the fade lasts 0.5625 s.
				bloodOverlay.registerEntityModifier(new AlphaModifier((1 - alpha) * 0.75f, 1.0f, alpha, new HideLabelListener(this, alpha), EaseQuadIn.getInstance()));

				// Spawn random blood patches in accordance of intensity
				int maxAttempt;

				// Below 25 % health up to three patches and a pool size of 3, below 50 % up to
				// two, otherwise at most one.
				if (healthFraction < 0.25f) {
					maxAttempt = 3;
				} else if (healthFraction < 0.50f) {
					maxAttempt = 2;
				} else {
					maxAttempt = 1;
				}

				// libGDX random(int, int) includes both bounds, so zero patches is possible.
				int attempt = MathUtils.random(0, maxAttempt);

				for(int i = 0; i < attempt; i++) {
					float x1;
					float y1;

					// Half the time a patch lands in a top or bottom band 30 to 100 scaled units
					// from the edge, otherwise in a left or right band, keeping blood away from
					// the screen centre.
					if (MathUtils.randomBoolean()) {
						x1 = MathUtils.random(100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR);

						if (MathUtils.randomBoolean()) {
							y1 = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							y1 = MathUtils.random(RGame.CAMERA_HEIGHT - 100 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);
						}
					} else {
						y1 = MathUtils.random(30 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);

						if (MathUtils.randomBoolean()) {
							x1 = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							x1 = MathUtils.random(RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 30 * RGame.SCALE_FACTOR);
						}
					}

					BloodPool.init().spawn(x1, y1, maxAttempt);
				}
			} else if (bloodOverlay.getAlpha() != 1) {
				// The player has died
				bloodOverlay.setVisible(true);
				bloodOverlay.setAlpha(1);
				bloodOverlay.clearEntityModifiers();

				int attempt = MathUtils.random(3, 5);

				for(int i = 0; i < attempt; i++) {
					float x1;
					float y1;

					if (MathUtils.randomBoolean()) {
						x1 = MathUtils.random(100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR);

						if (MathUtils.randomBoolean()) {
							y1 = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							y1 = MathUtils.random(RGame.CAMERA_HEIGHT - 100 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);
						}
					} else {
						y1 = MathUtils.random(30 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);

						if (MathUtils.randomBoolean()) {
							x1 = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							x1 = MathUtils.random(RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 30 * RGame.SCALE_FACTOR);
						}
					}

					// Spawn pool
					BloodPool.init().spawn(x1, y1, 5);
				}
			}
		}
	}

	/**
	 * Refreshes the weapon panel, may show the ammo hint, and releases fire-control hands once a
	 * matching gun has spent some, but not all, of its ammo.
	 */
	public void updateGun(GunData pGun) {
		weaponIcon.updateInfo(pGun);

		if (showAmmoHint && !pGun.isMelee()) {
			ItemSlot gotBullets = null;

			//Check for the ammo pack
			for(int i = 0; i < boostButtons.length - 1; i++) {
				if (boostButtons[i].isVisible() &&
						(boostButtons[i].getIndex() == 1 || boostButtons[i].getIndex() == 0)
						) {
					gotBullets = boostButtons[i];
				}
			}

			if (gotBullets != null) {
				int maxAmmo = pGun.getMaxAmmo();

				// Integer half of max ammo: with 30 max the hint shows at 14 rounds or fewer.
				if (pGun.getAmmo() < (maxAmmo / 2)) {
					//Show the hint
					ArrowSprite hand = HandManager.getInstance().spawnHand("t_10.png", this);
					hand.setPosition(
							gotBullets.getX() + (10 * RGame.SCALE_FACTOR), gotBullets.getY() + gotBullets.getHeight() + (5 * RGame.SCALE_FACTOR));
					hand.setVisible(true);

					HandManager.bobHand(hand);

					showAmmoHint = false;
					this.registerEntityModifier(new DelayModifier(3.0f, new PlaySoundListener(this)));
				}
			}
		}

		// The t_9 hand is released only during the tutorial, when showFireControl1 is set and the
		// gun type is one of the listed types.
		if (
				!GameData.getInstance().isTutorialOver() &&
				pGun.getAmmo() != 0 && pGun.getMaxAmmo() != pGun.getAmmo() &&
				showFireControl1 &&
				(pGun.getType() == 0 || pGun.getType() == 2 || pGun.getType() == 11
				|| pGun.getType() == 9 || pGun.getType() == 8 || pGun.getType() == 12
				)) {
			showFireControl1 = false;
			HandManager.getInstance().scheduleReleaseByName("t_9.png", new FireHintListener(this));
		}

		// Needs the gun to be neither empty nor full, meaning it has fired at least once since its
		// last refill.
		if (pGun.getAmmo() != 0 && pGun.getMaxAmmo() != pGun.getAmmo()) {
			if (HandManager.getInstance().findHand("t_16.png") != null && showFireControl2 &&
					(pGun.getType() == 1 || pGun.getType() == 3 || pGun.getType() == 6 ||
					pGun.getType() == 5 || pGun.getType() == 7 || pGun.getType() == 10
					)) {
				// Clearing the flag and storing false makes this release happen once and keeps the
				// hand from respawning on later resets.
				showFireControl2 = false;

				GameData.getInstance().getStore().setBoolean("SHOW_FIRE_CONTROL2", false, false);

				HandManager.getInstance().scheduleReleaseByName("t_16.png", null);
			}

			if (HandManager.getInstance().findHand("t_17.png") != null && showFireControl3) {
				if (pGun.getType() == 4) {
					showFireControl3 = false;

					GameData.getInstance().getStore().setBoolean("SHOW_FIRE_CONTROL3", false, false);

					HandManager.getInstance().scheduleReleaseByName("t_17.png", null);
				}
			}
		}
	}

	@Override
	public void onComboChanged(int combo) {
	}

	@Override
	public void onToggle(boolean head) {
		showGo2(head);
	}

	/**
	 * mHead true shows the arrow at the right edge unflipped; false shows it mirrored at the left
	 * edge. Either way it stays 5 s, then fades over 0.5 s.
	 */
	public void showGo2(boolean mHead) {
		DebugLog.info("HUD:showGo() -- mHead = ", mHead);

		if (mHead) {
			goSprite.setX(RGame.CAMERA_WIDTH - goSprite.getWidth() - (20 * RGame.SCALE_FACTOR));
			goSprite.setFlippedHorizontal(false);
		} else {
			goSprite.setX(20 * RGame.SCALE_FACTOR);
			goSprite.setFlippedHorizontal(true);
		}

		goSprite.setVisible(true);
		goSprite.setIgnoreUpdate(false);
		goSprite.setAlpha(1);
		goSprite.clearEntityModifiers();
		goSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(5), new AlphaModifier(0.5f, 1, 0, new HideGoListener(this))));
	}

	/**
	 * Runs the start-of-run zoom. It hides warning and go signs, scales the HUD to 2x about the
	 * screen centre and starts movement, then schedules delayed callbacks.
	 */
	public void showIntro() {
		// Hide warning and go signs
		warningSprite.setVisible(false);
		warningSprite.setIgnoreUpdate(true);

		goSprite.clearEntityModifiers();
		goSprite.setVisible(false);
		goSprite.setIgnoreUpdate(true);

		// Reset control scales
		fireButton.setScale(1.0f);
		attackButton.setScale(1.0f);
		movePad.setScale(1.0f);

		setScaleCenter(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f);
		setScale(2.0f);

		readyBanner.setVisible(false);
		readyBanner.setAlpha(0.0f);

		attackEnabled = false;

		// Extra delay dt is 0.9 s in mode 3, is forced to 0.6 s in the tutorial, and is otherwise
		// 0.
		float dt = (MissionManager.getInstance().getCurrent().getSettings().getMode() == 3) ? 0.90f : 0.0f;


		if (!GameData.getInstance().isTutorialOver()) {
			// Only for training stage!
			dt = 0.60f;
		}

		listener.onMove(BaseActor.DEFAULT_MOVE_X, 0);
		// Clears earlier HUD modifiers so a repeated intro does not run old callbacks.
		clearEntityModifiers();

		// In the tutorial (dt 0.6) DelayedStartCallback fires at 0.6 s, the shrink from 2x to 1x
		// runs from 0.85 s to 1.6 s, and ResetLabelListener fires at 1.5 s.
		registerEntityModifier(new DelayModifier(0.9f + dt, new ResetLabelListener(this)));
		registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.25f + dt),
				new ScaleModifier(0.75f, 2.0f, 1.0f, new RestoreVisibilityListener(this), EaseQuartIn.getInstance())));

		registerEntityModifier(new DelayModifier(0.0f + dt, new DelayedStartCallback(this)));
	}

	public void onStart() {
	}

	// ===========================================================
	// Inherited Methods
	// ===========================================================

	@Override
	public void onDrag(float velocityX, float velocityY) {
	}

	@Override
	public void onCoinChanged(int coins) {
		// Clears the previous pulse so rapid changes restart it from 1.25x instead of stacking.
		coinText.setText(String.valueOf(coins));
		coinIcon.clearEntityModifiers();
		coinIcon.registerEntityModifier(new ScaleModifier(0.3f, 1.25f, 1.0f));
	}

	@Override
	public void onCashChanged(int cash) {
		// Do nothing
	}

	@Override
	public void onKillCountChanged(int killCount) {
	}

	@Override
	public void onScoreChanged(int score) {
		scoreText.setText(String.valueOf(score));
		// Right-aligned at 150 scaled units, as in the constructor.
		scoreText.setX(150 * RGame.SCALE_FACTOR - scoreText.getWidth());
	}

	@Override
	public void onProgressChanged(int progress, boolean animate) {
		// Right-aligns the count at 155 scaled units again, since its width changes with the digit
		// count.
		medKitText.setText("x " + progress);
		medKitText.setX(155 * RGame.SCALE_FACTOR - medKitText.getWidth());

		if (animate) {
			medKitText.clearEntityModifiers();
			// Scale centre near the text's left side, so the pulse grows mostly rightward.
			medKitText.setScaleCenterX(5 * RGame.SCALE_FACTOR);

			// Jumps to 1.1x, grows to 1.25x over 0.2 s, then shrinks to 1x over 0.4 s.
			medKitText.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1.1f, 1.25f),
					new ScaleModifier(0.4f, 1.25f, 1.0f)));
		}
	}

	@Override
	public void onItemSelected(Object item) {
		// Sends null to the listener when the item is null or a CompositeBoost; other item types
		// trigger no call, and a null listener is skipped.
		if (item == null) {
			if (listener != null) listener.onBoostSet(null);
		} else {
			if ((item instanceof CompositeBoost)) {
				if (listener != null) listener.onBoostSet(null);
			}
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface HudListener {
		/**
		 * Outgoing calls from the HUD; in this class only onMove, from showIntro, and onBoostSet,
		 * from onItemSelected, are called directly.
		 */
		public void onMove(float velocityX, float velocityY);
		public void onBoostSet(Boost item);
		public void onMedKitCount(int count);

		public void onEnd();
		public void onPause();

		public void onResume();
		public void onSkip();

		public GunData getCurrentGun();
	}
}
