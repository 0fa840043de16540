// Stand-in for the Vungle SDK (com.vungle.publisher): how an ad is played.
package com.vungle.publisher;

/**
 * Only stores the play settings; nothing here reads them except toString, which VunglePub.playAd
 * logs.
 */
public class AdConfig {
	private boolean mIncentivized;
	private boolean mSoundEnabled;
	private Orientation mOrientation;
	private boolean mImmersiveMode;
	private boolean mBackButtonImmediatelyEnabled;

	public void setIncentivized(boolean pIncentivized) {
		mIncentivized = pIncentivized;
	}

	public void setSoundEnabled(boolean pSoundEnabled) {
		mSoundEnabled = pSoundEnabled;
	}

	public void setOrientation(Orientation pOrientation) {
		mOrientation = pOrientation;
	}

	public void setImmersiveMode(boolean pImmersiveMode) {
		mImmersiveMode = pImmersiveMode;
	}

	public void setBackButtonImmediatelyEnabled(boolean pEnabled) {
		mBackButtonImmediatelyEnabled = pEnabled;
	}

	@Override
	public String toString() {
		return "AdConfig(incentivized " + mIncentivized + ", sound " + mSoundEnabled + ", " + mOrientation
				+ ", immersive " + mImmersiveMode + ", back button " + mBackButtonImmediatelyEnabled + ")";
	}
}
