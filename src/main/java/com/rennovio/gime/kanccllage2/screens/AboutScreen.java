/*
 * Builds a fixed about panel on a framed background. It holds a tinted title, two blocks of
 * centred black text, and two framed icon buttons placed side by side. Each button's click handler
 * is given this screen. The buttons respond to touch only after registerTouches has been called
 * with the scene. onEnter and onRefresh do nothing, so the content never changes after
 * construction.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;

public class AboutScreen extends BaseScreen {
    private TouchButton studioButton;
    private TouchButton moreGamesButton;

    public AboutScreen() {
        super(TextureCache.findRegion("mission_complete_frame1.png"), RGame.vbo);

        final IFont font28 = FontCache.loadFont("font28.fnt");

        // The 15 is the text's character capacity, so this title can later hold at most 15
        // characters.
        Text pageTitle = new Text(RGame.SCALE_FACTOR*20,
                RGame.SCALE_FACTOR*15,
                FontCache.loadFont("font36.fnt"),
                "About", 15, RGame.vbo);
        pageTitle.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(pageTitle);

        Text tx  = new Text(RGame.SCALE_FACTOR*40,
                RGame.SCALE_FACTOR*70,
                font28,
                "A game by Example Studio",
                RGame.vbo);
        tx.setColor(0,0,0);
        attachChild(tx);

        // center text
        tx.setX(getWidth()*0.5F - tx.getWidth()*0.5F);

        // The starting x of 20 is replaced by the centring two lines below, which sets x to half
        // the panel width minus half the text width. For example, a 400-wide panel and a 200-wide
        // text give 100. CENTER alignment also centres the two lines inside the block.
        tx  = new Text(RGame.SCALE_FACTOR*20,
                RGame.SCALE_FACTOR*110,
                font28,
                "Visit us to play\nother best cool and fun games",
                new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        tx.setColor(0,0,0);
        tx.setX(getWidth()*0.5F - tx.getWidth()*0.5F);
        attachChild(tx);

        //
        // - studio button
        //

        UncoloredSprite btnFr = new UncoloredSprite(0, 0,
                TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        // The two frames sit 70 scaled units left and right of the panel's centre, both at y = 195
        // scaled.
        btnFr.setPosition(getWidth()/2 - btnFr.getWidth()/2 - RGame.SCALE_FACTOR*70,
                195*RGame.SCALE_FACTOR);
        attachChild(btnFr);
        studioButton = new TouchButton(0,0, TextureCache.findRegion("i_redantz.png"), RGame.vbo);
        // The button is a child of the frame, so its position is relative to the frame.
        // centerShape below is therefore given the frame's size and not the panel's.
        btnFr.attachChild(studioButton);

        studioButton.setListener(new LikeUsButtonHandler(this));
        // The button is centred against the frame width and the frame height minus 20 scaled
        // units. The second button uses a fixed 5 instead.
        ViewUtils.centerShape(studioButton, btnFr.getWidth(),
                btnFr.getHeight()-RGame.SCALE_FACTOR*20);




        //
        // - more games button

        btnFr = new UncoloredSprite(0, 0,
                TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        btnFr.setPosition(getWidth()/2 - btnFr.getWidth()/2 + RGame.SCALE_FACTOR*70,
                195*RGame.SCALE_FACTOR);
        attachChild(btnFr);
        moreGamesButton = new TouchButton(0,0, TextureCache.findRegion("i_more_games.png"), RGame.vbo);
        moreGamesButton.setListener(new GotoLinkButtonHandler(this));
        btnFr.attachChild(moreGamesButton);

        ViewUtils.centerShape(moreGamesButton, btnFr.getWidth(),
                btnFr.getHeight()-5);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onEnter() {

    }

    @Override
    public void registerTouches(Scene scene) {
        // The scene passes touches only to registered areas, so without these calls neither button
        // would get clicks.
        scene.registerTouchArea(studioButton);
        scene.registerTouchArea(moreGamesButton);
    }
}
