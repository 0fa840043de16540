/*
 * Bank screen built as a HomeScene with code 29: it reuses the home buttons, disables the coin and
 * cash icon listeners, moves the back button and hosts a BankView panel. The lucky and free
 * buttons open scenes 18 and 39 layered over the parent scene. Transitions slide the back button
 * and enter or exit the panel, whose bonus mode follows keepOpen.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.ui.weapon.BankView;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class InfoScene extends HomeScene implements MenuCodes {
    private float restoreY;
    private BankView panel;
    /**
     * Passed to the panel's setBonusEnabled on each transition in, so setKeepOpen takes effect at
     * the next showing.
     */
    private boolean keepOpen;

    public InfoScene() {
        super(29);
        this.luckyButton.setVisible(true);
        this.coinIcon.getListener().setEnabled(false);
        this.cashIcon.getListener().setEnabled(false);
        this.backButton.setRegion(TextureCache.findRegion("b_back.png"));
        // Back button x sits 250 scaled units right of center, and its vertical center sits at 440
        // scaled units.
        this.backButton.setPosition((RGame.CAMERA_WIDTH * 0.5f) + (250.0f * RGame.SCALE_FACTOR), (440.0f * RGame.SCALE_FACTOR) - (this.backButton.getHeight() / 2.0f));
        this.panel = new BankView();
        this.panel.setY(ShopScene.panelY);
        this.panel.show(this);
        attachChild(this.panel);
        // Captured after positioning, as the target of the slide-in.
        this.restoreY = this.backButton.getY();
    }

    public void setKeepOpen(boolean flag) {
        this.keepOpen = flag;
    }

    @Override
    public void onClick(TouchButton button) {
        if (button == this.backButton) {
            back();
        } else if (button == this.luckyButton) {
            SceneManager.showScene(SceneManager.getScene(18).setLayer(getParentScene()), true, null);
        } else if (button == this.freeButton) {
            SceneManager.showScene(SceneManager.getScene(39).setLayer(getParentScene()), true, null);
        }
        // The base handler runs for every button, including those handled above.
        super.onClick(button);
    }

    @Override
    public void runTransitionIn(boolean animate, Callback<Void> callback) {
        // The callback is wrapped in a ForwardCallback for this scene, and the caller's animate
        // flag is ignored.
        super.runTransitionIn(true, new ForwardCallback(this, callback));
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        this.backButton.clearEntityModifiers();
        this.backButton.registerEntityModifier(new MoveYModifier(0.5f, this.backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
        this.panel.exit(callback);
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        this.backButton.clearEntityModifiers();
        this.backButton.setY(RGame.CAMERA_HEIGHT);
        this.backButton.registerEntityModifier(new MoveYModifier(0.5f, this.backButton.getY(), this.restoreY, EaseQuartOut.getInstance()));
        this.panel.setBonusEnabled(this.keepOpen);
        this.panel.enter(callback, 0);
    }

    @Override
    public void back() {
        // Back is ignored while the back button still has an entity modifier, as during its slide.
        if (this.backButton.getEntityModifierCount() <= 0) {
            SceneManager.showScene(getParentScene(), true, null);
        }
    }
}
