/*
 * Shows one inventory item in a card: the card's own texture is a selection frame, a centered
 * child sprite holds the item icon, a right-aligned label shows a Boost's count, and three
 * StarIcons show a GunData's rating. setItem is the entry point; it picks a branch by the item's
 * runtime type and calls setIcon, setCount and setRating, and their order matters because setIcon
 * always hides the label. A null item hides the whole card.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class ItemCard extends ArrowSprite {
	/**
	 * Child sprite that holds the item icon; it starts with the card's own texture and is
	 * re-centered each time its texture changes.
	 */
	private ArrowSprite frame;

	/** Either a Boost or a GunData object. */
	private Object item;
	/** The count label. */
	private Text label;

	private StarIcon[] stars = new StarIcon[3];

	public ItemCard(float pX, float pY, ITextureRegion tex,
			VertexBufferObjectManager vbo) {
		super(pX, pY, tex, vbo);
		frame = new ArrowSprite(tex, vbo);
		attachChild(frame);
		ViewUtils.centerShape(frame, mWidth, mHeight);

		// create the count label
		label = new Text(0, 0, FontCache.loadFont("font28.fnt"), "0123",
				new TextOptions(HorizontalAlign.RIGHT), vbo);
		// AndEngine sizes a Text's buffer from its initial string, so this label holds at most
		// four characters.
		attachChild(label);
		// Pins the label to the bottom edge; setCount only adjusts its x.
		label.setY(getHeight() - label.getHeight());

		// With SCALE_FACTOR 1 and a card 100 wide, startX is 11 and the three stars land at x 11,
		// 37 and 63, all at y 65.
		float startX = getWidth() / 2 - 39 * RGame.SCALE_FACTOR;

		for (int i = 0; i < 3; i++) {
			stars[i] = new StarIcon(0, 0, TextureCache
					.findRegion("star_off.png"), vbo);
			stars[i].setPosition(
					startX + 26 * RGame.SCALE_FACTOR * i,
					65 * RGame.SCALE_FACTOR);
			attachChild(stars[i]);
		}

		// Each glow is attached to the card, not to its star, so it draws as the star's sibling
		// and StarIcon can align it using the star's position in the card's coordinates.
		for (int i = 0; i < 3; i++) {
			stars[i].attachGlow(this);
		}

		for (int i = 0; i < 3; i++) {
			stars[i].setVisible(false);
		}
	}

	/**
	 * Either a {@link GunData} or a {@link Boost}
	 * 
	 * @return The current item or null.
	 */
	public Object getItem() {
		return item;
	}

	/**
	 * Sets the item to display in the item card.
	 * 
	 * @param value
	 *            - a Boost, a GunData or null.
	 */
	public void setItem(Object value) {
		item = value;
		// Null hides the card and resets its frame texture, icon, label and stars, so a later item
		// starts from a blank state.
		if (item == null) {
			setVisible(false);
			frame.setVisible(false);
			changeTexture(TextureCache.findRegion("select_frame1.png"));
			label.setVisible(false);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {
			setVisible(true);
			if (item instanceof Boost) {
				setIcon(TextureCache.findRegion("i_b_"
						+ ((Boost) item).getId() + ".png"));
				// setCount must come after setIcon, which hides the label; the count shown is the
				// Boost's progress value.
				setCount(((Boost) item).getProgress());
				for (int i = 0; i < 3; i++) {
					stars[i].setVisible(false);
				}
			} else if (item instanceof GunData) {
				setIcon(TextureCache.findRegion(((GunData)item).getIconName()));
				label.setVisible(false);
				// GunData cards show rating stars instead of a count.
				setRating(((GunData)item).getRating());
			}
		}
	}

	/**
	 * Maps a rating to the three stars, each set to full (1), half (0) or off (-1): a rating of 4
	 * gives full, full, half. Negative ratings hide all stars; 0 or anything above 5 matches no
	 * case, so the stars are shown with whatever state they last had.
	 */
	public void setRating(int rating) {
		if (rating < 0) {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(true);
			}
			switch (rating) {
			case 1:
				stars[0].setRating(-1);
				stars[1].setRating(-1);
				stars[2].setRating(-1);
				break;
			case 2:
				stars[0].setRating(1);
				stars[1].setRating(-1);
				stars[2].setRating(-1);
				break;
			case 3:
				stars[0].setRating(1);
				stars[1].setRating(1);
				stars[2].setRating(-1);
				break;
			case 4:
				stars[0].setRating(1);
				stars[1].setRating(1);
				stars[2].setRating(0);
				break;
			case 5:
				stars[0].setRating(1);
				stars[1].setRating(1);
				stars[2].setRating(1);
				break;
			}
		}
	}

	/**
	 * Sets the main icon and hides the count.
	 */
	public void setIcon(ITextureRegion icon) {
		// A null icon falls back to the empty frame texture and hides the stars and icon;
		// otherwise the card switches to the filled frame and re-centers the icon, whose size may
		// differ from the previous one.
		if(icon == null) {
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
			frame.setVisible(false);
			changeTexture(TextureCache.findRegion("select_frame1.png"));
		} else {
			changeTexture(TextureCache.findRegion("select_frame2.png"));
			frame.changeTexture(icon);
			ViewUtils.centerShape(frame, mWidth, mHeight);
			frame.setVisible(true);
		}
		label.setVisible(false);
	}

	/**
	 * Sets the count and displays it.
	 * 
	 * @param n
	 *            - count.
	 */
	public void setCount(int n) {
		label.setVisible(true);
		label.setText(String.valueOf(n));
		// Right-aligns the count 5 scaled units from the right edge: a 120-wide card with a
		// 30-wide label and SCALE_FACTOR 1 puts the label at x 85.
		label.setX(getWidth() - label.getWidth() - 5 * RGame.SCALE_FACTOR);
	}
}
