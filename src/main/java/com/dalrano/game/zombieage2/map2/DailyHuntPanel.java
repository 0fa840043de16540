/*
 * Builds a panel for the daily hunt quest, with a title, kill status, time left, coin reward and a
 * head image in a frame, in either of two layouts. refresh loads quest state from
 * StatisticsManager, fills the texts and reward through bindState, and picks the head texture from
 * the quest type. It then replaces the panel's update handlers with a one-second
 * HuntTimerCallback. That callback keeps the time text current and rebinds everything when the
 * quest reports a new generation. onEnter does nothing here, but construction, refresh and each
 * timer tick all call it.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.hud.CurrencyLabel;
import com.dalrano.game.zombieage2.quest.TimeScheduleQuest;
import com.dalrano.game.zombieage2.quest.TimedQuest;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class DailyHuntPanel extends PanelSprite
{
    /**
     * Frame that holds the head sprite; setHeadRegion centres the head within it.
     */
    protected UncoloredSprite frame;

    /**
     * Receives both the remaining time from bindState and the per-second updates through
     * setHeadText.
     */
    protected Text timeText;
    protected Text killsText;

    /**
     * Coin display, re-centred on x=340*scale whenever bindState changes its contents.
     */
    protected CurrencyLabel rewardBar;

    /**
     * Compact layout on the given background: the kills and time texts sit at x=140*scale, and the
     * reward is centred at 340*scale.
     */
    public DailyHuntPanel(ITextureRegion img)
    {
        super(img, RGame.vbo);

        Text title = new Text(135 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
                              "Daily Hunts", RGame.vbo);
        title.setColor(0.3882352941f, 0.054901960784f, 0.0666666666666f);
        this.attachChild(title);

        IFont font = FontCache.getFont("font28.fnt");

        // Created empty, with room reserved for 20 characters, and filled by bindState.
        killsText = new Text(140 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, font, "", 20,
                             new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        killsText.setColor(new Color(Color.BLACK));
        attachChild(killsText);

        Text rewardLabel = new Text(0, 60 * RGame.SCALE_FACTOR, font, "Reward",
                                    new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        rewardLabel.setColor(new Color(Color.BLACK));
        // Centres the label on x=340*scale, the column bindState also centres the reward bar on.
        rewardLabel.setX(340 * RGame.SCALE_FACTOR - rewardLabel.getWidth() / 2);
        attachChild(rewardLabel);

        rewardBar = new CurrencyLabel(font);
        rewardBar.setPosition(0, 90 * RGame.SCALE_FACTOR);
        rewardBar.attachTo(this);

        timeText = new Text(140 * RGame.SCALE_FACTOR, 95 * RGame.SCALE_FACTOR, font, "", 30,
                            new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        timeText.setColor(new Color(Color.BLACK));
        attachChild(timeText);

        frame = new UncoloredSprite(23 * RGame.SCALE_FACTOR, 21 * RGame.SCALE_FACTOR,
                                    TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        attachChild(frame);

        // Assigned before setHeadRegion, which reads both headSprite and frame.
        headSprite = new BaseSprite(TextureCache.getRegion("z2_head1.png"), RGame.vbo);
        frame.attachChild(headSprite);

        setHeadRegion(TextureCache.getRegion("z2_head1.png"));

        onEnter();
    }

    private BaseSprite headSprite;

    /**
     * Default layout on map_frame2.png, with the Kills, Time Left and Reward labels stacked on the
     * left and their values at x=125*scale.
     */
    public DailyHuntPanel()
    {
        super(TextureCache.getRegion("map_frame2.png"), RGame.vbo);

        Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
                              "Daily Hunts", RGame.vbo);
        title.setColor(0.3882352941f, 0.054901960784f, 0.0666666666666f);
        this.attachChild(title);

        IFont font = FontCache.getFont("font28.fnt");

        Text killLabel = new Text(30 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR, font, "Kills", RGame.vbo);
        killLabel.setColor(new Color(Color.BLACK));
        attachChild(killLabel);

        Text timeLabel = new Text(30 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, font, "Time Left", RGame.vbo);
        timeLabel.setColor(new Color(Color.BLACK));
        attachChild(timeLabel);

        Text rewardLabel = new Text(30 * RGame.SCALE_FACTOR, 270 * RGame.SCALE_FACTOR, font, "Reward", RGame.vbo);
        rewardLabel.setColor(new Color(Color.BLACK));
        attachChild(rewardLabel);

        rewardBar = new CurrencyLabel(font);
        // Only the Y set here lasts, because bindState resets X to centre the bar on 340*scale.
        rewardBar.setPosition(0, 270 * RGame.SCALE_FACTOR);
        rewardBar.attachTo(this);

        timeText = new Text(125 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, font, "", 30,
                            new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        timeText.setColor(new Color(Color.BLACK));
        attachChild(timeText);

        killsText = new Text(125 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR, font, "", 20,
                             new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        killsText.setColor(new Color(Color.BLACK));
        attachChild(killsText);

        frame = new UncoloredSprite(80 * RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR,
                                    TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        attachChild(frame);

        headSprite = new BaseSprite(TextureCache.getRegion("z2_head1.png"), RGame.vbo);
        frame.attachChild(headSprite);

        setHeadRegion(TextureCache.getRegion("z2_head1.png"));

        onEnter();
    }

    /**
     * Swaps the texture, then re-centres, because a new region can have a different size.
     */
    private void setHeadRegion(ITextureRegion region)
    {
        headSprite.setRegion(region);
        GameUtils.centerInArea(headSprite, frame.getWidth(), frame.getHeight());
    }

    /**
     * Picks the head texture from the quest's zombie type: a type of 0 gives "z1_head1.png".
     * When no region has that name, the current head is kept.
     */
    void setHeadFromState(TimeScheduleQuest state)
    {
        String regionName = "z" + (state.getQuestType() + 1) + "_head1.png";
        ITextureRegion tex = TextureCache.getRegion(regionName);
        if (tex != null) {
            setHeadRegion(tex);
        }
    }

    @Override
    public void onEnter()
    {
    }

    @Override public void refresh()
    {
        // loadState is run on the shared stats object before any of its values are read.
        TimeScheduleQuest state = StatisticsManager.getInstance().getStats();
        state.loadState();

        bindState((TimedQuest) state);

        setHeadFromState(state);

        // Drops the previous refresh's timer, and any other update handler on this panel, so
        // repeated refreshes never stack timers.
        clearUpdateHandlers();
        // Fires after one second. The callback resets the handler on each tick, so it keeps
        // repeating.
        this.registerUpdateHandler(new TimerHandler(1, new HuntTimerCallback(this, state)));

        onEnter();
    }

    /**
     * Fills the texts and reward, then centres the bar by its total width: a width of 120 at scale
     * 1 gives x=280.
     */
    protected void bindState(TimedQuest state)
    {
        killsText.setText(state.getStatusText());
        timeText.setText(state.remainingText());

        rewardBar.showCoins(state.getReward().getCurrent());
        rewardBar.setX(340 * RGame.SCALE_FACTOR - rewardBar.getTotalWidth() * .5f);
    }

    /**
     * Writes into the time text. The timer uses this method for its per-second countdown.
     */
    protected void setHeadText(String text)
    {
        timeText.setText(text);
    }
}
