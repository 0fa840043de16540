// Stand-in for Google's in-app billing sample utilities (com.android.vending.billing.util): a failed billing query.
package com.android.vending.billing.util;

public class IabException extends Exception {
	private static final long serialVersionUID = 1L;

	public IabException(String pMessage) {
		super(pMessage);
	}
}
