/*
 * Static helpers that build and fire intents for links. They open URLs with a web fallback, choose
 * the SMS action, and open the app's own screens from app URIs. They also map Play Store sublinks
 * to Amazon ids or to whichever store installed the app. Store checks use the installer package
 * name from the PackageManager, and several helpers read AndromoApplication.getInstance(), so they
 * need the application to be created first.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class IntentHelper {

    /**
     * Installer package names, compared with getInstaller's answer in isAlternateStore.
     */
    static final String GOOGLE_PLAY = "com.android.vending";
    static final String AMAZON_APPSTORE = "com.amazon.venezia";

    /**
     * True when this device does not let the app set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        // Reads through the application instance, not a caller's context.
        return !WallpaperManager.getInstance(AndromoApplication.getInstance()).isSetWallpaperAllowed();
    }

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no activity takes the URL; the three-argument form
        // depends on that.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the deep link, or the web link when no app takes the deep link.
     */
    public static void openUrl(Context context, String deepLink, String webLink) {
        try {
            // Only a missing handler triggers the fallback. If nothing takes the web link either,
            // that second exception reaches the caller.
            openUrl(context, deepLink);
        } catch (ActivityNotFoundException e) {
            openUrl(context, webLink);
        }
    }

    /**
     * The intent that composes a message to an sms or smsto link.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        // A scheme of smsto gives ACTION_SENDTO. sms, any other scheme or a null scheme gives
        // ACTION_VIEW, since equals is called on the literal and a null scheme does not throw.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the app's own screen that an app URI names by its host, handing on the URI's path as
     * the page to show. False when the host names no screen of the app.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent().setClassName(activity, packageName + "." + uri.getHost());
        // Resolving first turns an unknown host into false instead of an ActivityNotFoundException
        // from startActivity.
        if (intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
            return false;
        }
        // The key is the package name plus .NAVIGATION_PAGE, the same key CustomPageTest uses when
        // it opens a page.
        intent.putExtra(packageName + ".NAVIGATION_PAGE", uri.getPath());
        activity.startActivity(intent);
        return true;
    }

    public static boolean isAmazon() {
        // Compares Build.MANUFACTURER ignoring case.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Amazon's identifier for the app (details?id=) or the developer (developer?id=, dev?id=)
     * that a Google Play sublink names; empty where it names neither.
     */
    public static String getAmazonId(String subLink) {
        String id = Uri.parse("market://" + subLink).getQueryParameter("id");
        // A missing or empty id returns empty rather than a link with no id.
        if (id == null || id.isEmpty()) {
            return "";
        }
        if (subLink.startsWith("details?")) {
            return "android?p=" + Uri.encode(id);
        }
        if (subLink.startsWith("developer?") || subLink.startsWith("dev?")) {
            return "android?s=" + Uri.encode(id) + "&showAll=1";
        }
        // Any other sublink, such as one for search, also gives empty.
        return "";
    }

    /**
     * True when the app was installed by a store that is neither Google Play nor Amazon's.
     */
    public static boolean isAlternateStore() {
        // A null installer, which is what the PackageManager reports for an app not installed from
        // a store, does not count as an alternate store.
        String installer = getInstaller(AndromoApplication.getInstance());
        return installer != null && !GOOGLE_PLAY.equals(installer) && !AMAZON_APPSTORE.equals(installer);
    }

    /**
     * The market link for the sublink when one of the installing store's activities takes it, else
     * null.
     */
    public static String resolveStoreId(Context context, String subLink) {
        // With a null installer, setPackage leaves the intent open to any package, so any app that
        // handles market links counts.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + subLink)).setPackage(getInstaller(context));
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent.getDataString();
    }

    private static String getInstaller(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
