/*
 * Slot click handler: fetches the scene stored under id 21, sets the clicked slot position as its
 * category, switches to the result and plays sound 0.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.MissionSlotsLayer;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;

class ItemSlotListener implements MissionSlotsLayer.SlotClickListener {
    final ReadyScene owner;
    ItemSlotListener(ReadyScene owner) { this.owner = owner; }
    @Override
    public void onSlotClicked(int position) {
        // The cast assumes the scene under 21 is an ItemSelectScene; any other type throws
        // ClassCastException.
        ItemSelectScene itemSelectScene = (ItemSelectScene) SceneManager.getScene2(21);
        SceneManager.setScene3(itemSelectScene.setCategory(position));
        SoundManager.playSound(0);
    }
}
