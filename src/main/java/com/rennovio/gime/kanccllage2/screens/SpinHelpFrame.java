/*
 * Help frame for the slot spin: static help text with icons drawn into blank gaps of the strings,
 * a prize-list button, and a spin button whose label shows the spin price. setSpinCost stores the
 * price as a non-negative value and switches the label between a number with a cash icon and
 * "Free". registerTouches must be called before either button receives taps.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;

public class SpinHelpFrame extends BaseScreen {
	private TouchButton prizeButton, spinButton;
	private Text costText;
	private UncoloredSprite cashIcon;
	private int spinCost;
	
	public SpinHelpFrame() {
		super(TextureCache.findRegion("map_frame2.png"), RGame.vbo);
		final Text title=new Text(0, 30, FontCache.loadFont("font36.fnt"),
				"Lucky Slots", RGame.vbo);
		title.setColor(0.38823529f, 0.054901961f, 0.06666667f);
		title.setPosition(29*RGame.SCALE_FACTOR, 20*RGame.SCALE_FACTOR);
		attachChild(title);
		
		Text t1=new Text(0,0,FontCache.loadFont("font28.fnt"),
				"- A spin costs          1",RGame.vbo);
		t1.setColor(0,0,0);
		t1.setPosition(33*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*72f);
		attachChild(t1);
		
		attachChild(new UncoloredSprite(177*RGame.SCALE_FACTOR, 70*RGame.SCALE_FACTOR,
				TextureCache.findRegion("cash_icon.png"), RGame.vbo));
		
		Text t2=new Text(0,0,FontCache.loadFont("font28.fnt"),
				"- Collect         to get\nfree spin",RGame.vbo);
		t2.setColor(0,0,0);
		t2.setPosition(33*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*115f);
		attachChild(t2);
		
		attachChild(new UncoloredSprite(127*RGame.SCALE_FACTOR, 108*RGame.SCALE_FACTOR,
				TextureCache.findRegion("token_icon.png"), RGame.vbo));
		
		float centerX=105*RGame.SCALE_FACTOR;
		
		prizeButton=new TouchButton(centerX, 257*RGame.SCALE_FACTOR, 
				TextureCache.findRegion("b_prizelist.png"), RGame.vbo);
		attachChild(prizeButton);
		
		spinButton=new TouchButton(centerX, 195*RGame.SCALE_FACTOR, 
				TextureCache.findRegion("b_spin.png"), RGame.vbo);
		attachChild(spinButton);
		
		// Attached to spinButton, so its coordinates are relative to the button. Its capacity of 4
		// fits "Free" or up to four digits.
		costText=new Text(20*RGame.SCALE_FACTOR,5,FontCache.loadFont("font28.fnt"),"1",4,RGame.vbo);
		// Centers the text vertically in the button, 4 scaled units lower.
		costText.setY(4*RGame.SCALE_FACTOR+(spinButton.getHeight()-costText.getHeight())*0.5f);
		costText.setColor(0,0,0);
		spinButton.attachChild(costText);
		
		cashIcon=new UncoloredSprite(50*RGame.SCALE_FACTOR, 00, 
				TextureCache.findRegion("cash_icon.png"), RGame.vbo);
		cashIcon.setY((spinButton.getHeight()-cashIcon.getHeight())*0.5f);
		spinButton.attachChild(cashIcon);
		
		cashIcon.setX(75*RGame.SCALE_FACTOR);
		// The initial layout puts the text left of the icon; setSpinCost moves a non-zero price to
		// the icon's right.
		costText.setX(cashIcon.getX()-costText.getWidth()-5*RGame.SCALE_FACTOR);
	}
	
	@Override
	public void onRefresh() {

	}

	@Override
	public void onEnter() {
	}
	
	@Override
	public void registerTouches(Scene scene) {
		prizeButton.registerWith(scene);
		spinButton.registerWith(scene);
	}
	public TouchButton getSpinButton(){
		return spinButton;
	}
	public TouchButton getPrizeButton(){
		return prizeButton;
	}
	public void setSpinCost(int cost){
		// Negative input is flipped, so -3 and 3 both show 3.
		spinCost=cost<0?-cost:cost;
		// Zero hides the icon and writes "Free" at a fixed x of 80 scaled units.
		if(spinCost==0){
			costText.setText("Free");
			costText.setX(80*RGame.SCALE_FACTOR);
			cashIcon.setVisible(false);
		}else{
			cashIcon.setVisible(true);
			costText.setText(String.valueOf(spinCost));
			costText.setX(cashIcon.getX()+cashIcon.getWidth()+5*RGame.SCALE_FACTOR);
		}
	}
	public int getSpinCost(){
		return spinCost;
	}
}
