/*
 * Shows one configured web page in a WebView, with a toolbar, a refresh menu item and a content
 * ad. onCreate sets up the WebView and attaches PageViewClient for navigation, load state and
 * errors, and ChromeClient for storage quota and geolocation prompts. It then loads an asset page
 * named in the launching intent, else the saved WebView state, else the URL from a string
 * resource. The clients share the activity's fields: onPageStarted records currentUrl and the
 * loading flag, which drive the refresh indicator and reloads. A geolocation prompt that needs
 * runtime permission parks its callback and origin until onRequestPermissionsResult answers them
 * under request code 1.
 */
package com.ixlerel.dev19481.app665255;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1586417868_f5f12c142e extends AndromoActivity {
    /**
     * Requested together under request code 1; both must be granted before a page is given
     * location.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private int pendingState = -1;
    WebView webView;
    /**
     * Static, so it is shared by every instance; isParentReachable asks it whether the "material"
     * parent can be reached.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only while it still holds
     * -1.
     */
    int themeId = -1;
    /**
     * True between onResume and onPause; handleLoadError builds its dialog only while this is set,
     * so a paused activity gets no dialog.
     */
    private boolean resumed;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use of it checks for null first.
     */
    MenuItem refreshItem;
    /**
     * Last non-blank URL whose load started; Refresh and the error dialog's Retry reload it.
     * about:blank is skipped so that the blank error page does not overwrite it.
     */
    private String currentUrl;
    /**
     * When true, handleUrl keeps only local URIs in the WebView and hands other URLs to another
     * app; when false, it loads them in the WebView and sends sms links to an intent.
     */
    private boolean handleExternally = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished; lets a menu created in the middle of a
     * load start the refresh indicator.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Held only while a location permission request is outstanding; onRequestPermissionsResult
     * answers the callback and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Custompage_1586417868_f5f12c142e_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolveThemeId(this);
        }
        this.setToolbarTitle(R.string.Custompage_1586417868_f5f12c142e_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
        // onPageFinished, which depend on the instance existing.
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeClient());
        // Geolocation is turned on in the WebView settings only when this flag is set;
        // ChromeClient checks the same flag.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Points web databases at the app's private databases folder, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // From API 21, mixed content is in compatibility mode and third-party cookies must be
        // enabled explicitly, because they are off by default there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        // ECLAIR_MR1 is API 7, so plugin state is set from API 8 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives all five zoom settings together, while the on-screen zoom buttons stay
        // hidden even when pinch zoom is on.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
                // Another app is chosen by the download's URL and MIME type; if none matches,
                // IntentHelper.openUrl gets the plain URL.
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(viewIntent);
                }
                catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
        // getStringExtra returns null when the extra is absent, so page is checked for null and
        // empty before use.
        String page = "";
        final Intent intent = this.getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.ixlerel.dev19481.app665255.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("") && isAssetPagePath(page)) {
            this.webView.loadUrl("file:///android_asset/Custompage_1586417868_f5f12c142e" + page);
        }
        else if (state != null) {
            this.webView.restoreState(state);
        }
        else {
            this.webView.loadUrl(this.getString(R.string.Custompage_1586417868_f5f12c142e_webview_content));
        }
        // onDelayedAdLoad fills the same content slot again.
        AdEventNotifier.loadAd(this, this.findViewById(R.id.contentAdLayout), Ads.AdUnits.CONTENT);
    }

    // A page path must stay inside this page's asset folder.
    private static boolean isAssetPagePath(final String page) {
        // Decoding first catches percent-encoded dots and slashes, and the split covers both slash
        // kinds: "/x/%2E%2E/y" decodes to "/x/../y", gives the segment "..", and is rejected.
        // Trimming also rejects " .. ".
        for (final String segment : Uri.decode(page).split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle state) {
        // webView is null once the renderer has gone, and then no WebView state is saved.
        if (this.webView != null) {
            this.webView.saveState(state);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 1 with both a pending callback and a pending origin is handled here;
        // any other result goes to the superclass.
        if (requestCode != 1 || this.pendingGeoCallback == null || this.pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = true;
        // Every requested permission must be granted. An empty result means the request was
        // interrupted and counts as a denial.
        if (grantResults.length > 0) {
            for (final int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        else {
            granted = false;
        }
        // The last argument, retain, is false, so the WebView keeps no memory of the answer and
        // the page is asked again next time. Both fields are cleared afterwards so that a later
        // result cannot answer the same prompt twice.
        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
        this.pendingGeoCallback = null;
        this.pendingGeoOrigin = null;
    }

    /**
     * The expanded action view of the refresh item is the loading indicator; onPageFinished
     * collapses it.
     */
    protected final void startRefreshing() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back steps through WebView history before leaving the activity; with the page's
        // renderer gone, the view is destroyed and Back leaves at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed found no item to expand, so the indicator is
        // started here to catch up.
        if (this.loading) {
            this.startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (this.webView != null) {
                // currentUrl is preferred over reload() because, after a failed load, the view
                // shows about:blank and reload() would reload only the blank page.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                }
                else {
                    this.webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls WebView.onPause by name and stops cookie syncing; onResume starts both again and
        // sets resumed.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdEventNotifier.loadAd(this, this.findViewById(R.id.contentAdLayout), Ads.AdUnits.CONTENT);
    }

    // Calls a no-argument WebView method by name, ignoring failures.
    private void invokeWebViewMethod(final String name) {
        if (this.webView != null) {
            try {
                // The method is looked up by name at run time; a missing or inaccessible method is
                // skipped, and an exception thrown inside it is dropped.
                WebView.class.getMethod(name).invoke(this.webView);
            }
            catch (NoSuchMethodException | IllegalAccessException e) {}
            catch (InvocationTargetException e) {
                return;
            }
        }
    }

    /**
     * Tracks load state for the refresh indicator, swaps a failed main page for a blank page with
     * a retry dialog, and routes links by scheme through handleUrl. lastUrl records the last URL
     * handled, and a later navigation to about:blank replays it.
     */
    final class PageViewClient extends WebViewClient {
        String lastUrl = "";

        private void handleLoadError(final WebView view, final String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                // currentUrl keeps the failed URL because onPageStarted skips about:blank, so
                // Retry still targets the failed page.
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1586417868_f5f12c142e.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(final DialogInterface dialog, final int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public final boolean onRenderProcessGone(final WebView v, final RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final void onLoadResource(final WebView view, final String url) {
        }

        @Override
        public final void onPageFinished(final WebView view, final String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            // Cookies are flushed to storage after every page finishes.
            CookieSyncManager.getInstance().sync();
            // Clearing history once the blank error page is shown makes canGoBack false, so Back
            // leaves the activity instead of stepping behind the error.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startRefreshing();
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Both error callbacks pass the failing URL string to handleLoadError.
            this.handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            this.handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null or empty URL is consumed without loading, and lastUrl records it.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return this.handleUrl(view, Uri.parse(url));
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            // Both overrides return handleUrl's answer: true stops the WebView from loading the
            // URL, false lets it load.
            return this.handleUrl(view, request.getUrl());
        }

        /**
         * Records the URI as lastUrl before trying, shows the notFoundId message on failure unless
         * it is 0, and returns whether an activity started; every caller in handleUrl returns true
         * whatever the result.
         */
        private boolean launchIntent(final String action, final Uri uri, final int notFoundId) {
            this.lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
            }
            catch (Exception e) {
                if (notFoundId != 0) {
                    Toast.makeText(getApplicationContext(), notFoundId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but IntentHelper.createIntent builds the intent from the URI and
         * scheme, and a failure always shows the no-app message.
         */
        private boolean launchSchemeIntent(final Uri uri, final String scheme) {
            this.lastUrl = uri.toString();
            try {
                startActivity(IntentHelper.createIntent(uri, scheme));
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Checks run in order: app URIs first, then the tel, sms, mailto, geo, market and
         * vnd.youtube schemes, each sent to an intent; every other URL depends on
         * handleExternally. An app URI therefore wins over any scheme check.
         */
        private boolean handleUrl(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String uriString = uri.toString();
            if (UriHelper.isAppUri(uri)) {
                if (!IntentHelper.openAppUri(Custompage_1586417868_f5f12c142e.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                this.launchIntent(Intent.ACTION_DIAL, UriBuilder.build(UriHelper.getDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // With handleExternally true, sms links skip this and reach the external branch below.
            if (!handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.launchSchemeIntent(UriBuilder.build(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, UriBuilder.build(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, UriBuilder.build(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, UriBuilder.build(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, UriBuilder.build(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            if (!handleExternally) {
                // This internal WebView asset URL always loads in the view.
                if ("file:///android_asset/webkit/".equals(uriString)) {
                    return false;
                }
                // about:blank replays lastUrl: after a mailto link is handled, lastUrl holds that
                // mailto URI, so about:blank opens the mail intent again, while an ordinary http
                // lastUrl is simply loaded in the view.
                if ("about:blank".equalsIgnoreCase(uriString)) {
                    final Uri lastUri = Uri.parse(this.lastUrl);
                    boolean dispatch = false;
                    if (lastUri != null) {
                        final String lastScheme = lastUri.getScheme();
                        if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                            dispatch = true;
                        }
                    }
                    if (dispatch) {
                        this.handleUrl(view, lastUri);
                    }
                    else {
                        view.loadUrl(this.lastUrl);
                    }
                    return true;
                }
                // Any other URL loads in the WebView and becomes lastUrl.
                this.lastUrl = uriString;
                return false;
            }
            else {
                // Local pages stay in the WebView; everything else is handed to another app.
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    if (UriHelper.isLocalUri(uri)) {
                        this.lastUrl = uriString;
                        return false;
                    }
                    // If the conversion or openUrl throws anything other than
                    // ActivityNotFoundException, control reaches the toast fallbacks below.
                    externalUri = UriBuilder.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = externalUrl;
                    return true;
                }
                catch (Exception ex) {}
                // The message names the URI the attempt last reached: the local URI, the converted
                // external URI, or the original one.
                if (UriHelper.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    this.lastUrl = uriString;
                }
                else if (externalUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = externalUrl;
                }
                else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = uriString;
                }
                return true;
            }
        }
    }

    /**
     * Grows database quota on demand and answers geolocation prompts, asking for runtime
     * permission when it is not yet held.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long quota, final long estimatedDatabaseSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated size; an estimated 1 MB, for example, is
            // allowed 2 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // The page is answered at once only when fine and coarse location are both already
                // granted.
                if (ContextCompat.checkSelfPermission(Custompage_1586417868_f5f12c142e.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage_1586417868_f5f12c142e.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                }
                else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // When no rationale is needed for either permission, the system request is
                    // made at once; otherwise the explaining dialog below comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1586417868_f5f12c142e.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1586417868_f5f12c142e.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage_1586417868_f5f12c142e.this, locationPermissions, 1);
                    }
                    else {
                        final String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(final DialogInterface dialog, final int which) {
                                switch (which) {
                                    // The positive button asks for permission; the negative
                                    // button denies the page at once.
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        ActivityCompat.requestPermissions(Custompage_1586417868_f5f12c142e.this, locationPermissions, 1);
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEGATIVE: {
                                        // The pending callback is answered with a denial without
                                        // retain, so the page can ask again later.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    }
                                }
                            }
                        };
                        final DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(final DialogInterface dialog) {
                                // Dismissing the dialog without a button counts as a denial, just
                                // like Cancel.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1586417868_f5f12c142e.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
                        builder.setOnCancelListener(onCancelListener);
                        builder.create().show();
                    }
                }
            }
            else {
                // With the flag off, every prompt is denied and the denial is not retained.
                callback.invoke(origin, false, false);
            }
        }
    }
}
