/*
 * Sends a click on the backup screen's coop button to resetBackup, which erases the stored backup
 * friend and saves.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.widget.TouchButton;

class CoopClickListener implements TouchButton.ClickListener {
    final BackupScreen owner;

    CoopClickListener( BackupScreen bs2) {
        owner = bs2;
    }

    @Override
    public void onClick2( TouchButton button) {
        owner.resetBackup();
    }
}
