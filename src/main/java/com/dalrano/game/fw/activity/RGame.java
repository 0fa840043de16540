/*
 * Base AndEngine activity for the game: it measures the screen, sizes the camera, picks 1x or 2x
 * assets, wraps the render view in a root layout, creates the shared caches and managers, and runs
 * a splash scene before loading. AndEngine's onCreate calls onCreateEngineOptions, onCreateEngine
 * and then onSetContentView, so mGameRef and the static camera sizes exist before the view setup
 * reads them. The static fields and getContext expose the single running instance to the rest of
 * the game. The ad SDK wrappers follow its pause, resume and destroy calls, and subclasses supply
 * config, loading, scene-change and promo hooks.
 */
package com.dalrano.game.fw.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.dalrano.game.zombieage2.popup.ProgressScene;
import com.dalrano.game.zombieage2.utils.AdColonyHelper;
import com.dalrano.game.zombieage2.utils.VungleAdUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.PromoLauncher;
import com.dalrano.game.fw.promo.AdManager;
import com.dalrano.game.fw.promo.TapjoyUtils;
import com.dalrano.game.fw.scene.SplashScene;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameSettings;
import com.dalrano.game.framework.util.ProgressTarget;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.AsyncStepTask;
import com.dalrano.game.framework.util.LoadStep;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.scale.GameScale;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class RGame extends BaseGameActivity implements SceneManager.SceneListener
{
	protected RelativeLayout mRootLayout;
	/**
	 * Screen size in pixels, set by getDeviceSize during engine setup and again each time the
	 * window regains focus.
	 */
	public static int DEVICE_WIDTH;
	public static int DEVICE_HEIGHT;
	/**
	 * 1.0 with the 2x assets and 0.5 with the 1x assets; set in onSetContentView.
	 */
	public static float SCALE_FACTOR = 1.0f;
	public static float CAMERA_WIDTH;
	public static float CAMERA_HEIGHT;
	public static float CAMERA_HALF_WIDTH;
	public static float CAMERA_HALF_HEIGHT;
	public static float deviationX = 0f;
	public static float deviationY = 0f;
	/**
	 * Assigned in onSetContentView, so getContext returns null before that point.
	 */
	private static RGame GAME;
	public static VertexBufferObjectManager vbo;
	protected Camera mCamera;

	private GameSettings mGameRef;
	private boolean mHideActionBar;

	public GameSettings getGameRef()
	{
		return mGameRef;
	}

	public RelativeLayout getRootLayout()
	{
		return mRootLayout;
	}

	public Camera getCamera()
	{
		return mCamera;
	}

	public static RGame getContext()
	{
		return GAME;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle pSavedInstanceState)
	{
		// setConfig and mHideActionBar must be ready before super.onCreate, because that call
		// builds the engine options, and getDeviceSize reads mHideActionBar.
		setConfig();
		// hide the system bars on devices without a hardware menu key
		if (android.os.Build.VERSION.SDK_INT >= 14)
			mHideActionBar = !ViewConfiguration.get(this).hasPermanentMenuKey();

		super.onCreate(pSavedInstanceState);
		hideSystemUI();
		TapjoyUtils.init(this);
		AdManager.init(this);
		VungleAdUtils.init(this);
		AdColonyHelper.init(this);
		initPurchasesAndRewards();
	}

	@Override
	@TargetApi(11)
	protected void onSetContentView()
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mRootLayout = new RelativeLayout(this);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setLayoutParams(layoutParams);
		this.mRootLayout.addView(this.mRenderSurfaceView);
		mRenderSurfaceView.setRenderer(mEngine, this);

		if (android.os.Build.VERSION.SDK_INT >= 11)
			mRenderSurfaceView.setPreserveEGLContextOnPause(true);

		RGame.super.setContentView(this.mRootLayout, layoutParams);

		// mGameRef was already created in onCreateEngineOptions, which runs before this method.
		boolean isHdSupported = mGameRef.isGraphEnabled();

		GameScale.setScale(1.0f);

		if (isHdSupported)
		{
			SCALE_FACTOR = 1.0f;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/2x/");
			FontFactory.setAssetBasePath("font/2x/");
		}
		else
		{
			SCALE_FACTOR = 0.5f;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/1x/");
			FontFactory.setAssetBasePath("font/1x/");
		}
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		this.GAME = this;
		TextureCache.create();
		FontCache.create(this);
		SoundManager.initialize(this);
		SceneManager.initialize(this);
		SceneManager.setSceneListener(this);
		// The caches, managers and scene listener are registered here, before onCreateScene adds
		// any scene.
		checkInHouseAds();
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		pEngineOptions.setUpdateThreadPriority(-8);
		return new Engine(pEngineOptions);
	}

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		getDeviceSize();

		CAMERA_HEIGHT = GameConfig.designHeight;
		// Camera height is fixed and width follows the device shape, clamped to 1.5 to 1.8 times
		// the height. With a height of 720, a 1920x1080 screen gives 720*1920/1080 = 1280, which
		// is in range. A 1024x768 screen gives 960, which is raised to 1080.
		CAMERA_WIDTH = CAMERA_HEIGHT * DEVICE_WIDTH / DEVICE_HEIGHT;

		if (CAMERA_WIDTH < CAMERA_HEIGHT * 1.5f)
		{
			CAMERA_WIDTH = CAMERA_HEIGHT * 1.5f;
		}

		if (CAMERA_WIDTH > CAMERA_HEIGHT * 1.8f)
		{
			CAMERA_WIDTH = CAMERA_HEIGHT * 1.8f;
		}

		mGameRef = new GameSettings(this);

		// Detection only runs while isDeviceDetected is false, and the choices are then reused.
		// XLARGE and LARGE enable both flags; NORMAL enables HD, and graphics only above medium
		// density; SMALL enables HD unless density is low, but never graphics; any other size
		// enables neither.
		if (!mGameRef.isDeviceDetected())
		{
			int screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			int density = getResources().getDisplayMetrics().densityDpi;

			DebugLog.info("RGame::onCreateEngineOptions() screenLayoutSize = ", screenLayoutSize);
			DebugLog.info("RGame::onCreateEngineOptions() density = ", density);

			if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			{
				mGameRef.setHdSupported(true);
				mGameRef.setGraphEnabled(true);
			}
			else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
			{

				mGameRef.setHdSupported(true);
				mGameRef.setGraphEnabled(true);
			}
			else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			{
				mGameRef.setHdSupported(true);
				if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM)
				{
					mGameRef.setGraphEnabled(false);
				}
				else
				{
					mGameRef.setGraphEnabled(true);
				}
			}
			else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL)
			{
				if (density == DisplayMetrics.DENSITY_LOW)
				{
					mGameRef.setHdSupported(false);
				}
				else
				{
					mGameRef.setHdSupported(true);
				}
				mGameRef.setGraphEnabled(false);
			}
			else
			{
				mGameRef.setHdSupported(false);
				mGameRef.setGraphEnabled(false);
			}
			mGameRef.setDeviceDetected(true);
		}

		// Halving both sides keeps the aspect ratio (1280x720 becomes 640x360), which matches the
		// 1x assets and the 0.5 SCALE_FACTOR chosen in onSetContentView.
		if (!mGameRef.isGraphEnabled())
		{
			CAMERA_WIDTH /= 2;
			CAMERA_HEIGHT /= 2;
		}
		CAMERA_HALF_HEIGHT = CAMERA_HEIGHT * 0.5f;
		CAMERA_HALF_WIDTH = CAMERA_WIDTH * 0.5f;
		GameConfig.updateCameraDeviation();

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		EngineOptions pEngineOptions;

		// Outside 1.5 to 1.8 the camera width was clamped, so the fill policy stretches it over
		// the whole screen; for example, 4:3 gives a ratio of 1.33. Inside that range the ratio
		// policy keeps the camera's shape.
		if (getDeviceSizeRatio() < 1.5f || getDeviceSizeRatio() > 1.8f)
		{
			pEngineOptions = new EngineOptions(true, GameConfig.getScreenOrientation(), new FillResolutionPolicy(), this.mCamera);
		}
		else
		{
			pEngineOptions = new EngineOptions(true, GameConfig.getScreenOrientation(), new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		}
		pEngineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		pEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Allows up to 15 sounds to play at the same time.
		pEngineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(15);
		return pEngineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// Stored statically so entities created anywhere can use the shared vertex buffer manager;
		// it is set before any scene is built.
		vbo = this.getVertexBufferObjectManager();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		if (GameConfig.debugMode)
		{
			this.mEngine.registerUpdateHandler(new FPSLogger());
		}
		SplashScene splashScene = new SplashScene();
		SceneManager.addScene(splashScene);
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
		ProgressScene progressScene = new ProgressScene();
		// The progress scene is registered now so that startLoading can find it later through
		// findScene.
		SceneManager.addScene(progressScene);
		// The splash stays for 4 seconds before QuestLoadCallback continues with the progress
		// scene.
		splashScene.waitThen(4.0f, new QuestLoadCallback(this, progressScene));
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus)
	{
		super.onWindowFocusChanged(pHasWindowFocus);
		hideSystemUI();
		// Losing focus pauses all sound. Regaining it measures the screen again and resumes music,
		// but it does not rebuild the camera.
		if (!pHasWindowFocus)
			onLostFocus();
		else
		{
			getDeviceSize();
			onGainFocus();
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent)
	{
		// Back is always consumed. Other keys return false without calling the superclass.
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			onHandleKeyBack();
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TapjoyUtils.pause();
		VungleAdUtils.onPause();
		AdColonyHelper.pause();
	}

	@Override
	protected synchronized void onResume()
	{
		super.onResume();
		TapjoyUtils.resume();
		VungleAdUtils.onResume();
		AdColonyHelper.resume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		TapjoyUtils.shutDown();

	}

	public String getMarketLink()
	{
		return AdManager.marketUrl(getPackageName());
	}

	public void onLoadComplete()
	{
		onFinishedLoaded();
	}

	public void onHandleKeyBack()
	{
		// Back is sent to the deepest child scene. BaseScene.back() reports the parent of that scene
		// as the new scene through setCurrentSceneId.
		Scene lScene = this.getEngine().getScene();
		if (lScene != null)
		{
			Scene cScene = lScene.getChildScene();
			if (cScene != null)
			{
				if (cScene.hasChildScene())
				{
					// Walks down to the leaf scene. With main, then popup, then dialog, the dialog
					// receives back.
					while (cScene.hasChildScene())
					{
						cScene = cScene.getChildScene();
					}
					cScene.back();
				}
				else
				{
					cScene.back();
				}
			}
			else
			{
				// With no child scene open, the top scene handles back itself.
				lScene.back();
			}
		}
	}

	public void rateMe()
	{
		gotoLink(getMarketLink());
	}

	public void likeUs()
	{
		gotoLink(getFacebookLink(GameConfig.facebookAppId));
	}

	public String getFacebookLink(String pageID)
	{
		String pLink;
		PackageInfo info = null;
		try
		{
			// Throws NameNotFoundException when the app is not installed, which leaves info null.
			info = getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			DebugLog.error("RGame::getFacebookLink() - error: ", e.getMessage());
		}
		// A missing or disabled app gets the web page link; otherwise the link is the app's
		// profile URI.
		if (info == null || !(info.applicationInfo.enabled))
		{
			pLink = "https://www.facebook.com/" + pageID;
		}
		else
		{
			pLink = "fb://profile/" + pageID;
		}
		return pLink;
	}

	public void onLostFocus()
	{
		SoundManager.pauseAll();
	}

	public void onGainFocus()
	{
		SoundManager.resumeMusicSafely();
	}

	protected abstract void onFinishedLoaded();

	public abstract void onLoadResources(ProgressTarget pTarget);

	public abstract void onChangeScene(int pSceneId);

	public abstract void initPurchasesAndRewards();

	public abstract void checkInHouseAds();

	public abstract PromoLauncher getPromoLauncher();

	@Override
	public void onSceneChanged(int pSceneId)
	{
		// SceneManager calls this because onSetContentView registered the activity as its
		// listener; the id is passed on to the subclass.
		onChangeScene(pSceneId);
	}

	/**
	 * Called by BaseScene.back() with the id of the scene that becomes current.
	 */
	public void setCurrentSceneId(int pSceneId)
	{
		// Goes through SceneManager, which calls onSceneChanged and then onChangeScene.
		SceneManager.notifySceneChanged(pSceneId);
	}

	public void sendGameEvent(int pEventId)
	{
		SoundManager.playSound(pEventId);
	}

	protected abstract void setConfig();

	public float getDeviceSizeRatio()
	{
		// Float division: 1920x1080 gives 1.777, which is the value the engine-options check
		// compares against 1.5 and 1.8.
		return (float) DEVICE_WIDTH / (float) DEVICE_HEIGHT;
	}

	protected abstract void reloadStaticVariable(ProgressTarget pTarget);

	/**
	 * Runs LoadingListener as a task on the registered ProgressScene; that scene must be
	 * registered first, as onCreateScene does.
	 */
	final void startLoading()
	{
		LoadingListener listener = new LoadingListener(this);
		// Runs a single LoadingListener step, with ProgressScene as the target that shows
		// progress.
		new AsyncStepTask(SceneManager.findScene(ProgressScene.class)).execute(new LoadStep[] { listener });
	}

	public void restartActivity()
	{
		StatisticsManager statsMgr = StatisticsManager.getInstance();
		// The interstitial is only shown when a StatisticsManager instance exists.
		if (statsMgr != null)
			statsMgr.showInterstitial();
		Intent mIntent = getIntent();
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Turning off the transition on both sides of finish, together with
		// FLAG_ACTIVITY_NO_ANIMATION, makes the relaunch of the same intent happen without visible
		// animation.
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
		startActivity(mIntent);
	}

	public void gotoLink(final String pLink)
	{
		// Posts to the UI thread so game code on the engine's thread can open links.
		this.runOnUiThread(new LinkRunnable(this, pLink));
	}

	@SuppressLint("NewApi")
	private void getDeviceSize()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float pDeviceWidth = metrics.widthPixels;
		float pDeviceHeight = metrics.heightPixels;

		// With the system bars hidden, API 17 and up use the real display size, which includes the
		// bar area. Older versions keep the metrics size.
		if (mHideActionBar)
		{
			if (android.os.Build.VERSION.SDK_INT >= 17)
			{
				Point realSize = new Point();
				getWindowManager().getDefaultDisplay().getRealSize(realSize);
				pDeviceWidth = realSize.x;
				pDeviceHeight = realSize.y;
			}
		}

		if (android.os.Build.MODEL.equals("Kindle Fire"))
		{
			// On this one device model, 20 pixels are taken off the height.
			pDeviceHeight -= 20f;
		}
		// The values are truncated to whole pixels.
		DEVICE_WIDTH = (int) pDeviceWidth;
		DEVICE_HEIGHT = (int) pDeviceHeight;
	}

	@SuppressLint("NewApi")
	private void hideSystemUI()
	{
		int flag = 0x00001706;
		// Applies only when the bars are to be hidden and the API level is 14 or higher.
		if (mHideActionBar)
			if (android.os.Build.VERSION.SDK_INT >= 14)
				getWindow().getDecorView().setSystemUiVisibility(flag);
	}

	@SuppressLint("NewApi")
	private void showSystemUI()
	{
		int flag = 0x00000700;
		if (mHideActionBar)
			if (android.os.Build.VERSION.SDK_INT >= 14)
				getWindow().getDecorView().setSystemUiVisibility(flag);
	}
}
