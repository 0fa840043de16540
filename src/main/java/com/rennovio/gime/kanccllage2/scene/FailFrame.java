/*
 * RewardsScreen variant held by GameOverScreen. Its one override sets the inherited title text to
 * the failure caption whenever the frame is entered.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.RewardsScreen;

import org.andengine.opengl.texture.region.ITextureRegion;

class FailFrame extends RewardsScreen {
    final GameOverScreen screen;

    FailFrame(GameOverScreen gameOverScreen, ITextureRegion pITR) {
        super(pITR);
        this.screen = gameOverScreen;
    }

    @Override
    public void onEnter() {
        title.setText("Mission Failed");
    }
}
