/*
 * Shows one item slot: the slot sprite, an icon child, a count text in the bottom-right corner,
 * and a mask sprite. setItem fills the slot from a Boost's id and progress, and startAnimation
 * shrinks the mask over a given duration. SlotModifierListener finishes that cycle and reads the
 * package-private fields directly. startAnimation clears ready; the listener or reset sets it
 * again.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class ItemSlot extends ArrowSprite {

	private ArrowSprite icon;
	private UncoloredSprite boostMask;
	Text countText;
	Object item;
	int count;
	int index;
	boolean ready;
	UpgradeCard.Callback2 listener;
	
	public ItemSlot(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		icon = new ArrowSprite(pTextureRegion, pVertexBufferObjectManager);
		attachChild(icon);
		
		countText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "0123", new TextOptions(HorizontalAlign.RIGHT), pVertexBufferObjectManager);
		attachChild(countText);
		// Placed bottom-right with 10- and 8-unit margins. setCount re-applies only the x offset,
		// because the height does not change with the digits.
		countText.setPosition(getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR, getHeight() - countText.getHeight() - 8 * RGame.SCALE_FACTOR);
		
		boostMask = new UncoloredSprite(4* RGame.SCALE_FACTOR, 4 * RGame.SCALE_FACTOR, TextureCache.findRegion("boost_mask.png"), pVertexBufferObjectManager);
		// A top-left scale centre makes the vertical shrink in startAnimation collapse the mask
		// toward its top edge.
		boostMask.setScaleCenter(0, 0);
		attachChild(boostMask);
		
		
	}
	
	public Object getItem() {
		return item;
	}
	
	public void setItem(Object item) {
		this.item = item;
		// reset runs first, so a mask animation left from the previous item is cancelled and
		// cannot fire its listener for the new one.
		reset();
		if(this.item == null) {
			this.setVisible(false);
			this.icon.setVisible(false);
			this.countText.setVisible(false);
		} else {
			this.setVisible(true);
			// A non-null item that is not a Boost only makes the slot visible; the icon and count
			// keep their previous state.
			if(this.item instanceof Boost) {
				setIcon(TextureCache.findRegion("i_b_" + ((Boost) this.item).getId() + ".png"));
				setCount(((Boost)this.item).getProgress());
			}
		}
	}
	
	/**
	 * Overload resolution sends any Boost-typed argument here instead of to setItem(Object). Only
	 * the reference changes: there is no reset and no icon, count or visibility update.
	 */
	public void setItem(Boost item) {
		this.item = item;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public void setIndex(int value) {
		this.index = value;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public void setIcon(ITextureRegion value) {

		if(value != null) {
			icon.setRegion(value);
			ViewUtils.centerShape(icon, mWidth, mHeight);
			icon.setVisible(true);
		} else {
			icon.setVisible(false);
		}
		// Always hides the count, so callers that want it shown must call setCount afterwards, as
		// setItem does.
		countText.setVisible(false);
		
		
	}
	
	public void setCount(int value) {
		countText.setVisible(true);
		countText.setText(String.valueOf(value));
		countText.setX(getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR);
		countText.setVisible(true);
		// SlotModifierListener tests count when the mask finishes, and zero or below empties the
		// slot.
		count = value;
	}
	
	public void startAnimation(float duration) {
		setVisible(true);
		ready = false;
		boostMask.setVisible(true);
		// Cancelling any earlier mask modifier first means only the newest run reaches
		// SlotModifierListener.
		boostMask.clearEntityModifiers();
		countText.setVisible(false);
		// the mask shrinks vertically to zero over the given duration
		boostMask.registerEntityModifier(new ScaleModifier(duration, 1.0f, 1.0f, 1.0f, 0f, new SlotModifierListener(this)));
		
	}
	
	public void setListener(UpgradeCard.Callback2 value) {
		listener = value;
	}

	/**
	 * Clearing the modifiers drops any pending completion, so a slot reset mid-animation never
	 * reaches the listener's consume step.
	 */
	@Override
	public void reset() {
		ready = true;
		boostMask.setVisible(false);
		boostMask.setScaleY(1f);
		boostMask.clearEntityModifiers();
	}
	
	

}
