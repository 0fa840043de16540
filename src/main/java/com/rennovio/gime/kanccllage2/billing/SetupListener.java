/*
 * Records whether the billing helper's asynchronous setup succeeded.
 */
package com.rennovio.gime.kanccllage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {
    final BillingManager manager;

    SetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // This is the only place setupDone is written, so a failed setup leaves every later
        // purchase refused.
        manager.setupDone = result.isSuccess();
    }
}
