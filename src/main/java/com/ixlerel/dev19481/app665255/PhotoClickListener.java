/*
 * Callback for a tap on a photo, which is identified only by its position.
 */
package com.ixlerel.dev19481.app665255;

public interface PhotoClickListener {
    void onItemClick(int position);
}
