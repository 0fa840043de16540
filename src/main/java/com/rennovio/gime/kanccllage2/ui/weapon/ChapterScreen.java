/*
 * Screen showing one row of WeaponCard entries, one for each entry in
 * PlayerCharacter.ALL_CHARACTERS, which reports picks to a ChapterListener. show must run first:
 * it registers the grid's touch handling on the scene and attaches each card. refresh rebinds each
 * card to its index and gives it this screen as its UpgradeCard.Callback2. onSelect clears the
 * selection on every card and forwards either the Integer it receives or the character's id to
 * onIndexPicked.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.ui.card.WeaponCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class ChapterScreen extends BaseView implements UpgradeCard.Callback2 {

	private PagedGrid<WeaponCard> chapterScroll;

	public ChapterScreen() {

		PooledObjectList<WeaponCard> pool = new ChapterPool(this);
		// One pooled card for each character.
		pool.resize(PlayerCharacter.ALL_CHARACTERS.length);

		chapterScroll = new ChapterScroll(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR, RGame.vbo);
		chapterScroll.setItems(pool);

		attachChild(chapterScroll);
		chapterScroll.setPosition(0, 0);
		chapterScroll.initGestures(RGame.getContext());
	}

	@Override
	public void show(Scene parent) {
		chapterScroll.registerTouch(parent);

		for (int i = 0; i < chapterScroll.getItems().getSize(); i++)
			chapterScroll.getItems().getOrCreate(i).attachToScene(parent);
	}

	@Override
	public void refresh() {
		for (int i = 0; i < chapterScroll.getItems().getSize(); i++) {
			chapterScroll.getItems().getOrCreate(i).bind(i);
			chapterScroll.getItems().getOrCreate(i).bind(this);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void enter(Callback<Void> onComplete, int state) {
		// The state argument is used as the grid index to scroll to.
		chapterScroll.animateToIndex(onComplete, state);
	}

	@Override
	public void exit(Callback<Void> onComplete) {
		chapterScroll.animateToEnd(onComplete);
	}

	@Override
	public void onSelect(Object data) {
		// An Integer also makes each card refresh its state before being deselected. Any other
		// data is cast to PlayerCharacter, so other types throw ClassCastException, and null
		// throws NullPointerException when a listener is set.
		if (data instanceof Integer) {
			for (int i = 0; i < chapterScroll.getItems().getSize(); i++) {
				chapterScroll.getItems().getOrCreate(i).refreshState();
				chapterScroll.getItems().getOrCreate(i).setSelected(false);
			}

			if (listener != null)
				listener.onIndexPicked((Integer) data);
			return;
		}

		for (int i = 0; i < chapterScroll.getItems().getSize(); i++)
			chapterScroll.getItems().getOrCreate(i).setSelected(false);

		if (listener != null)
			listener.onIndexPicked(((PlayerCharacter) data).getId());
	}

	private ChapterListener listener;

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public ChapterScreen setListener(ChapterListener listener) {
		this.listener = listener;
		return this;
	}

	public static interface ChapterListener {
		void onIndexPicked(int index);

		void onChapterPicked(GunData data);
	}
}
