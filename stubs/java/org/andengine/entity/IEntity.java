// Stand-in for AndEngine (org.andengine): a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.IDisposable;
import org.andengine.util.adt.transformation.Transformation;
import org.andengine.util.color.Color;

/**
 * Declares only part of AndEngine's IEntity: culling and the child query and callback methods are
 * not here.
 */
public interface IEntity extends IDrawHandler, IUpdateHandler, IDisposable {
	boolean isDisposed();
	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isChildrenVisible();
	void setChildrenVisible(boolean pChildrenVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	boolean isChildrenIgnoreUpdate();
	void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate);
	int getTag();
	void setTag(int pTag);
	int getZIndex();
	void setZIndex(int pZIndex);
	Object getUserData();
	void setUserData(Object pUserData);

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	void onAttached();
	void onDetached();
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	boolean detachSelf();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	IEntity getChildByTag(int pTag);
	IEntity getFirstChild();
	IEntity getLastChild();
	void sortChildren();
	void sortChildren(boolean pImmediate);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(IEntity pOtherEntity);
	void setPosition(float pX, float pY);

	float getRotation();
	void setRotation(float pRotation);
	float getRotationCenterX();
	float getRotationCenterY();
	void setRotationCenterX(float pRotationCenterX);
	void setRotationCenterY(float pRotationCenterY);
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	boolean isScaled();
	float getScaleX();
	float getScaleY();
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	float getScaleCenterX();
	float getScaleCenterY();
	void setScaleCenterX(float pScaleCenterX);
	void setScaleCenterY(float pScaleCenterY);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	Color getColor();
	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
	void setRed(float pRed);
	void setGreen(float pGreen);
	void setBlue(float pBlue);
	void setAlpha(float pAlpha);
	void setColor(Color pColor);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();
	int getEntityModifierCount();

	float[] getSceneCenterCoordinates();
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] convertLocalToSceneCoordinates(float[] pCoordinates);
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float[] pCoordinates);
	Transformation getLocalToParentTransformation();
	Transformation getParentToLocalTransformation();
	Transformation getLocalToSceneTransformation();
	Transformation getSceneToLocalTransformation();
}
