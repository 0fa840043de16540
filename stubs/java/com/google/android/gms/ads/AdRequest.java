// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request and its builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	/** Error code given to listeners when no ad is available. */
	static final int ERROR_CODE_NO_FILL = 3;

	private final List<String> mTestDevices;

	AdRequest(List<String> pTestDevices) {
		mTestDevices = pTestDevices;
	}

	@Override
	public String toString() {
		return "AdRequest(test devices " + mTestDevices.size() + ")";
	}

	public static final class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String pDeviceId) {
			mTestDevices.add(pDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(mTestDevices));
		}
	}
}
