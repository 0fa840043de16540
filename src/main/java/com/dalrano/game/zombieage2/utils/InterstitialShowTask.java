/*
 * Runs the owner's reward ad, only when it exists and reports views available.
 */
package com.dalrano.game.zombieage2.utils;

class InterstitialShowTask implements Runnable {

	final AdColonyHelper owner;
	InterstitialShowTask(AdColonyHelper inst)
	{
		owner = inst;
	}
			
	@Override
	public void run()
	{
		if(owner.rewardAd != null && owner.rewardAd.getAvailableViews() > 0)
			owner.rewardAd.show();
	}

}
