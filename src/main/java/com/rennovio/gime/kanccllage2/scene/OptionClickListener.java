/*
 * A tap on the options button asks SceneManager.setScene2 to switch to scene 28. The stored scene
 * is not read here.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.hud.TouchButton;
import com.renrira.game.fw.support.SceneManager;

class OptionClickListener implements TouchButton.Listener {
  final MainMenuScene scene;

  @Override
  public void onClick(TouchButton sender) {
    SceneManager.setScene2(28);
  }

  OptionClickListener(MainMenuScene scene) {
    this.scene = scene;
  }
}
