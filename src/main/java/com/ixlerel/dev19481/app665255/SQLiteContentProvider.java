/*
 * Abstract content provider base holding a per-thread Boolean flag.
 */
package com.ixlerel.dev19481.app665255;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
