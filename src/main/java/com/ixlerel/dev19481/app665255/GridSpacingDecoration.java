/*
 * Converts a dp spacing to pixels once, in the constructor. Every cell then gets that same half on
 * all four sides, so two neighbouring cells together leave the full spacing.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the given spacing in dp between the grid's cells, half on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Example: 8dp at density 2 is 16px, halved to 8px per side. An odd total rounds up: 3px
        // gives 1.5, and Math.round makes that 2.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Edge cells get the half spacing too, so the grid's outer border is half as wide as the
        // gaps between cells.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
