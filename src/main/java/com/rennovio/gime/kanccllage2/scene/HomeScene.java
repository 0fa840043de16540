/*
 * Abstract base for home-style scenes. It builds a full-screen background, a centered top row of
 * two price tags, an experience bar and free/lucky buttons, plus a back button. The scene is the
 * click listener of every button, through an empty onClick2 that subclasses override. It is also a
 * GameData value listener whose callbacks push cash, coin and experience changes into the row. On
 * every transition in, the badges on the free and lucky buttons are recounted before the base
 * transition runs.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.hud.CountBadge;
import com.rennovio.gime.kanccllage2.hud.ExpBar;
import com.rennovio.gime.kanccllage2.hud.PriceTag;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Subclasses reach the widgets through the protected fields; clicks on the tags' buy buttons,
 * free, lucky and back all arrive at onClick2.
 */
public abstract class HomeScene extends BaseScene implements TouchButton.ClickListener, GameData.ValueListener, MenuCodes {
    protected TouchButton backButton;
    private CountBadge cashBadge;
    protected CountBadge coinBadge;
    protected PriceTag cashIcon;
    protected PriceTag coinIcon;
    protected ExpBar gemCounter;
    protected TouchButton freeButton;
    protected TouchButton luckyButton;
    protected UncoloredSprite freeIcon;
    protected UncoloredSprite slotIcon;

    public HomeScene(int id) {
        super(id);
        GameData.getInstance().addValueListener(this);
        attachChild(new UncoloredSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo));

        VertexBufferObjectManager vbo = RGame.vbo;
        // buttonY is the shared vertical middle of the top row; buttonX here only totals widths
        // and gaps for centering, and the real X positions are set further down.
        float buttonGap = 20 * SCALE_FACTOR;
        float buttonY = 40 * SCALE_FACTOR;
        float buttonX = 0;
        cashIcon = new PriceTag(buttonX, 13 * SCALE_FACTOR, TextureCache.findRegion("cash_icon3.png"), vbo);
        // The Y given to the constructor is overwritten: each item moves up by half its height so
        // that its middle lies on buttonY.
        cashIcon.setY(buttonY - cashIcon.getHeight() * 0.5f);
        // The gap terms cancel, so this adds only the cash tag's width; each later item adds a gap
        // plus its width, giving four gaps for five items.
        buttonX += -buttonGap + (buttonGap + cashIcon.getWidth());
        attachChild(cashIcon);
        registerTouchArea(cashIcon.getBuyButton());
        cashIcon.setButtonListener(this);

        coinIcon = new PriceTag(0, 13 * SCALE_FACTOR, TextureCache.findRegion("coin_icon2.png"), vbo);
        coinIcon.setY(buttonY - coinIcon.getHeight() * 0.5f);
        buttonX += (buttonGap + coinIcon.getWidth());
        attachChild(coinIcon);
        registerTouchArea(coinIcon.getBuyButton());
        coinIcon.setButtonListener(this);

        gemCounter = new ExpBar(0, 17 * SCALE_FACTOR, vbo);
        gemCounter.setY(buttonY - gemCounter.getFrameHeight() * 0.5f);
        buttonX += (buttonGap + gemCounter.getFrameWidth());
        attachChild(gemCounter);

        freeButton = new TouchButton(0, 17 * SCALE_FACTOR, TextureCache.findRegion("b_free.png"), vbo);
        freeButton.setY(buttonY - freeButton.getHeight() * 0.5f);
        buttonX += (buttonGap + freeButton.getWidth());
        attachChild(freeButton);
        registerTouchArea(freeButton);
        freeButton.setListener(this);

        freeIcon = new UncoloredSprite(0, 0, TextureCache.findRegion("free_icon.png"), vbo);
        attachChild(freeIcon);

        luckyButton = new TouchButton(0, 17 * SCALE_FACTOR, TextureCache.findRegion("b_lucky.png"), vbo);
        luckyButton.setY(buttonY - luckyButton.getHeight() * 0.5f);
        buttonX += (buttonGap + luckyButton.getWidth());
        attachChild(luckyButton);
        registerTouchArea(luckyButton);
        luckyButton.setListener(this);

        slotIcon = new UncoloredSprite(0, 0, TextureCache.findRegion("slot_icon.png"), vbo);
        attachChild(slotIcon);

        // Example with SCALE_FACTOR 1, five widths of 100 and CAMERA_WIDTH 800: buttonX = 500 +
        // 4*20 = 580, so the offset is 400 - 290 = 110 and the row spans 110 to 690.
        float centerOffset = CAMERA_WIDTH * 0.5f - buttonX * 0.5f;

        // Left to right the order is free, lucky, experience bar, coin, cash, the reverse of
        // construction; each X builds on the previous item's width.
        buttonX = centerOffset;
        freeButton.setX(buttonX);
        buttonX += (buttonGap + freeButton.getWidth());
        luckyButton.setX(buttonX);
        buttonX += (buttonGap + luckyButton.getWidth());
        gemCounter.setX(buttonX);
        buttonX += (buttonGap + gemCounter.getFrameWidth());
        coinIcon.setX(buttonX);
        buttonX += (buttonGap + coinIcon.getWidth());
        cashIcon.setX(buttonX);

        // The small icons sit 12*SF left of and 15*SF above their button's corner, so these lines
        // must run after the buttons are placed.
        freeIcon.setPosition(freeButton.getX() - 12 * SCALE_FACTOR, freeButton.getY() - 15 * SCALE_FACTOR);
        slotIcon.setPosition(luckyButton.getX() - 12 * SCALE_FACTOR, luckyButton.getY() - 15 * SCALE_FACTOR);


        backButton = new TouchButton(0, 0, TextureCache.findRegion("b_back.png"), vbo);
        registerTouchArea(backButton);
        attachChild(backButton);
        backButton.setListener(this);

        // The bounce uses absolute Y values, so it is built after freeIcon is placed; moving the
        // icon later would make it snap back to this y.
        float y = freeIcon.getY();
        float jump = y - 10 * SCALE_FACTOR;
        // Pivoting at 75% of the height keeps the squash and stretch anchored toward the icon's
        // lower part.
        freeIcon.setScaleCenter(freeIcon.getWidth() * 0.5f, freeIcon.getHeight() * 0.75f);

        // One cycle: 3 s idle, then a 0.25 s rise of 10*SF with X narrowing to 0.85 and Y
        // stretching to 1.2. A fall follows, whose 0.45 s scale sequence overshoots to 1.2 by 0.9
        // before settling at 1, so the loop repeats about every 3.7 s.
        IEntityModifier[] modifiers = new IEntityModifier[3];
        modifiers[0] = new DelayModifier(3);
        modifiers[1] = new ParallelEntityModifier(
                new MoveYModifier(0.25f, y, jump, EaseQuadOut.getInstance()),
                new ScaleModifier(0.25f, 1, 0.85f, 1, 1.2f, EaseQuadOut.getInstance())
        );
        modifiers[2] = new ParallelEntityModifier(
                new MoveYModifier(0.25f, jump, y, EaseQuadIn.getInstance()),
                new SequenceEntityModifier(
                        new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
                        new ScaleModifier(0.15f, 1.2f, 1, 0.9f, 1, EaseQuadOut.getInstance())
                )
        );
        SequenceEntityModifier modifier = new SequenceEntityModifier(modifiers);
        LoopEntityModifier l = new LoopEntityModifier(modifier);
        freeIcon.registerEntityModifier(l);

        cashBadge = new CountBadge(85 * SCALE_FACTOR, -10 * SCALE_FACTOR,
                TextureCache.findRegion("notification.png"), RGame.vbo);
        // The badges start at zero and are filled in by runTransitionIn.
        cashBadge.setCount(0);
        freeButton.attachChild(cashBadge);

        coinBadge = new CountBadge(95 * SCALE_FACTOR, -10 * SCALE_FACTOR,
                TextureCache.findRegion("notification.png"), RGame.vbo);
        coinBadge.setCount(0);
        luckyButton.attachChild(coinBadge);
    }

    /**
     * Empty here, so button clicks do nothing unless a subclass overrides this method.
     */
    @Override
    public void onClick2(TouchButton butt) {
    }

    /**
     * Each GameData callback updates one widget: cash to cashIcon, coin to coinIcon, experience to
     * the bar.
     */
    @Override
    public void onCashChanged(int cash) {
        cashIcon.setPrice(cash);
    }

    @Override
    public void onCoinChanged(int coin) {
        coinIcon.setPrice(coin);
    }

    @Override
    public void onExpValue(int totalExp, int expAdded) {
        gemCounter.setProgress(totalExp, expAdded);
    }

    @Override
    public void runTransitionIn(boolean animated, Callback<Void> callback) {
        // Counts are re-read on every entry, before the base transition starts, so the badges
        // reflect changes made while another scene was showing.
        cashBadge.setCount(SceneManager.findScene(FreeStuffScene.class).countCompleted());
        coinBadge.setCount(GameDataSave.getInstance().getAvailableCount());
        super.runTransitionIn(animated, callback);
    }
}
