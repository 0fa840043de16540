/*
 * Chooses the scene that follows a click on the ready button, based on the saved tutorial state.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.hud.TouchButton2;
import com.dalrano.game.zombieage2.utils.DataSave;

class ReadyButtonListener implements TouchButton2.ClickListener {

	final MainMenuScreen screen;
	
	ReadyButtonListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(TouchButton2 sprite) {
		if(GameData.getInstance().isTutorialOver()) {
	    	// 튜토리얼 현재 클리어 상태를 판별한다.
			GameData.getInstance().reloadFromStorage();
			// After the reload, scene 18 (with 17 queued next) is shown only if the tutorial is
			// still over and both data checks pass; otherwise scene 17 is shown with 11 next.
			// Because of short-circuiting, checkFirstLaunch runs only when consumeRewardReady
			// returns true.
			if(GameData.getInstance().isTutorialOver() 
					&& DataSave.getInstance().consumeRewardReady(false)
					&& DataSave.getInstance().checkFirstLaunch()) {
				SceneManager.switchScene(SceneManager.getScene3(18).setNextSceneId(17), true, null);
			}
			else {
	        	SceneManager.switchScene(SceneManager.getScene3(17).setNextSceneId(11), true, null);
			}
		} 
		else {
			// Without a finished tutorial, scene 26 is shown and scene 10, cast to LevelScene, is
			// told to exit to the menu.
			SceneManager.showSceneById(26);
			((LevelScene)(SceneManager.getScene3(10))).exitToMenu();
		}
	}

}
