/*
 * Badge sprite with a centred background, a row of three stars, a lock and a text label, switched
 * between several displays. setRequirement hides the stars and shows a "Req. Lv" label and the
 * lock for negative levels, shows none of these for zero, and for levels 1 to 5 sets star states
 * and can flash one star. setLevel shows only a number at the right edge. setColor tints the
 * background together with the badge.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StarBadge extends BaseSprite
{
	/**
	 * Fixed at three stars; every loop below runs exactly three times.
	 */
	private Star[] stars=new Star[3];
	private BaseSprite background;
	private UncoloredSprite lock;
	private Text levelText;
	
	public StarBadge(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		background=new BaseSprite(TextureCache.getRegion("w1.png"), pVertexBufferObjectManager);
		GameUtils.centerInArea(background, this.getWidth(), this.getHeight());
		attachChild(background);
		
		// Stars start 39 scaled units left of centre and step 26 apart; e.g. width 100 at scale 1
		// gives x 11, 37 and 63.
		float startX=this.getWidth()/2-39*RGame.SCALE_FACTOR;
		for(int i=0; i<3; i++)
		{
			stars[i]=new Star(0, 0, TextureCache.getRegion("star_off.png"), pVertexBufferObjectManager);
			stars[i].setPosition(startX+26*RGame.SCALE_FACTOR*i, 65*RGame.SCALE_FACTOR);
			attachChild(stars[i]);
		}
		
		for(int i=0; i<3; i++)
			stars[i].attachTo(this);
		
		lock=new UncoloredSprite(0, 0, TextureCache.getRegion("lock.png"), pVertexBufferObjectManager);
		attachChild(lock);
		// Centred horizontally at a y of 10 scaled units, and hidden until setRequirement receives
		// a negative level.
		lock.setPosition(0.5f * this.getWidth()-lock.getWidth()*0.5f, 10*RGame.SCALE_FACTOR);
		lock.setVisible(false);
		
		// The 20 is the character capacity fixed at creation, so later setText strings must fit;
		// e.g. "Req. Lv 100" uses 11.
		levelText=new Text(0, 0, FontCache.getFont("font22.fnt"), "10", 20, pVertexBufferObjectManager);
		attachChild(levelText);
		
		// Puts the text 2 scaled units inside the badge height, measured from the text's far edge.
		levelText.setY(this.getHeight()-levelText.getHeight()-RGame.SCALE_FACTOR*2);
	}
	
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue)
	{
		// Tints the background too, which setColor on this sprite alone would not do.
		super.setColor(pRed, pGreen, pBlue);
		background.setColor(pRed, pGreen, pBlue);
	}
	
	public void setBackgroundRegion(ITextureRegion textureRegion)
	{
		background.setRegion(textureRegion);
		// Recentres the background because the new region may have a different size.
		GameUtils.centerInArea(background, this.getWidth(), this.getHeight());
	}
	
	public void setRequirement(int level, int reqLevel, boolean requirementMet)
	{
		// A negative level means locked: the stars are hidden and the lock and a requirement label
		// are shown.
		if(level < 0)
		{
			for(int i=0; i<3; i++)
				stars[i].setVisible(false);
			
			lock.setVisible(true);
			levelText.setVisible(true);
			levelText.setText("Req. Lv "+Integer.toString(reqLevel));
			// Recentred after setText because the label's width depends on the new string.
			levelText.setX(getWidth() / 2 - levelText.getWidth() / 2);
		}
		else if(0 == level)
		{
			for(int i=0; i<3; i++)
				stars[i].setVisible(false);
			
			levelText.setVisible(false);
			lock.setVisible(false);
		}
		else
		{
			levelText.setVisible(false);
			lock.setVisible(false);
			for(int i=0; i<3; i++)
				stars[i].setVisible(true);
			
			// Case 1 sets all states to -1, and each higher case sets one more star to 1, except
			// case 4, which sets the third star to 0. With requirementMet, star 0 flashes at level
			// 2, star 1 at 3, and star 2 at 4 and 5. Levels above 5 show the stars but leave their
			// states unchanged.
			switch(level)
			{
				case 1:
					stars[0].setStarState(-1);
					stars[1].setStarState(-1);
					stars[2].setStarState(-1);
					break;
					
				case 2:
					stars[0].setStarState(1);
					if(true == requirementMet)
						stars[0].flash(0f);
					stars[1].setStarState(-1);
					stars[2].setStarState(-1);
					break;
		
				case 3:
					stars[0].setStarState(1);
					stars[1].setStarState(1);
					if(true == requirementMet)
						stars[1].flash(0f);
					stars[2].setStarState(-1);
					break;
					
				case 4:
					stars[0].setStarState(1);
					stars[1].setStarState(1);
					stars[2].setStarState(0);
					if(true == requirementMet)
						stars[2].flash(0f);
					break;
					
				case 5:
					stars[0].setStarState(1);
					stars[1].setStarState(1);
					stars[2].setStarState(1);
					if(true == requirementMet)
						stars[2].flash(0f);
					break;
			}
		}
	}
	
	// sets to level mode
	public void setLevel(int level)
	{
		levelText.setText(String.valueOf(level));
		// Right-aligned with a 5 scaled unit margin; e.g. badge width 100, text width 20 and scale
		// 1 give x 75.
		levelText.setX(getWidth() - levelText.getWidth() - 5 * RGame.SCALE_FACTOR);
		levelText.setVisible(true);
		
		// Only the stars are hidden; the lock keeps whatever visibility it had before.
		for(int i=0; i<3; i++)
			stars[i].setVisible(false);
		
	}
}
