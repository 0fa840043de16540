/*
 * Shows one card per owned gun in a paged grid and turns card events into gun choices for a
 * listener. The constructor sizes the pooled card list to the gun count, and refresh rebinds each
 * card to its gun and marks the cards whose gun sits in a slot. onCallBack handles either a tapped
 * gun or a gun id, updating the slots and card selection before notifying the listener.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class WeaponView extends BaseView implements UpgradeCard.Callback2 {

    // 	===========================================================
    // Fields
    // 	===========================================================

    private PagedGrid<UpgradeCard> slots;
    private ChapterScreen.ChapterListener listener;
    // 	===========================================================
    // Constructors
    // 	===========================================================

    public WeaponView() {
        PooledObjectList<UpgradeCard> adp = new WeaponAdapter(this);
        // One card per gun in the player's progress, in the same order that getGunAt indexes.
        adp.resize(GameData.getInstance().getProgress().getAllGuns().size);

        slots = new WeaponSlotList(this,505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR, RGame.vbo);
        slots.setItems(adp);
        attachChild(slots);
        slots.setPosition(0, 0);
        slots.initGestures(RGame.getContext());
    }

    // 	===========================================================
    // Methods for/from SuperClass/Interfaces
    // 	===========================================================

    @Override
    public void show(Scene pScene) {
        slots.registerTouch(pScene);
        for (int i = 0; i < slots.getItems().size(); i++) {
            // Every card in the list is attached to the shown scene, not only those on the visible
            // page.
            slots.getItems().getOrCreate(i).attachToScene(pScene);
        }
    }

    @Override
    public void refresh() {

        WeaponBag dt = GameData.getInstance().getProgress();
        for (int i = 0,
                n = slots.getItems().size();
                i < n;
                i++) {

            GunData gun = dt.getGunAt(i);

            slots.getItems().getOrCreate(i).bind(gun);
            // Registers this view as the card's second callback, so card events arrive in
            // onCallBack.
            slots.getItems().getOrCreate(i).onClick2(this);
            
            // findSlotOfGun returns -1 for a gun in no slot; the other cards are shown selected.
            if (dt.findSlotOfGun(gun.getId()) == -1) {
                slots.getItems().getOrCreate(i).setSelected(false, false);
            } else {
                slots.getItems().getOrCreate(i).setSelected(true, false);
            }
        }
    }

    @Override
    public void resetView() {
    }

    @Override
    public void enter(Callback<Void> cb, int callbackId) {
        slots.animateToIndex(cb, callbackId);
    }

    @Override
    public void exit(Callback<Void> cb) {
        slots.animateToEnd(cb);
    }

    // 	===========================================================
    // Methods
    // 	===========================================================
    @Override
    public void onCallBack(Object pData) {
        DebugLog.info("WeaponView::onCallBack() pData = ", pData);

        // Any non-Integer is cast to GunData: every card is disabled and the gun is passed on.
        if (!(pData instanceof Integer)) {//GunData, pick gun
            for (int i = 0; i < slots.getItems().size(); i++) {
                slots.getItems().getOrCreate(i).setEnabled(false);
            }
            /** Notify parent */
            if (listener != null) {
                listener.onChapterPicked((GunData) pData);
            }
            return;
        }
        WeaponBag dt = GameData.getInstance().getProgress();
        int gid = (Integer) pData;
        // A gun already in a slot changes nothing but is still reported.
        if (dt.findSlotOfGun(gid) != -1){
            if (listener != null) {
                listener.onChapterPicked(dt.getGunById(gid));
            }
            return;
        }

        // oid is the id of the gun pushed out of its slot, and negative when none was.
        int oid = dt.replaceSlotGun((Integer) pData);
        
        /** Notify parent */
        if (listener != null) {
            listener.onChapterPicked(dt.getGunById(gid));
        }

        if (oid < 0) {
            return;
        }

        // Deselects the first card whose gun has the displaced id, then stops.
        for (int i = 0,  n = slots.getItems().size(); i < n; i++) {
            UpgradeCard card = slots.getItems().getOrCreate(i);
            if (card.getItem().getId() == oid) {
                card.setSelected(false, false);
                return;
            }
        }
    }

    public WeaponView setListener(ChapterScreen.ChapterListener pListener) {
        this.listener = pListener;
        return this;
    }
}
