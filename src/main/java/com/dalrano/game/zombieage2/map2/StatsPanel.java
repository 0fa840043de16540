/*
 * Panel that shows an idle hand animation beside four labelled numbers: kills, accuracy, coin and
 * score. Labels and values start at the same x; each setter writes its number and then
 * right-aligns it to 290 scaled pixels, so longer values grow leftward toward the label. The
 * constructor fills all four values with sample numbers before any caller sets real ones.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.actor.CharacterSprite;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class StatsPanel extends PanelSprite
{	
	/**
	 * The SpriteLayer is bound to this panel; the constructor loads the mc.json model into it and
	 * starts the idle animation.
	 */
	protected CharacterSprite	handAnimation	=	new CharacterSprite(new SpriteLayer(this, TextureCache.getRegion("hand21.png"), RGame.vbo), this);
	private Text				killsText;
	private Text				accuracyText;
	private Text				coinText;
	private Text				scoreText;
	
	public StatsPanel(ITextureRegion region)
	{
		super(region, RGame.vbo);
		
		VertexBufferObjectManager	vbo	=	RGame.vbo;
		handAnimation.setModel(DataCache.get("gfx/game/mc.json"), null);
		attachChild(handAnimation);
		handAnimation.setData(Fighter.EMPTY);
		handAnimation.setAction(Weapon.DEFAULT);
		handAnimation.playAnimation("idle");
		// Placed from the sprite's own size: half its width minus 45 scaled pixels across, and its
		// full height plus 10 scaled pixels down.
		handAnimation.setPosition((handAnimation.getSpriteWidth() / 2) - 45 * RGame.SCALE_FACTOR, handAnimation.getSpriteHeight() + 10 * RGame.SCALE_FACTOR);
		
		IFont	font	=	FontCache.getFont("font28.fnt");
		Text	label;
		
		label		=	new Text(135 * RGame.SCALE_FACTOR, 30 * RGame.SCALE_FACTOR, font, "Kills:", vbo);
		label.setColor(new Color(Color.BLACK));
		attachChild(label);
		
		label		=	new Text(135 * RGame.SCALE_FACTOR, 71 * RGame.SCALE_FACTOR, font, "Accuracy:", vbo);
		label.setColor(new Color(Color.BLACK));
		attachChild(label);
		
		label		=	new Text(135 * RGame.SCALE_FACTOR, 113 * RGame.SCALE_FACTOR, font, "Coin:", vbo);
		label.setColor(new Color(Color.BLACK));
		attachChild(label);
		
		label		=	new Text(135 * RGame.SCALE_FACTOR, 155 * RGame.SCALE_FACTOR, font, "Score:", vbo);
		label.setColor(new Color(Color.BLACK));
		attachChild(label);
		
		// In AndEngine the initial string sets how many characters a Text can hold: 6 here, 5 for
		// accuracy, and 7 for coin and score. Longer numbers will not fit.
		killsText		=	new Text(135 * RGame.SCALE_FACTOR, 30 * RGame.SCALE_FACTOR, font, "012345", vbo);
		killsText.setColor(new Color(Color.BLACK));
		attachChild(killsText);
		
		accuracyText	=	new Text(135 * RGame.SCALE_FACTOR, 71 * RGame.SCALE_FACTOR, font, "01234", vbo);
		accuracyText.setColor(new Color(Color.BLACK));
		attachChild(accuracyText);
		
		coinText		=	new Text(135 * RGame.SCALE_FACTOR, 113 * RGame.SCALE_FACTOR, font, "0123456", vbo);
		coinText.setColor(new Color(Color.BLACK));
		attachChild(coinText);
		
		scoreText		=	new Text(135 * RGame.SCALE_FACTOR, 155 * RGame.SCALE_FACTOR, font, "0123456", vbo);
		scoreText.setColor(new Color(Color.BLACK));
		attachChild(scoreText);
		
		// Sample values: setKills(213), for example, places "213" so that its right edge is at 290
		// scaled pixels.
		setAccuracy(100);
		setCoin(102);
		setScore(234);
		setKills(213);
		
		// onEnter is empty in this class, so this call only matters for a subclass override.
		onEnter();
	}

	
	@Override
	public void onEnter()
	{
	}
	
	
	@Override
	public void refresh()
	{
	}	
	
	
	public void setKills(int kills)
	{
		killsText.setText(String.valueOf(kills));
		// Right-aligns the value: with scale 1 and a text 40 pixels wide, x becomes 250.
		killsText.setX((290 * RGame.SCALE_FACTOR) - killsText.getWidth());
	}
	
	
	public void setAccuracy(int acc)
	{
		accuracyText.setText(String.valueOf(acc));
		accuracyText.setX((290 * RGame.SCALE_FACTOR) - accuracyText.getWidth());
	}
	
	
	public void setCoin(int coin)
	{
		coinText.setText(String.valueOf(coin));
		coinText.setX((290 * RGame.SCALE_FACTOR) - coinText.getWidth());
	}
	
	
	public void setScore(int score)
	{
		scoreText.setText(String.valueOf(score));
		scoreText.setX((290 * RGame.SCALE_FACTOR) - scoreText.getWidth());
	}
}
