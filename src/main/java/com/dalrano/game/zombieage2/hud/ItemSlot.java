/*
 * Shows a boost item's icon and count in a slot and plays a flash that shrinks from full height to
 * zero, during which ready is false. The package-visible fields are read and written by
 * SlotListener when the flash ends.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.data.boost.BoostItem;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class ItemSlot extends BaseSprite {
	private BaseSprite icon;
	Object item;
	int level;
	Text countText;
	int count;

	private UncoloredSprite flash;
	UpgradeChosenListener listener;
	boolean ready;

	public ItemSlot(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		// The icon starts with the slot's own texture until setIcon swaps in the item's region.
		icon = new BaseSprite(pTextureRegion, pVertexBufferObjectManager);

		attachChild(icon);

		// The "0123" sample gives room for four right-aligned characters, placed 10 scaled units
		// from the right edge and 8 from the bottom.
		countText = new Text(0, 0, FontCache.getFont("font28.fnt"), "0123", new TextOptions(HorizontalAlign.RIGHT),
				pVertexBufferObjectManager);
		attachChild(countText);
		countText.setPosition(getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR, this.getHeight() - countText.getHeight()
				- 8 * RGame.SCALE_FACTOR);

		flash = new UncoloredSprite(4 * RGame.SCALE_FACTOR, 4 * RGame.SCALE_FACTOR, TextureCache.getRegion("boost_mask.png"),
				pVertexBufferObjectManager);
		// With the scale centre at the top-left, the flash collapses toward its top edge.
		flash.setScaleCenter(0, 0);
		attachChild(flash);

	}

	public Object getItem() {
		return item;
	}

	public void setItem(Object item) {
		this.item = item;
		// reset runs before the new item is shown, so a leftover flash is cleared and ready is set
		// back to true.
		reset();
		if (item == null) {
			setVisible(false);
			icon.setVisible(false);
			countText.setVisible(false);;
		} else {
			this.setVisible(true);
			if (item instanceof BoostItem) {
				// setIcon hides the count, so setCount must come after it for the elapsed value to
				// show.
				setIcon(TextureCache.getRegion("i_b_" + ((BoostItem) item).getBoostId() + ".png"));
				setCount(((BoostItem) item).getElapsed());
			}
		}
	}

	/**
	 * Arguments statically typed BoostItem bind to this overload, which only stores the item, with
	 * no reset, icon or count update.
	 */
	public void setItem(BoostItem item) {
		this.item = item;
	}

	public boolean isReady() {
		return ready;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setIcon(ITextureRegion iconRegion) {
		if (iconRegion != null) {
			icon.setRegion(iconRegion);
			GameUtils.centerInArea(icon, mWidth, mHeight);
			icon.setVisible(true);
		} else {
			icon.setVisible(false);
		}
		countText.setVisible(false);
	}

	public void setCount(int count) {
		countText.setVisible(true);
		countText.setText(String.valueOf(count));
		countText.setX(getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR);
		countText.setVisible(true);
		this.count = count;

	}

	public void flash(float time) {
		this.setVisible(true);
		ready = false;
		flash.setVisible(true);
		flash.clearEntityModifiers();
		countText.setVisible(false);
		// ScaleModifier keeps X at 1 and takes Y from 1 to 0 over time seconds, and SlotListener
		// restores the slot when it ends.
		flash.registerEntityModifier(new ScaleModifier(time, 1f, 1f, 1f, 0f, new SlotListener(this)));
	}

	public void setListener(UpgradeChosenListener listener) {
		this.listener = listener;
	}

	@Override
	public void reset() {
		ready = true;
		flash.setVisible(false);
		flash.setScaleY(1f);
		flash.clearEntityModifiers();
	}
}
