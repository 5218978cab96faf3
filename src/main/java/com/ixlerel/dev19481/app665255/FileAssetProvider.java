/*
 * Serves files from the app's assets folder as a content provider, using the URI path without its
 * leading slash as the asset path. openAssetFile and openTypedAssetFile both open that asset as a
 * descriptor and turn any IOException into a FileNotFoundException with a localized message. query
 * answers with a one-row cursor of name, optional size, type and data. The AssetManager is fetched
 * in onCreate, so it must run before any open or query. insert, update and delete change nothing.
 */
package com.ixlerel.dev19481.app665255;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	private AssetManager assets;

	public FileAssetProvider() {
		super();
	}
	
	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		// For a URI whose path is /img/a.jpg, the asset path becomes img/a.jpg.
		String assetFilePath = uri.getPath().substring(1);

        if (assetFilePath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        
		try {
			// openFd throws IOException for assets stored compressed, so those also surface as
			// FileNotFoundException.
			return assets.openFd(assetFilePath);
		} catch (IOException e) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}

	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri,
			String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String assetFilePath = uri.getPath().substring(1);
        
        if (assetFilePath == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
			return assets.openFd(assetFilePath);
		} catch (IOException e) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// if the requested asset path is a file, we need to have MediaStore columns with "_size", else no "_size" column is requested 
        String assetFilePath = uri.getPath().substring(1);

		// Zero stands for an unknown size: it stays zero when the asset cannot be opened as a file
		// descriptor.
		long assetFileSize = 0;
		
        if (assetFilePath != null) {
			try {
				AssetFileDescriptor assetFileDescriptor = assets.openFd(assetFilePath);
				if (assetFileDescriptor != null) {
					assetFileSize = assetFileDescriptor.getLength();
					try {
						assetFileDescriptor.close();
					} catch (IOException e) {
						// ignored, the size is already known
					}
				}
			} catch (IOException e) {
				// the requested asset path is not a file
			}
        }
        
		String[] cursorColumns;

        // The SIZE column is left out when no size was found, so callers only see a size that came
        // from a real descriptor.
        if (assetFileSize == 0) {
			cursorColumns = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        } else {
        	cursorColumns = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        
		MatrixCursor matrixCursor = new MatrixCursor(cursorColumns);

		// Row values must follow the column order chosen above; a 5120-byte asset yields name,
		// 5120, type, name.
		if (assetFileSize == 0) {
			// Both the display name and the data column carry the last path segment, e.g. a.jpg
			// for /img/a.jpg.
			matrixCursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			matrixCursor.addRow(new Object[] { uri.getLastPathSegment(), Long.valueOf(assetFileSize), "image/jpeg", uri.getLastPathSegment() });
		}

		return matrixCursor;
	}

	/**
	 * Fills the URI into the unable_to_open_file string, which needs the application singleton to
	 * exist.
	 */
	private static String getErrorMessage(Uri uri) {
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Writes are not supported, so delete, insert and update report that nothing changed.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as image/jpeg, the same type that query puts in its row.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
	
}
