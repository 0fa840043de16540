/*
 * Routes a tap on the ready button by tutorial state. Once the tutorial is over, the values reload
 * and the player goes to scene 18 on layer 17 only when a bonus is consumed on a first run, and to
 * scene 17 on layer 11 otherwise. Before that, scene 26 is set and scene 10, cast to GameScene,
 * opens its menu.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.hud.TouchButton;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.support.SceneManager;

class ReadyClickListener implements TouchButton.Listener {
  final MainMenuScene scene;

  @Override
  public void onClick(TouchButton sender) {
    if (GameData.getInstance().isTutorialOver()) {
      GameData.getInstance().reloadValues();

      // The order matters because of short-circuiting: consumeBonus runs only if the tutorial is
      // still over, and isFirstRun is checked only if a bonus was consumed.
      if (GameData.getInstance().isTutorialOver()
          && GameDataSave.getInstance().consumeBonus(false)
          && GameDataSave.getInstance().isFirstRun()) {
        SceneManager
          .setScene5(SceneManager.getScene2(18).setLayer(17), true, null);
      } else {
        SceneManager.setScene5(SceneManager.getScene2(17).setLayer(11), true, null);
      }
    } else {
      SceneManager.setScene2(26);
      GameScene gScene = (GameScene) SceneManager.getScene2(10);
      gScene.openMenu();
    }
  }

  ReadyClickListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
