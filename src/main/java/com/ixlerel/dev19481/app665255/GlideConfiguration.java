package com.ixlerel.dev19481.app665255;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Sets f.g on the passed object to PREFER_ARGB_8888 and changes nothing else.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 f) {
        f.g = com.bumptech.glide.load.a_2.PREFER_ARGB_8888;
    }
}
