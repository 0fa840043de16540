/*
 * Supplies the chapter grid's pooled list with new WeaponCard instances, and binds each card by
 * handing its position index directly to WeaponCard.bind.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.WeaponCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;

class ChapterPool extends PooledObjectList {
	
	final ChapterScreen screen;

	ChapterPool(ChapterScreen screen) {
		this.screen = screen;
	}
	
	@Override
	protected void bindItem(RegionSprite item, int index) {
		// The cast holds because createItem here returns only WeaponCard instances.
		bindEntry((WeaponCard) item, index);
	}

	@Override
	protected RegionSprite createItem() {
		return newEntryView();
	}

	protected WeaponCard newEntryView() {
		return new WeaponCard();
	}

	protected void bindEntry(WeaponCard target, int index) {
		target.bind(index);
	}
	
}
