/*
 * Panel with a fixed Mission title and a subtitle that refresh fills with the current mission's
 * formatted goal from WorldProgress. When no mission is current, the subtitle keeps its previous
 * text.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class MissionHeaderPanel extends PanelSprite
{
    /**
     * Built at field initialisation, before the constructor body colours and attaches it.
     */
    protected Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
                                    "Mission", RGame.vbo);
    protected Text subtitle;

    public MissionHeaderPanel(ITextureRegion img)
    {
        super(img, RGame.vbo);

        title.setColor(0.3882352941f, 0.054901960784f, 0.0666666666666f);
        this.attachChild(title);

        // Placed just below the title by adding the title's height, with room for 50 characters of
        // goal text.
        subtitle = new Text(25 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR + title.getHeight(), FontCache.getFont("font28.fnt"),
                            "Mission", 50, RGame.vbo);
        subtitle.setColor(new Color(Color.BLACK));
        this.attachChild(subtitle);
    }

    @Override
    public void onEnter()
    {
    }

    @Override public void refresh()
    {
        Mission2 mission = WorldProgress.get().getCurrentMission();
        // With no current mission, the previous subtitle text is left as it is.
        if (mission != null) {
            subtitle.setText(mission.getFormattedGoal());
        }
    }
}
