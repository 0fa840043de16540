package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

/**
 * Listener that when clicked, closes the sale-off scene without buying.
 */
class BuyNoListener implements TouchButton.ClickListener {
	final WeaponPurchaseScene scene;
	
	BuyNoListener(WeaponPurchaseScene aScene) {
		this.scene = aScene;
	}

    @Override
    public void onClick(TouchButton button) {
        // Leaves without changing cash or ownership.
        scene.back();
    }

}
