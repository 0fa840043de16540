/*
 * Clicking the coop button clears the stored backup partner through the owning panel's
 * cancelBackup.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.TouchButton;

class CoopButtonListener implements TouchButton.ClickListener {
    final BackupRequestPanel owner;

    CoopButtonListener(BackupRequestPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick3(TouchButton buton) {
        owner.cancelBackup();
    }
}
