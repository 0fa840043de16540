/*
 * Click listener for the sale scene's no button: it closes the held WeaponSaleScene with back(),
 * leaving cash and the weapon unchanged.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class CancelButtonListener implements TouchButton.ClickListener
{
    final WeaponSaleScene weaponSaleScene;
    
    CancelButtonListener( WeaponSaleScene scene )
    {
        weaponSaleScene = scene;
    }
    
    @Override
    public void onClick3( TouchButton arg0 )
    {
        weaponSaleScene.back();
    }
}
