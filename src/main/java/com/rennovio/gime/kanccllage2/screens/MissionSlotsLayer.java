/*
 * A "Current Mission" panel with three slot cards, filled from gun or boost arrays and laid out in
 * a centred row. It listens to ItemBag and WeaponBag slot events to update single cards, and
 * forwards slot clicks to a SlotClickListener. Slots respond only after registerTouches has been
 * given the scene. The cards share one dragged flag, so only one gesture is tracked at a time.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.cards.ItemBag;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.hud.ItemCard;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MissionSlotsLayer extends BaseScreen implements ItemBag.SlotListener, WeaponBag.SlotListener
{	
	public interface SlotClickListener
	{
		void onSlotClicked(int slot);
	}
	protected Text titleText;
	protected ItemCard slots[];	
	protected SlotClickListener listener;
	
	/**
	 * Shared by all three MissionSlotButtons. It is set when a finger leaves a slot and cleared on
	 * the next touch-down.
	 */
	boolean dragged = false;
	
	public MissionSlotsLayer(ITextureRegion texture) {
		super(texture, RGame.vbo);
		
		// Capacity equals the string's length, so the title cannot later be set to a longer text.
		titleText = new Text(20 * RGame.SCALE_FACTOR, 10 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Current Mission", "Current Mission".length(), RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);

		slots = new ItemCard[3];
		for(int i=0;i<3;i++)
		{
			// All slots start at 0,0, and layoutSlots gives them their row positions.
			slots[i] = new MissionSlotButton(this, 0, 0, TextureCache.findRegion("select_frame1.png"), RGame.vbo, i);
			attachChild(slots[i]);
		}					
		onEnter();
	}
	
	public void setListener(SlotClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void registerTouches(Scene s)
	{
		for(int i=0;i<3;i++)
		{
			// Slots receive touches only after this registers them with the scene.
			s.registerTouchArea(slots[i]);
		}
	}
	
	@Override
	public void onEnter() {	
	}
	
	@Override
	public void onRefresh() {
	}
	
	// Centers the visible slots horizontally with a fixed gap between them
	public void layoutSlots()
	{
		// Starts at -20 so that adding width + 20 for each visible slot leaves gaps only between
		// slots. Three 100-wide slots at scale 1 give 340.
		float totalWidth = -20 * RGame.SCALE_FACTOR;
		for(int i=0;i<3;i++)
		{
			if (slots[i].isVisible())
			totalWidth += slots[i].getWidth()+20 * RGame.SCALE_FACTOR;			
		}
		
		// Centres the row in this layer: a layer 480 wide with a total of 340 gives startX = 70.
		float startX = getWidth()/2 - totalWidth/2;
		for(int i=0;i<3;i++)
		{
			if (!slots[i].isVisible())
				continue;
			// Slot i sits at startX + (previous slot width + gap) * i, which with equal widths
			// steps evenly along the row. Each slot is centred vertically on 100 scaled units.
			if (i > 0)
			slots[i].setPosition(
					startX + (slots[i-1].getWidth()+20 * RGame.SCALE_FACTOR) * i,
					100 * RGame.SCALE_FACTOR - slots[i].getHeight()/2);
			else
				slots[i].setPosition(
						startX,
						100 * RGame.SCALE_FACTOR - slots[i].getHeight()/2);			
		}
	}
	
	/**
	 * Needs at least three entries. A null entry clears only the icon and leaves that card's
	 * rating and count as they were.
	 */
	public void setSlotsFromMissions(GunData[] slots)
	{
		for(int i=0;i<3;i++)
		{
			if (slots[i]!=null)
			{
			this.slots[i].setIcon(TextureCache.findRegion(slots[i].getIconName()));
			this.slots[i].setRating(slots[i].getRating());
			} else
			{
				this.slots[i].setIcon(null);
			}
		}
	}
	public ItemCard getSlot(int i)
	{
		return slots[i];
	}
	
	public void setSlotsFromItems(Boost[] slots)
	{
		for(int i=0;i<3;i++)
		{
			if (slots[i]!=null)
			{
			// Boost icons are looked up by id as "i_b_<id>.png", so id 3 gives i_b_3.png. A rating
			// of -1 is set, and the count comes from getProgress.
			this.slots[i].setIcon(TextureCache.findRegion("i_b_"+slots[i].getId()+".png"));
			this.slots[i].setCount(slots[i].getProgress());
			this.slots[i].setRating(-1);
			} else
			{
				this.slots[i].setIcon(null);
			}
		}
	}

	@Override
	public void onGunEquipped(GunData gun, int idx)
	{
		this.slots[idx].setIcon(TextureCache.findRegion(gun.getIconName()));
		this.slots[idx].setRating(gun.getRating());		
	}

	@Override
	public void onSlotCleared(int idx)
	{
		// Only the icon is cleared, while the card's count and rating remain.
		this.slots[idx].setIcon(null);		
	}

	@Override
	public void onSlotChanged(Boost boost, int idx)
	{
		this.slots[idx].setRating(-1);
		this.slots[idx].setIcon(TextureCache.findRegion("i_b_"+boost.getId()+".png"));
		this.slots[idx].setCount(boost.getProgress());
	}
}
