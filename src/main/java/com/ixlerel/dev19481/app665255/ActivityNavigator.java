/*
 * Starts screens through one app-wide interstitial: the intent is handed to the interstitial's
 * show() as a callback, so a screen opens at the moment the interstitial's AdState names.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.content.Intent;

import adnetwork.AdNetwork;

/**
 * Opens a screen behind the ad network's interstitial.
 */
public final class ActivityNavigator {

    /**
     * With AFTER_CLOSE_OR_FAILURE the screen opens once the ad is closed or has failed.
     * AndromoActivity reports every screen's start and stop to this same object.
     */
    static InterstitialHelperBase interstitial = new AdNetwork.Interstitial(AdState.AFTER_CLOSE_OR_FAILURE);

    public static void startActivity(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
