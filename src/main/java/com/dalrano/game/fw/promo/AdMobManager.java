/*
 * Drives one banner view and one interstitial ad for an activity. createBanner must run first: it
 * stores the activity, adds a hidden banner to the game's root layout, wires an
 * InterstitialListener and starts loading both ads. Until then, every other method does nothing,
 * because it finds the activity or the ad objects null. Showing the banner, hiding it and
 * displaying the interstitial are posted to the UI thread through small runnables that read the
 * package-visible fields. The listener sets or clears interstitialReady, and showInterstitial
 * reads that flag to decide whether to post a show.
 */
package com.dalrano.game.fw.promo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;

/**
 * Launch Admob App ads and interstitial ads
 *
 */
public class AdMobManager {

    /**
     * Position codes read by BannerPositionRunnable. Any other value leaves the banner's layout
     * unchanged but still makes the banner visible.
     */
    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP_CENTER = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_CENTER = 4;
    public static final int POSITION_BOTTOM_RIGHT = 5;

    /**
     * Package-visible so the runnables can move and show it. setBannerAdUnitId replaces it with a
     * new view.
     */
    AdView bannerView;
    private Activity activity;
    /**
     * Set true whenever a load is started. While it is true, showInterstitial does not start
     * another load.
     */
    private boolean interstitialLoading;
    /**
     * Written by InterstitialListener and ShowInterstitialRunnable. It is true from a successful
     * load until the next show or failed load.
     */
    boolean interstitialReady;
    InterstitialAd interstitialAd;

    /**
     * Builds and attaches views, so it runs on the UI thread. The banner starts aligned top-left
     * and INVISIBLE, so showBanner decides when it appears.
     */
    @TargetApi(11)
	protected AdView createBanner(RGame gameRef, AdSize size, String bannerId, String interstitialId) {
        this.activity = gameRef;

        interstitialLoading = false;

        bannerView = new AdView(gameRef);
        // The software layer type is set only on API 11 and up, where setLayerType exists; hence
        // the version check and @TargetApi(11).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bannerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bannerView.setLayoutParams(lp);
        bannerView.setAdUnitId(bannerId);
        bannerView.setAdSize(size);

        gameRef.getRootLayout().addView(bannerView);
        bannerView.setVisibility(View.INVISIBLE);

        interstitialAd = new InterstitialAd(gameRef);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.setAdListener(new InterstitialListener(this));

        // This request serves only the banner; loadInterstitial builds its own.
        AdRequest adRequest = buildAdRequest();

        bannerView.loadAd(adRequest);

        loadInterstitial();

        return bannerView;
    }

    @TargetApi(11)
    protected void setBannerAdUnitId(String bannerAdId) {
        // The new view copies the old view's layout params, ad size and visibility, because only
        // the unit ID should change.
        if (activity != null && bannerView != null) {
            // A banner view takes its unit ID only once, so a new view takes the place of the old one.
            AdView oldView = bannerView;
            AdView newView = new AdView(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                newView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            newView.setLayoutParams(oldView.getLayoutParams());
            newView.setAdUnitId(bannerAdId);
            newView.setAdSize(oldView.getAdSize());
            newView.setVisibility(oldView.getVisibility());
            ViewGroup parent = (ViewGroup) oldView.getParent();
            // Reinserting the new view at the old index keeps the banner at the same place in the
            // parent's drawing order.
            int index = parent.indexOfChild(oldView);
            parent.removeView(oldView);
            parent.addView(newView, index);
            oldView.destroy();
            bannerView = newView;
            newView.loadAd(buildAdRequest());
        }
    }

    protected void showBanner(int position) {
        DebugLog.info("AdMobUtils::showAd() -- ");
        // The banner is shown only after the tutorial is over; earlier calls are ignored.
        if (GameData.getInstance().isTutorialOver()) {
            if (activity != null && bannerView != null) {
                activity.runOnUiThread(new BannerPositionRunnable(this, position));
            }
        }
    }

    protected void hideBanner() {
        if (activity != null && bannerView != null) {
            activity.runOnUiThread(new HideBannerRunnable(this));
        }
    }

    /**
     * Returns true only when a ready interstitial was posted for display. Each call also starts a
     * load unless one is already flagged as running. ShowInterstitialRunnable checks isLoaded
     * again when it later runs on the UI thread.
     */
    protected boolean showInterstitial() {
        boolean result = false;

        if (activity != null && interstitialAd != null) {
            if (!interstitialLoading) {
                loadInterstitial();
            }
            if (interstitialReady) {
                activity.runOnUiThread(new ShowInterstitialRunnable(this));
                result = true;
            }
        }

        return result;
    }

    void setInterstitialReady(boolean interstitialReady) {
        this.interstitialReady = interstitialReady;
    }

    final void loadInterstitial() {
        if (activity != null && interstitialAd != null) {
            // The flag is set before the request is built. Any exception from building or loading
            // is caught here, so callers never see it.
            interstitialLoading = true;
            try {
                AdRequest adRequest = buildAdRequest();
                interstitialAd.loadAd(adRequest);
            } catch (Exception e) {
            }
        }
    }

    /**
     * In debug mode the request registers a fixed list of test device IDs plus the emulator, so
     * those devices receive test ads. Otherwise a plain request is built.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (GameConfig.debugMode) {
            builder.addTestDevice("F48BAB0EA39352E0BD0E5F585F8FA7FC");
            builder.addTestDevice("F969A480F7FE2C602134D2135856E800");
            builder.addTestDevice("3E87ACA63DBA56FA6E8E1EF9B4E83EC2");
            builder.addTestDevice("26E5BF4592D957FBB0EB11736B48903A");
            builder.addTestDevice("6E2AFF574EC935F9451FC573C9012148");
            builder.addTestDevice("91D1BFE394E81D11C05850ADF1C461ED");
            builder.addTestDevice("3223377BFC7BA20DBC1FCD07CAD7F892");
            builder.addTestDevice("7E08A2DC35C41D8B81C40BE6A4BCCFD0");
            builder.addTestDevice("D07384A955C2BA987CF76311713A18A2");
            builder.addTestDevice("635952B78513D368D7233211E4793DD5");
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        }
        return builder.build();
    }
}
