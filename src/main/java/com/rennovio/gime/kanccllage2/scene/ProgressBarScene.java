/*
 * Loading screen that shows a bordered progress bar near the bottom of the home background. As a
 * ProgressTarget it accepts percentages from callers and stores them on the bar as fractions.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ProgressBar;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.ProgressTarget;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;

public class ProgressBarScene extends BaseScene implements ProgressTarget, MenuCodes {
    private ProgressBar progressBar;

    public ProgressBarScene() {
        super(46);
        attachChild(new UncoloredSprite(
                0, 0,
                CAMERA_WIDTH, CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true),
                RGame.vbo
        ));
        progressBar = new ProgressBar(
                0, 0,
                TextureCache.loadRegion(RGame.getContext(), "game/progressbar_bar.png", true),
                2,
                0,
                RGame.vbo);

        Sprite br;
        br = new Sprite(
                0, 0,
                TextureCache.loadRegion(RGame.getContext(), "game/progressbar_border.png", true),
                RGame.vbo);
        // The border is a child of the bar, offset by -3*SF and -44.5*SF around it, so it moves
        // with the bar.
        br.setPosition(-3 * SCALE_FACTOR, -44.5f * SCALE_FACTOR);
        progressBar.attachChild(br);
        br = new Sprite(
                0, 0,
                TextureCache.loadRegion(RGame.getContext(), "game/progressbar_bg.png", true),
                RGame.vbo);
        progressBar.attachChild(br);
        // The background was attached last, so z index -1 plus sortChildren is what puts it behind
        // the fill and the border.
        br.setZIndex(-1);
        progressBar.sortChildren(true);

        // Centering is followed by an explicit Y, so only its horizontal result stays; the bar
        // sits 60*SF above the bottom edge.
        ViewUtils.centerShape(progressBar, CAMERA_WIDTH, CAMERA_HEIGHT);
        progressBar.setY(CAMERA_HEIGHT - 60 * SCALE_FACTOR);
        attachChild(progressBar);
        progressBar.setProgress(0);
    }

    @Override
    public float getProgress() {
        // Returned on the bar's scale, not as a percent: after setProgress(50) the bar was given
        // 0.5.
        return progressBar.getProgress();
    }

    @Override
    public void setProgress(float value) {
        // Input runs 0 to 100 and is divided down to 0 to 1 before it reaches the bar.
        progressBar.setProgress(value / 100);
    }
}
