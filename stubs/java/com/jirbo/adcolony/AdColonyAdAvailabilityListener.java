// Stand-in for the AdColony SDK (com.jirbo.adcolony): told when a zone's ad availability changes.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
