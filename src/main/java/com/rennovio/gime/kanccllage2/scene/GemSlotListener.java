/*
 * Slot click handler: fetches the scene stored under id 22, gives it the clicked slot position as
 * its category, switches to the result and plays sound 0.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.MissionSlotsLayer;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;

class GemSlotListener implements MissionSlotsLayer.SlotClickListener {
    final ReadyScene owner;
    GemSlotListener(ReadyScene owner) { this.owner = owner; }
    @Override
    public void onSlotClicked(int position) {
        // The cast assumes the scene under 22 is a GemSelectScene; any other type throws
        // ClassCastException.
        GemSelectScene gemSelectScene = (GemSelectScene) SceneManager.getScene2(22);
        SceneManager.setScene3(gemSelectScene.setCategory(position));
        SoundManager.playSound(0);
    }
}
