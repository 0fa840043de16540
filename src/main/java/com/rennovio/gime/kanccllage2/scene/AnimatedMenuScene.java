/*
 * Base for menus that slide a header banner, a centred bottom banner and a row of buttons on and
 * off screen, and ignore touches while they move. The constructor has the subclass build its
 * sprites through initButtons, then records the banner and first-button rest Y values that both
 * transitions aim for. onTransitionIn brings everything to those rests and unlocks input when the
 * bottom banner lands; onTransitionOut moves it all off again with input locked. back plays the
 * exit before handing over to the base scene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class AnimatedMenuScene extends BaseScene implements MenuCodes {

    /**
     * Buttons in the order added; the index sets both a button's right-to-left slot and its
     * stagger delay in each transition.
     */
    private Array<TouchButton> buttons;
    protected UncoloredSprite topBanner;
    protected UncoloredSprite bottomBanner;
    private float topY, buttonY;
    /**
     * Gates back and touch handling; false until the entry animation's bottom banner finishes, and
     * false again from the start of either transition.
     */
    boolean interactive;

    public AnimatedMenuScene(int canvasWidth) {
        super(canvasWidth);
        setBackgroundEnabled(false);
        addDimmingOverlay(this);

        buttons = new Array<TouchButton>();
        // initButtons must set topBanner and add at least one button, because the next two lines
        // read topBanner and element 0; addButton reads bottomBanner, so the banners must be
        // created first.
        initButtons();

        topY = topBanner.getY();
        // One Y serves every button because addButton puts them all on the same row.
        buttonY = buttons.get(0).getY();
    }

    protected abstract void initButtons();

    @Override
    public void back() {
        // Presses that arrive while a transition runs are dropped, not queued.
        if (interactive) {
            onTransitionOut(new Callback<Void>() {
                @Override
                public void onCallback(Void pParam) {
                    AnimatedMenuScene.super.back();
                }
            });
        }
    }

    @Override
    public void onTransitionIn(final Callback<Void> callback) {
        interactive = false;
        topBanner.clearEntityModifiers();
        bottomBanner.clearEntityModifiers();

        // Start off screen: the header just above the top edge, the bottom banner just past the
        // left edge; only its X animates, so its Y stays centred.
        topBanner.setY(-topBanner.getHeight());
        bottomBanner.setX(-bottomBanner.getWidth());

        topBanner.registerEntityModifier(new MoveYModifier(0.5f, topBanner.getY(), topY, EaseQuartOut.getInstance()));

        bottomBanner.registerEntityModifier(new MoveXModifier(0.5f, bottomBanner.getX(), RGame.CAMERA_WIDTH * 0.5f - bottomBanner.getWidth() * 0.5f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                if (callback != null) {
                    callback.onCallback(null);
                }
                // Set after the callback, so the caller's code runs while input is still locked.
                interactive = true;
            }
        }, EaseQuartOut.getInstance()));

        // Button i waits 0.15 + 0.15*i seconds and then rises for 0.5 s; for i = 2 that is 0.45 +
        // 0.5 = 0.95 s, well after the 0.5 s banners.
        final int size = buttons.size;
        for (int i=0; i<size; ++i) {
            final TouchButton btn = buttons.get(i);
            btn.clearEntityModifiers();
            btn.setY(RGame.CAMERA_HEIGHT);
            btn.registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier(0.15f + 0.15f * i),
                    new MoveYModifier(0.5f, btn.getY(), buttonY, EaseQuartOut.getInstance())));
        }
    }

    @Override
    public void onTransitionOut(final Callback<Void> callback) {
        // Only onTransitionIn in this class sets it back to true.
        interactive = false;
        topBanner.clearEntityModifiers();
        bottomBanner.clearEntityModifiers();

        topBanner.registerEntityModifier(new MoveYModifier(0.5f, topBanner.getY(), -topBanner.getHeight(), EaseQuartIn.getInstance()));

        // The bottom banner waits 0.1 s and then moves for 0.5 s, so the callback fires at 0.6 s,
        // after the header's 0.5 s exit.
        bottomBanner.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
                new MoveXModifier(0.5f, bottomBanner.getX(), -bottomBanner.getWidth(), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                if (callback != null) {
                    callback.onCallback(null);
                }
            }
        }, EaseQuartIn.getInstance())));

        // Buttons drop in index order 0.15 s apart, each taking 0.25 s; button 0 starts at once.
        final int size = buttons.size;
        for (int i=0; i<size; ++i) {
            final TouchButton btn = buttons.get(i);
            btn.clearEntityModifiers();
            btn.registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier(0.15f * i),
                    new MoveYModifier(0.25f, btn.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Each frame puts the scene's origin at the camera's top-left corner, so the menu stays on
        // screen if the camera has moved; this runs before super so children update at the new
        // position.
        Camera camera = RGame.getContext().getCamera();
        setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // Reports the event as unhandled and skips the children's touch areas while the menu
        // animates.
        if (!interactive) {
            return false;
        }
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    protected void initBanners(String topFileName, String bottomFileName) {
        final VertexBufferObjectManager vbo = RGame.vbo;

        topBanner = new UncoloredSprite(0, 30f * RGame.SCALE_FACTOR, TextureCache.findRegion(topFileName), vbo);
        topBanner.setX(RGame.CAMERA_WIDTH * 0.5f - topBanner.getWidth() * 0.5f);

        attachChild(topBanner);

        // The 110*scale Y is replaced on the next line, which centres the banner on both axes.
        bottomBanner = new UncoloredSprite(0, 110f * RGame.SCALE_FACTOR, TextureCache.findRegion(bottomFileName), vbo);
        bottomBanner.setPosition(RGame.CAMERA_WIDTH * 0.5f - bottomBanner.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - bottomBanner.getHeight() * 0.5f);

        attachChild(bottomBanner);
    }


    protected TouchButton addButton(String filename, TouchButton.ClickListener clickListener) {
        TouchButton btn = new TouchButton(0, 0, TextureCache.findRegion(filename), RGame.vbo);

        // buttons are laid out right to left below the bottom banner
        float x=0;
        // x adds up the widths of the buttons already added, plus a 5*scale gap after each; e.g.
        // with one 80-wide button and scale 1, x = 85, so the new button ends 85 left of the
        // banner's right edge.
        for (int i=0; i<buttons.size; ++i) {
            x += buttons.get(i).getWidth() + 5 * RGame.SCALE_FACTOR;
        }

        btn.setX(bottomBanner.getX() + bottomBanner.getWidth() - btn.getWidth() - x);
        // Every button gets this same Y, 15*scale below the bottom banner.
        btn.setY(bottomBanner.getY() + bottomBanner.getHeight() + 15f * RGame.SCALE_FACTOR);

        attachChild(btn);
        registerTouchArea(btn);

        buttons.add(btn);
        btn.setListener(clickListener);
        return btn;
    }

}
