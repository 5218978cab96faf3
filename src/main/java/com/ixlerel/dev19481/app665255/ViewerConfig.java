/*
 * A snapshot of two resource values, the viewer's background color and the medium animation time
 * in milliseconds. from() takes it once and it is handed to each PhotoViewerFragment in that
 * page's arguments. Being Serializable with only int fields, it survives the Bundle round trip.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * The photo viewer's settings, read from resources and handed to each page.
 */
public class ViewerConfig implements Serializable {

    final int backgroundColor;
    final int captionAnimationDuration;

    /**
     * Private, so from() is the only way to build one, and both values therefore come from
     * resources.
     */
    private ViewerConfig(int backgroundColor, int captionAnimationDuration) {
        this.backgroundColor = backgroundColor;
        this.captionAnimationDuration = captionAnimationDuration;
    }

    public static ViewerConfig from(Context context) {
        return new ViewerConfig(ContextCompat.getColor(context, R.color.photo_viewer_background),
                context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }
}
