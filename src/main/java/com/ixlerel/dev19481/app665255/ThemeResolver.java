/*
 * Looks up the activity's theme from the manifest through PackageManager. getThemeResource already
 * answers the application's theme when the activity sets none, and the catch covers a component
 * that PackageManager does not know.
 */
package com.ixlerel.dev19481.app665255;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    /**
     * The theme resource the activity runs with: its own from the manifest, else the application's.
     */
    public static int resolveThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
