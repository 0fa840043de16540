/*
 * Screen listing each boost in the player's bag store as a row of ItemCard entries, marking the
 * ones that have a slot in the bag. The card count is fixed at construction from the bag's item
 * count. refresh binds each card to this screen and to its boost, then sets its selection from the
 * bag's findSlot result. onSelect pushes the chosen id into the bag and, when that returns a
 * non-negative value, deselects the card whose item id equals it.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.ItemBag;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class HuntScreen extends BaseView implements UpgradeCard.Callback2 {

	private PagedGrid<ItemCard> huntScroll;
	
	public HuntScreen() {

		PooledObjectList<ItemCard> pool = new HuntSlotPool(this);
		pool.resize(GameData.getInstance().getBagStore().getItems().size());

		huntScroll = new HuntScroll(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR, RGame.vbo);
		huntScroll.setItems(pool);

		attachChild(huntScroll);
		huntScroll.setPosition(0, 0);
		huntScroll.initGestures(RGame.getContext());
	}

	@Override
	public void show(Scene parent) {
		huntScroll.registerTouch(parent);

		for (int i = 0; i < huntScroll.getItems().getSize(); i++)
			huntScroll.getItems().getOrCreate(i).attachToScene(parent);
	}

	@Override
	public void refresh() {
		ItemBag bag = GameData.getInstance().getBagStore();

		int n = huntScroll.getItems().getSize();
		for (int i = 0; i < n; i++) {
			// getItemAt is called for every pool index, so the bag must still hold at least that
			// many items.
			Boost item = bag.getItemAt(i);

			ItemCard card = huntScroll.getItems().getOrCreate(i);
			card.bind(this).bind(item);

			int slot = bag.findSlot(item.getId());
			// A boost with no slot (-1) is shown unselected, and any other slot shows it selected.
			if (slot == -1)
				card.setSelected(false, false);
			else
				card.setSelected(true, false);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void enter(Callback<Void> onComplete, int state) {

		huntScroll.animateToIndex(onComplete, state);
	}

	@Override
	public void exit(Callback<Void> onComplete) {
		huntScroll.animateToEnd(onComplete);
	}

	@Override
	public void onSelect(Object data) {

		// data must be an Integer, or the cast throws ClassCastException.
		int newId = (Integer) data;

		int slot = GameData.getInstance().getBagStore().pushItem(newId);
		if (slot >= 0) {
			int n = huntScroll.getItems().getSize();
			for (int i = 0; i < n; i++) {
				ItemCard item = this.huntScroll.getItems().getOrCreate(i);
				// The pushed result is compared with item ids, not card positions. A negative
				// result changes no card.
				if (item.getItem().getId() == slot) {
					item.setSelected(false, false);
					break;
				}
			}
		}
	}

}
