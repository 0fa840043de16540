package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.card.view.WeaponShopItem;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * One card per Fighter.ROSTER entry. Chosen cards reach the listener as an index.
 */
public class CardView extends ScreenBase implements UpgradeCard.UpgradeChosenListener {

    private SlidingGallery<WeaponShopItem> cardList;
    private CardListener listener;

    public CardView() {
        ZombiePool<WeaponShopItem> cardItems = new CardItemPool(this);
        // Pool size is fixed here to the roster length.
        cardItems.resize(Fighter.ROSTER.length);
        cardList = new CardList(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR,
                RGame.vbo);
        cardList.setItems(cardItems);
        attachChild(cardList);
        cardList.setPosition(0, 0);
        cardList.installGestureDetector(RGame.getContext());
    }

    @Override
    public void enter(Scene scene) {
        cardList.registerTouchArea(scene);
        for (int i = 0; i < cardList.getItems().size(); i++) {
            cardList.getItems().obtainAt(i).onAttachScene(scene);
        }
    }

    /**
     * Rebinds every item to its own index and re-registers this view as each item's listener.
     */
    @Override
    public void refresh() {
        for (int i = 0; i < cardList.getItems().size(); i++) {
            cardList.getItems().obtainAt(i).bind(i);
            cardList.getItems().obtainAt(i).setListener(this);
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void slideIn(Callback<Void> callback, int stride) {
        cardList.scrollToItem(callback, stride);
    }

    @Override
    public void slideOut(Callback<Void> callback) {
        cardList.scrollOut(callback);
    }

    /**
     * An Integer is passed on as-is after every item's buttons update. Any other value must be a
     * Fighter, and its id is passed on. All items are deselected either way. With no listener,
     * nothing is notified.
     */
    @Override
    public void onChosen(Object item) {
        if (item instanceof Integer) {
            for (int i = 0; i < cardList.getItems().size(); i++) {
                cardList.getItems().obtainAt(i).updateButtons();
                cardList.getItems().obtainAt(i).setSelected(false);
            }
            if (listener != null) {
                listener.onCardIndex((Integer)item);
            }
        } else {

            for (int i = 0; i < cardList.getItems().size(); i++) {
                cardList.getItems().obtainAt(i).setSelected(false);
            }
            if (listener != null) {
                listener.onCardIndex(((Fighter)item).getId());
            }
        }
    }

    public CardView setListener(CardListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CardListener {

        public void onCardPicked(Weapon card);
        
        public void onCardIndex(int index);
    }
}
