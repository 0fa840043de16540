// Stand-in for the AdColony SDK (com.jirbo.adcolony): an ad of a zone. No ad is ever available: no views are left.
package com.jirbo.adcolony;

public class AdColonyAd {
	public int getAvailableViews() {
		return 0;
	}
}
