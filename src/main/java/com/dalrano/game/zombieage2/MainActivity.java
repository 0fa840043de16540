/*
 * Sets up the game's Android activity: it fills the static asset, sound and scene managers while
 * reporting load progress, picks music and ad banners on each scene change, and saves game state
 * when focus is lost. reloadStaticVariable moves a ProgressTarget from 0 to 5 and onLoadResources
 * moves it on from 5, so the two share one progress bar. onLoadResources ends by starting a server
 * time fetch and keeps its callback in a field so onGainFocus can fetch again. skipNextAd carries
 * state between visits to scene 11. Billing results go to PurchaseManager before the superclass,
 * and analytics sessions follow onStart and onStop.
 */
package com.dalrano.game.zombieage2;

import android.content.Intent;

import com.dalrano.game.fw.PromoLauncher;
import com.dalrano.game.fw.activity.GSActivity;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.promo.AdManager;
import com.dalrano.game.fw.promo.TapjoyUtils;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FileLoader;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.ProgressTarget;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.Zombie;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.billing.PurchaseManager;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.hud.TouchableText;
import com.dalrano.game.zombieage2.lucky.SlotReel;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.popup.CreditsScene;
import com.dalrano.game.zombieage2.popup.FirstPurchaseScene;
import com.dalrano.game.zombieage2.popup.FreeCashScene;
import com.dalrano.game.zombieage2.popup.FreeStuffScene;
import com.dalrano.game.zombieage2.popup.GameOverScreen;
import com.dalrano.game.zombieage2.popup.GiftCodeScene;
import com.dalrano.game.zombieage2.popup.GoalScene;
import com.dalrano.game.zombieage2.popup.HdRestartDialog;
import com.dalrano.game.zombieage2.popup.HomeScene2;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.popup.LevelUpScene;
import com.dalrano.game.zombieage2.popup.LikeUsScene;
import com.dalrano.game.zombieage2.popup.LoadingScene;
import com.dalrano.game.zombieage2.popup.LuckyRewardDialog;
import com.dalrano.game.zombieage2.popup.LuckyRewardScene;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;
import com.dalrano.game.zombieage2.popup.MenuScene;
import com.dalrano.game.zombieage2.popup.MissionCompletePopup;
import com.dalrano.game.zombieage2.popup.NetworkErrorScene;
import com.dalrano.game.zombieage2.popup.NotEnoughScene;
import com.dalrano.game.zombieage2.popup.PauseScene;
import com.dalrano.game.zombieage2.popup.PrizesScene;
import com.dalrano.game.zombieage2.popup.RateUsScene;
import com.dalrano.game.zombieage2.popup.ReadyScene;
import com.dalrano.game.zombieage2.popup.RecordsScene;
import com.dalrano.game.zombieage2.popup.SelectCharScene;
import com.dalrano.game.zombieage2.popup.ShopMenuScene;
import com.dalrano.game.zombieage2.popup.ShopScene;
import com.dalrano.game.zombieage2.popup.SpecialDealScene;
import com.dalrano.game.zombieage2.popup.UpgradePopup;
import com.dalrano.game.zombieage2.popup.WeaponSaleScene;
import com.dalrano.game.zombieage2.popup.WeaponSelectScene;
import com.dalrano.game.zombieage2.popup.WeaponSelectScene2;
import com.dalrano.game.zombieage2.utils.AdColonyHelper;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.HotDealManager;
import com.dalrano.game.zombieage2.utils.InHouseAdsCheckTask;
import com.dalrano.game.zombieage2.utils.SaleOffPromotion;
import com.dalrano.game.zombieage2.utils.StatisticsManager;
import com.dalrano.game.zombieage2.utils.TimeFetchTask;
import com.dalrano.game.zombieage2.utils.VungleAdUtils;
import com.dalrano.game.zombieage2.map2.MapScene;

import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * Lifecycle and loading hooks of the game activity, built on the framework's GSActivity.
 */
public class MainActivity extends GSActivity {

  /**
   * Hands the framework the PurchaseManager singleton as the promo launcher, so it holds whatever
   * PurchaseManager.init stored.
   */
  public PromoLauncher getPromoLauncher() {
    return PurchaseManager.getInstance();
  }

  @Override
  public void initPurchasesAndRewards() {
    // Billing is initialised before the ad reward callbacks are wired up.
    PurchaseManager.init(this);

    // One RewardCallback instance is shared by both video ad networks, so rewards from either one
    // reach the same handler.
    RewardCallback callback = new RewardCallback(this);
    VungleAdUtils.setRewardCallback(callback);
    AdColonyHelper.setRewardCallback(callback);
  }

  @Override
  protected void setConfig() {
  }

  /**
   * Loads sprite data, texture packs, fonts, sounds, game data and every scene in a fixed order,
   * and advances the progress bar after each batch.
   */
  public void onLoadResources(ProgressTarget target) {
    // progress runs from 5 to 100 in 50 steps
    final int loadStep = 50;
    final float fullAmount = 100.0f - 5.0f;
    // Each step adds 95 / 50 = 1.9, so after the first two loads current is 5 + 1.9 + 1.9 = 8.8.
    float part = fullAmount / loadStep;
    float current = 5.0f;

    // The caches are created before any load call below writes into them.
    DataCache.create();
    FileLoader.init();

    // Loads named part groups from one JSON file: the first array gives the group keys and each
    // later array lists the parts for the key at the same position.
    DataCache.loadNamed(this, "gfx/game/mc.json",
        new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" },
        new String[] { "w20_1", "w13_1", "head", "body", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1",
            "mc9_hair2", "mc9_hair3", "mc15_hat", "b1", "b2", "b3" },
        new String[] { "leg#1", "foot#1", "leg", "foot", "shadow" },
        new String[] { "hand12", "w1", "hand13", "w12", "hand21#2", "hand11#2", "w10",
          "hand21#1", "hand11#1", "hand21#3", "w6", "hand14", "w13", "w4", "w18", "w20",
          "w3", "hand21", "hand11" },
        new String[] { "w1#1", "hand22", "w22", "w22_1", "hand22#1", "melee", "hand22#2", "hand23",
            "w7",
            "hand22#3", "slash" });
    // The pre-increment inside the call stores the new value in current, so the next step builds
    // on it.
    target.setProgress(current += part);

    DataCache.loadNamed(this, "gfx/game/mc.json",
        new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" },
        new String[] { "w20_1", "w13_1", "head", "body", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1",
            "mc9_hair2", "mc9_hair3", "mc15_hat", "b1", "b2", "b3" },
        new String[] { "leg#1", "foot#1", "leg", "foot", "shadow" },
        new String[] { "hand12", "w1", "hand13", "w12", "hand21#2", "hand11#2", "w10",
          "hand21#1", "hand11#1", "hand21#3", "w6", "hand14", "w13", "w4", "w18", "w20",
          "w3", "hand21", "hand11" },
        new String[] { "w1#1", "hand22", "w22", "w22_1", "hand22#1", "melee", "hand22#2", "hand23",
            "w7",
            "hand22#3", "slash" });
    target.setProgress(current += part);

    DataCache.loadNamed(this, "gfx/game/z1.json",
        new String[] { "BODY", "FOOT" },
        new String[] { "eye#1", "big_ash", "eye", "blood", "z1_arm4", "z1_arm2", "z1_body5", "z1_body4",
            "z1_body3", "z1_body2", "z1_body1", "z1_head4", "z1_head2", "z1_head1", "z1_arm3", "z1_arm1", "b3",
            "b2", "b1", "blood_2", "z1_freeze" },
        new String[] { "z1_leg3#1", "z1_leg3", "z1_leg1#1", "z1_foot2", "z1_leg1", "z1_foot1", "shadow",
            "shadow#1" });
    target.setProgress(current += part);

    // Uses the Zombie class constants as group keys instead of string literals, so these groups
    // are looked up through Zombie.BODY_KEY and Zombie.FOOT_KEY.
    DataCache.loadNamed(this, "gfx/game/oldman.json",
        new String[] { Zombie.BODY_KEY, Zombie.FOOT_KEY },
        new String[] { "old_bag", "old_body", "old_head", "old_stick", "old_hand" },
        new String[] { "old_leg#1", "old_foot#1", "old_leg", "old_foot", "shadow" });
    target.setProgress(current += part);

    DataCache.loadNamed(this, "gfx/game/background.json",
        new String[] { "LOGO", "BG" },
        new String[] { "bg_logo" },
        new String[] { "bg", "bg_mc_2", "bg_mc1_body", "bg_mc1_head", "bg_mc1_hand", "bg_mc1_light", "bg_effect1",
            "bg_effect2", "bg_effect3#1", "bg_big_zombie", "bg_big_zombie_light", "bg_effect3", "bg_fg" });
    target.setProgress(current += part);

    // These files are loaded whole with loadData and no part lists.
    DataCache.loadData(this, "gfx/game/ready_sprite.json");
    target.setProgress(current += part);
    DataCache.loadData(this, "gfx/game/mc_head.json");
    target.setProgress(current += part);

    // Single images are registered as named regions, separate from the packed libraries below.
    TextureCache.loadNamedRegion(RGame.getContext(), "game/bg.png", "bg.png", true);
    TextureCache.loadNamedRegion(RGame.getContext(), "game/bg_blood.png", "bg_blood.png", true);

    target.setProgress(current += part);

    String postfix = getGameRef().isGraphEnabled() ? "@2x" : "";

    TextureCache.putLibrary("minimap.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "minimap" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("minimap2.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "minimap2" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("char.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "char" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("weapons.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "weapons" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("effect.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "effect" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("zombie.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "zombie" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("slotmachine.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "slotmachine" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("ui1.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "ui1" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("ui2.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "ui2" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("ui3.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "ui3" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("bg_pack.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "bg_pack" + postfix + ".xml"));

    target.setProgress(current += part);

    TextureCache.putLibrary("helicopter.xml", TextureCache.loadPack(this,
        BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/",
        "helicopter" + postfix + ".xml"));

    target.setProgress(current += part);

    // Four map packs, keys "map_stuff_0" to "map_stuff_3", load from files named "mapstuff_0.xml"
    // to "mapstuff_3.xml" (or their "@2x" forms). Progress advances once per pack.
    for (int i = 0; i < 4; ++i) {
      TextureCache.putLibrary("map_stuff_" + i, TextureCache.loadPack(this,
          BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/map/",
          "mapstuff_" + i + postfix + ".xml"));

      target.setProgress(current += part);
    }

    // These bitmap fonts are fetched through FontCache, so they are loaded ahead of first use.
    FontCache.getFont("font22.fnt");
    FontCache.getFont("font28.fnt");
    FontCache.getFont("font36.fnt");

    // FontFactory's asset base path is global, so the old value is saved and put back after the
    // TTF load. Later font loads then resolve against the old path.
    String prevFontDir = FontFactory.getAssetBasePath();
    FontFactory.setAssetBasePath("font/");

    // Font size and atlas size scale with RGame.SCALE_FACTOR, so a factor of 1.5 gives a 42-pixel
    // font on a 1536 x 1536 atlas. The int casts drop any fraction.
    FontCache.loadFont("ARIALNB.TTF", "ARIALNB.TTF", (int) (28.0f * RGame.SCALE_FACTOR), Color.WHITE_ABGR_PACKED_INT,
        (int) (1024 * RGame.SCALE_FACTOR), (int) (1024 * RGame.SCALE_FACTOR));

    FontFactory.setAssetBasePath(prevFontDir);

    target.setProgress(current += part);

    // Each sound is registered under an integer id, and other code plays it by that id. Id 0 is
    // click.ogg, which TouchButton uses by default further down.
    SoundManager.addSound(0, "click.ogg");
    SoundManager.addSound(1, "glock_18.ogg");
    SoundManager.addSound(2, "smg.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(3, "shotgun.ogg");
    SoundManager.addSound(4, "rifle.ogg");
    SoundManager.addSound(5, "sniper.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(6, "mg.ogg");
    SoundManager.addSound(7, "gl.ogg");
    SoundManager.addSound(8, "ft.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(9, "grenade.ogg");
    SoundManager.addSound(10, "zombie_breath_1.ogg");
    SoundManager.addSound(11, "zombie_breath_2.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(12, "brain_exploded.ogg");
    SoundManager.addSound(13, "zombie_attack_4.ogg");
    SoundManager.addSound(14, "victory.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(15, "token_drop.ogg");
    SoundManager.addSound(16, "switch_gun.ogg");
    SoundManager.addSound(17, "helicopter.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(18, "out_of_ammo.ogg");
    SoundManager.addSound(19, "zombie_attack_1.ogg");
    SoundManager.addSound(20, "zombie_die_1.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(21, "ak47.ogg");
    SoundManager.addSound(22, "hammer.ogg");
    SoundManager.addSound(23, "grenade_hit.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(24, "collect.ogg");
    SoundManager.addSound(25, "zombie_rise.ogg");
    SoundManager.addSound(26, "bazooka.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(27, "laser.ogg");
    SoundManager.addSound(28, "chainsaw.ogg");
    SoundManager.addSound(29, "cryo.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(30, "melee_1.ogg");
    SoundManager.addSound(31, "flash_bomb.ogg");
    SoundManager.addSound(32, "coin_drop.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(33, "heal.ogg");
    SoundManager.addSound(34, "switch_melee.ogg");
    SoundManager.addSound(35, "magnet.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(36, "speedboost.ogg");
    SoundManager.addSound(37, "zombie_die_3.ogg");
    SoundManager.addSound(38, "transform.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(39, "gali.ogg");
    SoundManager.addSound(40, "shell_1.ogg");
    SoundManager.addSound(41, "shell_2.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(42, "m4a1.ogg");
    SoundManager.addSound(43, "zombie_die_2.ogg");
    SoundManager.addSound(44, "mc_male_die.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(45, "obs_break.ogg");
    SoundManager.addSound(46, "mc_male_hurt_1.ogg");
    SoundManager.addSound(47, "mc_female_hurt_1.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(48, "lvl_up.ogg");
    SoundManager.addSound(49, "knife_attack.ogg");
    SoundManager.addSound(50, "defeat.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(51, "notification.ogg");
    SoundManager.addSound(52, "tommy_gun.ogg");
    SoundManager.addSound(53, "dual_uzi.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(54, "dual_96g.ogg");
    SoundManager.addSound(55, "anaconda.ogg");
    SoundManager.addSound(56, "reward_receive.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(57, "buy_success.ogg");
    SoundManager.addSound(58, "reload.ogg");
    SoundManager.addSound(59, "melee_2.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(60, "zombie_attack_2.ogg");
    SoundManager.addSound(61, "zombie_attack_3.ogg");
    SoundManager.addSound(62, "melee_3.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(63, "coin_adding.ogg");
    SoundManager.addSound(64, "star.ogg");
    SoundManager.addSound(65, "out_of_ammo_2.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(66, "ice_break.ogg");
    SoundManager.addSound(69, "mc_female_hurt_1.ogg");
    SoundManager.addSound(68, "mc_male_hurt_2.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(68, "mc_male_hurt_2.ogg");
    SoundManager.addSound(67, "mc_female_die.ogg");
    SoundManager.addSound(70, "zombie_breath_3.ogg");
    target.setProgress(current += part);

    SoundManager.addSound(71, "slot_stop.ogg");
    SoundManager.addSound(72, "boss_appear.ogg");

    // Music slot 0 holds the menu theme and slot 1 the in-game theme, and onChangeScene fades
    // between these two slots.
    SoundManager.addMusic2(0, "menu_theme.ogg");
    SoundManager.addMusic2(1, "ingame_theme.ogg");

    target.setProgress(current += part);
    // Buttons play sound id 0 (click.ogg) by default, and touchable text gets a default vibration
    // of 0 ms.
    TouchButton.setDefaultSoundId(0);
    TouchableText.setDefaultVibrateMs(0);
    // GameData has to exist before getInstance is called a few lines below.
    GameData.createInstance();

    DataSave.initialize(this);
    WorldProgress.init(this);

    GameData data = GameData.getInstance();
    // Smoke, helicopter and level-up data load only while the tutorial is unfinished, which saves
    // that work for players who have finished it.
    if (!data.isTutorialOver()) {
      DataCache.loadData(this, "gfx/game/smoke2.json");
      DataCache.loadData(this, "gfx/game/helicopter.json");
      DataCache.loadData(this, "gfx/game/levelup.json");
    }

    // Tapjoy gets two callbacks for its points events.
    TapjoyUtils.setPointCallbacks(new VolumeCallback(this), new TapjoyPointsCallback(this));
    StatisticsManager.init(this);
    HotDealManager.init();
    SaleOffPromotion.init();

    // The hand effect pool is created before the scenes, which come next.
    HandEffectPool.create(this);

    SceneManager.addScene(new LevelScene());
    // The SelectCharScene instance is also registered as the score listener, and onDestroy clears
    // that listener.
    SelectCharScene scoreScene = new SelectCharScene(this);
    SceneManager.addScene(scoreScene);
    setScoreListener(scoreScene);
    // The leaderboard is opened only when the player is already signed in.
    if (isSignedIn()) {
      SelectCharScene.openLeaderboard(this, false);
    }

    SceneManager.addScene(new MainMenuScreen());
    SceneManager.addScene(new PauseScene());
    SceneManager.addScene(new GameOverScreen());
    SceneManager.addScene(new ShopMenuScene());
    SceneManager.addScene(new LuckyRewardScene());
    SceneManager.addScene(new MissionCompletePopup());
    target.setProgress(current += part);

    SceneManager.addScene(new ShopScene());
    SceneManager.addScene(new ReadyScene());
    SceneManager.addScene(new WeaponSelectScene2());
    SceneManager.addScene(new WeaponSelectScene());
    SceneManager.addScene(new UpgradePopup());
    SceneManager.addScene(new GoalScene());
    SceneManager.addScene(new LoadingScene());
    target.setProgress(current += part);

    SceneManager.addScene(new CreditsScene());
    SceneManager.addScene(new HomeScene2());
    SceneManager.addScene(new MenuScene());
    SceneManager.addScene(new NotEnoughScene());
    SceneManager.addScene(new FirstPurchaseScene());
    SceneManager.addScene(new LikeUsScene());
    SceneManager.addScene(new NetworkErrorScene());
    target.setProgress(current += part);

    SceneManager.addScene(new RateUsScene());
    SceneManager.addScene(new LevelUpScene());
    SceneManager.addScene(new FreeCashScene());
    SceneManager.addScene(new PrizesScene());
    SceneManager.addScene(new LuckyRewardDialog());
    SceneManager.addScene(new FreeStuffScene());
    SceneManager.addScene(new GiftCodeScene());
    target.setProgress(current += part);

    SceneManager.addScene(new RecordsScene());
    SceneManager.addScene(new HdRestartDialog());
    SceneManager.addScene(new WeaponSaleScene());
    SceneManager.addScene(new SpecialDealScene());

    // Promo ads are initialised after every scene is registered.
    AdManager.initPromo();
    target.setProgress(current += part);

    // use server time
    timeCallback = new ServerTimeCallback(this);
    // The callback is kept in timeCallback before the fetch starts, so onGainFocus can start a new
    // fetch with the same handler. Until this line runs, timeCallback is null and onGainFocus
    // skips the fetch.
    TimeFetchTask task = new TimeFetchTask(timeCallback);
    task.execute(0);
  }

  /**
   * Rebuilds static tables across the game classes in a fixed order and moves progress from 0 to 5
   * in twelve equal steps.
   */
  protected void reloadStaticVariable(ProgressTarget target) {
    final int loadStep = 12;
    final float fullAmount = 5.0f;
    // part is 5 / 12, about 0.417, so after the twelve steps below current reaches 5.0. That
    // matches the value onLoadResources starts from.
    float part = fullAmount / loadStep;
    float current = 0.0f;

    // Fighter is initialised first because the scaled tables after it may read its values.
    Fighter.init();
    target.setProgress(current += part);

    ZombieAi.initRanges();
    target.setProgress(current += part);

    UnitBase.initScaledConstants();
    target.setProgress(current += part);

    PlayerCharacter.initStatics();
    target.setProgress(current += part);

    Zombie.applyScaleFactor();
    target.setProgress(current += part);

    Zombie2.initTables();
    target.setProgress(current += part);

    MapScene.initMapData();
    target.setProgress(current += part);

    ZombieType.initTypes();
    target.setProgress(current += part);

    Weapon.init();
    target.setProgress(current += part);

    Barrier.initScaledSpans();
    target.setProgress(current += part);

    ObstaclePool.initTables();
    target.setProgress(current += part);

    SlotReel.initReelBounds();
    target.setProgress(current += part);
  }

  @Override
  public void onChangeScene(int pToId) {
    DebugLog.error("MainActivity::onChangeScene() pToId", pToId);

    // music turn
    switch (pToId) {
      // These scene ids fade in music slot 1 (the in-game theme), and every other id fades in slot
      // 0 (the menu theme).
      case 10:
      case 14:
      case 15:
      case 16:
      case 32:
      case 34:
      case 35:
        SoundManager.fadeInMusic(1, 1.0f, getEngine());
        break;

      default:
        SoundManager.fadeInMusic(0, 1.0f, getEngine());
        break;
    }

    switch (pToId) {
      // Ids 0, 1 and 2 pause the music and then fall through, so the banner is hidden for them as
      // well.
      case 0:
      case 1:
      case 2:
        SoundManager.pauseMusic();

      case 10:
      case 19:
      case 31:
        AdManager.hideBanner();
        break;

      // On scene 11 a promo game is tried first, and a local ad only if no promo was shown. When
      // the local ad shows, skipNextAd is set, so the next arrival at scene 11 shows no ad and
      // clears the flag again.
      case 11:
        AdManager.hideBanner();
        if (skipNextAd) {
          skipNextAd = false;
        } else {
          if (!AdManager.showPromoGame(SceneManager.getScene3(11))) {
            if (AdManager.showLocalAd(SceneManager.getScene3(11), true)) {
              skipNextAd = true;
            }
          }
        }
        break;

      case 14:
      case 30:
      case 33:
      case 41:
      case 46:
        AdManager.hideBanner();
        break;

      case 15:
      case 16:
        AdManager.showBanner(3);
        break;

      // Scene 17 turns a positive gem count into a Tapjoy spend of that amount and pushes
      // FreeCashScene showing it. A count of zero does nothing, and a negative count is only
      // logged.
      case 17:
        AdManager.hideBanner();

        final DataSave dataSave = DataSave.getInstance();
        if (dataSave != null) {
          final int deltaCash = dataSave.getGemCount();
          DebugLog.error("MainActivity::onChangeScene() checkTapJoyCashes", deltaCash);
          if (deltaCash > 0) {
            TapjoyUtils.spendPoints(deltaCash);

            // findScene can find this scene because onLoadResources registers a FreeCashScene.
            FreeCashScene scene = SceneManager.findScene(FreeCashScene.class);
            scene.setCashAmount(deltaCash);
            scene.pushScene(SceneManager.getScene3(17), true, null);
          } else if (deltaCash < 0) {
            DebugLog.error("MainActivity::onChangeScene() - Get tapjoy cash error!!!!!!!!!!!!!!!!!!!!!!!!!");
          }
        }
        break;

      default:

        AdManager.showBanner(3);
        break;
    }
  }

  /**
   * Server time callback set at the end of onLoadResources and reused by each onGainFocus fetch.
   */
  private Callback<Long> timeCallback;
  /**
   * Set after a local ad is shown on scene 11 and cleared the next time that scene opens, so no ad
   * shows on that visit.
   */
  private boolean skipNextAd;

  @Override
  protected void onFinishedLoaded() {
    DebugLog.info("MainActivity() - onFinishedLoaded() --- ");
    SceneManager.showSceneById(11);
  }

  /**
   * Saves progress when the activity loses focus. Every path ends by calling super.onLostFocus.
   */
  @Override
  public void onLostFocus() {
    DebugLog.info("MainActivity::onLostFocus()");

    // Before the scene manager or the LevelScene exists there is nothing to save, so focus
    // handling goes straight to the superclass.
    if (SceneManager.getInstance() == null) {
      super.onLostFocus();
      return;
    }

    LevelScene levelScene = SceneManager.findScene(LevelScene.class);
    if (levelScene == null) {
      super.onLostFocus();
      return;
    }

    GameData gdata = GameData.getInstance();
    if (gdata != null) {
      DebugLog.info("MainActivity::onLostFocus() - setTimeDirty = true");
      // The GameData time flag is set before any save runs.
      gdata.setTimeSynced(true);
    }

    // When scene 10 is current and LevelScene has no child scene open, the state is saved and
    // levelScene.back() is called. Otherwise the same saves run, plus a GameData checkpoint.
    if (SceneManager.isCurrentScene(10) && !levelScene.hasChildScene()) {
      StatisticsManager statsMgr = StatisticsManager.getInstance();
      if (statsMgr != null) {
        statsMgr.saveProgress();
      }
      DataSave dataSave = DataSave.getInstance();
      if (dataSave != null) {
        dataSave.saveToDisk();
      }
      WorldProgress progress = WorldProgress.get();
      if (progress != null) {
        progress.saveState();
      }

      // back() runs after the saves, so the data written is from before the scene changes.
      levelScene.back();
      super.onLostFocus();
    } else {
      StatisticsManager statsMgr = StatisticsManager.getInstance();
      if (statsMgr != null) {
        statsMgr.saveProgress();
      }
      DataSave dataSave = DataSave.getInstance();
      if (dataSave != null) {
        dataSave.saveToDisk();
      }
      if (gdata != null) {
        gdata.checkpoint();
      }
      WorldProgress progress = WorldProgress.get();
      if (progress != null) {
        progress.saveState();
      }

      super.onLostFocus();
    }
  }

  @Override
  public void onGainFocus() {
    DebugLog.info("MainActivity::onGainFocus()");
    // timeCallback is null until onLoadResources finishes, so focus gained during loading starts
    // no server time fetch.
    if (timeCallback != null) {
      DebugLog.info("MainActivity::onLostFocus() - get time from server!");
      TimeFetchTask task = new TimeFetchTask(timeCallback);
      task.execute(0);
    }
    super.onGainFocus();
  }

  @Override
  public void checkInHouseAds() {
    // Starts a background in-house ads check that reports to a MusicToggleCallback for this
    // activity.
    MusicToggleCallback callback = new MusicToggleCallback(this);
    InHouseAdsCheckTask task = new InHouseAdsCheckTask(callback);
    task.execute(0);
  }

  @Override
  protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    // PurchaseManager gets the first chance at the result. The superclass sees it only when
    // PurchaseManager returns false or no instance exists.
    if (PurchaseManager.getInstance() != null) {
      if (!PurchaseManager.getInstance().onActivityResult(requestCode, responseCode, intent)) {
        super.onActivityResult(requestCode, responseCode, intent);
      }
    } else {
      super.onActivityResult(requestCode, responseCode, intent);
    }
  }

  @Override
  protected void onDestroy() {
    // Both listeners are cleared before the superclass teardown, so the activity drops its own
    // score listener and sign-in listener references.
    setSignInListener(null);
    setScoreListener(null);
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    // The analytics session opens after super.onStart and is closed in onStop after super.onStop.
    super.onStart();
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

    // findScene can return null when resume comes before the scenes are registered, so the pending
    // install check runs only once FreeStuffScene exists.
    FreeStuffScene scene = SceneManager.findScene(FreeStuffScene.class);
    if (scene != null) {
      scene.checkPendingInstall();
    }
  }
}
