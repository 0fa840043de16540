/*
 * Shows coin and experience rewards beside their icons, counting up from zero. updateValues reads
 * the combo count and the second bonus from GameData and starts both count-ups over 1.5 s. After a
 * 0.05 s delay, a sound plays if either value is positive. refresh stops both counters and shows
 * "0" in each.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.CountUpText;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class RewardsPanel extends PanelSprite {
    /**
     * The title holds at most 15 characters.
     */
    protected Text title = new Text(RGame.SCALE_FACTOR * 20, 15 * RGame.SCALE_FACTOR,
            FontCache.getFont("font36.fnt"),"Rewards",15, RGame.vbo);
    private UncoloredSprite coinIcon;
    private UncoloredSprite expIcon;
    protected CountUpText coinsText;
    protected CountUpText expText;

    public RewardsPanel(ITextureRegion textureRegion) {
        super(textureRegion, RGame.vbo);
        title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(title);
        coinIcon = new UncoloredSprite(RGame.SCALE_FACTOR * 35, RGame.SCALE_FACTOR * 53,
                TextureCache.getRegion("coin_icon2.png"), RGame.vbo);
        this.attachChild(coinIcon);
        expIcon = new UncoloredSprite(RGame.SCALE_FACTOR * 160, RGame.SCALE_FACTOR * 52,
                TextureCache.getRegion("exp_icon.png"), RGame.vbo);
        expIcon.setScale(0.93f);
        this.attachChild(expIcon);
        // Starts 7 scaled units past the coin icon's right edge; the exp text follows the same
        // rule. Each text holds at most 7 characters, and its sample value is replaced by refresh
        // or animate.
        coinsText = new CountUpText(coinIcon.getX() + coinIcon.getWidth() + 7 * RGame.SCALE_FACTOR,
                RGame.SCALE_FACTOR * 65, FontCache.getFont("font28.fnt"),"450",7, RGame.vbo);
        coinsText.setColor(new Color(Color.BLACK));
        attachChild(coinsText);
        expText = new CountUpText(expIcon.getX() + expIcon.getWidth() + 7 * RGame.SCALE_FACTOR,
                RGame.SCALE_FACTOR * 65, FontCache.getFont("font28.fnt"),"345",7, RGame.vbo);
        expText.setColor(new Color(Color.BLACK));
        attachChild(expText);

        this.onEnter();
    }

    @Override
    public void onEnter() {

    }

    public void updateValues() {
        final int val1 = GameData.getInstance().getComboCount();
        final int val2 = GameData.getInstance().getBonusTwo();
        coinsText.animate(1.5f, 0, val1);
        expText.animate(1.5f, 0, val2);
        // Drops the modifiers already on coinsText, so a delay left from an earlier call does not
        // play the sound again.
        coinsText.clearEntityModifiers();
        coinsText.registerEntityModifier(new DelayModifier(0.05f,
                new RewardsTickListener(this, val1, val2)));
    }

    @Override
    public void refresh() {
        // Any running count-up is stopped first, and then both texts show 0.
        coinsText.stopAnimation();
        expText.stopAnimation();
        coinsText.setText("0");
        expText.setText("0");
    }
}
