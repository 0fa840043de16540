/*
 * On any click, switches the active scene to the one SceneManager returns for id 23.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class FriendsClickListener implements TouchButton.ClickListener {
    final BackupScreen owner;

    FriendsClickListener( BackupScreen bs) {
        owner = bs;
    }

    @Override
    public void onClick2( TouchButton button) {
        SceneManager.setScene3(SceneManager.getScene2(23));
    }
}
