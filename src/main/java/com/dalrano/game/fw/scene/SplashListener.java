/*
 * Modifier listener for the splash delay: when the modifier finishes it fires the given callback
 * and then releases the splash scene's texture, logo and the scene itself; start does nothing.
 */
package com.dalrano.game.fw.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class SplashListener implements IEntityModifier.IEntityModifierListener {

	final SplashScene splash;
	private final Callback callback;
	
	SplashListener(SplashScene splash,Callback callback) {
		this.splash = splash;
		this.callback = callback;
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		handleStart(modifier,entity);
	}
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		handleFinish(modifier,entity);
	}
	
	public void handleStart(IModifier<IEntity> modifier, IEntity entity){
	}
	
	public void handleFinish(IModifier<IEntity> modifier, IEntity entity){
		// Fire callback
		this.callback.onCallback(null);
		// Release the splash resources
		this.splash.releaseAll();
	}
	
}
