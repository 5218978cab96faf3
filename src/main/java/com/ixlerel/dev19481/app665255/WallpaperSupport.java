/*
 * Checks how this device can take a photo as its wallpaper, all resolved through the application
 * instance. It answers whether an ACTION_ATTACH_DATA chooser exists, whether the device supports
 * wallpapers at all, and whether an ACTION_SET_WALLPAPER picker exists as a fallback. It also
 * holds the message and launch that go with those checks.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.Toast;

/**
 * How this device takes a photo as its wallpaper.
 */
public final class WallpaperSupport {

    /**
     * True when some app takes an image to set it (ACTION_ATTACH_DATA).
     */
    public static boolean useChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when the device has no wallpaper that the app could set directly.
     */
    public static boolean isUnsupportedDevice() {
        return !WallpaperManager.getInstance(AndromoApplication.getInstance()).isWallpaperSupported();
    }

    public static void showUnsupportedMessage(Activity activity) {
        // A long toast shown on the activity's context.
        Toast.makeText(activity, R.string.wallpaper_not_supported, Toast.LENGTH_LONG).show();
    }

    /**
     * True when the device has a wallpaper picker (ACTION_SET_WALLPAPER).
     */
    public static boolean hasFallbackActivity() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void startFallbackActivity(Activity activity) {
        // With no picker, startActivity throws ActivityNotFoundException; hasFallbackActivity
        // answers that first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // Any single matching activity is enough; a null result means there is none.
        return intent.resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }
}
