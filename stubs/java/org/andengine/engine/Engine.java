// Stand-in for AndEngine (org.andengine): steps the game a fixed 1/60 s at a time on the main Looper (so Robolectric's clock is game time) and turns view touches into scene touches. Draws nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	public static final float STEP_SECONDS = 1f / 60f;

	private final EngineOptions mEngineOptions;
	protected final Camera mCamera;
	protected Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private boolean mDestroyed;
	private long mStartUptime;
	private long mSteps;
	private float mSecondsElapsedTotal;
	private int mSurfaceWidth, mSurfaceHeight;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) { return; }
			Engine.this.mSteps++;
			Engine.this.scheduleNextStep();
			Engine.this.onUpdate(STEP_SECONDS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	private void scheduleNextStep() {
		this.mHandler.postAtTime(this.mStep, this.mStartUptime + Math.round((this.mSteps + 1) * 1000.0 / 60.0));
	}

	public synchronized void start() {
		if (!this.mRunning && !this.mDestroyed) {
			this.mRunning = true;
			this.mStartUptime = SystemClock.uptimeMillis();
			this.mSteps = 0;
			this.scheduleNextStep();
		}
	}

	public synchronized void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mStep);
		}
	}

	public boolean isRunning() { return this.mRunning; }

	public void onDestroy() {
		this.stop();
		this.mDestroyed = true;
	}

	/** One engine step: queued runnables, update handlers, camera, then the scene tree. */
	public void onUpdate(final float pSecondsElapsed) {
		// This takes seconds, while AndEngine's Engine.onUpdate takes the nanoseconds elapsed and
		// converts them to seconds itself.
		this.mSecondsElapsedTotal += pSecondsElapsed;
		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable r : runnables) { r.run(); }
		// Handlers run in registration order, while AndEngine's UpdateHandlerList calls them from
		// the last registered back to the first.
		for (final IUpdateHandler h : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if (this.mUpdateHandlers.contains(h)) { h.onUpdate(pSecondsElapsed); }
		}
		if (this.mCamera != null) { this.mCamera.onUpdate(pSecondsElapsed); }
		if (this.mScene != null) { this.mScene.onUpdate(pSecondsElapsed); }
	}

	public float getSecondsElapsedTotal() { return this.mSecondsElapsedTotal; }

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) { this.mUpdateThreadRunnables.add(pRunnable); }
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public Camera getCamera() { return this.mCamera; }
	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }

	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
		if (this.mCamera != null) { this.mCamera.setSurfaceSize(0, 0, pSurfaceWidth, pSurfaceHeight); }
	}

	/** A MotionEvent in view pixels becomes one TouchEvent per pointer concerned, in scene coordinates. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// AndEngine's Engine hands each event to its touch controller and returns true for any
		// action while running. Here touches reach the scene at once, and unlisted actions return
		// false.
		if (!this.mRunning) { return false; }
		final int surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : this.mSurfaceWidth;
		final int surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : this.mSurfaceHeight;
		final int masked = pMotionEvent.getActionMasked();
		switch (masked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.dispatch(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, surfaceWidth, surfaceHeight);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.dispatch(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, surfaceWidth, surfaceHeight);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) { this.dispatch(pMotionEvent, i, masked, surfaceWidth, surfaceHeight); }
				break;
			default:
				return false;
		}
		return true;
	}

	private void dispatch(final MotionEvent pMotionEvent, final int pIndex, final int pAction, final int pSurfaceWidth, final int pSurfaceHeight) {
		final TouchEvent touchEvent = TouchEvent.obtain(pMotionEvent.getX(pIndex), pMotionEvent.getY(pIndex), pAction, pMotionEvent.getPointerId(pIndex), pMotionEvent);
		if (pSurfaceWidth > 0 && pSurfaceHeight > 0 && this.mCamera != null) {
			this.mCamera.convertSurfaceToSceneTouchEvent(touchEvent, pSurfaceWidth, pSurfaceHeight);
		}
		this.onTouchEvent(touchEvent);
		touchEvent.recycle();
	}

	/** Hands a touch in scene coordinates to the current scene. */
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		// This expects scene coordinates and goes straight to the scene. AndEngine's onTouchEvent
		// takes a surface event, converts it through the camera itself and offers it to the
		// camera's HUD before the scene.
		return this.mScene != null && this.mScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
