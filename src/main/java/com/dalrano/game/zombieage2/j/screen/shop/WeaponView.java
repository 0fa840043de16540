package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * Shop page listing one upgrade card per weapon in the bag; it is the chosen-listener for every
 * card and forwards picks to the card listener.
 */
public class WeaponView extends ScreenBase implements UpgradeCard.UpgradeChosenListener {

	// ==================================================
	
	private SlidingGallery<UpgradeCard> list;
	
	// ==================================================
	
	private CardView.CardListener listener;
	
	// ==================================================
	/* Constructor */
	// ==================================================
	public WeaponView() {
		super();
		
		// bind the recycler and its data
		ZombiePool<UpgradeCard> recycler = new WeaponListAdapter(this);
		// One pooled card per weapon, so card index i always lines up with getWeaponAt(i) in
		// refresh and onChosen.
		recycler.resize( GameData.getInstance().getStats().getWeapons().size );
		
		float w = 505 * RGame.SCALE_FACTOR;
		float h = 335 * RGame.SCALE_FACTOR;
		list = new WeaponScrollList(this, w, h, RGame.vbo);
		list.setItems(recycler);
		
		attachChild(list);
		list.setPosition(0, 0);
		
		// The gallery only scrolls by gesture after the detector is installed with the activity
		// context.
		list.installGestureDetector(RGame.getContext());
		
	}
	
	@Override
	public void enter(Scene pScene) {
		list.registerTouchArea(pScene);
		
		// Each card is attached to the scene again on every enter, so touch handling follows the
		// current scene.
		for (int i = 0; i < list.getItems().size(); i++) {
			list.getItems().obtainAt(i).onAttachScene(pScene);
		}
	}
	
	@Override
	public void refresh() {
		
		// update each card with the latest weapon data
		WeaponBag stats = GameData.getInstance().getStats();
		// Runs over the existing cards, not the weapon list; weapons added after construction get
		// no card until the pool is resized.
		int max = list.getItems().size();
		
		for(int i = 0; i< max; i++) {
			Weapon weapon = stats.getWeaponAt(i);
			
			list.getItems().obtainAt(i).bind(weapon);
			// The listener is bound again here because bind may replace the card's weapon, and
			// selection is reset without animation.
			list.getItems().obtainAt(i).setListener(this);
			
			// reset the selectness of the card
			if (stats.findSlotOfWeapon(weapon.getId()) == -1)
				list.getItems().obtainAt(i).setSelected(false, false);
			else
				list.getItems().obtainAt(i).setSelected(true, false);
		}
	}
	
	// ==================================================
	/* Internal */
	// ==================================================
	@Override
	public void slideIn(Callback<Void> pFinishCallback, int pAnimationType) {
		list.scrollToItem(pFinishCallback, pAnimationType);
	}
	
	@Override
	public void slideOut(Callback<Void> pFinishCallback) {
		list.scrollOut(pFinishCallback);
	}
	
	@Override
	public void hide() { }
	
	//======================================================
	/* Listener hooks */
	// ==================================================
	@Override
	public void onChosen(Object pData) {
		// An Integer payload is an equip button press carrying a weapon id; any other payload is
		// the tapped card's Weapon.
		DebugLog.info("WeaponView::onCallBack() pData = ", pData);
		// if int = equip click; else = card click
		if (!(pData instanceof Integer) ) {
			// a card has been selected; clear the busy flag of every card
			for (int i = 0; i < list.getItems().size(); i++) {
				// Busy is cleared on every card, which lets the next tap through onItemTapped,
				// which sets busy on the tapped card.
				list.getItems().obtainAt(i).setBusy(false);
			}
			
			// notify
			if (listener != null)
				listener.onCardPicked( (Weapon)pData );
			
			return;
		}
		
		// clicked equip, so send request to equip to weapon bag
		WeaponBag stats = GameData.getInstance().getStats();
		int weaponId = ((Integer)pData).intValue();
		
		// if the weapon is already equipped, then that means we are unequipping the weapon; cannot do that
		if (stats.findSlotOfWeapon(weaponId) != -1) {
			// Equipped weapons cannot be unequipped here; the tap is reported as a plain pick and
			// the slots stay as they are.
			if (listener != null)
				listener.onCardPicked( stats.getWeaponById(weaponId) );
			return;
		}
		
		// attempt to equip the weapon the id says
		int replacedId = stats.equipWithReplacement(((Integer)pData).intValue());
		
		// send notify event of new weapon
		if (listener != null)
			listener.onCardPicked( stats.getWeaponById(weaponId) );
		
		// A negative result means no equipped weapon was pushed out, so no other card needs
		// deselecting.
		if (replacedId < 0)
			return;
		
		// update replacement weapon card; find the card that has the id
		int max = list.getItems().size();
		for(int i = 0; i< max; i++) {
			UpgradeCard card = list.getItems().obtainAt(i);
			if ( card.getUpgrade().getId() != replacedId )
				continue;

			// Only the first card with the replaced id is deselected; ids are expected to be
			// unique in the bag.
			card.setSelected(false, false);
			return;
		}
	}
	
	// ==================================================
	/* Getter & Setters */
	// ==================================================
	public WeaponView setListener(CardView.CardListener pListener) {
		this.listener = pListener;
		// Returns this so construction and listener binding can be chained.
		return this;
	}
	
}
