// Stand-in for the AdColony SDK (com.jirbo.adcolony): the reward for a watched video.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean mSuccess;
	private final int mAmount;

	public AdColonyV4VCReward(boolean pSuccess, int pAmount) {
		mSuccess = pSuccess;
		mAmount = pAmount;
	}

	public boolean success() {
		return mSuccess;
	}

	public int amount() {
		return mAmount;
	}
}
