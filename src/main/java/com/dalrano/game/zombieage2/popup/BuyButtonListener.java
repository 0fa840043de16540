/*
 * Handles the yes button of WeaponSaleScene. It reads the scene's weapon, slot and discountedCost
 * and compares the price with the player's cash in GameData. When cash is short it opens the
 * shortage dialog; otherwise it pays, grants and equips the weapon, then closes the sale scene.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

class BuyButtonListener implements TouchButton.ClickListener
{
    final WeaponSaleScene weaponSaleScene;
    
    BuyButtonListener( WeaponSaleScene scene )
    {
        weaponSaleScene = scene;
    }
    
    @Override
    public void onClick3( TouchButton touchSprite )
    {
        // Nothing happens until onSaleOffShown has stored a weapon.
        if( weaponSaleScene.weapon != null )
        {
            NotEnoughScene messageDialog;
            // A positive value is the missing amount; e.g. price 120 with 100 cash gives 20, so
            // the dialog opens, while 100 with 100 gives 0 and the purchase goes ahead.
            int notEnoughGold = weaponSaleScene.discountedCost
                    - GameData.getInstance().getCashAmount();
            if( notEnoughGold > 0 )
            {
                // Scene 30 is cast to NotEnoughScene, given the shortage and pushed with id 44,
                // the same id WeaponSaleScene passes to its super constructor.
                messageDialog = (NotEnoughScene) SceneManager
                        .getScene3( 30 );
                messageDialog.showShortage(
                        -1, notEnoughGold ).pushSceneById(
                        44, true, null );
            } else
            {
                int slotIndex = weaponSaleScene.slot;
                
                GameData.getInstance().buyFirstItem();
                // Only the discounted price is taken; with exactly enough cash the balance ends at
                // zero.
                GameData.getInstance().addCash( -weaponSaleScene.discountedCost );
                
                touchSprite.setPressSoundId( 57 );
                FlurryUtils.logSaleOffPurchased( weaponSaleScene.weapon.getName() );
                
                // The weapon is granted at the offered slot level before it is equipped.
                weaponSaleScene.weapon.setLevel( slotIndex );
                weaponSaleScene.weapon.setOwned( true );
                
                GameData.getInstance().getStats().equipWithReplacement( weaponSaleScene.weapon.getId() );
                
                // The button is disabled before the scene closes, so it no longer takes taps.
                touchSprite.setEnabled( false );
                weaponSaleScene.back();
            }
        }
    }
}
