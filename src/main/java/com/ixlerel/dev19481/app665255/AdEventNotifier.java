/*
 * Keeps the screens' banner ads current. loadAd puts a fresh ad view for a unit into a layout and
 * asks it to load. notifyAdEvent broadcasts the local action that every started AndromoActivity
 * listens for and answers by reloading its ad.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

public final class AdEventNotifier {

    /**
     * Action of the local broadcast. AndromoActivity registers for it in onStart and unregisters
     * in onStop, so only started screens receive it.
     */
    static final String ACTION_AD_EVENT = "com.ixlerel.dev19481.app665255.AD_EVENT";

    /**
     * Puts a new ad view for the unit into the layout, in place of the one it held, and asks the
     * ad network to fill it.
     */
    public static void loadAd(Activity activity, LinearLayout layout, Ads.AdUnits unit) {
        if (layout != null) {
            AdNetwork.AdView adView = new AdNetwork.AdView(activity, unit.name());
            // Clearing the layout first keeps exactly one ad view in it, which AdsTest reads back
            // as child 0.
            layout.removeAllViews();
            layout.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Tells the started screens that an ad was shown, closed or failed.
     */
    public static void notifyAdEvent() {
        // broadcastManager is assigned in AndromoApplication.onCreate.
        // LocalBroadcastManager.sendBroadcast delivers later on the main looper, not before
        // returning.
        InterstitialHelperBase.broadcastManager.sendBroadcast(new Intent(ACTION_AD_EVENT));
    }
}
