/*
 * Wraps the AdColony SDK for rewarded video ads behind static methods that share one instance.
 * init(activity) creates that instance, which configures the SDK and registers itself as the
 * reward and availability listener. setRewardCallback, resume, show and checkAdAvailable do
 * nothing or return false until init has run. checkAdAvailable builds a fresh reward ad and caches
 * whether it has views, and isAdReady reads that cache back. show stores a Refreshable, posts an
 * InterstitialShowTask on the UI thread, and the Refreshable is refreshed when the ad attempt
 * finishes.
 */
package com.dalrano.game.zombieage2.utils;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import com.dalrano.game.framework.util.DebugLog;

import org.andengine.util.call.Callback;

public class AdColonyHelper implements AdColonyAdAvailabilityListener, AdColonyAdListener, AdColonyV4VCListener
{
    static final String APP_ID     = "YOUR_ADCOLONY_APP_ID";
    static final String ZONE_ID    = "YOUR_ADCOLONY_ZONE_ID";
    
    private static AdColonyHelper sInstance;
    private Activity activity;

	/**
	 * Static, so it outlives any instance; each show call replaces it, and
	 * onAdColonyAdAttemptFinished refreshes it.
	 */
	private static Refreshable listener;
	/**
	 * Result of the latest fetchAd; stays false until checkAdAvailable runs after init.
	 */
	private static boolean adAvailable;
	
	/**
	 * Overwrites any earlier callback; a call made before init is dropped, so it has to follow
	 * init.
	 */
	public static void setRewardCallback(Callback<Void> rewardCallback)
	{
		if (sInstance != null)
		{
			sInstance.rewardCallback = rewardCallback;
		}
	}
	
    /**
     * Rebuilt with this helper as its listener on every fetchAd.
     */
    AdColonyV4VCAd rewardAd;
    private Callback<Void> rewardCallback;
    
    // AdColonyAdAvailabilityListener
    @Override
    public void onAdColonyAdAvailabilityChange(final boolean available, final String zone_id)
    {
    	DebugLog.info("AdColonyUtils::onAdColonyAdAvailabilityChange() available = " + available + " zone_id = " + zone_id);
    }

    // AdColonyV4VCListener
    @Override
    public void onAdColonyV4VCReward(final AdColonyV4VCReward reward)
    {
    	DebugLog.info("AdColonyUtils::onAdColonyV4VCReward() reward = " + reward.success() + "  reward.amount() = " + reward.amount(), "rewardCallback", rewardCallback);
        // Only a successful reward reaches the callback, and the callback always receives null.
        if(reward.success() && rewardCallback != null) 
        {
        		rewardCallback.onCallback(null);
        } 
    }
    
    // AdColonyAdListener
    @Override
    public void onAdColonyAdAttemptFinished(final AdColonyAd ad)
    {
    	DebugLog.info("AdColonyUtils::onAdColonyAdAttemptFinished() ad = " + ad.getAvailableViews());
    	if (listener != null)
    	{
    		listener.refresh();
    	}
    }

    @Override
    public void onAdColonyAdStarted(final AdColonyAd ad)
    {
    	DebugLog.info("AdColonyUtils::onAdColonyAdStarted() ad = " + ad.getAvailableViews());
    }
    
    private AdColonyHelper(Activity activity)
    {
        this.activity = activity;
        
        AdColony.configure( activity, "version:1.0,store:google", APP_ID, ZONE_ID 
        );

        AdColony.addV4VCListener( this );
        AdColony.addAdAvailabilityListener( this );
    }
    
    public static void init(Activity activity)
    {
    	sInstance = new AdColonyHelper(activity);
    }
    
    public static void pause()
    {
    	AdColony.pause();
    }
    
    public static void resume()
    {
    	if (sInstance != null)
    	{
    		AdColony.resume(sInstance.activity);
    	}
    }

	public static void show(Refreshable listener)
	{
		// Cleared first so that, before init, no Refreshable from an earlier show call stays
		// registered.
		AdColonyHelper.listener = null;
		if (sInstance != null)
		{
			AdColonyHelper.listener = listener;
			
			sInstance.showAdOnUiThread();
		}
	}
	
	private void showAdOnUiThread()
    {
        activity.runOnUiThread(new InterstitialShowTask(this));
    }
    
    private boolean fetchAd()
    {
    	// Reset up front so a check that finds no views clears an earlier true.
    	adAvailable = false;
    	boolean result = true;
    	rewardAd = new AdColonyV4VCAd(ZONE_ID).withListener(this);
    	if (rewardAd.getAvailableViews() > 0)
    	{
    		adAvailable = true;
    		DebugLog.info("AdColonyUtils:rawFetchAd2() - hasAd = true");
    	}
    	else
    	{
    		result = false;
    	}
    	
    	return result;
    }
    
    public static boolean checkAdAvailable()
    {
    	if (sInstance != null)
    	{
    		return sInstance.fetchAd();
    	}
    	return false;
    }
 
    public static boolean isAdReady()
    {
    	return adAvailable;
    }
}
