/*
 * Builds a fixed about panel in its constructor: a heading, centred credit and invitation texts,
 * and two framed buttons placed symmetrically. The hosting scene must pass itself to
 * onSceneAttached so that both buttons receive touches. The lifecycle hooks do nothing.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;

public class AboutPanel extends PanelSprite {
    private TouchButton moreGamesButton;
    private TouchButton antButton;

    public AboutPanel() {
        super(TextureCache.getRegion("mission_complete_frame1.png"), RGame.vbo);

        final IFont font = FontCache.getFont("font28.fnt");
        // The 15 is the text's character capacity in AndEngine, so later text up to 15 characters
        // fits in this object.
        Text text = new Text(RGame.SCALE_FACTOR * 20, 15 * RGame.SCALE_FACTOR,
                FontCache.getFont("font36.fnt"), "About",15, RGame.vbo);
        text.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        this.attachChild(text);

        Text title = new Text(RGame.SCALE_FACTOR * 40, RGame.SCALE_FACTOR * 70, font,
                "A game by Northwind Studio", RGame.vbo);
        title.setColor(0.0f, 0.0f, 0.0f);
        this.attachChild(title);
        // Centring happens after the Text is built because it needs the measured width; this
        // overwrites the x of 40 given in the constructor.
        title.setX(this.getWidth() * 0.5f - title.getWidth() * 0.5f);

        Text cr = new Text(RGame.SCALE_FACTOR * 20, 110 * RGame.SCALE_FACTOR, font,
                "Visit us to play\nother best cool and fun games",
                new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        cr.setColor(0.0f, 0.0f, 0.0f);
        // The lines are centre-aligned inside the block, and the block itself is centred here on
        // its measured width.
        cr.setX(this.getWidth() * 0.5f - cr.getWidth() * 0.5f);
        this.attachChild(cr);

        UncoloredSprite antFrame = new UncoloredSprite(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        // This frame is centred and then moved 70 scaled units left; the second frame is moved 70
        // units right. Both sit at y 195 scaled.
        antFrame.setPosition(getWidth() / 2.0f - antFrame.getWidth() / 2.0f - RGame.SCALE_FACTOR * 70,
                RGame.SCALE_FACTOR * 195);
        this.attachChild(antFrame);
        antButton = new TouchButton(0, 0, TextureCache.getRegion("i_redantz.png"),
                RGame.vbo);
        // Buttons are children of their frames, so their (0, 0) position and the centring below
        // are relative to the frame.
        antFrame.attachChild(antButton);
        antButton.setListener(new LikeUsListener(this));
        // Centres the button within the frame's width and a height 20 scaled units shorter than
        // the frame; the other button uses an unscaled 5.
        GameUtils.centerInArea(antButton, antFrame.getWidth(), antFrame.getHeight() - RGame.SCALE_FACTOR  * 20);

        UncoloredSprite moreGamesFrame = new UncoloredSprite(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        moreGamesFrame.setPosition(getWidth() / 2.0f - moreGamesFrame.getWidth() / 2.0f + RGame.SCALE_FACTOR * 70,
                RGame.SCALE_FACTOR * 195);
        this.attachChild(moreGamesFrame);
        moreGamesButton = new TouchButton(0, 0, TextureCache.getRegion("i_more_games.png"),
                RGame.vbo);
        moreGamesButton.setListener(new GotoLinkListener(this));
        moreGamesFrame.attachChild(moreGamesButton);
        GameUtils.centerInArea(moreGamesButton, moreGamesFrame.getWidth(), moreGamesFrame.getHeight() - 5);
    }

    @Override
    public void onSceneAttached(Scene s) {
        s.registerTouchArea(antButton);
        s.registerTouchArea(moreGamesButton);
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void refresh() {

    }
}
