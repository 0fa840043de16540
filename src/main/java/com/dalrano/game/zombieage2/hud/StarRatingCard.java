/*
 * Renders a selection card for a boost or a weapon: a centered icon sprite, a right-aligned price
 * at the bottom, and three rating stars whose glows are attached to the card itself. setItem is
 * the main entry. It picks the icon and then either a price for boosts or a star rating for
 * weapons, and hides everything for null. The card's own texture switches between select_frame1
 * when empty and select_frame2 when it shows an icon.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class StarRatingCard extends BaseSprite {
	
	private Star[] stars = new Star[3];
	private BaseSprite frame;
	
	private Object boundItem;
	
	private Text priceText;
	

	public StarRatingCard(float x, float y, ITextureRegion trFrame,	VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(x, y, trFrame, pSpriteVertexBufferObject);

		// The icon sprite starts with the card's own texture and is recentered whenever setIcon
		// changes it.
		frame = new BaseSprite(trFrame, pSpriteVertexBufferObject);
		attachChild(frame);
		GameUtils.centerInArea(frame, mWidth, mHeight);

		priceText = new Text(0, 0, FontCache.getFont("font28.fnt"), "0123", new TextOptions(HorizontalAlign.RIGHT),
				pSpriteVertexBufferObject);
		attachChild(priceText);
		priceText.setY(getHeight() - priceText.getHeight());

		float x1;
		// Stars sit 26 scaled units apart, the first one 39 units left of center, so the row spans
		// x1 to x1 + 52.
		x1 = (this.getWidth() / 2) - 39 * RGame.SCALE_FACTOR;
		for (int i = 0; i < 3; i++) {
			stars[i] = new Star(0, 0, TextureCache.getRegion("star_off.png"), pSpriteVertexBufferObject);
			stars[i].setPosition(26 * RGame.SCALE_FACTOR * i + x1, (65 * RGame.SCALE_FACTOR));
			attachChild(stars[i]);
		}
		
		for (int i = 0; i < 3; i++) {
			// The glows need the card as their parent, because Star positions each glow from the
			// star's parent-relative coordinates.
			stars[i].attachTo(this);
		}
		
		for (int i = 0; i < 3; i++) {
			stars[i].setVisible(false);
		}
	}
	
	public Object getItem() {
		return boundItem;
	}
	
	public void setItem(Object item) {
		this.boundItem = item;
		if (boundItem == null) {
			this.setVisible(false);
			frame.setVisible(false);
			setRegion(TextureCache.getRegion("select_frame1.png"));
			priceText.setVisible(false);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {
			// A non-null item of any other type only makes the card visible and changes nothing
			// else.
			setVisible(true);
			
			if (boundItem instanceof BoostItem) {
				setIcon(TextureCache.getRegion("i_b_" + ((BoostItem) boundItem).getBoostId() + ".png"));
				// setIcon hides the price, so setPrice must run after it for the elapsed value to
				// show.
				setPrice(((BoostItem) boundItem).getElapsed());
				for (int i = 0; i < 3; i++) {
					stars[i].setVisible(false);
				}
			} else if (boundItem instanceof Weapon) {
				setIcon(TextureCache.getRegion(((Weapon) boundItem).getIconName()));
				priceText.setVisible(false);
				setRating(((Weapon) boundItem).getLevel());
			}
		}
	}
	
	public void setRating(int rating) {
		// A negative rating hides all stars; any other value shows them first.
		if (rating < 0) {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
			return;
		} else {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(true);
			}
		}

		// Levels 1 to 5 map to 0, 1, 2, 2.5 and 3 lit stars; for example, 4 gives two full stars
		// and a half third. Other non-negative values keep the previous states.
		switch (rating) {
		case 1:
			stars[0].setStarState(-1);
			stars[1].setStarState(-1);
			stars[2].setStarState(-1);
			break;
		case 2:
			stars[0].setStarState(1);
			stars[1].setStarState(-1);
			stars[2].setStarState(-1);
			break;
		case 3:
			stars[0].setStarState(1);
			stars[1].setStarState(1);
			stars[2].setStarState(-1);
			break;
		case 4:
			stars[0].setStarState(1);
			stars[1].setStarState(1);
			stars[2].setStarState(0);
			break;
		case 5:
			stars[0].setStarState(1);
			stars[1].setStarState(1);
			stars[2].setStarState(1);
			break;
		}
	}
	
	public void setIcon(ITextureRegion region) {
		if (region == null) {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
			
			frame.setVisible(false);
			setRegion(TextureCache.getRegion("select_frame1.png"));
		} else {
			setRegion(TextureCache.getRegion("select_frame2.png"));
			frame.setRegion(region);
			GameUtils.centerInArea(frame, mWidth, mHeight);
			frame.setVisible(true);
		}
		
		priceText.setVisible(false);
	}
	
	public void setPrice(int price) {
		priceText.setVisible(true);
		priceText.setText(String.valueOf(price));
		// Right-aligns the price 5 scaled units from the card's right edge.
		priceText.setX(getWidth() - priceText.getWidth() - 5 * RGame.SCALE_FACTOR);
	}

}
