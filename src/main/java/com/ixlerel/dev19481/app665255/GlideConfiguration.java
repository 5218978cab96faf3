/*
 * Glide calls this module while it builds its instance, and only the options step does any work.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Sets the builder's decode format to PREFER_ARGB_8888 and changes nothing else.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 bitmaps take four bytes per pixel, so decoded images use more memory in
        // exchange for full colour.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
