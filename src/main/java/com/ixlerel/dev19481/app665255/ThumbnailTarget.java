/*
 * Connects ThumbnailLoader to a grid cell. The cell's ImageView tag holds the path the cell
 * currently wants, and onThumbnailLoaded checks that tag before setting the image.
 */
package com.ixlerel.dev19481.app665255;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail for one grid cell. A recycled cell has moved on to another path, so it is
 * set only while the view's tag still names this path.
 */
public class ThumbnailTarget {

    private final ImageView view;
    private final String path;

    public ThumbnailTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onThumbnailLoaded(BitmapDrawable thumbnail) {
        // equals is called on path, not on the tag, so a null tag simply does not match.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(thumbnail);
            // Clearing the tag means a second delivery for the same path, such as one from a
            // repeated decode, is ignored. A null thumbnail is set like any other.
            view.setTag(null);
        }
    }
}
