/*
 * Runs in-app purchases through IabHelper as one shared instance that init creates. The
 * constructor starts the helper's asynchronous setup, and SetupListener later sets setupDone;
 * until then, purchases are refused. A purchase runs PurchaseTask on a new thread, which sends an
 * already owned item to verifyPurchase. PurchaseResultListener consumes the item once it is
 * verified, and ConsumeListener reports the outcome. The listener, productId and price fields
 * carry the state of the current purchase across these callbacks.
 */
package com.rennovio.gime.kanccllage2.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.renrira.game.framework.AdShower;
import com.renrira.game.framework.MessageSink;
import com.renrira.game.network.PurchaseVerifier.Callback2;

public class BillingManager implements AdShower {

    private static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private static final String errNotSupported = "In app purchase is not supported or there was a problem when initializing";
    private static final String errConsume = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
    private static final String errPurchaseFailed = "Purchase failed";
    private static final String errContact = "There was a problem when contacting with Google Play service";
    /**
     * Null until init runs, and getInstance hands it back unchanged.
     */
    private static BillingManager instance;
    /**
     * Written by PurchaseTask.run, not by showAd, and read by the later callbacks to report
     * results.
     */
    MessageSink listener;
    String productId;
    Callback2 verifyCallback = new PurchaseResultListener(this);
    Activity activity;
    IabHelper helper;
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;
    IabHelper.OnConsumeFinishedListener consumeListener;
    boolean setupDone;
    float price;

    private BillingManager(Activity activity) {
        this.activity = activity;
        helper = new IabHelper(activity, publicKey);
        helper.startSetup(new SetupListener(this));
        purchaseFinishedListener = new PurchaseFinishedListener(this);
        consumeListener = new ConsumeListener(this);
    }

    public static void init(Activity activity) {
        instance = new BillingManager(activity);
    }

    public static BillingManager getInstance() {
        return instance;
    }

    @Override
    public void showAd(String productId, MessageSink listener, float price) {
        // Stored before the setup check, so ConsumeListener can pass it on after consumption.
        this.price = price;
        if (!setupDone) {
            // Posts to the sink kept from an earlier purchase, because only PurchaseTask stores
            // the one passed in; before any purchase, nothing is posted.
            if (this.listener != null) this.listener.post(errNotSupported);
            return;
        }
        new Thread(new PurchaseTask(this, listener, productId)).start();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false before setup finishes, which leaves the result to the caller.
        if (!setupDone) return false;
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void dispose() {
        if (helper != null) {
            helper.dispose();
        }
        helper = null;
    }

    void verifyPurchase(Purchase purchase) {
        activity.runOnUiThread(new VerifyTask(this, purchase));
    }
}
