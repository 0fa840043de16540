/*
 * Tap handler for one CharItem. An available item is picked as backup through its scene. Otherwise
 * the tap pays to make it ready at once, or opens the cash-shortage dialog when cash is short.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

class PurchaseButtonListener implements TouchButton.ClickListener
{
    final SelectCharScene.CharItem item;
	PurchaseButtonListener( SelectCharScene.CharItem item )
	{
	    this.item = item;
	}
	
	@Override
	public void onClick3( TouchButton pTouchEvent )
	{
		if( item.available )
        {
            item.scene.selectBackup( item.getFriendData() );
        }
        else
        {
        	 // The price is the friend data's slot value; e.g. price 30 with 25 cash gives
        	 // notEnoughGold 5, so the dialog opens instead of paying.
        	 int priceGold = item.getFriendData().getSlot();
             int notEnoughGold = priceGold
                     - GameData.getInstance().getCashAmount();
             
        	if( notEnoughGold <= 0 )
        	{
        		GameData.getInstance().addCash( -priceGold );
                // After paying, stars are set from item.level, the scene clears the backup time
                // and showAvailable(false) is applied.
                item.setStars( item.level );
                
                item.scene.clearBackupTime( item.getFriendData() );
                
                item.showAvailable( false );
                
    			FlurryUtils.logHurryUp();
        	}
        	else
        	{
        		NotEnoughScene messageDialog = (NotEnoughScene) SceneManager
                		.getScene3( 30 );
        		// Shortage dialog scene 30 is pushed with id 23.
        		messageDialog.showShortage( 0,
        				notEnoughGold ).pushSceneById( 23,
        				true, null );
        	}
        }
	}
}
