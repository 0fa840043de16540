package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.map2.GoalsScene;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class PauseMenu extends GoalsScene {
    final PauseView pauseView;

    PauseMenu(PauseView pauseView, ITextureRegion frame, IFont font) {
        super(frame, font);
        this.pauseView = pauseView;
    }

    @Override
    public void onEnter() {
        // Stacks the first three goal texts 70 scaled units apart from y = 120, so goalTexts needs
        // at least three entries.
        for (int i = 0; i < 3; i++) {
            goalTexts[i].setPosition(0, 120 * RGame.SCALE_FACTOR + i * 70 * RGame.SCALE_FACTOR);
        }
    }
}
