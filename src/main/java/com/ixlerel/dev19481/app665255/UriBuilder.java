/*
 * Two URI steps for links that leave the app. build returns the URI unchanged, and toExternalUri
 * lowercases the scheme through normalizeScheme, so an HTTPS link becomes https, which
 * CustomPageTest expects.
 */
package com.ixlerel.dev19481.app665255;

import android.net.Uri;

public final class UriBuilder {

    /**
     * The URI to launch. The number is passed on from the caller as it is given.
     */
    public static Uri build(Uri uri, int flags) {
        return uri;
    }

    /**
     * The URI that another app opens.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
