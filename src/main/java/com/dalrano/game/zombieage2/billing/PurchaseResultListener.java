/*
 * Receives PurchaseVerifier's verdict. Only an OK result starts asynchronous consumption, so an
 * item is consumed only after verification passes. Any other result is mapped to a readable
 * message shown through the manager's listener.
 */
package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.Purchase;
import com.dalrano.game.network.PurchaseVerifier.VerifyCallback;
import com.dalrano.game.network.PurchaseVerifier.VerifyResult;

class PurchaseResultListener implements VerifyCallback {
	final PurchaseManager owner;

	PurchaseResultListener(PurchaseManager owner) {
		this.owner = owner;
	}

	@Override
	public void onVerified (VerifyResult result, String productId, Purchase purchase) {
		if (result == VerifyResult.OK) {
			// The outcome of consumeAsync arrives in ConsumeFinishedListener.
			owner.helper.consumeAsync(purchase, owner.consumeListener);
		} else {
			String message;
			switch (result) {
			case InvalidValue:
				message = "Invalid value, IAB might be hacked.";
				break;
			case PackageNotFound:
				message = "Package or product not found.";
				break;
			case WrongRequest:
				message = "Wrong verification request.";
				break;
			case ServerError:
				message = "Verification server error.";
				break;
			case ResultError:
				message = "Verification result error.";
				break;
			// Any VerifyResult not listed above falls back to a generic message.
			default:
				message = "Verification failed.";
				break;
			}
			if (owner.listener != null) {
				owner.listener.onPromoTap(message);
			}
		}
	}
}
