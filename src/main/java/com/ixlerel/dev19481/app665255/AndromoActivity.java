/*
 * onCreate runs in a fixed order: it styles the theme for detail screens, lets the subclass set
 * its content, then sets up the action bar. onStart and onStop attach the screen to the shared
 * interstitial and to the local ad-event broadcast, and detach it in reverse order. Up navigation
 * uses ParentChecker, which tries the subclass's parent class names in turn; subclasses fill in
 * the hooks that return the defaults below.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets its content and action bar, shows Up where a parent screen can be
 * reached, and loads its ad again on each ad event while it is started.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * One receiver per activity instance, so the register in onStart and the unregister in onStop
     * always act on the same object.
     */
    private final BroadcastReceiver adEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The base onDelayedAdLoad does nothing; a subclass overrides it to reload its ad.
            onDelayedAdLoad();
        }
    };

    /**
     * Up is offered only when one of the activity's parent classes is a screen of this app.
     */
    public static class ParentChecker {

        /**
         * Casts to AndromoActivity, so the activity passed in must be one of this app's screens,
         * or a ClassCastException follows.
         */
        public boolean isReachable(Activity activity, String style) {
            return getParentIntent((AndromoActivity) activity) != null;
        }

        static Intent getParentIntent(AndromoActivity activity) {
            // Tries the names in order and returns the first one that resolves to an installed
            // activity, so earlier names win. An empty array, the base default, gives null.
            for (String className : activity.getParentClassNamesArray()) {
                Intent intent = new Intent().setClassName(activity, className);
                if (intent.resolveActivityInfo(activity.getPackageManager(), 0) != null) {
                    return intent;
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The detail style goes onto the theme before super.onCreate, ahead of any view being
        // inflated from the theme.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // The subclass builds its views here. HomeActivity's list exists only after this call,
        // which is why HomeActivity uses the list after super.onCreate.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // A null action bar skips both the Up setting and the hiding.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // Up is shown only when the subclass reports that a parent is reachable; the base
                // reports false.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty by default, so getParentIntent finds nothing. Subclasses list candidate parent class
     * names, which are tried in order.
     */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /**
     * Must agree with getParentClassNamesArray. Whenever this is true, onOptionsItemSelected calls
     * addFlags on getParentIntent's result, and a null result there would throw.
     */
    protected boolean isParentReachable() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared interstitial is told of each start here, after super.onStart, and of each
        // stop at 195, before super.onStop, mirroring each other.
        ActivityNavigator.interstitial.onActivityStarted(this);
        // Registered only while the screen is started, so ad events reach started screens only;
        // AdsTest checks that a stopped screen keeps its ad view.
        LocalBroadcastManager.getInstance(this).registerReceiver(adEventReceiver, new IntentFilter(AdEventNotifier.ACTION_AD_EVENT));
    }

    @Override
    protected void onStop() {
        // Unregistered before the interstitial hears of the stop, which reverses the order used in
        // onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adEventReceiver);
        ActivityNavigator.interstitial.onActivityStopped(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP brings back a parent instance that is already in the task and closes the
            // screens above it. finish() then closes this screen in case the parent was started
            // fresh on top of it.
            startActivity(ParentChecker.getParentIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        // Any other item, or Up with no reachable parent, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
