// Stand-in for AndEngine (org.andengine): activity running the AndEngine game lifecycle.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * onCreate builds the engine options, the engine and the content view; the first onResume creates the game
 * (resources, scene, engine.setScene, populate) and then, like every later resume, resumes it (engine start,
 * onResumeGame); onPause pauses it (onPauseGame, engine stop).
 */
public abstract class BaseGameActivity extends BaseActivity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGamePaused = true;
	private boolean mGameCreated;
	private boolean mCreateGameCalled;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mGamePaused = true;
		// Here only the engine is built; AndEngine also starts the engine's update thread and
		// applies the engine options before setting the content view.
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) { return new Engine(pEngineOptions); }

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mRenderSurfaceView != null) { this.mRenderSurfaceView.onResume(); }
		// Here the game is created in onResume on the UI thread, whereas AndEngine starts game
		// creation from onSurfaceCreated on the GL thread.
		if (!this.mCreateGameCalled) {
			this.mCreateGameCalled = true;
			this.onCreateGame();
		} else if (this.mGamePaused && this.mGameCreated) {
			this.onResumeGame();
		}
	}

	/** Resources, then scene (set on the engine), then populate; then the game is created and resumed. */
	protected void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				BaseGameActivity.this.onGameCreated();
				// Here the resume runs directly on the calling thread, whereas AndEngine posts it
				// to the UI thread.
				BaseGameActivity.this.onResumeGame();
			}
		};
		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final RuntimeException e) {
					throw e;
				} catch (final Exception e) {
					throw new RuntimeException("onPopulateScene failed.", e);
				}
			}
		};
		final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
				} catch (final RuntimeException e) {
					throw e;
				} catch (final Exception e) {
					throw new RuntimeException("onCreateScene failed.", e);
				}
			}
		};
		try {
			this.onCreateResources(onCreateResourcesCallback);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException("onCreateResources failed.", e);
		}
	}

	@Override
	public void onGameCreated() { this.mGameCreated = true; }

	@Override
	public synchronized void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		if (pHasWindowFocus && this.mGamePaused && this.mGameCreated) { this.onResumeGame(); }
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mRenderSurfaceView != null) { this.mRenderSurfaceView.onPause(); }
		if (!this.mGamePaused) { this.onPauseGame(); }
	}

	@Override
	public synchronized void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.onDestroy();
		try {
			this.onDestroyResources();
		} catch (final Exception e) {
			throw new RuntimeException("onDestroyResources failed.", e);
		}
		this.onGameDestroyed();
	}

	@Override
	public void onDestroyResources() throws Exception {
		if (this.mEngine.getEngineOptions().getAudioOptions().needsMusic()) { this.getMusicManager().releaseAll(); }
		if (this.mEngine.getEngineOptions().getAudioOptions().needsSound()) { this.getSoundManager().releaseAll(); }
	}

	@Override
	public void onGameDestroyed() { this.mGameCreated = false; }

	/**
	 * This is empty here; AndEngine creates the game on the first call and, on later calls,
	 * reloads resources and resumes a paused game.
	 */
	@Override public void onSurfaceCreated(final GLState pGLState) { }
	@Override public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) { }

	public boolean isGamePaused() { return this.mGamePaused; }
	public boolean isGameRunning() { return !this.mGamePaused; }
	public boolean isGameLoaded() { return this.mGameCreated; }

	public Engine getEngine() { return this.mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public FontManager getFontManager() { return this.mEngine.getFontManager(); }
	public SoundManager getSoundManager() { return this.mEngine.getSoundManager(); }
	public MusicManager getMusicManager() { return this.mEngine.getMusicManager(); }

	public void runOnUpdateThread(final Runnable pRunnable) { this.mEngine.runOnUpdateThread(pRunnable); }
}
