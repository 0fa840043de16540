// Stand-in for the AdColony SDK (com.jirbo.adcolony): told of the reward for a watched video.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
