/*
 * Builds and drives the in-game overlay: one entity attached to the host that owns the touch
 * controls, health bar, mission readout, coin, bonus and progress counters, four boost slots,
 * full-screen overlays and tutorial hint bubbles. The constructor creates, positions and attaches
 * every widget, then attaches itself and the ready sprite to the host; registerTouchAreas must
 * still be called before the controls receive touches. Game state arrives through the
 * GameData.HudListener callbacks and through setKillProgress, updateFromPlayer, updateWeaponSlot
 * and updateMission, while player actions leave through the HudListener given to the constructor.
 * reset() restores per-level state and reloads persisted hint flags, after which onManagedUpdate
 * pops each tutorial tip once as the tutorial step advances. Timed effects run as entity modifiers
 * whose finish listeners hide or tidy the widgets.
 */
package com.dalrano.game.zombieage2.hud;

import static com.dalrano.game.fw.activity.RGame.CAMERA_HALF_HEIGHT;
import static com.dalrano.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.dalrano.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;
import static com.dalrano.game.fw.activity.RGame.vbo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.GhostSprite;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.data.boost.CompositeBoost;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.BloodPool;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuartIn;

import javax.microedition.khronos.opengles.GL10;

/**
 * Serves three listener roles at once: boost-slot choices, game data change callbacks and level
 * scene events, so the slots, the data model and the scene all report back here.
 */
public class Hud extends Entity implements UpgradeChosenListener, GameData.HudListener, LevelScene.Listener {
   // Tutorial and hint flags
   boolean showMedKitHint;
   /**
    * Reloaded from the game data store on every reset and read only there, to decide whether the
    * weapon-switch bubble appears.
    */
   boolean showChangeGunHint;
   /**
    * Read by setKillProgress and cleared the first time its bubble is shown, so that bubble
    * appears at most once per reset.
    */
   boolean showAmmoHint;
   /**
    * Each pendingTip flag is armed by reset only while the tutorial is unfinished, and cleared by
    * onManagedUpdate the first time its tutorial step is reached, so every tip shows once per
    * reset.
    */
   private boolean pendingTip18;
   private boolean pendingTip20;
   private boolean pendingTip1;
   private boolean pendingTip19;
   private boolean pendingTip21;
   boolean hintPending;

   // Control enable flags
   boolean moveEnabled = true;
   /**
    * reset sets all three back to true; zoomOutForIntro clears fireEnabled.
    */
   boolean fireEnabled = true;
   boolean attackEnabled = true;

   // Boost item slots
   ItemSlot[] itemSlots = new ItemSlot[4];

   // Full-screen flash overlay
   Rectangle flashOverlay = new Rectangle(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT, vbo);

   // Movement control touch area and widget
   Rectangle touchArea;
   /**
    * An AimHandler placed near the bottom-left corner by the constructor; its scale is reset by
    * zoomOutForIntro.
    */
   AimSprite moveControl;
   // Set while the move pointer is outside the touch square (DragArea)
   boolean outside;

   // Callback listener for HUD events
   HudListener listener;
   /**
    * Both buttons sit on the same row, 250 and 130 scaled units in from the right edge.
    */
   TiledSprite attackButton;
   TiledSprite fireButton;

   /**
    * Besides showing the weapon, this panel is the parent of the coin icon and the coin, bonus and
    * progress texts, so their coordinates are relative to the panel and they move with it.
    */
   private StatusBadge weaponPanel;
   /**
    * Positioned from the panel's coordinates and attached just before it, so the panel draws over
    * the bar, since children draw in attach order by default.
    */
   private AnimatedBar healthBar;
   /**
    * Child of the health bar and re-centred inside it after each text change.
    */
   private Text healthText;
   private Text missionText;
   private BaseSprite missionIcon;
   private UncoloredSprite coinIcon;
   /**
    * Holds the coin total written by onCoinChanged.
    */
   private org.andengine.entity.text.Text waveText;
   /**
    * Right-aligned at 150 scaled units inside the weapon panel by subtracting its width after each
    * change.
    */
   private org.andengine.entity.text.Text bonusText;
   /**
    * Shows "x N" and is right-aligned at 155 scaled units inside the weapon panel.
    */
   private org.andengine.entity.text.Text progressText;
   private com.dalrano.game.fw.widget.TouchButton pauseButton;
   /**
    * Attached to the host rather than to this entity, so the HUD's own scale and position changes
    * do not move it.
    */
   CompositeSprite readySprite;
   /**
    * True while the tutorial is unfinished; reset uses it to decide whether the move-control
    * bubble is created.
    */
   boolean showReadyHint;
   boolean showFireControl1;
   boolean showHint;
   /**
    * Persisted under SHOW_FIRE_CONTROL2 and SHOW_FIRE_CONTROL3, defaulting to true;
    * updateFromPlayer writes false once the matching bubble is dismissed, so later sessions skip
    * it.
    */
   boolean showFireControl2;
   boolean showFireControl3;

   /**
    * Full-screen blood tint whose alpha setKillProgress sets and fades with player health.
    */
   Sprite bloodOverlay;
   /**
    * Shown by onBossSpawned for five seconds before fading out.
    */
   GhostSprite warningSprite;

   // Animated "GO" direction indicator
   AnimatedSprite goAnimation;

   // Mission result banner
   private BaseSprite missionResultSprite;

   // Mission result types for showMissionResult
   public static final int STATE_COMPLETE = 0;
   /**
    * These values match the literal cases in showMissionResult; any other value keeps whatever
    * banner texture was set before and still runs the animation.
    */
   public static final int STATE_DIED = 1;
   public static final int STATE_FAILED = 2;

   // X coordinate of midpoint between move control and attack button (for hint display)
   public static float midControlX = 250f;

   // Creates the HUD with all UI widgets
   public Hud(HudListener pListener, IEntity pHost) {
      // The flash overlay starts transparent, hidden and excluded from updates until flashDamage
      // switches it on.
      this.flashOverlay.setAlpha(0.0F);
      this.flashOverlay.setVisible(false);
      this.flashOverlay.setIgnoreUpdate(true);
      this.attachChild(flashOverlay);
      // The control square's side is the larger of two-thirds of the camera height and 256 scaled
      // units; with a height of 480 and scale 1 that is max(320, 256) = 320, giving a 320 by 320
      // square anchored at the bottom-left with its top at y 160.
      float multiplier = Math.max(CAMERA_HEIGHT * 2.0F / 3.0F, 256.0F * SCALE_FACTOR);
      this.touchArea = new DragArea(this, 0.0F, CAMERA_HEIGHT - multiplier, multiplier, multiplier,
            vbo, multiplier);
      this.attachChild(this.touchArea);
      // Hidden and not updated, yet still handed to the scene by registerTouchAreas, so it keeps
      // taking touches while invisible.
      this.touchArea.setVisible(false);
      this.touchArea.setIgnoreUpdate(true);
      this.listener = pListener;
      // The move control keeps a 20 scaled unit margin from the left and bottom edges, using the
      // texture height to find its top.
      this.moveControl = new AimHandler(this, SCALE_FACTOR * 20.0F, CAMERA_HEIGHT -
            TextureCache.getRegion("control_move.png").getHeight() -
            20.0F * SCALE_FACTOR, TextureCache.getRegion("control_move.png"),
            TextureCache.getRegion("control_move2.png"), vbo);
      this.attachChild(this.moveControl);
      // Each tiled region is built from the same texture twice, so both tiles look identical; the
      // result is cached under the "attack" and "fire" keys.
      this.attackButton = new ButtonSprite(this, CAMERA_WIDTH - 250.0F * SCALE_FACTOR,
            SCALE_FACTOR * 345.33334F,
            TextureCache.cacheTiledFromRegions("attack", new ITextureRegion[]{
                  TextureCache.getRegion("control_attack.png"),
                  TextureCache.getRegion("control_attack.png")}), vbo);
      this.attachChild(this.attackButton);
      this.fireButton = new FireButton(this, CAMERA_WIDTH - 130.0F * SCALE_FACTOR,
            SCALE_FACTOR * 345.33334F,
            TextureCache.cacheTiledFromRegions("fire", new ITextureRegion[]{
                  TextureCache.getRegion("control_fire.png"),
                  TextureCache.getRegion("control_fire.png")}), vbo);
      this.attachChild(this.fireButton);
      // The panel is measured after creation so it can be placed 14 scaled units in from the
      // top-right corner.
      this.weaponPanel = new WeaponTouch(this, TextureCache.getRegion("icon_w1.png"),
            TextureCache.getRegion("weapons.png"), vbo);
      this.weaponPanel.setPosition(
            CAMERA_WIDTH - this.weaponPanel.getWidth() - 14.0F * SCALE_FACTOR,
            14.0F * SCALE_FACTOR);
      // Offsets of 4 and 13 scaled units put the bar inside the panel's frame, in the HUD's
      // coordinates, as the bar is attached to the HUD and not to the panel.
      this.healthBar = new AnimatedBar(this.weaponPanel.getX() + 4.0F * SCALE_FACTOR,
            this.weaponPanel.getY() + 13.0F * SCALE_FACTOR,
            TextureCache.getRegion("hp2.png"), TextureCache.getRegion("hp1.png"), vbo);
      this.attachChild(this.healthBar);
      this.attachChild(this.weaponPanel);
      // The final integer is the text's glyph capacity, fixed at creation.
      this.healthText = new org.andengine.entity.text.Text(0.0F, 0.0F,
            FontCache.getFont("font28.fnt"), "100 / 100", 15, vbo);
      GameUtils.centerInArea(this.healthText, this.healthBar.getWidth(), this.healthBar.getHeight());
      this.healthBar.attachChild(this.healthText);
      this.missionText = new org.andengine.entity.text.Text(0.0F, 0.0F,
            FontCache.getFont("font28.fnt"), "00:00:00", 15,
            new org.andengine.entity.text.TextOptions(HorizontalAlign.CENTER), vbo);
      // This placement is temporary; updateMission moves the text beside the mission icon.
      this.missionText.setPosition(20.0F * SCALE_FACTOR, 100.0F * SCALE_FACTOR);
      this.attachChild(this.missionText);
      this.missionIcon = new BaseSprite(10.0F * SCALE_FACTOR, 110.0F * SCALE_FACTOR,
            TextureCache.getRegion("icon_mission_timer.png"), vbo);
      this.attachChild(this.missionIcon);
      this.coinIcon = new UncoloredSprite(150.0F * SCALE_FACTOR, 105.0F * SCALE_FACTOR,
            TextureCache.getRegion("coin_icon.png"), vbo);
      // From here on, positions are relative to the weapon panel, because these widgets are its
      // children.
      this.weaponPanel.attachChild(this.coinIcon);
      this.waveText = new org.andengine.entity.text.Text(180.0F * SCALE_FACTOR,
            110.0F * SCALE_FACTOR, FontCache.getFont("font28.fnt"), "2000", 15,
            new org.andengine.entity.text.TextOptions(HorizontalAlign.CENTER), vbo);
      this.weaponPanel.attachChild(this.waveText);
      this.bonusText = new org.andengine.entity.text.Text(0.0F, 60.0F * SCALE_FACTOR,
            FontCache.getFont("font28.fnt"), "0000000", 7,
            new org.andengine.entity.text.TextOptions(HorizontalAlign.CENTER), vbo);
      this.weaponPanel.attachChild(this.bonusText);
      this.progressText = new org.andengine.entity.text.Text(0.0F, 60.0F * SCALE_FACTOR,
            FontCache.getFont("font28.fnt"), "x 0", 5,
            new org.andengine.entity.text.TextOptions(HorizontalAlign.CENTER), vbo);
      this.weaponPanel.attachChild(this.progressText);
      // Right alignment is done by subtracting the measured width from a fixed x, so it must run
      // again after every setText, as onProgressChanged and onBonusChanged do.
      this.progressText.setX(155.0F * SCALE_FACTOR - this.progressText.getWidth());
      this.bonusText.setText(String.valueOf("0"));
      this.bonusText.setX(150.0F * SCALE_FACTOR - this.bonusText.getWidth());
      this.pauseButton = new com.dalrano.game.fw.widget.TouchButton(18.0F * SCALE_FACTOR,
            14.0F * SCALE_FACTOR, TextureCache.getRegion("b_pause.png"), vbo);
      // Pause touches go to a TimerListener bound to this HUD.
      this.pauseButton.setListener(new TimerListener(this));
      this.attachChild(this.pauseButton);
      // The four boost slots start 280 scaled units left of the screen centre, and each next one
      // starts after the previous slot's width plus 10 scaled units; with a width of 800, scale 1
      // and 60-unit slots they start at x 120, 190, 260 and 330.
      float xOffset = CAMERA_WIDTH * 0.5F - 280.0F * SCALE_FACTOR;

      for (int i = 0; i < 4; ++i) {
         this.itemSlots[i] = new SlotSprite(this, xOffset, SCALE_FACTOR * 15.0F,
               TextureCache.getRegion("boost.png"), vbo, i);
         // Every slot reports choices back to onChosen.
         this.itemSlots[i].setListener(this);
         this.attachChild(this.itemSlots[i]);
         xOffset += this.itemSlots[i].getWidth() + 10.0F * SCALE_FACTOR;
      }

      // The ready sprite's layout comes from a JSON model, and it is centred on the screen and
      // hidden until used.
      this.readySprite = new CompositeSprite(new SpriteLayer(pHost,
            TextureCache.getRegion("hand21.png"), vbo));
      this.readySprite.setModel(DataCache.get("gfx/game/ready_sprite.json"), null);
      this.readySprite.setPosition(CAMERA_WIDTH / 2.0F, CAMERA_HEIGHT / 2.0F);
      this.readySprite.setVisible(false);
      // Outside the tutorial no ready hint is planned; inside it, only the ready hint is enabled,
      // and the fire-control hints stay off.
      if (GameData.getInstance().isTutorialOver()) {
         this.showReadyHint = false;
         this.showFireControl1 = false;
         this.showHint = false;
      } else {
         this.showReadyHint = true;
         this.showFireControl1 = false;
         this.showHint = false;
      }

      // Unlike the flags above, these two are persisted between sessions.
      this.showFireControl2 = GameData.getInstance().getGameDataStore().getBoolean("SHOW_FIRE_CONTROL2", true);
      this.showFireControl3 = GameData.getInstance().getGameDataStore().getBoolean("SHOW_FIRE_CONTROL3", true);
      this.bloodOverlay = new DitheredSprite(this, 0.0F, 0.0F, CAMERA_WIDTH, CAMERA_HEIGHT,
            TextureCache.getRegion("bg_blood.png"), vbo);
      // Standard alpha blending lets the alpha fades in setKillProgress show through.
      this.bloodOverlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.bloodOverlay.setVisible(false);
      this.bloodOverlay.setAlpha(0.0F);
      this.attachChild(this.bloodOverlay);
      this.warningSprite = new GhostSprite(TextureCache.getRegion("warning.png"), vbo);
      this.warningSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.warningSprite.setVisible(false);
      this.warningSprite.setIgnoreUpdate(true);
      this.warningSprite.setPosition(CAMERA_WIDTH - this.warningSprite.getWidth() - 20.0F * SCALE_FACTOR,
            150.0F * SCALE_FACTOR);
      this.warningSprite.attachTo(this);
      // A two-frame indicator that loops at 500 milliseconds per frame; it stays hidden and
      // excluded from updates until showGo.
      TiledTextureRegion goAnimRegion = TextureCache.cacheTiledFromRegions("go_guild",
            new ITextureRegion[]{TextureCache.getRegion("go1.png"), TextureCache.getRegion("go2.png")});
      this.goAnimation = new AnimatedSprite(0.0F, 0.0F, goAnimRegion, vbo);
      this.goAnimation.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.goAnimation.setVisible(false);
      this.goAnimation.setIgnoreUpdate(true);
      // Initially at the right edge and vertically centred; showGo later picks the left or right
      // edge.
      this.goAnimation.setPosition(CAMERA_WIDTH - this.goAnimation.getWidth() - 20.0F * SCALE_FACTOR,
            CAMERA_HALF_HEIGHT - this.goAnimation.getHeight() * 0.5F);
      this.goAnimation.animate(500L);
      this.attachChild(this.goAnimation);
      this.missionResultSprite = new BaseSprite(
            TextureCache.getRegion("t_mission_failed.png"), vbo);
      this.missionResultSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.missionResultSprite.setVisible(false);
      this.attachChild(this.missionResultSprite);
      BloodPool.init(this, vbo);
      // The HUD is attached to the host before the ready sprite, so the ready sprite draws above
      // it.
      pHost.attachChild(this);
      pHost.attachChild(this.readySprite);
      // midControlX is the midpoint between the move control's right edge and the attack button's
      // left edge; with those at 220 and 550 it becomes 385. It is static, so the most recently
      // built HUD sets the value that onManagedUpdate uses to centre its tips.
      float x = this.moveControl.getX() + this.moveControl.getWidthScaled();
      float x2 = this.attackButton.getX();
      midControlX = x + (x2 - x) / 2.0F;
   }

   // Enable or disable movement control
   public void setMoveEnabled(boolean pEnabled) {
      this.moveEnabled = pEnabled;
   }

   // Enable or disable attack button
   public void setAttackEnabled(boolean pEnabled) {
      this.attackEnabled = pEnabled;
   }

   // Enable or disable fire button
   public void setFireEnabled(boolean pEnabled) {
      this.fireEnabled = pEnabled;
   }

   // Get the pause button
   public com.dalrano.game.fw.widget.TouchButton getPauseButton() {
      return this.pauseButton;
   }

   // Show mission result banner animation
   public void showMissionResult(int result) {
      // Clearing first restarts the banner animation cleanly if a result is shown again.
      this.missionResultSprite.clearEntityModifiers();
      switch (result) {
         case 0:
            this.missionResultSprite.setRegion(TextureCache.getRegion("t_mission_complete.png"));
            // Only a completed mission hides the blood overlay.
            this.bloodOverlay.setVisible(false);
            SoundManager.playSound(14);
            break;
         case 1:
            this.missionResultSprite.setRegion(TextureCache.getRegion("t_you_died.png"));
            SoundManager.playSound(50);
            break;
         case 2:
            this.missionResultSprite.setRegion(TextureCache.getRegion("t_mission_failed.png"));
            SoundManager.playSound(50);
      }

      // After centring, the banner is pushed down by three quarters of its height and slides back
      // to the centred y. With a height of 100 and a centred y of 190 it starts at 265, moves to
      // 190 over 0.5 seconds with a back-out ease, and fades in over 0.75 seconds.
      GameUtils.centerInArea(this.missionResultSprite, CAMERA_WIDTH, CAMERA_HEIGHT);
      float i = this.missionResultSprite.getY();
      this.missionResultSprite.setVisible(true);
      this.missionResultSprite.setAlpha(0.0F);
      this.missionResultSprite.setY(this.missionResultSprite.getHeight() * 0.75F + i);
      this.missionResultSprite.registerEntityModifier(new org.andengine.entity.modifier.ParallelEntityModifier(
            new org.andengine.entity.modifier.AlphaModifier(0.75F, 0.0F, 1.0F),
            new org.andengine.entity.modifier.MoveYModifier(0.5F, this.missionResultSprite.getY(), i,
                  org.andengine.util.modifier.ease.EaseBackOut.getInstance())));
   }

   // Update a boost slot with BoostItem data (or hide it)
   public void updateWeaponSlot(BoostItem item, boolean pClear) {
      // A null item hides the first visible slot whose level is 9 and leaves the others alone.
      if (item == null) {
         for (int j = 0; j < 4; ++j) {
            if (this.itemSlots[j].isVisible() && this.itemSlots[j].getLevel() == 9) {
               this.itemSlots[j].setVisible(false);
               break;
            }
         }
      } else {
         // A slot's level holds the boost id, so a visible slot whose level equals the item's id
         // is that boost's slot; freeSlot remembers the first hidden slot seen before any match.
         int freeSlot = -1;
         boolean matchFound = false;

         for (int i = 0; i < 4; ++i) {
            if (this.itemSlots[i].isVisible()) {
               if (this.itemSlots[i].getLevel() == item.getBoostId()) {
                  // When clearing, the count is kept, and the slot is hidden unless a positive
                  // icon height makes it flash.
                  if (!pClear) {
                     this.itemSlots[i].setCount(item.getElapsed());
                  }

                  if (item.getIconHeight() > 0.0F) {
                     this.itemSlots[i].flash(item.getIconHeight());
                  } else if (!pClear && item.getElapsed() > 0) {
                     this.itemSlots[i].setVisible(true);
                  } else {
                     this.itemSlots[i].setVisible(false);
                  }

                  matchFound = true;
                  break;
               }
            } else if (freeSlot == -1) {
               freeSlot = i;
            }
         }

         // With no matching slot and all four visible, slot 3 is overwritten.
         if (!matchFound) {
            if (freeSlot == -1) {
               freeSlot = 3;
            }

            // A new slot is filled only when the item's icon height is positive; otherwise nothing
            // new appears.
            if (item.getIconHeight() > 0.0F) {
               if (!pClear) {
                  this.itemSlots[freeSlot].setCount(item.getElapsed());
               } else {
                  // Clearing empties the count and item but still assigns the id and icon and
                  // flashes the slot.
                  this.itemSlots[freeSlot].setCount(0);
                  this.itemSlots[freeSlot].setItem((BoostItem) null);
               }

               this.itemSlots[freeSlot].setLevel(item.getBoostId());
               this.itemSlots[freeSlot].setIcon(
                     TextureCache.getRegion("i_b_" + item.getBoostId() + ".png"));
               this.itemSlots[freeSlot].flash(item.getIconHeight());
            }
         }
      }
   }

   // Reset HUD to initial state
   @Override
   public void reset() {
      this.pauseButton.setEnabled(true);
      this.healthBar.resetFill();
      HandEffectPool handEffectPool = HandEffectPool.getInstance();
      this.moveEnabled = true;
      this.fireEnabled = true;
      this.attackEnabled = true;
      this.flashOverlay.setVisible(false);
      this.flashOverlay.setIgnoreUpdate(true);
      Weapon gun = GameData.getInstance().getStats().getCurrentWeapon();
      // During the tutorial, reset rewinds the step to 0, frees every hint bubble and re-arms all
      // pending tips.
      if (!GameData.getInstance().isTutorialOver()) {
         GameData.getInstance().setTutorialStep(0);
         HandEffectPool.getInstance().freeAll();
         this.showReadyHint = true;
         this.showFireControl1 = false;
         this.showHint = false;
         this.pendingTip18 = true;
         this.pendingTip20 = true;
         this.pendingTip1 = true;
         this.pendingTip19 = true;
         this.pendingTip21 = true;
      }

      // The fire-control bubbles are created hidden above the fire button's right edge;
      // updateFromPlayer later finds them by texture name to dismiss them.
      if (gun != null) {
         this.weaponPanel.applyData(gun);
         this.weaponPanel.update(gun);
         DebugLog.info("HUD::reset() - pGun.getType() = ", gun.getType());
         DebugLog.info("HUD::reset() - mShowFireControl1 = ", this.showFireControl1);
         DebugLog.info("HUD::reset() - mShowFireControl2 = ", this.showFireControl2);
         DebugLog.info("HUD::reset() - mShowFireControl3 = ", this.showFireControl3);
         if (this.showFireControl2) {
            BaseSprite effect = HandEffectPool.getInstance().show("t_16.png", this);
            effect.setPosition(this.fireButton.getX() + this.fireButton.getWidth() - effect.getWidth() - SCALE_FACTOR * 10.0F, this.fireButton.getY() - effect.getHeight());
            HandEffectPool.bobVertically(effect);
            effect.setVisible(false);
         }

         if (this.showFireControl3) {
            BaseSprite effect = HandEffectPool.getInstance().show("t_17.png", this);
            effect.setPosition(this.fireButton.getX() + this.fireButton.getWidth() - effect.getWidth() - SCALE_FACTOR * 10.0F, this.fireButton.getY() - effect.getHeight());
            HandEffectPool.bobVertically(effect);
            effect.setVisible(false);
         }
      }

      // Live inventory boosts are packed into the HUD slots from slot 0 in inventory order, while
      // expired ones (elapsed 0 or less) are unequipped. For inventory [A with 0, empty, B with
      // 3], A is unequipped and B lands in HUD slot 0.
      BoostItem[] boost = GameData.getInstance().getInventory().getSlots();
      int j = 0;

      for (int i = 0; i < boost.length; ++i) {
         if (boost[i] != null) {
            if (boost[i].getElapsed() <= 0) {
               GameData.getInstance().getInventory().unequipSlot(i);
            } else {
               this.itemSlots[j].setItem((Object) boost[i]);
               this.itemSlots[j].setLevel(boost[i].getBoostId());
               ++j;
            }
         }
      }

      // These hint flags are reloaded from the store on every reset, defaulting to true when
      // unset.
      this.showChangeGunHint = GameData.getInstance().getGameDataStore().getBoolean("SHOW_CHANGE_GUN", true);
      this.showMedKitHint = GameData.getInstance().getGameDataStore().getBoolean("HOW_TO_USE_AMMO", true);
      this.showAmmoHint = GameData.getInstance().getGameDataStore().getBoolean("HOW_TO_USE_MED_KIT", true);
      if (this.showReadyHint) {
         BaseSprite effect = handEffectPool.show("t_7.png", this);
         effect.setPosition(this.moveControl.getX() + 30.0F * SCALE_FACTOR, this.moveControl.getY() - effect.getHeight());
         HandEffectPool.bobVertically(effect);
         effect.setVisible(false);
      }

      // Counts the occupied weapon slots 0 to 2; the switch hint is created only when more than
      // one is filled, so two weapons give g = 2 and show the bubble below the panel.
      if (this.showChangeGunHint) {
         WeaponBag bag = GameData.getInstance().getStats();
         int g = 0;
         if (bag.hasSlotWeapon(0)) {
            ++g;
         }

         if (bag.hasSlotWeapon(1)) {
            ++g;
         }

         if (bag.hasSlotWeapon(2)) {
            ++g;
         }

         if (g > 1) {
            BaseSprite effect = handEffectPool.show("t_11.png", this);
            effect.setPosition(this.weaponPanel.getX() + this.weaponPanel.getWidth() - effect.getWidth() - SCALE_FACTOR * 10.0F, this.weaponPanel.getY() + this.weaponPanel.getHeight() + 5.0F * SCALE_FACTOR);
            HandEffectPool.bobVertically(effect);
            effect.setVisible(false);
         }
      }

      // Slots left over after packing are emptied and get level -1, which no boost id lookup in
      // updateWeaponSlot matches.
      for (; j < this.itemSlots.length; ++j) {
         this.itemSlots[j].setItem((Object) null);
         this.itemSlots[j].setLevel(-1);
      }

      // Stops any coin pulse and restores its normal scale.
      this.coinIcon.clearEntityModifiers();
      this.coinIcon.setScale(1.0F);
      // Removes the HUD's own modifiers, such as an unfinished intro zoom, then places its
      // top-left at the camera's visible corner. A camera centred at (1000, 240) with an 800 by
      // 480 view puts the HUD at (600, 0).
      this.clearEntityModifiers();
      Camera camera = RGame.getContext().getCamera();
      this.setPosition(camera.getCenterX() - CAMERA_WIDTH * 0.5F, camera.getCenterY() - CAMERA_HEIGHT * 0.5F);
      this.bloodOverlay.clearEntityModifiers();
      this.bloodOverlay.setVisible(false);
      this.bloodOverlay.setAlpha(0.0F);
      this.missionResultSprite.clearEntityModifiers();
      this.missionResultSprite.setVisible(false);
      // Blood splats from the previous run are returned to the pool.
      BloodPool.getInstance().freeAll();
   }

   // Update mission display based on mission type
   public void updateMission(Mission2 mission) {
      switch (mission.getType()) {
         case 0:
         case 3:
            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_timer.png"));
            this.missionText.setText(MissionHandler.formatTime((int) mission.getGoal()));
            break;
         case 1:
         case 2:
            int zombie = mission.getZombieType();
            // Kill-type missions pick an icon by zombie index; indexes outside 0 to 8 fall back to
            // icon 0.
            if (zombie < 0 || zombie > 8) {
               zombie = 0;
            }

            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_kill_" + zombie + ".png"));
            this.missionText.setText("0/" + (int) mission.getGoal());
            break;
         case 4:
            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_racing.png"));
            // Distance goals are divided by UnitBase.hitRadius and shown with an "m" suffix.
            this.missionText.setText(mission.getGoal() / UnitBase.hitRadius + "m");
            break;
         case 5:
            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_racing.png"));
            this.missionText.setText(mission.getGoal() / UnitBase.hitRadius + "m");
            break;
         case 6:
            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_collect.png"));
            this.missionText.setText("0/" + (int) mission.getGoal());
            break;
         // Type 7 and any unknown type leave the icon and text as they were, though the text is
         // still made visible and repositioned below.
         case 7:
         default:
            break;
         case 8:
            this.missionIcon.setRegion(TextureCache.getRegion("icon_mission_tnt.png"));
            this.missionText.setText("0/" + (int) mission.getGoal());
      }

      this.missionText.setVisible(true);
      // Places the text 5 scaled units right of the icon, vertically centred on it and then nudged
      // 5 scaled units down.
      this.missionText.setPosition(this.missionIcon.getX() + this.missionIcon.getWidth() + SCALE_FACTOR * 5.0F, this.missionIcon.getY() + this.missionIcon.getHeight() / 2.0F - this.missionText.getHeight() / 2.0F + SCALE_FACTOR * 5.0F);
   }

   /**
    * Turns the overlay fully opaque and fades it to transparent over 0.75 seconds with a quadratic
    * ease-in; updates are enabled so the modifier can run, and clearing old modifiers lets
    * repeated hits restart the fade.
    */
   public void flashDamage() {
      this.flashOverlay.setVisible(true);
      this.flashOverlay.setIgnoreUpdate(false);
      this.flashOverlay.setAlpha(1.0F);
      this.flashOverlay.clearEntityModifiers();
      this.flashOverlay.registerEntityModifier(new org.andengine.entity.modifier.AlphaModifier(0.75F, 1.0F, 0.0F, new FadeListener(this), org.andengine.util.modifier.ease.EaseQuadIn.getInstance()));
   }

   // Show the warning sprite
   @Override
   public void onBossSpawned() {
      // Clearing the modifiers restarts the timeline on a repeat spawn: five seconds fully
      // visible, then a one-second fade, after which HidePanelListener runs.
      SoundManager.playSound(72);
      this.warningSprite.setTrailDuration(6.0F);
      this.warningSprite.setVisible(true);
      this.warningSprite.setIgnoreUpdate(false);
      this.warningSprite.setAlpha(1.0F);
      this.warningSprite.clearEntityModifiers();
      this.warningSprite.registerEntityModifier(new org.andengine.entity.modifier.SequenceEntityModifier(
            new org.andengine.entity.modifier.DelayModifier(5.0F),
            new org.andengine.entity.modifier.AlphaModifier(1.0F, 1.0F, 0.0F, new HidePanelListener(this))));
   }

   // Update mission text display
   @Override
   public void setTitle(String pText) {
      this.missionText.setText(pText);
   }

   /**
    * Progress text and titles share the mission text.
    */
   @Override
   public void setProgressText(String pText) {
      this.missionText.setText(pText);
   }

   /**
    * The progress range has no display in this HUD.
    */
   @Override
   public void setProgressRange(float pSxFrom, float pSxTo) {
   }

   // Per-frame update - show tutorial hints for the current tutorial step
   @Override
   protected void onManagedUpdate(float pSecondsElapsed) {
      // The superclass update runs first so children and modifiers advance before the tip checks.
      super.onManagedUpdate(pSecondsElapsed);
      // Each check compares the current tutorial step with its tip's step. Tips 18, 20 and 21 are
      // centred on midControlX, 120 scaled units above the bottom edge.
      if (!GameData.getInstance().isTutorialOver()) {
         if (this.pendingTip18 && GameData.getInstance().getTutorialStep() == 4) {
            this.pendingTip18 = false;
            BaseSprite tip = HandEffectPool.getInstance().show("t_18.png", this);
            tip.setPosition(midControlX - tip.getWidth() * 0.5F, CAMERA_HEIGHT - SCALE_FACTOR * 120.0F);
         }

         // Before showing tip 20, the first active obstacle is cast to Barrier and set to drop
         // loot; with no active obstacles only the tip appears.
         if (this.pendingTip20 && GameData.getInstance().getTutorialStep() == 3) {
            this.pendingTip20 = false;
            ObstaclePool obsPool = ObstaclePool.getInstance();
            Array list = obsPool.getActiveObstacles();
            if (list.size > 0) {
               Barrier barrel = (Barrier) list.get(0);
               barrel.setDropsLoot(true);
            }

            BaseSprite tip = HandEffectPool.getInstance().show("t_20.png", this);
            tip.setPosition(midControlX - tip.getWidth() * 0.5F, CAMERA_HEIGHT - SCALE_FACTOR * 120.0F);
         }

         // Tip 1 bobs near the top-left, and 2.5 seconds later RewardStepListener runs from a
         // delay modifier on the HUD.
         if (this.pendingTip1 && GameData.getInstance().getTutorialStep() == 5) {
            this.pendingTip1 = false;
            BaseSprite tip = HandEffectPool.getInstance().show("t_1.png", this);
            tip.setPosition(50.0F * SCALE_FACTOR, 150.0F * SCALE_FACTOR);
            HandEffectPool.bobVertically(tip);
            this.registerEntityModifier(new DelayModifier(2.5F, new RewardStepListener(this)));
         }

         // Tip 19 hangs below the weapon panel's right edge, with RewardNextListener running after
         // 2.5 seconds.
         if (this.pendingTip19 && GameData.getInstance().getTutorialStep() == 6) {
            this.pendingTip19 = false;
            BaseSprite tip = HandEffectPool.getInstance().show("t_19.png", this);
            tip.setPosition(this.weaponPanel.getX() + this.weaponPanel.getWidth() - tip.getWidth() + 15.0F*SCALE_FACTOR, this.weaponPanel.getY() + this.weaponPanel.getHeight());
            HandEffectPool.bobVertically(tip);
            this.registerEntityModifier(new DelayModifier(2.5F, new RewardNextListener(this)));
         }

         if (this.pendingTip21 && GameData.getInstance().getTutorialStep() == 8) {
            this.pendingTip21 = false;
            BaseSprite tip = HandEffectPool.getInstance().show("t_21.png", this);
            tip.setPosition(midControlX - tip.getWidth() * 0.5F, CAMERA_HEIGHT - SCALE_FACTOR * 120.0F);
         }
      }

   }

   // Register all touch areas with the scene
   public void registerTouchAreas(Scene pScene) {
      // Touch areas are not registered by the constructor or by reset, so the scene only routes
      // touches to these widgets after this call.
      pScene.registerTouchArea(this.touchArea);
      pScene.registerTouchArea(this.attackButton);
      pScene.registerTouchArea(this.fireButton);
      pScene.registerTouchArea(this.weaponPanel);
      pScene.registerTouchArea(this.pauseButton);

      for (int i = 0; i < this.itemSlots.length; ++i) {
         pScene.registerTouchArea(this.itemSlots[i]);
      }

   }

   // Update health bar and text; on damage show blood effects
   public void setKillProgress(int pCurrent, int pTotal, boolean pPlaySound) {
      // The ratio uses float division, so a pTotal of 0 yields Infinity or NaN rather than
      // throwing.
      this.healthText.setText(pCurrent + "/" + pTotal);
      float percentage = pCurrent * 1.0F / pTotal;
      this.healthBar.animateTo(percentage, true);
      // Re-centres the text with 8 scaled units of extra height, so it sits slightly lower than
      // where the constructor placed it.
      GameUtils.centerInArea(this.healthText, this.healthBar.getWidth(), this.healthBar.getHeight() + 8.0F * SCALE_FACTOR);
      // Only the first three slots are scanned, and the last visible one with level 3 wins. The
      // bubble appears when current health falls below half the total by integer division; a total
      // of 101 gives 50, so 49 triggers it.
      if (this.showAmmoHint) {
         ItemSlot slot = null;

         for (int i = 0; i < this.itemSlots.length - 1; ++i) {
            ItemSlot is = this.itemSlots[i];
            if (is.isVisible() && is.getLevel() == 3) {
               slot = is;
            }
         }

         if (slot != null && pCurrent < pTotal / 2) {
            BaseSprite effect = HandEffectPool.getInstance().show("t_14.png", this);
            effect.setPosition(slot.getX() + 10.0F * SCALE_FACTOR, slot.getY() + slot.getHeight() + 5.0F * SCALE_FACTOR);
            effect.setVisible(true);
            HandEffectPool.bobVertically(effect);
            this.showAmmoHint = false;
            // ClearEffectListener runs three seconds after the bubble appears.
            this.registerEntityModifier(new DelayModifier(3.0F, new ClearEffectListener(this)));
         }
      }

      float percentage2;
      // The fade target for the blood overlay: below 10% health it stays at alpha 0.5, below 20%
      // at 0.25, otherwise it fades out fully.
      if (percentage < 0.1F) {
         percentage2 = 0.5F;
      } else if (percentage < 0.2) {
         percentage2 = 0.25F;
      } else {
         percentage2 = 0.0F;
      }

      // Blood effects run only when pPlaySound is set; otherwise only the text and bar change.
      if (pPlaySound) {
         int i;
         int f;
         float x;
         float y;
         if (percentage > 0.0F) {
            this.bloodOverlay.setVisible(true);
            this.bloodOverlay.setAlpha(1.0F);
            this.bloodOverlay.clearEntityModifiers();
            // The fade takes (1 - target) x 0.75 seconds, so a target of 0.25 fades from 1 to 0.25
            // in 0.5625 seconds before HideTextListener receives the target.
            this.bloodOverlay.registerEntityModifier(new AlphaModifier((1.0F - percentage2) * 0.75F, 1.0F, percentage2, new HideTextListener(this, percentage2), EaseQuadIn.getInstance()));
            // Severity grows as health drops: below 25% gives 3, below 50% gives 2, otherwise 1. A
            // ratio of 0.3 gives 2.
            if (percentage < 0.25F) {
               f = 3;
            } else if (percentage < 0.5) {
               f = 2;
            } else {
               f = 1;
            }

            // MathUtils.random(int, int) is inclusive, so severity 2 spawns 0, 1 or 2 splats, each
            // of size 2.
            i = MathUtils.random(0, f);

            for (int k = 0; k < i; ++k) {
               // A coin flip picks a spot in a band 30 to 100 scaled units from the top or bottom
               // edge, kept 100 units from the sides, or in a band 30 to 100 units from the left
               // or right edge.
               if (MathUtils.randomBoolean()) {
                  x = MathUtils.random(100.0F * SCALE_FACTOR, CAMERA_WIDTH - 100.0F * SCALE_FACTOR);
                  y = MathUtils.randomBoolean() ? MathUtils.random(30.0F * SCALE_FACTOR, 100.0F * SCALE_FACTOR) : MathUtils.random(CAMERA_HEIGHT - 100.0F * SCALE_FACTOR, CAMERA_HEIGHT - 30.0F * SCALE_FACTOR);
               } else {
                  y = MathUtils.random(30.0F * SCALE_FACTOR, CAMERA_HEIGHT - 30.0F * SCALE_FACTOR);
                  x = MathUtils.randomBoolean() ? MathUtils.random(30.0F * SCALE_FACTOR, 100.0F * SCALE_FACTOR) : MathUtils.random(CAMERA_WIDTH - 100.0F * SCALE_FACTOR, CAMERA_WIDTH - 30.0F * SCALE_FACTOR);
               }

               BloodPool.getInstance().spawn(x, y, f);
            }
         } else if (this.bloodOverlay.getAlpha() != 1.0F) {
            this.bloodOverlay.setVisible(true);
            this.bloodOverlay.setAlpha(1.0F);
            this.bloodOverlay.clearEntityModifiers();
            f = MathUtils.random(3, 5);

            for (i = 0; i < f; ++i) {
               if (MathUtils.randomBoolean()) {
                  x = MathUtils.random(100.0F * SCALE_FACTOR, CAMERA_WIDTH - 100.0F * SCALE_FACTOR);
                  y = MathUtils.randomBoolean() ? MathUtils.random(30.0F * SCALE_FACTOR, 100.0F * SCALE_FACTOR) : MathUtils.random(CAMERA_HEIGHT - 100.0F * SCALE_FACTOR, CAMERA_HEIGHT - 30.0F * SCALE_FACTOR);
               } else {
                  y = MathUtils.random(30.0F * SCALE_FACTOR, CAMERA_HEIGHT - 30.0F * SCALE_FACTOR);
                  x = MathUtils.randomBoolean() ? MathUtils.random(30.0F * SCALE_FACTOR, 100.0F * SCALE_FACTOR) : MathUtils.random(CAMERA_WIDTH - 100.0F * SCALE_FACTOR, CAMERA_WIDTH - 30.0F * SCALE_FACTOR);
               }

               BloodPool.getInstance().spawn(x, y, 5);
            }
         }
      }

   }

   // Update weapon panel and ammo / fire control hints
   public void updateFromPlayer(Weapon data) {
      // The panel is refreshed on every call before any hint logic runs.
      this.weaponPanel.update(data);
      // Applies only to weapons with limited ammo. It scans the first three slots for a visible
      // level 1 or 0, keeping the last match, and shows the bubble when ammo drops below half the
      // clip by integer division; a clip of 30 gives 15, so 14 triggers it.
      if (this.showMedKitHint && !data.hasUnlimitedAmmo()) {
         ItemSlot slot = null;

         for (int i = 0; i < this.itemSlots.length - 1; ++i) {
            ItemSlot is = this.itemSlots[i];
            if (is.isVisible() && (is.getLevel() == 1 || is.getLevel() == 0)) {
               slot = is;
            }
         }

         if (slot != null) {
            int q = data.getClip() / 2;
            if (data.getAmmo() < q) {
               BaseSprite effect = HandEffectPool.getInstance().show("t_10.png", this);
               effect.setPosition(slot.getX() + 10.0F * SCALE_FACTOR, slot.getY() + slot.getHeight() + 5.0F * SCALE_FACTOR);
               effect.setVisible(true);
               HandEffectPool.bobVertically(effect);
               this.showMedKitHint = false;
               // ClearEffect2Listener runs three seconds later.
               this.registerEntityModifier(new DelayModifier(3.0F, new ClearEffect2Listener(this)));
            }
         }
      }

      // Both blocks below act only once the weapon is partly used: ammo is neither empty nor equal
      // to the clip.
      if (!GameData.getInstance().isTutorialOver()
            && data.getAmmo() != 0
            && data.getClip() != data.getAmmo()) {
         if (this.showFireControl1) {
            // Firing one of these weapon types during the tutorial fades out the t_9 bubble and
            // passes DelayStampCallback2 as its callback.
            if (data.getType() == 0 || data.getType() == 2 ||
                  data.getType() == 11 || data.getType() == 9 ||
                  data.getType() == 8 || data.getType() == 12) {
               this.showFireControl1 = false;
               HandEffectPool.getInstance().fadeOut("t_9.png", new DelayStampCallback2(this));
            }
         }
      }

      // The t_16 bubble is dismissed by types 1, 3, 5, 6, 7 or 10, and t_17 by type 4; each
      // dismissal is written to the store, so reset does not recreate that bubble later.
      if (data.getAmmo() != 0 && data.getClip() != data.getAmmo()) {
         BaseSprite effect = HandEffectPool.getInstance().find("t_16.png");
         if (effect != null && this.showFireControl2) {
            if (data.getType() == 1 || data.getType() == 3 ||
                  data.getType() == 6 || data.getType() == 5 ||
                  data.getType() == 7 || data.getType() == 10) {
               this.showFireControl2 = false;
               GameData.getInstance().getGameDataStore().putBoolean("SHOW_FIRE_CONTROL2", false, false);
               HandEffectPool.getInstance().fadeOut("t_16.png", (UpgradeChosenListener) null);
            }
         }

         effect = HandEffectPool.getInstance().find("t_17.png");
         if (effect != null && this.showFireControl3) {
            if (data.getType() == 4) {
               this.showFireControl3 = false;
               GameData.getInstance().getGameDataStore().putBoolean("SHOW_FIRE_CONTROL3", false, false);
               HandEffectPool.getInstance().fadeOut("t_17.png", (UpgradeChosenListener) null);
            }
         }
      }

   }

   /**
    * Kill counts are not shown by this HUD.
    */
   @Override
   public void onKillsChanged(int pKill) {

   }

   // Show the GO indicator
   @Override
   public void setPanning(boolean pHead) {
      // Both setPanning and setHintVisible show the indicator; neither hides it.
      this.showGo(pHead);
   }

   // Show the GO indicator when the player advances too slowly
   @Override
   public void setHintVisible(boolean pVisible) {
      this.showGo(pVisible);
   }

   // Show the GO indicator on the right (pHead) or left screen edge
   public void showGo(boolean pHead) {
      // The indicator points right at the right edge and is flipped to point left at the left
      // edge. It stays visible for five seconds, then fades over 0.5 seconds before
      // HideGoAnimationListener runs.
      DebugLog.info("HUD:showGo() -- mHead = ", pHead);
      if (pHead) {
         this.goAnimation.setX(CAMERA_WIDTH - this.goAnimation.getWidth() - SCALE_FACTOR * 20.0F);
         this.goAnimation.setFlippedHorizontal(false);
      } else {
         this.goAnimation.setX(SCALE_FACTOR * 20.0F);
         this.goAnimation.setFlippedHorizontal(true);
      }

      this.goAnimation.setVisible(true);
      this.goAnimation.setIgnoreUpdate(false);
      this.goAnimation.setAlpha(1.0F);
      this.goAnimation.clearEntityModifiers();
      this.goAnimation.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(5.0F), new AlphaModifier(0.5F, 1.0F, 0.0F, new HideGoAnimationListener(this))));
   }

   /**
    * Starts the level intro: hides the warning and GO indicator, resets control scales, doubles
    * the whole HUD around the screen centre and shrinks it back to 1 over 0.75 seconds. The base
    * delay is 0.9 seconds for level type 3 and 0 otherwise, and the tutorial replaces it with 0.6;
    * in the tutorial, FadeListener fires at 0.6 seconds, the zoom starts at 0.85 and
    * ResetLevelTextListener runs at 1.5.
    */
   public void zoomOutForIntro() {
      warningSprite.setVisible(false);
      warningSprite.setIgnoreUpdate(true);
      goAnimation.clearEntityModifiers();
      goAnimation.setVisible(false);
      goAnimation.setIgnoreUpdate(true);
      fireButton.setScale(1.0f);
      attackButton.setScale(1.0f);
      moveControl.setScale(1.0f);
      setScaleCenter(CAMERA_WIDTH * 0.5f, CAMERA_HEIGHT * 0.5f);
      setScale(2.0f);
      readySprite.setVisible(false);
      readySprite.setAlpha(0f);
      // Firing stays off for the intro.
      fireEnabled = false;
      float delay = MissionManager.getInstance().getCurrent().getLevel().getType() == 3 ? 0.9f : 0.0f;
      if (!GameData.getInstance().isTutorialOver())
         delay = 0.6f;
      listener.onMove(UnitBase.attackRange, 0.0f);
      // Old HUD modifiers are cleared first, so a repeated intro does not overlap the previous
      // one.
      clearEntityModifiers();
      registerEntityModifier(new DelayModifier(0.90f + delay, new ResetLevelTextListener(this)));
      registerEntityModifier(new SequenceEntityModifier(
            new DelayModifier(0.25f + delay),
            new ScaleModifier(0.75f, 2.0f, 1.0f, new RefreshVisibilityListener(this), EaseQuartIn.getInstance())));
      registerEntityModifier(new DelayModifier(delay, new FadeListener(this)));
   }

   /**
    * No action for a blank event.
    */
   public void onBlank() {

   }

   // Update coin display
   @Override
   public void onCoinChanged(int pAmount) {
      // Clearing first lets rapid coin changes restart the 1.25 to 1 pulse instead of stacking.
      this.waveText.setText(String.valueOf(pAmount));
      this.coinIcon.clearEntityModifiers();
      this.coinIcon.registerEntityModifier(new ScaleModifier(0.3F, 1.25F, 1.0F));
   }

   /**
    * Cash and experience have no display in this HUD.
    */
   @Override
   public void onCashChanged(int c) {
   }

   @Override
   public void onExpChanged(int exp) {
   }

   // Update bonus counter
   @Override
   public void onBonusChanged(int c) {
      this.bonusText.setText(String.valueOf(c));
      // The bonus text is right-aligned at 150 scaled units by subtracting its width, as in the
      // constructor.
      this.bonusText.setX(150.0F * SCALE_FACTOR - this.bonusText.getWidth());
   }

   // Update the "x N" counter, optionally with a pulse
   @Override
   public void onProgressChanged(int amount, boolean sound) {
      this.progressText.setText("x " + amount);
      // Re-aligned to the right at 155 scaled units after every change, as in the constructor.
      this.progressText.setX(155.0F * SCALE_FACTOR - this.progressText.getWidth());
      if (sound) {
         this.progressText.clearEntityModifiers();
         // Scaling pivots 5 scaled units from the text's left edge, so the pulse grows mostly
         // rightward; it jumps to 1.1, grows to 1.25 over 0.2 seconds and settles to 1 over 0.4.
         this.progressText.setScaleCenterX(5.0F * SCALE_FACTOR);
         this.progressText.registerEntityModifier(new SequenceEntityModifier(
               new ScaleModifier(0.2F, 1.1F, 1.25F),
               new ScaleModifier(0.4F, 1.25F, 1.0F)));
      }

   }

   // Handle upgrade/boost selection
   @Override
   public void onChosen(Object pItem) {
      // A null choice and a CompositeBoost choice both report a null pickup to the listener, when
      // one is set; any other item is ignored here.
      if (pItem == null) {
         if (this.listener != null) {
            this.listener.onPickup((BoostItem) null);
         }
      } else {
         if (pItem instanceof CompositeBoost && this.listener != null) {
            this.listener.onPickup((BoostItem) null);
         }

      }
   }
}
