/*
 * After the upgrade popup slides out, drops its card listener so no later purchase reaches it,
 * then hides the popup.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class UpgradePopupCallback implements Callback<Void> {
	final UpgradePopup popup;

	UpgradePopupCallback(UpgradePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		popup.listener2 = null;
		popup.hide(true);
	}
}
