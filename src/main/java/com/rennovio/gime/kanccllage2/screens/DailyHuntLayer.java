/*
 * A panel for the daily hunt quest showing its active text, remaining time, coin reward and a head
 * image picked by the quest's currentTime. The two constructors build the same texts, reward
 * counter and framed head sprite in different layouts: one on a given texture, one on
 * map_frame2.png. onRefresh pulls the hunt from QuestManager, fills the panel, and installs a
 * one-second HuntTimerCallback. That callback keeps the time text current and refills everything
 * when the quest restarts.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.hud.CurrencyCounter;
import com.rennovio.gime.kanccllage2.quest.TimedKillQuest;
import com.rennovio.gime.kanccllage2.quest.TimedQuest;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class DailyHuntLayer extends BaseScreen {	
	/**
	 * Parent of headSprite. setHeadRegion centres the head using the frame's size, so the frame
	 * must exist before any region is set.
	 */
	protected UncoloredSprite frame;
	protected Text titleText;
	protected Text valueText;
	protected CurrencyCounter rewardStrip;
	private ArrowSprite headSprite;	
	
	public DailyHuntLayer(ITextureRegion texture) {
		super(texture, RGame.vbo);
		Text frameTitleText = new Text(135 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Daily Hunts", RGame.vbo);
		frameTitleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(frameTitleText);
		
		IFont frameFont = FontCache.loadFont("font28.fnt");
		
		// Created empty with room for 20 characters, and valueText for 30. An AndEngine Text
		// cannot hold more characters than the capacity given at construction.
		titleText = new Text(140 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, frameFont, "", 20, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		titleText.setColor(new Color(Color.BLACK));
		attachChild(titleText);
		
		Text rewardFrame = new Text(0, 60 * RGame.SCALE_FACTOR, frameFont, "Reward", new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        rewardFrame.setColor(new Color(Color.BLACK));
        // Centres the label on x = 340 scaled units by subtracting half its width. showInfo
        // centres the reward strip on the same line.
        rewardFrame.setX(340 * RGame.SCALE_FACTOR - rewardFrame.getWidth() / 2);
        attachChild(rewardFrame);
		
		rewardStrip = new CurrencyCounter(frameFont);
		rewardStrip.setPosition(0, 90 * RGame.SCALE_FACTOR);
		rewardStrip.attachTo(this);
		
		valueText = new Text(140 * RGame.SCALE_FACTOR, 95 * RGame.SCALE_FACTOR, frameFont, "", 30, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		valueText.setColor(new Color(Color.BLACK));
		attachChild(valueText);		

		frame = new UncoloredSprite(23 * RGame.SCALE_FACTOR, 21 * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
		attachChild(frame);
		headSprite = new ArrowSprite(TextureCache.findRegion("z2_head1.png"), RGame.vbo);
		frame.attachChild(headSprite);
		// Goes through setHeadRegion so the default head is centred in the frame.
		setHeadRegion(TextureCache.findRegion("z2_head1.png"));
		onEnter();
	}
	
	/**
	 * Vertical layout on map_frame2.png: labels at x 30 and values at x 125, in rows at y 190, 230
	 * and 270 scaled units.
	 */
	public DailyHuntLayer() {
		super(TextureCache.findRegion("map_frame2.png"), RGame.vbo);
		Text frameTitleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Daily Hunts", RGame.vbo);
		frameTitleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(frameTitleText);
		
		IFont frameFont = FontCache.loadFont("font28.fnt");
		
		Text killFrame = new Text(30 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR, frameFont, "Kills", RGame.vbo);
		killFrame.setColor(new Color(Color.BLACK));
		attachChild(killFrame);
		
		Text timeFrame = new Text(30 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, frameFont, "Time Left", RGame.vbo);
		timeFrame.setColor(new Color(Color.BLACK));
		attachChild(timeFrame);
		
		Text rewardFrame = new Text(30 * RGame.SCALE_FACTOR, 270 * RGame.SCALE_FACTOR, frameFont, "Reward", RGame.vbo);
		rewardFrame.setColor(new Color(Color.BLACK));
		attachChild(rewardFrame);
		
		rewardStrip = new CurrencyCounter(frameFont);
		// Placed at x 0 for now. Each showInfo call moves it to centre on 340 scaled units.
		rewardStrip.setPosition(0, 270 * RGame.SCALE_FACTOR);
		rewardStrip.attachTo(this);
		
		valueText = new Text(125 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, frameFont, "", 30, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		valueText.setColor(new Color(Color.BLACK));
		attachChild(valueText);
		
		titleText = new Text(125 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR, frameFont, "", 20, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		titleText.setColor(new Color(Color.BLACK));
		attachChild(titleText);
		
		frame = new UncoloredSprite(80 * RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
		attachChild(frame);
		headSprite = new ArrowSprite(TextureCache.findRegion("z2_head1.png"), RGame.vbo);
		frame.attachChild(headSprite);
		setHeadRegion(TextureCache.findRegion("z2_head1.png"));
		onEnter();
	}

	/**
	 * Swaps the texture, then recentres, since the new region may differ in size from the old one.
	 */
	private void setHeadRegion(ITextureRegion reg)
	{
		headSprite.setRegion(reg);
		ViewUtils.centerShape(headSprite, frame.getWidth(), frame.getHeight());
	}
	
	@Override
	public void onEnter() {	
	}
	
	@Override
	public void onRefresh() {
		TimedKillQuest hunt = QuestManager.getInstance().getDailyHunt();
		// Called before any of the hunt's texts or its currentTime are read.
		hunt.fetchData2();
		showInfo(hunt);
		applyHeadFor(hunt);

		// Refresh the remaining time once per second
		clearUpdateHandlers();
		// Fires after one second. The callback resets the handler each time, so it keeps
		// repeating.
		registerUpdateHandler(new TimerHandler(1, new HuntTimerCallback(this, hunt)));

		onEnter();
	}
	
	protected void showInfo(TimedQuest quest) {
		titleText.setText(quest.getActiveText());
		valueText.setText(quest.getRemainingTimeText());
		rewardStrip.setCoins(quest.getReward().getAmount());
		// Centres the strip by its total width. For example, a width of 80 gives x = 340 * scale -
		// 40.
		rewardStrip.setPositionX(340 * RGame.SCALE_FACTOR - rewardStrip.getTotalWidth() * 0.5f);
	}

	protected void setValueText(String text) {
		valueText.setText(text);
	}
	
	/**
	 * Builds the head texture name from currentTime() + 1, so 0 gives "z1_head1.png". If no region
	 * has that name, the current head stays.
	 */
	void applyHeadFor(TimedKillQuest hunt)
	{
		ITextureRegion reg = TextureCache.findRegion("z"+(hunt.currentTime()+1)+"_head1.png");
		if (reg!=null)
			setHeadRegion(reg);
		
	}
}
