/*
 * Classifies URIs by scheme and shapes them for display or for dialing. The scheme checks are
 * exact, case-sensitive string compares.
 */
package com.ixlerel.dev19481.app665255;

import android.net.Uri;

public final class UriHelper {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * An app URI names one of the app's own screens.
     */
    public static boolean isAppUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * File and asset pages, which stay in the web view.
     */
    public static boolean isLocalUri(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    public static String getDisplayUrl(Uri uri) {
        // Uri.decode undoes percent escapes, so %20 shows as a space.
        return Uri.decode(uri.toString());
    }

    /**
     * Drops the asset prefix, so an asset page shows as its path in the assets.
     */
    public static String formatDisplayUrl(String url) {
        return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
    }

    /**
     * The tel: URI to dial, also for a tel:// link.
     */
    public static Uri getDialUri(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart().replaceFirst("^//", ""), null);
    }
}
