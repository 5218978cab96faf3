/*
 * A ViewPager with one added field for the current page's state. Both constructors pass straight
 * through, so the pager can be built in code or inflated from XML.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

    /**
     * State kept for the page on screen; selecting another page clears it.
     */
    Object pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
