// Stand-in for AndEngine (org.andengine): scene-tree node with position, rotation, scale, colour, visibility, z-order, update handlers and entity modifiers. Draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.adt.transformation.Transformation;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private static final Comparator<IEntity> ZINDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) { return Integer.compare(pA.getZIndex(), pB.getZIndex()); }
	};

	protected boolean mDisposed;
	protected boolean mVisible = true;
	protected boolean mChildrenVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mChildrenIgnoreUpdate;
	protected boolean mChildrenSortPending;
	protected int mTag;
	protected int mZIndex;
	private Object mUserData;

	protected IEntity mParent;
	protected SmartList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;

	protected final Color mColor = new Color(1, 1, 1, 1);
	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;

	public Entity() { this(0, 0); }

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ---- flags ----
	@Override public boolean isDisposed() { return this.mDisposed; }
	/**
	 * A second call passes silently, while AndEngine's Entity throws AlreadyDisposedException when
	 * disposed twice.
	 */
	@Override public void dispose() { this.mDisposed = true; }
	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public boolean isChildrenVisible() { return this.mChildrenVisible; }
	@Override public void setChildrenVisible(final boolean pChildrenVisible) { this.mChildrenVisible = pChildrenVisible; }
	@Override public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }
	@Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	@Override public boolean isChildrenIgnoreUpdate() { return this.mChildrenIgnoreUpdate; }
	@Override public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) { this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate; }
	@Override public int getTag() { return this.mTag; }
	@Override public void setTag(final int pTag) { this.mTag = pTag; }
	@Override public int getZIndex() { return this.mZIndex; }
	@Override public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	@Override public Object getUserData() { return this.mUserData; }
	@Override public void setUserData(final Object pUserData) { this.mUserData = pUserData; }

	// ---- tree ----
	@Override public boolean hasParent() { return this.mParent != null; }
	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public void onAttached() { }
	@Override public void onDetached() { }

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'!");
		}
		if (this.mChildren == null) { this.mChildren = new SmartList<IEntity>(4); }
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) { return false; }
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public void detachChildren() {
		if (this.mChildren == null) { return; }
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			this.mChildren.remove(child);
			child.setParent(null);
			child.onDetached();
		}
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override public int getChildCount() { return this.mChildren == null ? 0 : this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren == null ? null : this.mChildren.get(pIndex); }
	@Override public IEntity getFirstChild() { return this.mChildren == null ? null : this.mChildren.getFirst(); }
	@Override public IEntity getLastChild() { return this.mChildren == null ? null : this.mChildren.getLast(); }

	@Override
	public IEntity getChildByTag(final int pTag) {
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren) { if (child.getTag() == pTag) { return child; } }
		}
		return null;
	}

	@Override public void sortChildren() { this.sortChildren(true); }

	/** Stable sort by z-index; when not immediate, before the next update. */
	@Override
	public void sortChildren(final boolean pImmediate) {
		if (this.mChildren == null) { return; }
		if (pImmediate) {
			Collections.sort(this.mChildren, ZINDEX_COMPARATOR);
			this.mChildrenSortPending = false;
		} else {
			this.mChildrenSortPending = true;
		}
	}

	// ---- position, rotation, scale ----
	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }
	@Override public void setPosition(final IEntity pOtherEntity) { this.setPosition(pOtherEntity.getX(), pOtherEntity.getY()); }
	@Override public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }

	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	@Override public float getRotationCenterX() { return this.mRotationCenterX; }
	@Override public float getRotationCenterY() { return this.mRotationCenterY; }
	@Override public void setRotationCenterX(final float pRotationCenterX) { this.mRotationCenterX = pRotationCenterX; }
	@Override public void setRotationCenterY(final float pRotationCenterY) { this.mRotationCenterY = pRotationCenterY; }
	@Override public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) { this.mRotationCenterX = pRotationCenterX; this.mRotationCenterY = pRotationCenterY; }

	@Override public boolean isScaled() { return this.mScaleX != 1 || this.mScaleY != 1; }
	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }
	@Override public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	@Override public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }
	@Override public void setScale(final float pScale) { this.mScaleX = pScale; this.mScaleY = pScale; }
	@Override public void setScale(final float pScaleX, final float pScaleY) { this.mScaleX = pScaleX; this.mScaleY = pScaleY; }
	@Override public float getScaleCenterX() { return this.mScaleCenterX; }
	@Override public float getScaleCenterY() { return this.mScaleCenterY; }
	@Override public void setScaleCenterX(final float pScaleCenterX) { this.mScaleCenterX = pScaleCenterX; }
	@Override public void setScaleCenterY(final float pScaleCenterY) { this.mScaleCenterY = pScaleCenterY; }
	@Override public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) { this.mScaleCenterX = pScaleCenterX; this.mScaleCenterY = pScaleCenterY; }

	// ---- colour ----
	@Override public Color getColor() { return this.mColor; }
	@Override public float getRed() { return this.mColor.getRed(); }
	@Override public float getGreen() { return this.mColor.getGreen(); }
	@Override public float getBlue() { return this.mColor.getBlue(); }
	@Override public float getAlpha() { return this.mColor.getAlpha(); }
	@Override public void setRed(final float pRed) { this.mColor.setRed(pRed); this.onUpdateColor(); }
	@Override public void setGreen(final float pGreen) { this.mColor.setGreen(pGreen); this.onUpdateColor(); }
	@Override public void setBlue(final float pBlue) { this.mColor.setBlue(pBlue); this.onUpdateColor(); }
	@Override public void setAlpha(final float pAlpha) { this.mColor.setAlpha(pAlpha); this.onUpdateColor(); }
	@Override public void setColor(final Color pColor) { this.mColor.set(pColor); this.onUpdateColor(); }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mColor.set(pRed, pGreen, pBlue); this.onUpdateColor(); }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.mColor.set(pRed, pGreen, pBlue, pAlpha); this.onUpdateColor(); }

	protected void onUpdateColor() { }

	// ---- handlers and modifiers ----
	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (this.mUpdateHandlers == null) { this.mUpdateHandlers = new ArrayList<IUpdateHandler>(4); }
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers != null && this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public void clearUpdateHandlers() { if (this.mUpdateHandlers != null) { this.mUpdateHandlers.clear(); } }

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (this.mEntityModifiers == null) { this.mEntityModifiers = new ArrayList<IEntityModifier>(4); }
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return this.mEntityModifiers != null && this.mEntityModifiers.remove(pEntityModifier); }
	@Override public void clearEntityModifiers() { if (this.mEntityModifiers != null) { this.mEntityModifiers.clear(); } }
	@Override public int getEntityModifierCount() { return this.mEntityModifiers == null ? 0 : this.mEntityModifiers.size(); }

	// ---- update ----
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) { this.onManagedUpdate(pSecondsElapsed); }
	}

	/** Entity modifiers, then update handlers, then children (each list as it stood when the step began). */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mEntityModifiers != null && !this.mEntityModifiers.isEmpty()) {
			// Modifiers run first-registered first, over a snapshot, and the update handlers below
			// do the same. AndEngine's modifier and update handler lists walk from the last entry
			// back to the first.
			for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
				if (!this.mEntityModifiers.contains(modifier)) { continue; }
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) { this.mEntityModifiers.remove(modifier); }
			}
		}
		if (this.mUpdateHandlers != null && !this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				if (this.mUpdateHandlers.contains(handler)) { handler.onUpdate(pSecondsElapsed); }
			}
		}
		// AndEngine applies a pending z-order sort just before drawing the children. This stub
		// never draws, so it applies the sort here, before the children update.
		if (this.mChildrenSortPending) { this.sortChildren(true); }
		if (this.mChildren != null && !this.mChildrenIgnoreUpdate && !this.mChildren.isEmpty()) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				if (child.getParent() == this) { child.onUpdate(pSecondsElapsed); }
			}
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenVisible = true;
		this.mChildrenIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mColor.reset();
		this.onUpdateColor();
		if (this.mEntityModifiers != null) { for (final IEntityModifier m : this.mEntityModifiers) { m.reset(); } }
		if (this.mChildren != null) { for (final IEntity child : this.mChildren.toArray(new IEntity[0])) { child.reset(); } }
	}

	// ---- drawing: never called by the stand-in engine ----
	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) { this.onManagedDraw(pGLState, pCamera); }
	}

	/**
	 * This is empty, while AndEngine's onManagedDraw applies the transformations and draws the
	 * entity and its children in z-order.
	 */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) { }
	protected void preDraw(final GLState pGLState, final Camera pCamera) { }
	protected void draw(final GLState pGLState, final Camera pCamera) { }
	protected void postDraw(final GLState pGLState, final Camera pCamera) { }
	protected void onApplyTransformations(final GLState pGLState) { }
	protected void applyTranslation(final GLState pGLState) { }
	protected void applyRotation(final GLState pGLState) { }
	protected void applyScale(final GLState pGLState) { }

	// ---- coordinates ----
	/** Scale about the scale centre, rotate about the rotation centre, then translate by the position. */
	@Override
	public Transformation getLocalToParentTransformation() {
		// A new Transformation is built on every call, which getLocalToSceneTransformation then
		// changes in place. AndEngine's Entity returns one cached object per entity, rebuilt only
		// after position, rotation or scale change.
		final Transformation t = new Transformation();
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			t.postTranslate(-this.mScaleCenterX, -this.mScaleCenterY).postScale(this.mScaleX, this.mScaleY).postTranslate(this.mScaleCenterX, this.mScaleCenterY);
		}
		if (this.mRotation != 0) {
			t.postTranslate(-this.mRotationCenterX, -this.mRotationCenterY).postRotate(this.mRotation).postTranslate(this.mRotationCenterX, this.mRotationCenterY);
		}
		return t.postTranslate(this.mX, this.mY);
	}

	@Override public Transformation getParentToLocalTransformation() { return this.getLocalToParentTransformation().invert(); }

	@Override
	public Transformation getLocalToSceneTransformation() {
		final Transformation t = this.getLocalToParentTransformation();
		if (this.mParent != null) { t.postConcat(this.mParent.getLocalToSceneTransformation()); }
		return t;
	}

	@Override public Transformation getSceneToLocalTransformation() { return this.getLocalToSceneTransformation().invert(); }

	@Override public float[] getSceneCenterCoordinates() { return this.convertLocalToSceneCoordinates(0, 0); }
	@Override public float[] convertLocalToSceneCoordinates(final float pX, final float pY) { return this.convertLocalToSceneCoordinates(new float[] { pX, pY }); }
	@Override public float[] convertSceneToLocalCoordinates(final float pX, final float pY) { return this.convertSceneToLocalCoordinates(new float[] { pX, pY }); }

	@Override
	public float[] convertLocalToSceneCoordinates(final float[] pCoordinates) {
		// This returns a new array, as the scene-to-local conversion below also does. AndEngine's
		// Entity writes both results into a shared static buffer that the next conversion
		// overwrites.
		final float[] out = { pCoordinates[0], pCoordinates[1] };
		this.getLocalToSceneTransformation().transform(out);
		return out;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float[] pCoordinates) {
		final float[] out = { pCoordinates[0], pCoordinates[1] };
		this.getSceneToLocalTransformation().transform(out);
		return out;
	}
}
