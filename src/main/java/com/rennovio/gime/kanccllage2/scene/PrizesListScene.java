/*
 * Prize-list menu built on BaseMenuScene, with a header, a centred frame and a single back button
 * whose rest Y values go into the inherited target fields. Clicks and back are ignored while the
 * button is still animating. Otherwise back plays the exit transition and then closes through the
 * base back.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class PrizesListScene extends BaseMenuScene {

    public PrizesListScene() {
        super(37);

        final VertexBufferObjectManager vbo = RGame.vbo;

        topBanner = new UncoloredSprite(0, 15f * RGame.SCALE_FACTOR, TextureCache.findRegion("h_prizeslist.png"), vbo);
        topBanner.setX(RGame.CAMERA_WIDTH / 2f - topBanner.getWidth() / 2f);
        attachChild(topBanner);

        sideBanner = new UncoloredSprite(0, RGame.CAMERA_HEIGHT * 0.5f - 165f * RGame.SCALE_FACTOR, TextureCache.findRegion("lucky_frame2.png"), vbo);
        sideBanner.setX(RGame.CAMERA_WIDTH * 0.5f - sideBanner.getWidth() * 0.5f);
        attachChild(sideBanner);


        // The 390*scale Y is overwritten two lines down by 415*scale.
        menuPanel = new TouchButton(0, 390f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"), vbo);
        menuPanel.setX(sideBanner.getX() + sideBanner.getWidth() - menuPanel.getWidth());
        menuPanel.setY(415f * RGame.SCALE_FACTOR);

        attachChild(menuPanel);
        menuPanel.setListener(this);
        registerTouchArea(menuPanel);

        // Read after final placement, so the targets hold the real rest positions.
        bannerTargetY = topBanner.getY();
        sideTargetY = sideBanner.getY();
        panelTargetY = menuPanel.getY();
    }

    @Override
    public void onClick(TouchButton pButton) {
        // Any modifier still on the button means it is moving; presses are dropped until it stops.
        if (menuPanel.getEntityModifierCount() > 0) {
            return;
        }

        if (menuPanel == pButton) {
            back();
        }
    }

    @Override
    public void back() {
        if (menuPanel.getEntityModifierCount() > 0) {
            return;
        }

        onTransitionOut(new Callback<Void>() {
            @Override
            public void onCallback(Void pParam) {
                closeAndBack(true);
            }
        });
    }

    /**
     * Reached from the exit transition's callback; it defers to the base back.
     */
    protected void closeAndBack(boolean callTransitionOut) {
        super.back();
    }
}
