package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.map2.DailyHuntPanel;
import com.dalrano.game.zombieage2.map2.GoalsScene;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;

/**
 * Pause screen: daily hunt panel at the left, goals menu 260 scaled units to the right. Refresh
 * rebinds both.
 */
public class PauseView extends ScreenBase {
    private DailyHuntPanel buttons = new PauseButtons(this);
    private GoalsScene menu;

    public PauseView() {
        buttons.setPosition(0, 0);
        attachChild(buttons);
        menu = new PauseMenu(this, TextureCache.getRegion("pause_frame1.png"),
                FontCache.getFont("font28.fnt"));
        menu.setPosition(260 * RGame.SCALE_FACTOR, 0);
        attachChild(menu);
    }

    @Override
    public void refresh() {
        buttons.refresh();
        menu.refresh();
    }

    @Override
    public void hide() {

    }
}
