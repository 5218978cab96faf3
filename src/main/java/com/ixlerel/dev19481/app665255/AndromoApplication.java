/*
 * Runs once per process before any screen. It records the instance for the static lookups in
 * IntentHelper and WallpaperSupport. It also sets InterstitialHelperBase's shared context, local
 * broadcast manager and audio receiver, which AdEventNotifier and the screens then use without
 * null checks.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already answers for everything that runs after it.
        instance = this;

        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The action is the one AudioServiceReceiver.onReceive accepts.
        InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
