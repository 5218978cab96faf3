/*
 * Serves MediaStore queries and inserts in tests that save a wallpaper, after install() registers
 * it under MediaStore.AUTHORITY. insert() appends the row's _data path and returns the given URI
 * with the new list size as id, so ids start at 1. query() looks up its first selection argument
 * among the stored paths and answers a one-column _ID cursor holding that same id, or an empty
 * cursor when the path is unknown. Tests read paths directly to check which files were inserted.
 */
package com.ixlerel.dev19481.app665255;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The MediaStore as a targetSdk 28 app sees it: rows keyed by their _data path, which Robolectric's
 * FakeMediaProvider refuses to take.
 */
public class LegacyMediaProvider extends ContentProvider {

    /**
     * The path at position i was inserted with id i + 1; duplicates are kept, and query matches
     * the first one.
     */
    final List<String> paths = new ArrayList<>();

    /**
     * Returns the registered instance so the test can read paths; call it before the code under
     * test touches MediaStore.
     */
    static LegacyMediaProvider install() {
        return Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        // Only selectionArgs[0] is read, and projection, selection and sort order are ignored; for
        // example, after one insert of a path, querying with that path gives a row with _ID 1.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            cursor.addRow(new Object[] {index + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The first insert makes the size 1, so the URI ends in /1, the id PhotoGalleryTest
        // expects in the ATTACH_DATA intent.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
