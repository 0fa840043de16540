/*
 * Panel headed "Lucky Slots" with fixed instruction lines, a prize-list button and a spin button
 * that carries its own cost label and cash icon. setSpinCost rewrites that label and hides the
 * icon when a spin is free. onSceneAttached must run for either button to receive touches; callers
 * reach the buttons through the getters to attach behaviour.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.board.PanelSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PrizeInfoPanel extends PanelSprite
{	
	private TouchButton			prizeListButton;
	private TouchButton			spinButton;
	private Text				spinCostText;
	private UncoloredSprite		cashIcon;
	private int					spinCost;
	
	public PrizeInfoPanel()
	{
		super(TextureCache.getRegion("map_frame2.png"), RGame.vbo);
		
		VertexBufferObjectManager vbo	=	RGame.vbo;
		
		Text			text;
		
		text				=	new Text(0, 30, FontCache.getFont("font36.fnt"), "Lucky Slots", vbo);
		text.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		text.setPosition(29 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR);
		attachChild(text);
		
		// The blank run in the string leaves room for the cash icon, which is added just below at
		// a fixed position.
		text				=	new Text(0, 0, FontCache.getFont("font28.fnt"), "- A spin costs          1", vbo);
		text.setColor(0.0f, 0.0f, 0.0f);
		text.setPosition(33 * RGame.SCALE_FACTOR, 72 * RGame.SCALE_FACTOR);
		attachChild(text);
		
		UncoloredSprite	sprite	=	new UncoloredSprite(177*RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
		attachChild(sprite);
		

		// The gap after "Collect" is filled by the token icon placed next.
		text				=	new Text(0, 0, FontCache.getFont("font28.fnt"), "- Collect         to get\nfree spin", vbo);
		text.setColor(0.0f, 0.0f, 0.0f);
		text.setPosition(33 * RGame.SCALE_FACTOR, 115 * RGame.SCALE_FACTOR);
		attachChild(text);
		
		sprite	=	new UncoloredSprite(127*RGame.SCALE_FACTOR, 108 * RGame.SCALE_FACTOR, TextureCache.getRegion("token_icon.png"), vbo);
		attachChild(sprite);
		
		prizeListButton		=	new TouchButton(105 * RGame.SCALE_FACTOR, 257 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_prizelist.png"), vbo);
		attachChild(prizeListButton);
		
		spinButton			=	new TouchButton(105 * RGame.SCALE_FACTOR, 195 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_spin.png"), vbo);
		attachChild(spinButton);
		
		// The text is built with room for 4 characters, which holds "Free" and any cost up to
		// 9999.
		spinCostText		=	new Text(20 * RGame.SCALE_FACTOR, 5, FontCache.getFont("font28.fnt"), "1", 4, vbo);
		spinCostText.setY(4 * RGame.SCALE_FACTOR + (spinButton.getHeight() - spinCostText.getHeight()) * 0.5f);
		spinCostText.setColor(0.0f, 0.0f, 0.0f);
		// Cost text and icon are children of the spin button, so their coordinates are relative to
		// the button.
		spinButton.attachChild(spinCostText);
		
		cashIcon			=	new UncoloredSprite(50 * RGame.SCALE_FACTOR, 0, TextureCache.getRegion("cash_icon.png"), vbo);
		cashIcon.setY((spinButton.getHeight() - cashIcon.getHeight()) * 0.5f);
		spinButton.attachChild(cashIcon);
		
		cashIcon.setX(75 * RGame.SCALE_FACTOR);
		// The constructor puts the cost to the left of the icon; setSpinCost later moves it to the
		// icon's right.
		spinCostText.setX(cashIcon.getX() - spinCostText.getWidth() - 5 * RGame.SCALE_FACTOR);
	}
	
	
	public TouchButton getSpinButton()
	{
		return spinButton;
	}
	
	
	public TouchButton getPrizeListButton()
	{
		return prizeListButton;
	}
	
	
	public void setSpinCost(int cost)
	{
		// A negative cost is taken as its magnitude, so -3 becomes 3; Integer.MIN_VALUE stays
		// negative because its negation overflows.
		if(cost < 0)
			cost			=	-cost;
			
		this.spinCost		=	cost;
		
		// Zero shows "Free" at a fixed x and hides the icon; any other cost is placed 5 scaled
		// pixels right of the icon.
		if(spinCost == 0)
		{
			spinCostText.setText("Free");
			spinCostText.setX(80 * RGame.SCALE_FACTOR);
			cashIcon.setVisible(false);
		}
		else
		{
			cashIcon.setVisible(true);
			spinCostText.setText(String.valueOf(cost));
			spinCostText.setX(cashIcon.getX() + cashIcon.getWidth() + 5 * RGame.SCALE_FACTOR);
		}
	}
	
	
	public int getSpinCost()
	{
		return spinCost;
	}

	
	@Override
	public void refresh()
	{
	}
	
	
	@Override
	public void onEnter()
	{
	}	
	
	
	/**
	 * Both buttons must be registered with the scene before they get touches.
	 */
	@Override
	public void onSceneAttached(Scene scene)
	{
		prizeListButton.registerTouch(scene);
		spinButton.registerTouch(scene);
	}
}
