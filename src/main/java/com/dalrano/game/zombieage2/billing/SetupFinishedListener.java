/*
 * Stores whether IabHelper setup succeeded in the manager's ready flag, which gates showPromo and
 * onActivityResult.
 */
package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	final PurchaseManager owner;

	SetupFinishedListener(PurchaseManager owner) {
		this.owner = owner;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		owner.ready = result.isSuccess();
	}
}
