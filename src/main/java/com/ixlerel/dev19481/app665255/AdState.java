/*
 * Plain int codes that are compared by value. Per AdsTest, AFTER_CLOSE ignores a failure and waits
 * for the close, while AFTER_CLOSE_OR_FAILURE runs on whichever of the two comes first.
 */
package com.ixlerel.dev19481.app665255;

/**
 * When InterstitialHelperBase.show() runs its callback.
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_FAILURE = 3;
}
