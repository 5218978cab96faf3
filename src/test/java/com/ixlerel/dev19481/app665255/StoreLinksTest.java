/*
 * Checks which link the home screen's two store entries open, depending on the device maker, the
 * installer package and which activities can view each link scheme. tap() clicks an entry and
 * returns the started intent's data or, when nothing started, the latest toast text.
 * runWithSubLink() runs Googleplay_1586417722_300a10a204 with a context whose application
 * resources answer every getString with a chosen sublink. Tests call checkActivities(true) and
 * installActivity() so that only chosen schemes resolve, which drives the fallback from store
 * links to web links.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /** Taps the home screen entry and answers the link it opened, or the toast it showed. */
    private String tap(int entry) {
        home.list.performItemClick(null, entry, entry);
        return opened();
    }

    private String opened() {
        Intent started = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity removes what it returns, so each call sees only the latest start;
        // when nothing started and no toast was shown the result is null.
        return started != null ? started.getDataString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the first store link as if its sublink string were the one given. */
    private String runWithSubLink(final String subLink) {
        final Resources real = app.getResources();
        // Every getString(int) returns subLink whatever the id; the wrapper below hands these
        // resources out only through getApplicationContext, while starts still go to home so
        // opened() finds them in home's shadow.
        final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return subLink;
            }
        };
        new Googleplay_1586417722_300a10a204().runIntent(new ContextWrapper(home) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public Resources getResources() {
                        return resources;
                    }
                };
            }
        });
        return opened();
    }

    /** Installs an app whose activity views links of that scheme, of no given type. */
    static void installActivity(String packageName, String scheme) {
        // The activity gets a VIEW filter with CATEGORY_DEFAULT and the scheme but no MIME type,
        // so plain VIEW intents of that scheme resolve to it once checkActivities is on.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(packageManager).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void onGooglePlayTheMarketLinkOrElseTheWebLink() {
        assertEquals("market://details?id=com.ixlerel.dev19481.app665255", tap(2));
        assertEquals("market://developer?id=Ixlerel", tap(3));

        shadowOf(app).checkActivities(true);
        installActivity("some.browser", "http");
        installActivity("some.browser", "https");
        assertEquals("http://play.google.com/store/apps/details?id=com.ixlerel.dev19481.app665255", tap(2));
        assertEquals("http://play.google.com/store/apps/developer?id=Ixlerel", tap(3));
        assertEquals("https://play.google.com/store/apps/dev?id=5700313618786177705", runWithSubLink("dev?id=5700313618786177705"));
        assertEquals("http://play.google.com/store/apps/collection/topselling_free", runWithSubLink("apps/collection/topselling_free"));
    }

    @Test
    public void onAnAmazonDeviceTheAmazonLinkOrTheToast() {
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("amzn://apps/android?p=com.ixlerel.dev19481.app665255", tap(2));
        assertEquals("amzn://apps/android?s=Ixlerel&showAll=1", tap(3));
        assertEquals("amzn://apps/android?s=5700313618786177705&showAll=1", runWithSubLink("dev?id=5700313618786177705"));
        assertEquals(app.getString(R.string.unable_to_open_market_link), runWithSubLink("apps/collection/topselling_free"));

        shadowOf(app).checkActivities(true);
        installActivity("some.browser", "http");
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.ixlerel.dev19481.app665255", tap(2));
    }

    @Test
    public void fromAnAlternateStoreItsOwnLinkOrNothing() {
        // An installer other than Google Play or Amazon's store opens nothing until that
        // installer's own package can view market links.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "some.store");
        assertNull(tap(2));

        installActivity("some.store", "market");
        assertEquals("market://details?id=com.ixlerel.dev19481.app665255", tap(2));
        assertEquals("market://developer?id=Ixlerel", tap(3));

        // Google Play and Amazon's store are not alternate stores
        installActivity("com.android.vending", "market");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        assertEquals("market://details?id=com.ixlerel.dev19481.app665255", tap(2));
    }
}
