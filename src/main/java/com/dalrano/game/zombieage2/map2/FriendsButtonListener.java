/*
 * Clicking the friends button shows the scene that SceneManager returns for number 23; the owning
 * panel is held but not read.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;

class FriendsButtonListener implements TouchButton.ClickListener {
    final BackupRequestPanel owner;

    FriendsButtonListener(BackupRequestPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick3(TouchButton buton) {
        SceneManager.showScene(SceneManager.getScene3(23));
    }
}
