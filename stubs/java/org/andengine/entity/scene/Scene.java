// Stand-in for AndEngine (org.andengine): root entity with child scenes, touch areas and a scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() { super(); }

	// ---- background ----
	public IBackground getBackground() { return this.mBackground; }
	public void setBackground(final IBackground pBackground) { this.mBackground = pBackground; }
	public boolean isBackgroundEnabled() { return this.mBackgroundEnabled; }
	public void setBackgroundEnabled(final boolean pEnabled) { this.mBackgroundEnabled = pEnabled; }

	// ---- child scenes ----
	public Scene getParentScene() { return this.mParentScene; }
	public void setParentScene(final Scene pParentScene) { this.mParentScene = pParentScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }
	public Scene getChildScene() { return this.mChildScene; }
	public void setChildSceneModal(final Scene pChildScene) { this.setChildScene(pChildScene, true, true, true); }
	public void setChildScene(final Scene pChildScene) { this.setChildScene(pChildScene, false, false, false); }

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.setParentScene(this);
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() { this.mChildScene = null; }

	/** Leaves this scene: drops its own child scene and detaches it from its parent scene. */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	// ---- touch areas ----
	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { this.mTouchAreas.clear(); }
	public ArrayList<ITouchArea> getTouchAreas() { return this.mTouchAreas; }
	public IOnSceneTouchListener getOnSceneTouchListener() { return this.mOnSceneTouchListener; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public boolean hasOnSceneTouchListener() { return this.mOnSceneTouchListener != null; }
	public IOnAreaTouchListener getOnAreaTouchListener() { return this.mOnAreaTouchListener; }
	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { this.mOnAreaTouchListener = pListener; }
	public void setOnAreaTouchTraversalBackToFront() { this.mOnAreaTouchTraversalBackToFront = true; }
	public void setOnAreaTouchTraversalFrontToBack() { this.mOnAreaTouchTraversalBackToFront = false; }
	public boolean isTouchAreaBindingOnActionDownEnabled() { return this.mTouchAreaBindingOnActionDownEnabled; }
	public boolean isTouchAreaBindingOnActionMoveEnabled() { return this.mTouchAreaBindingOnActionMoveEnabled; }
	public boolean isOnSceneTouchListenerBindingOnActionDownEnabled() { return this.mOnSceneTouchListenerBindingOnActionDownEnabled; }

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionDownEnabled && !pEnabled) { this.mTouchAreaBindings.clear(); }
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionMoveEnabled && !pEnabled) { this.mTouchAreaBindings.clear(); }
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mOnSceneTouchListenerBindingOnActionDownEnabled && !pEnabled) { this.mOnSceneTouchListenerBindings.clear(); }
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
	}

	// ---- update ----
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			if (this.mBackgroundEnabled && this.mBackground != null) { this.mBackground.onUpdate(pSecondsElapsed); }
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) { childScene.onUpdate(pSecondsElapsed); }
	}

	/**
	 * Draws nothing in this stub, unlike AndEngine's Scene, which draws the enabled background and
	 * then its children unless a child scene is set with modal drawing, and then draws any child
	 * scene; so the modal-draw flag set by setChildScene has no effect here.
	 */
	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) { }

	/**
	 * Empty in this stub; AndEngine's Scene applies the camera's scene matrix here before its
	 * children are drawn.
	 */
	protected void onApplyMatrix(final GLState pGLState, final Camera pCamera) { }

	// ---- touch ----
	/**
	 * Bound areas/listener first (for moves and ups after a handled down), then the child scene, then the touch
	 * areas that contain the point (front to back or back to front), then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final boolean isActionDown = pSceneTouchEvent.isActionDown();
		final boolean isActionEnd = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final int pointerID = pSceneTouchEvent.getPointerID();

		if (!isActionDown) {
			if (this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				final IOnSceneTouchListener bound = this.mOnSceneTouchListenerBindings.get(pointerID);
				if (bound != null) {
					if (isActionEnd) { this.mOnSceneTouchListenerBindings.remove(pointerID); }
					if (bound.onSceneTouchEvent(this, pSceneTouchEvent)) { return true; }
				}
			}
			if (this.mTouchAreaBindingOnActionDownEnabled) {
				final ITouchArea bound = this.mTouchAreaBindings.get(pointerID);
				if (bound != null) {
					if (isActionEnd) { this.mTouchAreaBindings.remove(pointerID); }
					final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), bound);
					if (handled != null && handled) { return true; }
				}
			}
		}

		if (this.mChildScene != null) {
			if (this.onChildSceneTouchEvent(pSceneTouchEvent)) { return true; }
			if (this.mChildSceneModalTouch) { return false; }
		}

		final float sceneX = pSceneTouchEvent.getX();
		final float sceneY = pSceneTouchEvent.getY();
		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
		final int count = areas.length;
		for (int n = 0; n < count; n++) {
			final ITouchArea area = areas[this.mOnAreaTouchTraversalBackToFront ? n : count - 1 - n];
			if (area.contains(sceneX, sceneY)) {
				final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, sceneX, sceneY, area);
				if (handled != null && handled) {
					if ((this.mTouchAreaBindingOnActionDownEnabled && isActionDown) || (this.mTouchAreaBindingOnActionMoveEnabled && pSceneTouchEvent.isActionMove())) {
						this.mTouchAreaBindings.put(pointerID, area);
					}
					return true;
				}
			}
		}

		if (this.mOnSceneTouchListener != null) {
			final boolean handled = this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
			if (handled && this.mOnSceneTouchListenerBindingOnActionDownEnabled && isActionDown) {
				this.mOnSceneTouchListenerBindings.put(pointerID, this.mOnSceneTouchListener);
			}
			return handled;
		}
		return false;
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	private Boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pSceneX, final float pSceneY, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) { return Boolean.TRUE; }
		if (this.mOnAreaTouchListener != null) { return this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]); }
		return null;
	}

	@Override
	public void reset() {
		super.reset();
		this.clearChildScene();
	}
}
