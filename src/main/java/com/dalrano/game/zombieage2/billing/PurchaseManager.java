/*
 * Holds the game's single in-app billing session: init builds an IabHelper and starts its
 * asynchronous setup, whose listener sets ready. showPromo starts a PurchaseTask on a new thread;
 * the task stores the listener and product id here, checks the inventory and launches the purchase
 * flow. An owned purchase goes through handlePurchase to verification on the UI thread, and a
 * verified purchase is consumed, with each step reporting to the stored listener. The listener,
 * productId and price fields are shared state read by every callback, so a second request
 * overwrites the first. The activity must forward onActivityResult here for the purchase flow to
 * finish.
 */
package com.dalrano.game.zombieage2.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.dalrano.game.fw.PromoLauncher;
import com.dalrano.game.fw.PromoListener;
import com.dalrano.game.network.PurchaseVerifier.VerifyCallback;

public class PurchaseManager implements PromoLauncher {
	private static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private static final String ERROR_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
	private static final String ERROR_CONSUME = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
	private static final String PURCHASE_FAILED = "Purchase failed";
	private static final String ERROR_CONTACT = "There was a problem when contacting with Google Play service";
	/**
	 * Set by init; getInstance returns null until init has run.
	 */
	private static PurchaseManager instance;
	PromoListener listener;
	Activity activity;
	String productId;
	float price;
	/**
	 * Written by SetupFinishedListener; it stays false until setup reports success.
	 */
	boolean ready;
	IabHelper helper;
	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;
	IabHelper.OnConsumeFinishedListener consumeListener;
	VerifyCallback resultListener = new PurchaseResultListener(this);
	
	private PurchaseManager(Activity activity) {
		this.activity = activity;
		helper = new IabHelper(activity, PUBLIC_KEY);
		helper.startSetup(new SetupFinishedListener(this));
		purchaseFinishedListener = new PurchaseFinishedListener(this);
		consumeListener = new ConsumeFinishedListener(this);
	}
	
	public static void init(Activity activity) {
		instance = new PurchaseManager(activity);
	}
	
	public static PurchaseManager getInstance() {
		return instance;
	}
	
	@Override
	public void showPromo(String productId, PromoListener listener, float price) {
		// Price is stored even when the request is rejected, and ConsumeFinishedListener reports
		// it later.
		this.price = price;
		if (!ready) {
			if (this.listener != null) {
				this.listener.onPromoTap(ERROR_NOT_SUPPORTED);
			}
		} else {
			// The task runs off the UI thread because IabHelper.queryInventory blocks until the
			// inventory is read.
			new Thread(new PurchaseTask(this, listener, productId)).start();
		}
	}
	
	public boolean onActivityResult (int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		if (ready) {
			// True only when the helper recognises the result as its own purchase request; always
			// false while setup has not succeeded.
			handled = helper.handleActivityResult(requestCode, resultCode, data);
		}
		return handled;
	}
	
	public void dispose() {
		if (helper != null) {
			helper.dispose();
		}
		// Nulled so that a second dispose call skips the helper.
		helper = null;
	}
	
	void handlePurchase(Purchase purchase) {
		// PurchaseTask calls this from its worker thread, so verification is posted to the UI
		// thread.
		activity.runOnUiThread(new PurchaseProcessor(this, purchase));
	}
}
