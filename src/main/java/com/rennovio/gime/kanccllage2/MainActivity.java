/*
 * Loads the game's assets and scenes, then reacts to scene changes and lifecycle events.
 * loadResources loads sprite data, texture packs, fonts, sounds and music while advancing a
 * loading bar, then creates the save, quest and progress singletons and registers the scenes with
 * SceneManager. reloadStaticVariable runs a second pass that fills static tables. After loading,
 * onFinishedLoaded shows scene 11, and each later scene change goes through onChangeScene, which
 * picks the music track and banner state and may show promos or a cash dialog. Focus callbacks
 * save progress and refetch a server timestamp, and purchase results go to BillingManager first.
 */
package com.rennovio.gime.kanccllage2;

import android.content.Intent;

import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.billing.BillingManager;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.TouchableText;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.scene.CreditsScene;
import com.rennovio.gime.kanccllage2.scene.FirstPurchaseScene;
import com.rennovio.gime.kanccllage2.scene.FreeCashDialog;
import com.rennovio.gime.kanccllage2.scene.FreeStuffScene;
import com.rennovio.gime.kanccllage2.scene.GameOverScreen;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.rennovio.gime.kanccllage2.scene.GiftCodeScene;
import com.rennovio.gime.kanccllage2.scene.GoalScene;
import com.rennovio.gime.kanccllage2.scene.InfoScene;
import com.rennovio.gime.kanccllage2.scene.ItemSelectScene;
import com.rennovio.gime.kanccllage2.scene.LevelUpDialog;
import com.rennovio.gime.kanccllage2.scene.LikeUsDialog;
import com.rennovio.gime.kanccllage2.scene.LoadingScene;
import com.rennovio.gime.kanccllage2.scene.LuckyRewardScene;
import com.rennovio.gime.kanccllage2.scene.MainMenuScene;
import com.rennovio.gime.kanccllage2.scene.MainMenuScene2;
import com.rennovio.gime.kanccllage2.scene.MenuScene;
import com.rennovio.gime.kanccllage2.scene.MissionCompleteScene;
import com.rennovio.gime.kanccllage2.scene.MissionCompleteScreen;
import com.rennovio.gime.kanccllage2.scene.NetworkRequiredScene;
import com.rennovio.gime.kanccllage2.scene.NotEnoughScene;
import com.rennovio.gime.kanccllage2.scene.PauseScene;
import com.rennovio.gime.kanccllage2.scene.PrizesListScene;
import com.rennovio.gime.kanccllage2.scene.RateUsScene;
import com.rennovio.gime.kanccllage2.scene.ReadyScene;
import com.rennovio.gime.kanccllage2.scene.RestartDialog;
import com.rennovio.gime.kanccllage2.scene.RewardResultScene;
import com.rennovio.gime.kanccllage2.scene.SelectCharScene;
import com.rennovio.gime.kanccllage2.scene.ShopScene;
import com.rennovio.gime.kanccllage2.scene.SpecialDealScene;
import com.rennovio.gime.kanccllage2.scene.UpgradePopup;
import com.rennovio.gime.kanccllage2.scene.WeaponPurchaseScene;
import com.rennovio.gime.kanccllage2.scene.WeaponSelectScene;
import com.rennovio.gime.kanccllage2.screens.MapScreen;
import com.rennovio.gime.kanccllage2.slot.ReelStrip;
import com.rennovio.gime.kanccllage2.utils.AdColonyHelper;
import com.rennovio.gime.kanccllage2.utils.CheckInHouseAdsTask;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.rennovio.gime.kanccllage2.utils.RewardVideoUtils;
import com.rennovio.gime.kanccllage2.utils.SaleOffPromotion;
import com.rennovio.gime.kanccllage2.utils.TimestampTask;
import com.renrira.game.framework.AdShower;
import com.renrira.game.fw.activity.GSActivity;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.ads.AdManager;
import com.renrira.game.framework.ads.TapjoyUtils;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FileLoader;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.ProgressTarget;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * Activity that owns asset loading, scene registration and the focus and lifecycle hooks; most of
 * its state lives in static managers such as SceneManager, DataCache and GameData rather than in
 * fields.
 */
public class MainActivity extends GSActivity {
	/**
	 * Created at the end of loadResources and kept so onGainFocus can start a fresh TimestampTask
	 * with the same callback; it stays null until loading reaches that point.
	 */
	private Callback<Long> timeCallback;
	/**
	 * One-shot flag for scene 11. It is set when a local promo is shown there, and the next entry
	 * into scene 11 clears it without showing any promo.
	 */
	private boolean sceneSwitchPending;

	@Override
	public void loadResources(final ProgressTarget pTarget) {
		// Spreads the bar from 5 to 100 over 50 steps: (100 - 5) / 50 = 1.9 per step, so step 1
		// reports 6.9 and step 50 reports 5 + 50 × 1.9 = 100. The later steps use the same formula
		// and reach 5 + 55 × 1.9 = 109.5 at the last call.
		final float pOnePartNumber = (100.0F - 5.0F) / 50.0F;

		// DataCache and FileLoader are set up before any load call, because every DataCache.load
		// and loadLayered call below depends on them.
		DataCache.create();
		FileLoader.init();

		// The first array names the layers, and one array of part names follows for each layer.
		// Here there are four layer names and four part arrays; every loadLayered call here keeps
		// these two counts equal.
		DataCache.loadLayered(this, "gfx/game/mc.json",
				new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" },
				new String[] { "w20_1", "w13_1", "head", "body", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1",
						"mc9_hair2", "mc9_hair3", "mc15_hat", "b1", "b2", "b3" }, new String[] { "leg#1", "foot#1",
						"leg", "foot", "shadow" }, new String[] { "hand12", "w1", "hand13", "w12", "hand21#2",
						"hand11#2", "w10", "hand21#1", "hand11#1", "hand21#3", "w6", "hand14", "w13", "w4", "w18",
						"w20", "w3", "hand21", "hand11", }, new String[] { "w1#1", "hand22", "w22", "w22_1",
						"hand22#1", "melee", "hand22#2", "hand23", "w7", "hand22#3", "slash", });

		pTarget.setProgress(5 + pOnePartNumber);
		DataCache.loadLayered(this, "gfx/game/mc.json",
				new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" },
				new String[] { "w20_1", "w13_1", "head", "body", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1",
						"mc9_hair2", "mc9_hair3", "mc15_hat", "b1", "b2", "b3" }, new String[] { "leg#1", "foot#1",
						"leg", "foot", "shadow" }, new String[] { "hand12", "w1", "hand13", "w12", "hand21#2",
						"hand11#2", "w10", "hand21#1", "hand11#1", "hand21#3", "w6", "hand14", "w13", "w4", "w18",
						"w20", "w3", "hand21", "hand11", }, new String[] { "w1#1", "hand22", "w22", "w22_1",
						"hand22#1", "melee", "hand22#2", "hand23", "w7", "hand22#3", "slash", });

		pTarget.setProgress(5 + 2 * pOnePartNumber);
		DataCache.loadLayered(this, "gfx/game/z1.json", new String[] { "BODY", "FOOT", }, new String[] { "eye#1",
				"big_ash", "eye", "blood", "z1_arm4", "z1_arm2", "z1_body5", "z1_body4", "z1_body3", "z1_body2",
				"z1_body1", "z1_head4", "z1_head2", "z1_head1", "z1_arm3", "z1_arm1", "b3", "b2", "b1", "blood_2",
				"z1_freeze" }, new String[] { "z1_leg3#1", "z1_leg3", "z1_leg1#1", "z1_foot2", "z1_leg1", "z1_foot1",
				"shadow", "shadow#1", });

		pTarget.setProgress(5 + 3 * pOnePartNumber);
		// Uses the layer name constants from Enemy instead of literals, so this sheet's layers
		// match whatever names Enemy defines.
		DataCache.loadLayered(this, "gfx/game/oldman.json", new String[] { Enemy.BODY_LAYER, Enemy.FOOT_LAYER },
				new String[] { "old_bag", "old_body", "old_head", "old_stick", "old_hand" }, new String[]{ "old_leg#1",
				"old_foot#1", "old_leg", "old_foot", "shadow" });

		pTarget.setProgress(5 + 4 * pOnePartNumber);
		DataCache.loadLayered(this, "gfx/game/background.json", new String[] { "LOGO", "BG" }, new String[] { "bg_logo" }, new String[] {
				"bg",
				"bg_mc_2",
				"bg_mc1_body",
				"bg_mc1_head",
				"bg_mc1_hand",
				"bg_mc1_light",
				"bg_effect1",
				"bg_effect2",
				"bg_effect3#1",
				"bg_big_zombie",
				"bg_big_zombie_light",
				"bg_effect3",
				"bg_fg" });
		
		pTarget.setProgress(5 + 5 * pOnePartNumber);
		DataCache.load(this, "gfx/game/ready_sprite.json");

		pTarget.setProgress(5 + 6 * pOnePartNumber);
		DataCache.load(this, "gfx/game/mc_head.json");

		pTarget.setProgress(5 + 7 * pOnePartNumber);
		// Both background images are loaded as single regions by TextureCache and looked up under
		// their short file names.
		TextureCache.loadRegionAs(RGame.getContext(), "game/bg.png", "bg.png", true);

		TextureCache.loadRegionAs(RGame.getContext(), "game/bg_blood.png", "bg_blood.png", true);

		pTarget.setProgress(5 + 8 * pOnePartNumber);
		// High-resolution devices load the "@2x" version of each pack file. The key passed to
		// putTexturePack never includes the suffix, so lookups such as "char.xml" work at either
		// resolution.
		String suffix = "";
		if (getGameRef().isHighResolution()) {
			suffix = "@2x";
		}

		TextureCache.putTexturePack("minimap.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"minimap" + suffix + ".xml"));

		pTarget.setProgress(5 + 9 * pOnePartNumber);
		TextureCache.putTexturePack("minimap2.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"minimap2" + suffix + ".xml"));

		pTarget.setProgress(5 + 10 * pOnePartNumber);
		TextureCache.putTexturePack(
				"char.xml",
				TextureCache.loadTexturePack(this,
						BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "char" + suffix + ".xml"));

		pTarget.setProgress(5 + 11 * pOnePartNumber);
		TextureCache.putTexturePack("weapons.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"weapons" + suffix + ".xml"));

		pTarget.setProgress(5 + 12 * pOnePartNumber);
		TextureCache.putTexturePack("effect.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"effect" + suffix + ".xml"));

		pTarget.setProgress(5 + 13 * pOnePartNumber);
		TextureCache.putTexturePack("zombie.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"zombie" + suffix + ".xml"));

		pTarget.setProgress(5 + 14 * pOnePartNumber);
		TextureCache.putTexturePack("slotmachine.xml", TextureCache.loadTexturePack(this,
				BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "slotmachine" + suffix + ".xml"));

		pTarget.setProgress(5 + 15 * pOnePartNumber);
		TextureCache.putTexturePack("ui1.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"ui1" + suffix + ".xml"));

		pTarget.setProgress(5 + 16 * pOnePartNumber);
		TextureCache.putTexturePack("ui2.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"ui2" + suffix + ".xml"));

		pTarget.setProgress(5 + 17 * pOnePartNumber);
		TextureCache.putTexturePack("ui3.xml",
				TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
						"ui3" + suffix + ".xml"));

		pTarget.setProgress(5 + 18 * pOnePartNumber);
		TextureCache.putTexturePack("bg_pack.xml", TextureCache.loadTexturePack(this,
				BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "bg_pack" + suffix + ".xml"));

		pTarget.setProgress(5 + 19 * pOnePartNumber);
		TextureCache.putTexturePack("helicopter.xml", TextureCache.loadTexturePack(this,
				BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "helicopter" + suffix + ".xml"));
		
		pTarget.setProgress(5 + 20 * pOnePartNumber);
		// Registers four map packs under the keys "map_stuff_0" to "map_stuff_3" from the files
		// "mapstuff_0.xml" to "mapstuff_3.xml", or their "@2x" versions. The progress update after
		// each pack covers steps 21 to 24.
		for (int i = 0; i < 4; i++) {
			TextureCache.putTexturePack("map_stuff_" + i,
					TextureCache.loadTexturePack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath()
							+ "game/map/", "mapstuff_" + i + suffix + ".xml"));

			pTarget.setProgress(5 + (21 + i) * pOnePartNumber);
		}

		FontCache.loadFont("font22.fnt");
		FontCache.loadFont("font28.fnt");
		FontCache.loadFont("font36.fnt");

		// The TTF font lives under "font/", so the FontFactory asset base is switched only for
		// this load and restored afterwards. Later FontFactory loads therefore still resolve
		// against the previous base.
		final String assetPath = FontFactory.getAssetBasePath();
		FontFactory.setAssetBasePath("font/");
		// Glyph size and atlas size both scale with RGame.SCALE_FACTOR. With a factor of 2, the
		// font is 56 px on a 2048 × 2048 atlas.
		FontCache.loadFontFromAssetSized("ARIALNB.TTF", "ARIALNB.TTF",
				(int) (28 * RGame.SCALE_FACTOR), Color.WHITE_ABGR_PACKED_INT, (int) (1024 * RGame.SCALE_FACTOR),
				(int) (1024 * RGame.SCALE_FACTOR));
		FontFactory.setAssetBasePath(assetPath);

		pTarget.setProgress(5 + 25 * pOnePartNumber);
		// Each sound is stored in a numbered slot, and three sounds are loaded per progress step
		// to fill steps 25 to 49.
		SoundManager.loadSound(0, "click.ogg");
		SoundManager.loadSound(1, "glock_18.ogg");
		SoundManager.loadSound(2, "smg.ogg");

		pTarget.setProgress(5 + 26 * pOnePartNumber);
		SoundManager.loadSound(3, "shotgun.ogg");
		SoundManager.loadSound(4, "rifle.ogg");
		SoundManager.loadSound(5, "sniper.ogg");

		pTarget.setProgress(5 + 27 * pOnePartNumber);
		SoundManager.loadSound(6, "mg.ogg");
		SoundManager.loadSound(7, "gl.ogg");
		SoundManager.loadSound(8, "ft.ogg");

		pTarget.setProgress(5 + 28 * pOnePartNumber);
		SoundManager.loadSound(9, "grenade.ogg");
		SoundManager.loadSound(10, "zombie_breath_1.ogg");
		SoundManager.loadSound(11, "zombie_breath_2.ogg");

		pTarget.setProgress(5 + 29 * pOnePartNumber);
		SoundManager.loadSound(12, "brain_exploded.ogg");
		SoundManager.loadSound(13, "zombie_attack_4.ogg");
		SoundManager.loadSound(14, "victory.ogg");

		pTarget.setProgress(5 + 30 * pOnePartNumber);
		SoundManager.loadSound(15, "token_drop.ogg");
		SoundManager.loadSound(16, "switch_gun.ogg");
		SoundManager.loadSound(17, "helicopter.ogg");

		pTarget.setProgress(5 + 31 * pOnePartNumber);
		SoundManager.loadSound(18, "out_of_ammo.ogg");
		SoundManager.loadSound(19, "zombie_attack_1.ogg");
		SoundManager.loadSound(20, "zombie_die_1.ogg");

		pTarget.setProgress(5 + 32 * pOnePartNumber);
		SoundManager.loadSound(21, "ak47.ogg");
		SoundManager.loadSound(22, "hammer.ogg");
		SoundManager.loadSound(23, "grenade_hit.ogg");

		pTarget.setProgress(5 + 33 * pOnePartNumber);
		SoundManager.loadSound(24, "collect.ogg");
		SoundManager.loadSound(25, "zombie_rise.ogg");
		SoundManager.loadSound(26, "bazooka.ogg");

		pTarget.setProgress(5 + 34 * pOnePartNumber);
		SoundManager.loadSound(27, "laser.ogg");
		SoundManager.loadSound(28, "chainsaw.ogg");
		SoundManager.loadSound(29, "cryo.ogg");

		pTarget.setProgress(5 + 35 * pOnePartNumber);
		SoundManager.loadSound(30, "melee_1.ogg");
		SoundManager.loadSound(31, "flash_bomb.ogg");
		SoundManager.loadSound(32, "coin_drop.ogg");

		pTarget.setProgress(5 + 36 * pOnePartNumber);
		SoundManager.loadSound(33, "heal.ogg");
		SoundManager.loadSound(34, "switch_melee.ogg");
		SoundManager.loadSound(35, "magnet.ogg" );

		pTarget.setProgress(5 + 37 * pOnePartNumber);
		SoundManager.loadSound(36, "speedboost.ogg");
		SoundManager.loadSound(37, "zombie_die_3.ogg");
		SoundManager.loadSound(38, "transform.ogg");

		pTarget.setProgress(5 + 38 * pOnePartNumber);
		SoundManager.loadSound(39, "gali.ogg");
		SoundManager.loadSound(40, "shell_1.ogg");
		SoundManager.loadSound(41, "shell_2.ogg");

		pTarget.setProgress(5 + 39 * pOnePartNumber);
		SoundManager.loadSound(42, "m4a1.ogg");
		SoundManager.loadSound(43, "zombie_die_2.ogg");
		SoundManager.loadSound(44, "mc_male_die.ogg");

		pTarget.setProgress(5 + 40 * pOnePartNumber);
		SoundManager.loadSound(45, "obs_break.ogg");
		SoundManager.loadSound(46, "mc_male_hurt_1.ogg");
		SoundManager.loadSound(47, "mc_female_hurt_1.ogg");

		pTarget.setProgress(5 + 41 * pOnePartNumber);
		SoundManager.loadSound(48, "lvl_up.ogg");
		SoundManager.loadSound(49, "knife_attack.ogg");
		SoundManager.loadSound(50, "defeat.ogg");

		pTarget.setProgress(5 + 42 * pOnePartNumber);
		SoundManager.loadSound(51, "notification.ogg");
		SoundManager.loadSound(52, "tommy_gun.ogg");
		SoundManager.loadSound(53, "dual_uzi.ogg");

		pTarget.setProgress(5 + 43 * pOnePartNumber);
		SoundManager.loadSound(54, "dual_96g.ogg");
		SoundManager.loadSound(55, "anaconda.ogg");
		SoundManager.loadSound(56, "reward_receive.ogg");

		pTarget.setProgress(5 + 44 * pOnePartNumber);
		SoundManager.loadSound(57, "buy_success.ogg");
		SoundManager.loadSound(58, "reload.ogg");
		SoundManager.loadSound(59, "melee_2.ogg");

		pTarget.setProgress(5 + 45 * pOnePartNumber);
		SoundManager.loadSound(60, "zombie_attack_2.ogg");
		SoundManager.loadSound(61, "zombie_attack_3.ogg");
		SoundManager.loadSound(62, "melee_3.ogg");

		pTarget.setProgress(5 + 46 * pOnePartNumber);
		SoundManager.loadSound(63, "coin_adding.ogg");
		SoundManager.loadSound(64, "star.ogg");
		SoundManager.loadSound(65, "out_of_ammo_2.ogg");

		pTarget.setProgress(5 + 47 * pOnePartNumber);
		SoundManager.loadSound(66, "ice_break.ogg");
		SoundManager.loadSound(69, "mc_female_hurt_1.ogg");
		SoundManager.loadSound(68, "mc_male_hurt_2.ogg");

		pTarget.setProgress(5 + 48 * pOnePartNumber);
		SoundManager.loadSound(68, "mc_male_hurt_2.ogg");
		SoundManager.loadSound(67, "mc_female_die.ogg");
		SoundManager.loadSound(70, "zombie_breath_3.ogg");

		pTarget.setProgress(5 + 49 * pOnePartNumber);
		SoundManager.loadSound(71, "slot_stop.ogg");
		SoundManager.loadSound(72, "boss_appear.ogg");
		// The music tracks use their own slots, 0 and 1. onChangeScene picks between them by slot
		// number.
		SoundManager.loadMusic(0, "menu_theme.ogg");
		SoundManager.loadMusic(1, "ingame_theme.ogg");

		pTarget.setProgress(5 + 50 * pOnePartNumber);

		// Sets the default index for TouchButton and the default haptic value for TouchableText
		// before the scenes that create these widgets are built below.
		TouchButton.setDefaultIndex(0);
		TouchableText.setDefaultHaptic(0);

		GameData.createInstance();
		GameDataSave.init(this);

		WorldProgress.init(this);

		// The smoke, helicopter and level-up sheets are loaded only while the tutorial is
		// unfinished, so players who have finished it skip these three loads.
		if (!GameData.getInstance().isTutorialOver()) {
			DataCache.load(this, "gfx/game/smoke2.json");
			DataCache.load(this, "gfx/game/helicopter.json");
			DataCache.load(this, "gfx/game/levelup.json");
		}

		// Both callbacks get this activity, so TapjoyUtils results can reach it.
		TapjoyUtils.setCallbacks(new TapjoyConnectCallback(this), new TapjoyPointsCallback(this));

		QuestManager.init(this);
		HotDealUtils.init();
		SaleOffPromotion.init();

		HandManager.init(this);

		SceneManager.registerScene(new GameScene());

		// The character-select scene is registered and also set as the leaderboard listener.
		// onDestroy clears that listener again.
		final SelectCharScene leaderboardDisplay = new SelectCharScene(this);
		SceneManager.registerScene(leaderboardDisplay);
		this.setLeaderboardListener(leaderboardDisplay);
		// If already signed in, asks SelectCharScene to show the leaderboard at once, passing
		// false.
		if (this.isSignedIn()) {
			SelectCharScene.showLeaderboard(MainActivity.this, false);
		}

		SceneManager.registerScene(new MainMenuScene());

		SceneManager.registerScene(new PauseScene());
		SceneManager.registerScene(new MissionCompleteScreen());
		SceneManager.registerScene(new GameOverScreen());
		SceneManager.registerScene(new MainMenuScene2());
		SceneManager.registerScene(new LuckyRewardScene());

		pTarget.setProgress(5 + 51 * pOnePartNumber);

		SceneManager.registerScene(new ShopScene());
		SceneManager.registerScene(new com.rennovio.gime.kanccllage2.scene.ReadyScene());
		SceneManager.registerScene(new WeaponSelectScene());
		SceneManager.registerScene(new ItemSelectScene());

		SceneManager.registerScene(new UpgradePopup());
		SceneManager.registerScene(new GoalScene());
		SceneManager.registerScene(new LoadingScene());

		pTarget.setProgress(5 + 52 * pOnePartNumber);

		SceneManager.registerScene(new CreditsScene());
		SceneManager.registerScene(new MenuScene());
		SceneManager.registerScene(new InfoScene());
		SceneManager.registerScene(new NotEnoughScene());
		SceneManager.registerScene(new FirstPurchaseScene());
		SceneManager.registerScene(new LikeUsDialog());
		SceneManager.registerScene(new NetworkRequiredScene());

		pTarget.setProgress(5 + 53 * pOnePartNumber);

		SceneManager.registerScene(new RateUsScene());
		SceneManager.registerScene(new LevelUpDialog());
		SceneManager.registerScene(new FreeCashDialog());
		SceneManager.registerScene(new PrizesListScene());
		SceneManager.registerScene(new RewardResultScene());
		SceneManager.registerScene(new FreeStuffScene());
		SceneManager.registerScene(new GiftCodeScene());

		pTarget.setProgress(5 + 54 * pOnePartNumber);
		SceneManager.registerScene(new MissionCompleteScene());
		SceneManager.registerScene(new RestartDialog());
		SceneManager.registerScene(new com.rennovio.gime.kanccllage2.scene.WeaponPurchaseScene());
		SceneManager.registerScene(new SpecialDealScene());

		// AdManager.initPromo runs after all scenes are registered. onChangeScene later hands
		// registered scenes to AdManager promo calls.
		AdManager.initPromo();

		pTarget.setProgress(5 + 55 * pOnePartNumber);

		// The first server timestamp request starts only after everything else has loaded. The
		// callback is kept in the field so onGainFocus can repeat the request.
		timeCallback = new TimeCallback(this);
		new TimestampTask(timeCallback).execute(0);
	}

	@Override
	public AdShower getAdShower() {
		// The billing manager also serves as the ad shower, so both roles share one BillingManager
		// instance.
		return BillingManager.getInstance();
	}

	@Override
	public void initServices() {
		// One SaveCallback instance receives rewards from both RewardVideoUtils and
		// AdColonyHelper, so rewards from either source go through the same callback.
		BillingManager.init(this);
		final SaveCallback saveCallback = new SaveCallback(
				this);
		RewardVideoUtils.setRewardCallback(saveCallback);
		AdColonyHelper.setRewardCallback(saveCallback);
	}

	@Override
	protected void reloadStaticVariable(final ProgressTarget pTarget) {
		// Twelve equal parts of 5/12 fill 5.0 in total. Eleven steps add to pCurrentProgress, and
		// the last setProgress adds the twelfth part without storing it.
		final float pOnePartNumber = 5.0F / 12.0F;
		float pCurrentProgress = 0;
		{
			// Fills static tables in the order shown: character data, arm walk data, actor
			// constants, player and enemy constants, monster stats, map tiles, unit types, gun
			// stats, barrier sizes, obstacle pool, then reel scale. Reordering could let one
			// initializer read a table that has not been filled yet.
			PlayerCharacter.initialize();

			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			ShooterUnit.updateArmWalk();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			BaseActor.initConstants();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			Player.initScaledConstants();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			Enemy.initConstants();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			Monster.initStatTables();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			MapScreen.loadTileData();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			UnitType.initTypes();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			GunData.initStats();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			Barrier.initSizes();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);

			ObstaclePool.init();
			pCurrentProgress += pOnePartNumber;
			pTarget.setProgress(pCurrentProgress);
			
			// The final step passes the sum directly, so the bar reads 12 × 5/12 = 5.0 when this
			// method returns.
			ReelStrip.setScreenScale();
			pTarget.setProgress(pCurrentProgress + pOnePartNumber);
		}
	}

	@Override
	public void onChangeScene(final int pId) {
		DebugLog.info("MainActivity::onChangeScene() pToId", pId);

		// First picks the music. Scene ids 10, 14, 15, 16, 32, 34 and 35 fade to track 1, and
		// every other id fades to track 0.
		switch (pId) {
		case 10:
		case 14:
		case 15:
		case 16:
		case 32:
		case 34:
		case 35:
			SoundManager.playMusicFaded(1, 1, this.getEngine());
			break;

		default:
			SoundManager.playMusicFaded(0, 1, this.getEngine());
			break;
		}

		// Then sets the banner and side effects for the same id. For example, id 15 plays track 1
		// and sets banner visibility to 3, while id 2 starts track 0, pauses the music right away
		// and pauses the banner.
		switch (pId) {
		case 0:
		case 1:
		case 2:
			// Ids 0, 1 and 2 pause the music that the first switch just started, then fall through
			// to pause the banner too.
			SoundManager.pauseMusic();
			// falls through

		case 10:
		case 19:
		case 31:
			AdManager.pauseBanner();
			break;

		case 11:
			AdManager.pauseBanner();
			
			// If the previous entry into scene 11 showed a local promo, this entry only clears the
			// flag. Otherwise the game promo is tried first, and the local promo is tried only
			// when that call returns false.
			if (sceneSwitchPending) {
				sceneSwitchPending = false;
			} else if (AdManager.showPromoGame2(SceneManager.getScene2(11))) {
				
			} else {
				// Setting sceneSwitchPending when a local promo appears means the next entry into
				// scene 11 shows no promo.
				final boolean hasLocalPromo = AdManager.showLocalPromo(SceneManager.getScene2(11), true);
				if (hasLocalPromo) {
					sceneSwitchPending = true;
				}
			}
			break;

		case 14:
		case 30:
		case 33:
		case 41:
		case 46:
			AdManager.pauseBanner();
			break;

		case 15:
		case 16:
			AdManager.setBannerVisibility(3);
			break;

		case 17:
			AdManager.pauseBanner();
			
			// Scene 17 turns pending points into a reward. GameDataSave may still be null if this
			// scene opens before its init.
			final GameDataSave gameSave = GameDataSave.getInstance();
			if (gameSave != null) {
				final int tapjoyCash = gameSave.getCount();

				DebugLog.info("MainActivity::onChangeScene() checkTapJoyCashes", tapjoyCash);
				// A positive count is spent through TapjoyUtils and shown in FreeCashDialog,
				// pushed over scene 17. A count of zero does nothing, and a negative count is only
				// logged.
				if (tapjoyCash > 0) {
					
					TapjoyUtils.spendPoints(tapjoyCash);
					
					final FreeCashDialog freeCash = SceneManager.findScene(FreeCashDialog.class);
					// The dialog's frame is set to the amount before the push, so it opens already
					// showing that amount.
					freeCash.showFrame(tapjoyCash);
					
					freeCash.pushSceneWithCallback(SceneManager.getScene2(17), true, null);
				} else if (tapjoyCash < 0) {
					DebugLog.error("MainActivity::onChangeScene() - Get tapjoy cash error!!!!!!!!!!!!!!!!!!!!!!!!!");
				}
			}
			break;

		default:
			AdManager.setBannerVisibility(3);
			break;
		}
	}

	@Override
	protected void onFinishedLoaded() {
		DebugLog.info("MainActivity() - onFinishedLoaded() --- ");
		// Scene 11 is the first scene shown once loading finishes, so it is also the first scene
		// onChangeScene handles.
		SceneManager.setScene2(11);
	}

	/**
	 * Left empty, so this class adds no configuration step of its own.
	 */
	@Override
	protected void setConfig() {}

	@Override
	public void onLostFocus() {
		DebugLog.info("MainActivity::onLostFocus()");
		
		// Without a SceneManager or a registered GameScene, nothing has been loaded yet, so only
		// the base handling runs.
		if (SceneManager.getInstance() == null) {
			super.onLostFocus();
		} else {
			GameScene gameScene = SceneManager.findScene(GameScene.class);
			if (gameScene == null) {
				super.onLostFocus();
			} else {
				final GameData gameData = GameData.getInstance();
								
				if (gameData != null) {
					DebugLog.info("MainActivity::onLostFocus() - setTimeDirty = true");
					// Marks game data to use the system time while the app is in the background.
					// onGainFocus then starts a new server timestamp request.
					gameData.setUsingSystemTime(true);
				}
				
				// When scene 10 is current and GameScene has no child scene, quests, save data and
				// world progress are stored, and then gameScene.back() runs before the base
				// handling.
				if (SceneManager.isCurrentScene(10) && !gameScene.hasChildScene()) {
					final QuestManager questMan = QuestManager.getInstance();
					if (questMan != null) {
						questMan.saveProgress();
					}
					
					final GameDataSave gameSave = GameDataSave.getInstance();
					if (gameSave != null) {
						gameSave.saveAll();
					}
					
					final WorldProgress progress = WorldProgress.getInstance();
					if (progress != null) {
						progress.saveProgress();
					}
					
					gameScene.back();
					
					super.onLostFocus();
				} else {
					// In every other state the same three saves run, plus GameData.saveRound,
					// before the base handling.
					final QuestManager questMan = QuestManager.getInstance();
					if (questMan != null) {
						questMan.saveProgress();
					}
							
					final GameDataSave gameSave = GameDataSave.getInstance();
					if (gameSave != null) {
						gameSave.saveAll();
					}
			
					if (gameData != null) {
						gameData.saveRound();
					}
			
					final WorldProgress progress = WorldProgress.getInstance();
					if (progress != null) {
						progress.saveProgress();
					}
					
					super.onLostFocus();
				}
			}
		}
	}

	@Override
	public void onGainFocus() {
		DebugLog.info("MainActivity::onGainFocus()");
		
		// The null check covers focus regained before loadResources has created the callback. In
		// that case no request is sent.
		if (timeCallback != null) {
			DebugLog.info("MainActivity::onLostFocus() - get time from server!");
			new TimestampTask(timeCallback).execute(0);
		}
		
		super.onGainFocus();
	}

	@Override
	public void checkInHouseAds() {
		// A MusicCallback receives the CheckInHouseAdsTask result.
		final MusicCallback callback = new MusicCallback(
				this);
		new CheckInHouseAdsTask(callback).execute(0);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int responseCode,
                                    final Intent intent) {
		// BillingManager gets the first chance at every activity result. The base class handles
		// the result only when BillingManager returns false or has not been created.
		if (BillingManager.getInstance() != null) {
			if (!BillingManager.getInstance().handleActivityResult(requestCode, responseCode, intent)) {
				super.onActivityResult(requestCode, responseCode, intent);
			}
		} else {
			super.onActivityResult(requestCode, responseCode, intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the sign-in and leaderboard listeners before the base teardown, so the
		// SelectCharScene registered in loadResources is detached from this activity.
		this.setSignInListener(null);
		this.setLeaderboardListener(null);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session here; onStop ends it, so the two calls stay paired with the
		// activity's visible lifetime.
		FlurryUtils.startSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryUtils.stopSession(this);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		
		// FreeStuffScene is looked up rather than cached, and the null check covers a resume
		// before loadResources has registered it. When the scene exists, its items are refreshed
		// on each resume.
		final FreeStuffScene freeStuff = SceneManager.findScene(FreeStuffScene.class);
		
		if (freeStuff != null) {
			freeStuff.refreshItems();
		}
	}
}
