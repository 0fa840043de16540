// Stand-in for the AdColony SDK (com.jirbo.adcolony): told when an ad starts and when an attempt to show one ends.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	public void onAdColonyAdAttemptFinished(AdColonyAd ad);

	public void onAdColonyAdStarted(AdColonyAd ad);
}
