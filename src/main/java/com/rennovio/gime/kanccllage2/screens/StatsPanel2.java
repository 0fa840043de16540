/*
 * Stats panel over a background region supplied by the caller. It shows an idle character
 * animation and four labelled rows (kills, accuracy, coin, score) whose values are right-aligned
 * to x 290 scaled units. Each setter replaces one value's text and re-aligns it using the new
 * width. The constructor fills in fixed numbers through the same setters.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.actions.CharacterSprite;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class StatsPanel2 extends BaseScreen {
	/**
	 * Character sprite built from the hand21 region and this panel. Its skeleton, part, weapon and
	 * animation are set in the constructor.
	 */
	protected CharacterSprite animation=new CharacterSprite(new EntityPool(this,
			TextureCache.findRegion("hand21.png"),RGame.vbo),this);
	private Text killsValue;
	private Text accuracyValue;
	private Text coinValue;
	private Text scoreValue;

	public StatsPanel2(ITextureRegion bg) {
		super(bg, RGame.vbo);
		animation.loadSkeleton(DataCache.get("gfx/game/mc.json"), null);
		attachChild(animation);
		animation.setPart(PlayerCharacter.DEFAULT);
		animation.loadRegion(GunData.DEFAULT_WEAPON);
		animation.playAnimation("idle");
		// Positioned from the animation's bound sizes, which are read after the skeleton, part and
		// weapon have been loaded.
		animation.setPosition(animation.getBoundsWidth()/2f-45*RGame.SCALE_FACTOR, animation.getBoundsHeight()+10*RGame.SCALE_FACTOR);
		IFont f = FontCache.loadFont("font28.fnt");
		Text t1 = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 30f, f,
				"Kills:", RGame.vbo);
		t1.setColor(new Color(Color.BLACK));
		attachChild(t1);
		Text t2 = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 71f, f,
				"Accuracy:", RGame.vbo);
		t2.setColor(new Color(Color.BLACK));
		attachChild(t2);
		Text t3 = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 113f, f,
				"Coin:", RGame.vbo);
		t3.setColor(new Color(Color.BLACK));
		attachChild(t3);
		Text t4 = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 155f, f,
				"Score:", RGame.vbo);
		t4.setColor(new Color(Color.BLACK));
		attachChild(t4);

		// Placeholder strings set each value's character capacity: 6 for kills, 5 for accuracy,
		// and 7 for coin and score.
		killsValue = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 30f,
				f, "012345", RGame.vbo);
		killsValue.setColor(new Color(Color.BLACK));
		attachChild(killsValue);
		accuracyValue = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 71f,
				f, "01234", RGame.vbo);
		accuracyValue.setColor(new Color(Color.BLACK));
		attachChild(accuracyValue);
		coinValue = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 113f,
				f, "0123456", RGame.vbo);
		coinValue.setColor(new Color(Color.BLACK));
		attachChild(coinValue);
		scoreValue = new Text(RGame.SCALE_FACTOR * 135f, RGame.SCALE_FACTOR * 155f,
				f, "0123456", RGame.vbo);
		scoreValue.setColor(new Color(Color.BLACK));
		attachChild(scoreValue);
		// Fixed starting numbers; callers replace them through the setters.
		setAccuracy(100);
		setCoin(102);
		setScore(234);
		setKills(213);
		onEnter();
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onRefresh() {

	}

	public void setKills(int kills) {
		killsValue.setText(String.valueOf(kills));
		// Right-aligns at 290 scaled units: with SCALE_FACTOR 1 and a 40-wide text, x becomes 250.
		killsValue.setX(290 * RGame.SCALE_FACTOR - killsValue.getWidth());
	}

	public void setAccuracy(int accuracy) {
		accuracyValue.setText(String.valueOf(accuracy));
		accuracyValue.setX(290 * RGame.SCALE_FACTOR - accuracyValue.getWidth());
	}

	public void setCoin(int coin) {
		coinValue.setText(String.valueOf(coin));
		coinValue.setX(290 * RGame.SCALE_FACTOR - coinValue.getWidth());
	}

	public void setScore(int score) {
		scoreValue.setText(String.valueOf(score));
		scoreValue.setX(290 * RGame.SCALE_FACTOR - scoreValue.getWidth());
	}
}
