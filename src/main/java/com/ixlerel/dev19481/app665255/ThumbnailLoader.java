/*
 * A singleton thumbnail cache for asset photos. loadThumbnail answers from an LruCache right away
 * on a hit. On a miss it queues a decode on one background thread, caches the result and posts it
 * to the caller's ThumbnailTarget on the main thread. Decoding reads each asset twice: first only
 * its bounds, to pick a power-of-two sample size, then its pixels.
 */
package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset photos into scaled-down thumbnails off the main thread and keeps them.
 */
public final class ThumbnailLoader {

    /** Thumbnails are decoded at no less than this size on each side, halving while they can. */
    private static final int THUMBNAIL_SIZE = 256;

    /**
     * Built from the application context on the first call, so the loader holds no activity.
     */
    private static ThumbnailLoader instance;

    private final Resources resources;
    /**
     * Counts entries, not bytes: it keeps up to 64 thumbnails and evicts the least recently used
     * one first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
    /**
     * A single thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader(Context context) {
        resources = context.getResources();
    }

    /**
     * synchronized so that two threads making the first call at once cannot build two loaders.
     */
    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers a thumbnail already held, else null, and then hands the decoded one to the target on
     * the main thread.
     */
    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailTarget target) {
        // LruCache synchronizes its own methods, so this read on the calling thread and the
        // worker's put need no lock of their own.
        BitmapDrawable thumbnail = cache.get(assetPath);
        if (thumbnail != null) {
            return thumbnail;
        }
        // A second request for a path that is still being decoded queues a decode of its own, and
        // the later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable decoded = decode(assetPath);
                // A failed decode is not cached, so the next request for the path tries again. The
                // target still receives null.
                if (decoded != null) {
                    cache.put(assetPath, decoded);
                }
                // Posted to the main looper because targets set images on ImageViews.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onThumbnailLoaded(decoded);
                    }
                });
            }
        });
        // null tells the caller that the thumbnail will arrive later through the target.
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            InputStream in = resources.getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            // Doubles the sample size while both sides would stay at least 256. Example: 1000x800
            // takes 2 (500x400 still fits) and stops before 4 (250 is too small), so the result is
            // about 500x400. Any image under 512 on either side is decoded at sample 1.
            while (options.outWidth / (options.inSampleSize * 2) >= THUMBNAIL_SIZE
                    && options.outHeight / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resources.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // decodeStream answers null for data it cannot decode, which gives a null result, as a
            // missing asset does.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            // A missing asset or a read error gives null rather than an exception.
            return null;
        }
    }
}
