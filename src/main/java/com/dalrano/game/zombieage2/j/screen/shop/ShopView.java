package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.ItemBag;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * Lists inventory items. The pool size is read from the inventory once, at construction.
 */
public class ShopView extends ScreenBase implements UpgradeCard.UpgradeChosenListener {

    private SlidingGallery<WeaponCard> itemList;

    public ShopView() {

        ZombiePool<WeaponCard> items = new ShopItemPool(this);
        items.resize(GameData.getInstance().getInventory().getItems().size());
        itemList = new ShopList(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR,
                RGame.vbo);
        itemList.setItems(items);
        attachChild(itemList);
        itemList.setPosition(0, 0);
        itemList.installGestureDetector(RGame.getContext());
    }

    @Override
    public void enter(Scene scene) {
        itemList.registerTouchArea(scene);
        for (int i = 0; i < itemList.getItems().size(); i++) {
            itemList.getItems().obtainAt(i).onAttachScene(scene);
        }
    }

    /**
     * A card is shown selected when its boost id has a slot in the inventory.
     */
    @Override
    public void refresh() {
        ItemBag items = GameData.getInstance().getInventory();
        int size = itemList.getItems().size();
        for (int i = 0; i < size; i++) {
            BoostItem item = items.getItemAt(i);
            WeaponCard uc = itemList.getItems().obtainAt(i);
            uc.setSelectionListener(this).bind(item);
            int index = items.findSlotOf(item.getBoostId());
            // -1 means no slot holds this boost.
            if (index == -1) {
                uc.setSelectedState(false, false);
            } else {
                uc.setSelectedState(true, false);
            }
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void slideIn(Callback<Void> callback, int stride) {
        itemList.scrollToItem(callback, stride);
    }

    @Override
    public void slideOut(Callback<Void> callback) {
        itemList.scrollOut(callback);
    }

    /**
     * itemId must be an Integer, or the cast throws. When the inventory knows the id, only the
     * first card with that boost id is deselected.
     */
    @Override
    public void onChosen(Object itemId) {
        int index = GameData.getInstance().getInventory().indexOfItem((int)itemId);
        if (index >= 0) {
            int size = itemList.getItems().size();
            for (int i = 0; i < size; i++) {
                WeaponCard uc = itemList.getItems().obtainAt(i);
                if (uc.getItem().getBoostId() == (int)itemId) {
                    uc.setSelectedState(false, false);
                    break;
                }
            }
        }
    }
}
