/*
 * Robolectric tests of the Custompage_1586417868_f5f12c142e web screen. They cover which page
 * opens from the navigation extra and after recreation, and how each link scheme is handed to
 * other apps or kept in the web view. They also cover loading, errors, Retry, refresh, Back,
 * downloads, geolocation prompts and a lost renderer. The helpers read the WebView's shadow for
 * the last loaded URL and its client. follow() turns an intercepted link into either the intent
 * that was started or the latest toast.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    /**
     * The asset folder URL the page's files load from; the tests expect index.html in it as the
     * start page.
     */
    static final String FOLDER = "file:///android_asset/Custompage_1586417868_f5f12c142e";

    /**
     * Used for string lookups and for the shadow package manager's activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<Custompage_1586417868_f5f12c142e> open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage_1586417868_f5f12c142e.class);
        // The same key IntentHelper.openAppUri builds; passing a null page leaves getStringExtra
        // null, which opens the start page.
        intent.putExtra("com.ixlerel.dev19481.app665255.NAVIGATION_PAGE", page);
        ActivityController<Custompage_1586417868_f5f12c142e> controller =
                Robolectric.buildActivity(Custompage_1586417868_f5f12c142e.class, intent).setup();
        // Drains the main looper so that work the screen posted while starting has run before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String loaded(Custompage_1586417868_f5f12c142e page) {
        // The URL of the WebView's most recent load, read through its shadow.
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    private static WebViewClient client(Custompage_1586417868_f5f12c142e page) {
        return shadowOf(page.webView).getWebViewClient();
    }

    /** Follows the link and answers the intent it started, or null; with no app for it, the toast. */
    private String follow(Custompage_1586417868_f5f12c142e page, String url) {
        ShadowToast.reset();
        // Every link followed here must be intercepted; true means the web view does not load it
        // itself.
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, url));
        Intent started = shadowOf(page).getNextStartedActivity();
        // The result is the action, a space and the data, e.g. android.intent.action.DIAL followed
        // by the tel URI. With no intent started, it is the toast text instead.
        return started != null ? started.getAction() + " " + started.getDataString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensTheStartPageOrTheNamedPageOfItsFolder() {
        // With no named page the folder's index.html loads.
        assertEquals(FOLDER + "/index.html", loaded(open(null).get()));
        ActivityController<Custompage_1586417868_f5f12c142e> named = open("/help/page2.html");
        // A named page is resolved under the folder.
        assertEquals(FOLDER + "/help/page2.html", loaded(named.get()));
        // A path that climbs out of the folder, written plainly or percent-encoded in either case,
        // is refused, and the start page loads instead.
        assertEquals(FOLDER + "/index.html", loaded(open("/../../secret.html").get()));
        assertEquals(FOLDER + "/index.html", loaded(open("/%2e%2E/secret.html").get()));

        // recreated without a named page, it comes back to the page it showed
        ActivityController<Custompage_1586417868_f5f12c142e> recreated = open(null);
        // Pushes a history entry so that the page has moved on before it is recreated.
        shadowOf(recreated.get().webView).pushEntryToHistory(FOLDER + "/help/page3.html");
        // recreate() saves and restores state, and the restored screen loads the last page shown,
        // not index.html.
        Custompage_1586417868_f5f12c142e page = recreated.recreate().get();
        assertEquals(FOLDER + "/help/page3.html", loaded(page));
    }

    @Test
    public void linksGoToTheAppsThatTakeThem() {
        Custompage_1586417868_f5f12c142e page = open(null).get();
        assertEquals("android.intent.action.DIAL tel:555-0100", follow(page, "tel:555-0100"));
        assertEquals("android.intent.action.DIAL tel:555-0199", follow(page, "tel://555-0199"));
        // mailto, geo, market and app-specific schemes each go out as ACTION_VIEW with the link
        // unchanged.
        assertEquals("android.intent.action.VIEW mailto:dolls@example.com", follow(page, "mailto:dolls@example.com"));
        assertEquals("android.intent.action.VIEW geo:0,0?q=toy+shop", follow(page, "geo:0,0?q=toy+shop"));
        assertEquals("android.intent.action.VIEW market://details?id=a.b", follow(page, "market://details?id=a.b"));
        assertEquals("android.intent.action.VIEW vnd.youtube:dQw4", follow(page, "vnd.youtube:dQw4"));
        // sms links go out as VIEW.
        assertEquals("android.intent.action.VIEW sms:555-0100", follow(page, "sms:555-0100"));
        assertEquals("android.intent.action.VIEW smsto:555-0101", follow(page, "smsto:555-0101"));
        // The uppercase scheme is lowercased to https before the link leaves, as
        // UriBuilder.toExternalUri does.
        assertEquals("android.intent.action.VIEW https://example.com/dolls", follow(page, "HTTPS://example.com/dolls"));
        // A page in the asset folder is a file URI and stays in the web view, so the client
        // returns false.
        assertFalse(client(page).shouldOverrideUrlLoading(page.webView, FOLDER + "/help/page2.html"));

        // app links open the app's own screen at the page they name
        assertTrue(client(page).shouldOverrideUrlLoading(page.webView, "andromo://Custompage_1586417868_f5f12c142e/help/page2.html"));
        Intent screen = shadowOf(page).getNextStartedActivity();
        // The host names this screen's class, and the path arrives as the navigation page extra.
        assertEquals(Custompage_1586417868_f5f12c142e.class.getName(), screen.getComponent().getClassName());
        assertEquals("/help/page2.html", screen.getStringExtra("com.ixlerel.dev19481.app665255.NAVIGATION_PAGE"));
        // An unknown host resolves to no class, so openAppUri returns false and the screen shows
        // failed_to_open_url with the link filled in.
        assertEquals(app.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen/x"), follow(page, "andromo://NoSuchScreen/x"));

        // From here Robolectric resolves only registered activities, so no app takes these links
        // and each kind shows its own message; vnd.youtube and https share the general one.
        shadowOf(app).checkActivities(true);
        assertEquals(app.getString(R.string.dialer_not_available), follow(page, "tel:555-0100"));
        assertEquals(app.getString(R.string.no_email_clients_configured), follow(page, "mailto:dolls@example.com"));
        assertEquals(app.getString(R.string.no_app_found_to_open_map_location), follow(page, "geo:0,0?q=toy+shop"));
        assertEquals(app.getString(R.string.no_app_found_to_open_market_link), follow(page, "market://details?id=a.b"));
        assertEquals(app.getString(R.string.no_app_found_to_open_url), follow(page, "vnd.youtube:dQw4"));
        assertEquals(app.getString(R.string.no_app_found_to_open_url), follow(page, "https://example.com/dolls"));
    }

    @Test
    public void refreshBackFailedPagesDownloadsAndLocation() {
        Custompage_1586417868_f5f12c142e page = open(null).get();
        WebView view = page.webView;
        String url = "https://example.com/dolls";

        // The start of a page expands the refresh item's action view, and its finish collapses it
        // again.
        client(page).onPageStarted(view, url, null);
        assertTrue(page.refreshItem.isActionViewExpanded());
        client(page).onPageFinished(view, url);
        assertFalse(page.refreshItem.isActionViewExpanded());

        // a failed subresource leaves the page; a failed page is blanked, and Retry loads it again
        client(page).onReceivedError(view, -2, "offline", url + "/doll.png");
        // The failing URL differs from the page's own, so it counts as a subresource and no dialog
        // appears.
        assertNull(ShadowDialog.getLatestDialog());
        client(page).onReceivedError(view, -2, "offline", url);
        // A failure of the page itself replaces it with about:blank.
        assertEquals("about:blank", loaded(page));
        client(page).onPageStarted(view, "about:blank", null);
        // By the time about:blank starts loading, the error dialog is showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry, the positive button, reloads the failed URL once the looper drains.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, loaded(page));

        view.loadUrl("about:blank");
        // Refresh reloads the last real page, not the blank one now in the view.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        assertEquals(url, loaded(page));

        shadowOf(view).setCanGoBack(true);
        // With history to go back to, Back is consumed and goes back exactly once in the web view.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        // a download goes to an app for its type, else opens as a link
        String file = "https://example.com/dolls.pdf";
        // An app that takes the MIME type receives the download with that type set.
        shadowOf(view).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", download.getType());
        shadowOf(app).checkActivities(true);
        StoreLinksTest.installActivity("some.browser", "https");
        shadowOf(view).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
        // With activity checks on and only an https handler installed, no app takes the PDF type,
        // so the file URL opens as a plain link with no type.
        assertNull(shadowOf(page).getNextStartedActivity().getType());

        // geolocation is off on this page: every prompt is refused
        final Boolean[] allowed = {null};
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        allowed[0] = allow;
                    }
                });
        // The prompt is answered with allow false rather than left unanswered.
        assertEquals(Boolean.FALSE, allowed[0]);

        // with the page's renderer gone, Back goes past the destroyed view to the activity
        client(page).onRenderProcessGone(view, null);
        // This Back press has no assertion; the test passes as long as it does not throw after the
        // renderer is gone.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
