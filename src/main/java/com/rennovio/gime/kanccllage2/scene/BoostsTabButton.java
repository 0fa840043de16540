/*
 * Slot layer whose onEnter titles it "Boosts" and lays out its slots; onRefresh is left empty, so
 * a refresh changes nothing on this layer.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.MissionSlotsLayer;

import org.andengine.opengl.texture.region.ITextureRegion;

class BoostsTabButton extends MissionSlotsLayer {
    final ReadyScene owner;
    BoostsTabButton(ReadyScene owner, ITextureRegion texture) {
        super(texture);
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onEnter() {
        titleText.setText("Boosts");
        layoutSlots();
    }
}
