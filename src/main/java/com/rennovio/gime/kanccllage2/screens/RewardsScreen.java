/*
 * Shows the coins and experience earned in a round as counters beside two icons. updateRewards
 * reads the round totals from GameData and counts both up from 0 over 1.5 seconds. It then
 * schedules the reward sound through a short delay modifier on the coins text. onRefresh stops
 * both counts and shows 0, which resets the display before the next round's values arrive.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.AnimatedCounterText;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class RewardsScreen extends BaseScreen {
    protected Text title;
    private UncoloredSprite coinIcon;
    private UncoloredSprite expIcon;
    protected AnimatedCounterText coinsText;
    protected AnimatedCounterText expText;

    public RewardsScreen(ITextureRegion pTR) {
        super(pTR, RGame.vbo);

        title = new Text(RGame.SCALE_FACTOR *20,
                RGame.SCALE_FACTOR*15,
                FontCache.loadFont("font36.fnt"),
                "Rewards", 15, RGame.vbo);
        title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(title);

        coinIcon = new UncoloredSprite(RGame.SCALE_FACTOR*35,
                RGame.SCALE_FACTOR*53,
                TextureCache.findRegion("coin_icon2.png"), RGame.vbo);
        attachChild(coinIcon);

        expIcon = new UncoloredSprite(RGame.SCALE_FACTOR*160,
                RGame.SCALE_FACTOR*52,
                TextureCache.findRegion("exp_icon.png"), RGame.vbo);
        expIcon.setScale(0.93F);
        attachChild(expIcon);

        // The counter sits 7 scaled units to the right of the icon's right edge. With SCALE_FACTOR
        // 1, an icon at 35 that is 40 wide puts it at 82.
        coinsText = new AnimatedCounterText(coinIcon.getX()+coinIcon.getWidth()+RGame.SCALE_FACTOR*7,
                RGame.SCALE_FACTOR* 65,
                FontCache.loadFont("font28.fnt"),
                "450", 7, RGame.vbo);
        coinsText.setColor(new Color(Color.BLACK));
        attachChild(coinsText);

        // getWidth is the unscaled width, so the 0.93 scale on the exp icon does not move this
        // counter.
        expText = new AnimatedCounterText(expIcon.getX()+expIcon.getWidth()+RGame.SCALE_FACTOR*7,
                RGame.SCALE_FACTOR* 65,
                FontCache.loadFont("font28.fnt"),
                "345", 7, RGame.vbo);
        expText.setColor(new Color(Color.BLACK));
        attachChild(expText);

        // onEnter is empty here, so this call has no effect for this class.
        onEnter();
    }

    @Override
    public void onEnter() {
    }

    public void updateRewards() {
        final int coins = GameData.getInstance().getRoundMissionCoins();
        final int exp = GameData.getInstance().getRoundExp();
        // Both counts start at 0 and end at the round's totals, with 1.5 as the first argument.
        coinsText.animateFromTo(1.5F,0, coins);
        expText.animateFromTo(1.5F,0,exp);

        // play the reward sound after a short delay
        coinsText.clearEntityModifiers();
        // Clearing first leaves at most one pending sound delay on coinsText, even if this method
        // runs again. The sound fires 0.05 s later, and only when coins or exp is above zero.
        coinsText.registerEntityModifier(
                new DelayModifier(0.05F, new RewardNotifyListener(this, coins, exp)));
    }

    @Override
    public void onRefresh() {
        // Stops any count that is still running, then shows zero on both counters.
        coinsText.stopAnimation();
        expText.stopAnimation();

        coinsText.setText("0");
        expText.setText("0");
    }
}
