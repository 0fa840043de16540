/*
 * Shows the bank panel on top of the HomeScene layout and reuses its buttons. The back button
 * leaves, and the lucky and free buttons switch to scenes 18 and 39, handing on this scene's
 * next-scene id. onIntro slides the back button up from the screen bottom to its resting height
 * and slides the panel in; onOutro reverses both, and the panel's slide carries the finish
 * callback. setExitAllowed must be called before the intro, because onIntro is where its value
 * reaches the panel.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MenuScene extends HomeScene implements ObjectIds {

    private BankView panel;
    /**
     * Resting Y of the back button, captured once in the constructor after the button is placed,
     * so that onIntro can animate back to it.
     */
    private float homeY;
    private boolean exitAllowed;

    public MenuScene() {
        super(29);

        luckyButton.setVisible(true);

        coinIcon.getButton().setEnabled(false);
        cashIcon.getButton().setEnabled(false);
        backButton.setRegion(TextureCache.getRegion("b_back.png"));
        backButton.setPosition(RGame.CAMERA_WIDTH * 0.5f + 250 * RGame.SCALE_FACTOR, 440 * RGame.SCALE_FACTOR - backButton.getHeight() / 2);

        panel = new BankView();
        panel.setY(ShopScene.panelY);
        panel.enter(this);
        attachChild(panel);

        homeY = backButton.getY();
    }

    @Override
    public void onClick3(TouchButton button) {
        if(button == backButton)
            back();
        else if(button == luckyButton) {
            // The opened scene is given this scene's next-scene id, which its own back() can then
            // switch to.
            SceneManager.switchScene(SceneManager.getScene3(18).setNextSceneId(getNextSceneId()), true, null);
        }
        else if(button == freeButton) {
            SceneManager.switchScene(SceneManager.getScene3(39).setNextSceneId(getNextSceneId()), true, null);
        }
        // Runs for every button, even after one of the scene switches above.
        super.onClick3(button);
    }

    @Override
    public void runIntro(boolean needsIntro, Callback<Void> finish) {
        super.runIntro(true, new ForwardingCallback(this, finish));
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onOutro(final Callback<Void> finish) {
        backButton.clearEntityModifiers();
        MoveYModifier focusOutro = new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT,
                EaseQuartIn.getInstance());
        backButton.registerEntityModifier(focusOutro);
        panel.slideOut(finish);
    }

    @Override
    public void onIntro(final Callback<Void> finish) {
        backButton.clearEntityModifiers();
        backButton.setY(RGame.CAMERA_HEIGHT);
        MoveYModifier focusIntro = new MoveYModifier(0.5f, backButton.getY(), homeY,
                EaseQuartOut.getInstance());
        backButton.registerEntityModifier(focusIntro);
        panel.setCompact(exitAllowed);
        panel.slideIn(finish, 0);
    }

    @Override
    public void back() {
        // Ignored while the back button is still animating, so leaving can't start in the middle
        // of an intro or outro.
        if(backButton.getEntityModifierCount() <= 0)
            SceneManager.switchSceneById(getNextSceneId(), true, null);
    }

    public void setExitAllowed(boolean exitAllowed) {
        this.exitAllowed = exitAllowed;
    }
}
