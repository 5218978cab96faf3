/*
 * A RecyclerView that drops its adapter as soon as it leaves its window; the three constructors
 * only pass their arguments through to RecyclerView.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This runs after the superclass detach; passing true recycles the current item views
        // while the null adapter takes over.
        swapAdapter(null, true);
    }
}
