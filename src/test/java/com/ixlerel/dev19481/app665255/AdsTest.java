/*
 * Robolectric tests of the ad wiring. Each screen must fill its content ad layout with a CONTENT
 * unit, and ad events must reload the ads of started screens only. InterstitialHelperBase.show
 * must run its callback once, at the moment its AdState names. The shared audio receiver must
 * clear awaitingAudio only on a pause sent with the action it listens for.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adnetwork.AdNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The first child of contentAdLayout; loadAd clears the layout before adding, so this child is
     * the current ad view.
     */
    private static View contentAd(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.contentAdLayout)).getChildAt(0);
    }

    @Test
    public void eachScreenAsksForItsContentAd() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Photogallery_1586411358_e68d8aaebb.class,
                Photogallery_1586411358_e68d8aaebb_Content.class, Custompage_1586417868_f5f12c142e.class)) {
            // setup() runs create, start and resume, so each screen has already placed its ad view
            // by this point.
            AdNetwork.AdView ad = (AdNetwork.AdView) contentAd(Robolectric.buildActivity(screen).setup().get());
            assertEquals("CONTENT", ad.adUnit);
        }
    }

    @Test
    public void theInterstitialsAdEventReloadsTheAdOfStartedScreensOnly() {
        ActivityController<Photogallery_1586411358_e68d8aaebb> controller =
                Robolectric.buildActivity(Photogallery_1586411358_e68d8aaebb.class).setup();
        Photogallery_1586411358_e68d8aaebb grid = controller.get();
        View first = contentAd(grid);

        // Goes through the shared AFTER_CLOSE_OR_FAILURE interstitial, and the screen has already
        // been started by the time the call returns.
        ActivityNavigator.startActivity(grid, new Intent(grid, Custompage_1586417868_f5f12c142e.class));
        assertEquals(Custompage_1586417868_f5f12c142e.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // Draining the main looper delivers the ad event that LocalBroadcastManager posted, and
        // the started grid replaces its ad view.
        shadowOf(Looper.getMainLooper()).idle();
        View second = contentAd(grid);
        assertNotSame(first, second);

        // After onStop the grid's receiver is unregistered, so the next event leaves its ad view
        // as it was.
        controller.pause().stop();
        AdEventNotifier.notifyAdEvent();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, contentAd(grid));
    }

    /** An interstitial in a given state, loaded or not. */
    static class TestInterstitial extends InterstitialHelperBase {
        /**
         * Mutable, so one object can be walked through every state in turn.
         */
        int state;
        boolean loaded = true;

        TestInterstitial(int state) {
            this.state = state;
        }

        @Override protected boolean isLoaded() { return loaded; }
        @Override protected boolean isLoading() { return false; }
        @Override protected int getState() { return state; }
        @Override protected void load() { }
        /**
         * canShow and showOnActivity both follow loaded, so setting loaded to false makes show
         * fail.
         */
        @Override protected boolean canShow() { return loaded; }
        @Override protected boolean showOnActivity(Activity act) { return loaded; }
    }

    @Test
    public void showRunsItsCallbackOnceAtTheMomentItsStateNames() {
        // One-element arrays so that the anonymous classes can change the counts.
        final int[] runs = {0};
        final int[] events = {0};
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        // Registered on the app-wide manager, where the base class broadcasts its ad events.
        InterstitialHelperBase.broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events[0]++;
            }
        }, new IntentFilter(AdEventNotifier.ACTION_AD_EVENT));

        TestInterstitial ad = new TestInterstitial(AdState.BEFORE_SHOW);
        // BEFORE_SHOW: the callback has already run by the time show returns true, and the dismiss
        // does not run it again.
        assertTrue(ad.show(callback));
        ad.onAdDismissed();
        assertEquals(1, runs[0]);

        ad.state = AdState.AFTER_SHOW;
        // AFTER_SHOW runs the callback during show itself.
        ad.show(callback);
        assertEquals(2, runs[0]);

        ad.state = AdState.AFTER_CLOSE;
        ad.show(callback);
        // AFTER_CLOSE ignores the failure; the first dismiss runs the callback and the second does
        // not.
        ad.onAdFailed();
        assertEquals(2, runs[0]);
        ad.onAdDismissed();
        ad.onAdDismissed();
        assertEquals(3, runs[0]);

        ad.state = AdState.AFTER_CLOSE_OR_FAILURE;
        ad.show(callback);
        // AFTER_CLOSE_OR_FAILURE runs on the failure, and the dismiss after it adds nothing.
        ad.onAdFailed();
        ad.onAdDismissed();
        assertEquals(4, runs[0]);

        ad.loaded = false;
        // With nothing loaded, show returns false but still runs the callback, so the caller's
        // action still takes place.
        assertFalse(ad.show(callback));
        assertEquals(5, runs[0]);

        shadowOf(Looper.getMainLooper()).idle();
        // sendBroadcast delivers later, so events are counted only after the looper drains; the
        // calls above produce nine in all.
        assertEquals(9, events[0]);
    }

    @Test
    public void theAudioReceiverTakesOnlyThePauseThatIsAwaited() {
        // A static flag, set directly to start the wait.
        InterstitialHelperBase.awaitingAudio = true;
        // The wrong action is filtered out even though it carries a Paused extra.
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(new Intent("other").putExtra("", "Paused"));
        // The right action but a Playing state leaves the wait in place.
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        // sendBroadcastSync delivers before it returns, so no looper drain is needed before the
        // check.
        InterstitialHelperBase.broadcastManager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }
}
