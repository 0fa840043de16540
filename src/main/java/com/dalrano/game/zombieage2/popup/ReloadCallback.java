/*
 * Callback whose Integer message is cast but not used. When GameData reports the time synced, it
 * makes the SelectCharScene leave; otherwise it asks the scene to refresh. Each branch logs which
 * path it took.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;

class ReloadCallback implements Callback
{
	final SelectCharScene characterSelectScene;

	ReloadCallback( SelectCharScene scene ) 
	{
		characterSelectScene = scene;
	}
	
	@Override
	public void onCallback( Object pMessage ) 
	{
		onReload( ( Integer ) pMessage );
	}

	public void onReload( Integer pMessage ) 
	{
		if( GameData.getInstance().isTimeSynced() )
        {
			DebugLog.info( "SelectCharScene::onCallback() - onBack()" );
            characterSelectScene.leaveScene();
        }
        else
        {
        	DebugLog.info( "SelectCharScene::onCallback() - reload()" );
            characterSelectScene.refresh();
        }
	}

}
