/*
 * Runnable that shows the owner's reward ad, when it is set and reports at least one available
 * view.
 */
package com.rennovio.gime.kanccllage2.utils;

class DelayedShowRunnable implements Runnable {
    final AdColonyHelper owner;

    DelayedShowRunnable(AdColonyHelper adColonyHelper) {
        owner = adColonyHelper;
    }

    @Override
    public void run() {
        if (owner.rewardAd != null && owner.rewardAd.getAvailableViews() > 0) {
            owner.rewardAd.show();
        }
    }
}
