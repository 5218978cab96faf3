/*
 * Base class for interstitial ad helpers. Subclasses load the ad and report its state, and this
 * class decides when the caller's whenClosed callback runs. show stores the callback and,
 * depending on getState, runs it at once, when nothing is loaded, or right after showing;
 * otherwise onAdDismissed or onAdFailed runs it later. Every path that ends a show also calls
 * AdEventNotifier. A static receiver keeps the paused audio item while awaitingAudio is set.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Interstitial Ad
 */
public abstract class InterstitialHelperBase {

    /**
     * Set by show and cleared after one run, so the callback fires at most once per show.
     */
    private Runnable pendingCallback;

    boolean enabled = true;

    /**
     * These are static, so every helper instance shares the same audio state.
     */
    static boolean awaitingAudio = false;

    static AudioItem pendingAudio;

    static AudioServiceReceiver audioReceiver;

    static Context appContext;

    static LocalBroadcastManager broadcastManager;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;

            // Any intent whose action differs from the expected one is ignored before its extras
            // are read.
            if (!"".equals(intent.getAction()))
                return;

            AudioPlayer.PlaybackState state =
                    AudioPlayer.PlaybackState.valueOf(intent.getStringExtra(""));

            switch (state) {

                case Preparing:
                    break;

                case Playing:
                    break;

                case Paused:
                    // remember the paused item if one is awaited
                    if (awaitingAudio) {
                        // Only one paused item is captured per request, because the flag is
                        // cleared right after.
                        pendingAudio = intent.getParcelableExtra("");

                        awaitingAudio = false;
                    }
                    break;

                case Stopped:
                    break;

            }

        }

    }

    public String getPlacement() {
        return "developer_forgot_about_this_one";
    }

    public final boolean show(Runnable whenClosed) {
        pendingCallback = whenClosed;

        // With BEFORE_SHOW the callback runs before the loaded check; the later branch finds it
        // already cleared, so it cannot run twice.
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingCallback();
            AdEventNotifier.notifyAdEvent();
        }

        boolean shown = isLoaded();

        // If nothing is loaded, or the state is AFTER_SHOW, the callback runs now; the return
        // value still reports only whether an ad was loaded.
        if (!shown || getState() == AdState.AFTER_SHOW) {
            runPendingCallback();
            AdEventNotifier.notifyAdEvent();
        }

        return shown;
    }

    private void runPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.run();
            pendingCallback = null;
        }
    }

    protected final void onAdDismissed() {
        // Both close states wait for dismissal, but the notifier fires even when no callback runs.
        if (getState() == AdState.AFTER_CLOSE || getState() == AdState.AFTER_CLOSE_OR_FAILURE) {
            runPendingCallback();
        }
        AdEventNotifier.notifyAdEvent();
    }

    protected final void onAdFailed() {
        // Only AFTER_CLOSE_OR_FAILURE treats a failed ad as closed; in the other states the
        // callback stays pending.
        if (getState() == AdState.AFTER_CLOSE_OR_FAILURE) {
            runPendingCallback();
        }
        AdEventNotifier.notifyAdEvent();
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isLoading();

    protected abstract int getState();

    protected abstract void load();

    protected abstract boolean canShow();

    protected abstract boolean showOnActivity(Activity act);

    /**
     * These hooks have empty bodies, so subclasses override only the ones they need.
     */
    protected void onReset() {
    }

    protected void onActivityStarted(Activity act) {
    }

    protected void onActivityStopped(Activity act) {
    }

}
