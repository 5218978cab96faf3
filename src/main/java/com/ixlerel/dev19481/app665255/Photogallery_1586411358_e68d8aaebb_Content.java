/*
 * Shows a swipeable gallery of photos bundled as assets, one fragment per page, with toolbar and
 * context-menu actions to toggle captions, share the current photo, or set it as wallpaper. The
 * pager adapter builds each page from three parallel string arrays (file names, titles and
 * captions). It keeps weak references to live fragments so a caption toggle can reach pages that
 * are off screen. Sharing copies the asset into app-private storage and exposes it through a file
 * provider URI. Setting a wallpaper first requests external-storage write permission, then copies
 * the asset into the public Pictures folder, registers it with the media store and offers an
 * attach-data chooser, falling back to WallpaperManager. A receiver registered in onCreate and
 * unregistered in onDestroy reports a wallpaper change while one is pending, and caption
 * visibility survives recreation under the "CaptionState" key.
 */
package com.ixlerel.dev19481.app665255;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1586411358_e68d8aaebb_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one checker serves every instance of this screen.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It reports success only while wallpaperPending is set,
     * so wallpaper changes made elsewhere stay silent. Clearing the flag means one direct set
     * yields one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to the fragment last instantiated there. The references are weak,
         * so this map does not by itself keep fragments alive after the state adapter drops them.
         * The caption toggle walks this map to update pages other than the current one.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public final int getCount() {
            // The page count is the length of the file-name array. getItem indexes the title and
            // caption arrays by the same position, so those arrays must be at least this long.
            return getResources().getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment f = null;
            Resources r = getResources();
            if (r != null) {
                String[] files = r.getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_files);
                String[] titles = r.getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_titles);
                String[] captions = r.getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Builds the same folder-prefixed asset path as getPhotoAssetPath.
                    // captionsVisible is read at creation time, so a newly created page matches
                    // the current toggle.
                    f = PhotoViewerFragment.newInstance("Photogallery_1586411358_e68d8aaebb/gallery_0/" + files[position],
                            titles[position], captions[position], captionsVisible, viewerConfig);
                }
            }
            // Null only when the resources or one of the arrays is unavailable.
            return f;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clears the reference but leaves the map entry in place. Its get() then returns null,
            // so the caption loop skips this position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);

            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment already held for this position, or
            // creates one through getItem. applyFragmentState also calls this method to obtain the
            // fragment at a position.
            Object o = super.instantiateItem(container, position);

            if (o != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) o;

                // Replaces any older reference for this position so the map points at the fragment
                // just returned.
                WeakReference<Fragment> ref = fragmentRefs.get(position);

                if (ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<>(f));
            }

            return o;
        }
    }
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int pendingIndex = -1;
    /**
     * When true, onCreate jumps to the page named by the "index_position" extra.
     */
    private boolean applyIntentIndex = true;
    /**
     * Evaluated once, when the instance is constructed.
     */
    private boolean wallpaperEnabled = !IntentHelper.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to 2 before each permission request. onRequestPermissionsResult compares against the
     * literal 2.
     */
    private int storagePermissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager call. It is cleared by the receiver, or on
     * IOException.
     */
    private boolean wallpaperPending = false;
    /**
     * The initializer copies captionsEnabled; onCreate then overwrites it from saved state when
     * there is any.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Null until onCreate builds it. Every page created afterwards receives it through getItem.
     */
    private ViewerConfig viewerConfig = null;
    
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
    
    @Override
    protected int getDetailOverridesResId() {
        // Switches the two unpinned detail styles to their pinned counterparts. Any other style is
        // returned unchanged.
        int themeId = super.getDetailOverridesResId();

        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        
        return themeId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1586411358_e68d8aaebb_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1586411358_e68d8aaebb_activity_title);
        
        // Saved state takes precedence over the default. A missing key reads as true.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Built before the adapter is attached, so pages created afterwards receive it.
        viewerConfig = ViewerConfig.from(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so each created instance removes its own
        // receiver.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current density. For example, a density of 2.0 gives 32
        // px after the int cast.
        float pxPageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16f, getResources().getDisplayMetrics());
        pager.setPageMargin((int) pxPageMargin);
        pager.setAdapter(pagerAdapter);
        // Lets this activity reapply caption state as pages scroll into view.
        pager.setOnPageChangeListener(this);

        if (applyIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int initialIndex = -1;
            if (extras != null) {
                // -1 means no extra was given, and the pager stays on page 0. The jump below uses
                // false, so it does not animate.
                initialIndex = extras.getInt("index_position", -1);
            }
            if (initialIndex != -1) {
                pager.setCurrentItem(initialIndex, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same load into the same layout.
        AdEventNotifier.loadAd(this, adLayout, Ads.AdUnits.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdEventNotifier.loadAd(this, adLayout, Ads.AdUnits.CONTENT);
    }
    
    /**
     * Returns null when sharing is off, the path is empty, or anything in the copy throws. The
     * asset is copied into getFilesDir under the current millisecond count plus the original
     * extension, and that file is exposed through a content URI.
     */
    private Intent createShareIntent(int whichPhoto) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String path = getPhotoAssetPath(whichPhoto);
            if (path != "") {
                // copy the asset to a temporary file that can be shared through the provider
                String extension = path.substring(path.lastIndexOf("."));
                String tmpFileName = System.currentTimeMillis() + extension;
                File tmpFile = new File(getFilesDir(), tmpFileName);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = getAssets().open(path);

                    byte[] buf = new byte[1024];
                    out = new FileOutputStream(tmpFile);
                    // Stops at end of stream, when read returns -1.
                    for (int read; (read = in.read(buf, 0, 1024)) > 0;) {
                        out.write(buf, 0, read);
                    }

                    // Closed here so the file is complete before its URI is handed out. The
                    // finally block closes the streams again only as cleanup after an exception.
                    out.close();
                    in.close();

                    // The provider authority is the package name followed by ".provider".
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", tmpFile);

                    // Lets the receiving app read the content URI without holding any storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    shareIntent = intent;
                } catch (Exception e) {//ignore
                } finally {
                    try { if (in != null) in.close(); } catch (IOException e) {}
                    try { if (out != null) out.close(); } catch (IOException e) {}
                }
            }
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in the system chooser. A null share intent passes through as null, so
     * callers check before calling startActivity.
     */
    private Intent createShareChooser(int whichPhoto) {
        Intent shareChooser = null;
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(whichPhoto);
            if (shareIntent != null) {
                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareChooser;
    }

    /**
     * Returns "" when the index is out of range or the entry is empty, and callers test for ""
     * before opening the asset. For example, index 3 with three files gives "".
     */
    private String getPhotoAssetPath(int index) {
        String path = "";
        String[] files = getResources().getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_files);
        if (index >= 0 && index < files.length && files[index] != "") {
            path = "Photogallery_1586411358_e68d8aaebb/gallery_0/" + files[index];
        }
        return path;
    }
    
    /**
     * Ignores positions outside 0 to count-1, so onPageScrolled passing position + 1 on the last
     * page does nothing. Going through instantiateItem may create the fragment if none is held
     * yet.
     */
    private void applyFragmentState(int fragPos, boolean showCap, boolean animate) {
        if (fragPos >= 0 && fragPos < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, fragPos);
            if (f != null) {
                f.setCaptionVisible(showCap, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, both the current page and the next one can be visible, so both get the
        // current caption state without animation.
        applyFragmentState(position, captionsVisible, false);
        applyFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int page) {
        pager.pageState = null;

        applyFragmentState(page, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        //ignore
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Drops the caption and wallpaper items when those features are disabled.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        
        if (shareEnabled) {
            // The share item is added in code rather than inflated. It always shows on the
            // toolbar, with the share icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions: {
                // Flips the shared caption state. The current page animates the change, while
                // other live pages switch instantly.
                captionsVisible = !captionsVisible;

                int currentIndex = pager.getCurrentItem();
                applyFragmentState(currentIndex, captionsVisible, true);

                // Touches only positions whose weak reference still holds a fragment. Pages
                // created later pick up the state through getItem.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && f != null) {
                        f.setCaptionVisible(captionsVisible, false);
                    }
                }

                return true;
            }
            case R.id.set_as_wallpaper: {
                // Applies the wallpaper now if permission is already granted; otherwise it is
                // applied from the permission callback.
                ensureStoragePermission();

                return true;
            }
            case R.id.share: {
                int currentIndex = pager.getCurrentItem();

                Intent shareChooser = createShareChooser(currentIndex);
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Has three outcomes. If permission is granted, the wallpaper is applied at once. If a
     * rationale should be shown, a dialog appears and the request is made only on OK. Otherwise
     * the permission is requested directly.
     */
    private void ensureStoragePermission() {
        storagePermissionRequestCode = 2;
        
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both buttons, so Cancel reaches this check and
                        // does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1586411358_e68d8aaebb_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    }
                };

                showPermissionRationale(getString(R.string.file_save_permission_request), requestListener);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 comes from ensureStoragePermission. The page used is the one current when the
        // result arrives. Denial, or an empty result array, does nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Wallpaper uses group Menu.FIRST and share uses Menu.FIRST + 2. Every item id is Menu.NONE,
     * so onContextItemSelected dispatches on the group.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int photoIndex = pager.getCurrentItem();

        if(photoIndex == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case Menu.FIRST:
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                break;
            // No item with this group is added here. The case is consumed and reported as handled.
            case Menu.FIRST + 1:
                break;
            case Menu.FIRST + 2:
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(photoIndex);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * From API 9 upward, or when WallpaperSupport.useChooser() is true, the chooser flow is used.
     * Otherwise the asset is streamed straight to WallpaperManager.
     */
    private void applyWallpaper(int whichPhoto) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                attachImageAsWallpaper(whichPhoto);
            } else {
                String path = getPhotoAssetPath(whichPhoto);
                if (path != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast shows the
                        // success toast. It is reset if opening or setting fails.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // Closes the stream even if setStream throws. An IOException from
                            // either step reaches the outer catch.
                            is.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into the public gallery, finds or creates its media-store row, and offers
     * ACTION_ATTACH_DATA with that content URI so the chosen app can set it. A failed copy shows
     * the failure toast, but a null media URI does nothing.
     */
    private void attachImageAsWallpaper(int whichPhoto) {
        if (wallpaperEnabled) {
            String path = getPhotoAssetPath(whichPhoto);
            if (path != "") {
                final Uri uri = saveImageToGallery(whichPhoto, wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (mediaUri != null) {
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(mediaUri, "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.isUnsupportedDevice()) {
                            WallpaperSupport.showUnsupportedMessage(this);
                        } else {
                            // no activity can take the image, set the wallpaper directly
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioE) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an external image row whose DATA equals the file's absolute path, and builds a
     * content URI from its _ID, for example id 42 gives EXTERNAL_CONTENT_URI/42. With no match and
     * an existing file, it inserts a row holding only DATA and returns the insert result.
     * Otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context cxt, File imgFile) {
        String input = imgFile.getAbsolutePath();

        ContentResolver content = cxt.getContentResolver();
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri newItem = null;
        Cursor c = content.query(media,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{ input }, null);

        if (c != null && c.moveToFirst())
        {
            int imageID = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            newItem = Uri.withAppendedPath(media, String.valueOf(imageID));
        } else {
            if (imgFile.exists()) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.ImageColumns.DATA, input);

                newItem = cxt.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closes the cursor on both the found and the inserted paths.
        if (c != null) {
            c.close();
        }

        return newItem;
    }

    private Uri saveImageToGallery(int whichPhoto, boolean isWallpaper) {
        String path = getPhotoAssetPath(whichPhoto);
        if (path != "") {
            String displayName = null;
            String extension = null;

            Uri displayUri = Uri.parse(path);
            if (displayUri != null) {
                String fileName = displayUri.getLastPathSegment();
                extension = fileName.substring(fileName.lastIndexOf("."));

                // Wallpaper copies are named "wallpaper", and uniqueFileUri adds a numeric suffix
                // when needed.
                if (isWallpaper) {
                    displayName = "wallpaper";
                } else {
                    displayName = fileName;

                    if (fileName == null || "".equals(fileName)) {
                        displayName = "image";
                        extension = ".jpg";
                    }
                }
                
                Uri imgUri = null;
                File imgFile = null;
                
                File galleryDir;
                // From API 8 the public Pictures directory comes from the platform; older builds
                // assemble the same layout by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    galleryDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator + "Cute Doll Wallpapers");
                } else {
                    galleryDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator
                                    + "Pictures" + File.separator + "Cute Doll Wallpapers");
                }
                
                // If the folder cannot be created, copyStream's FileOutputStream throws, and the
                // catch below returns null.
                if (!galleryDir.exists()) {
                    galleryDir.mkdirs();
                }
                
                String galleryPath = galleryDir.getAbsolutePath();

                if (galleryPath != null) {
                    // build unique wallpaper file uri
                    galleryPath = uniqueFileUri(galleryPath, displayName, extension);
                }
                
                if (galleryPath != null) {
                    imgUri = Uri.parse(galleryPath);
                    if (imgUri != null) {
                        imgFile = new File(imgUri.getPath());
                    }
                }

                if (imgFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                        copyStream(afd, imgFile);
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // a missing or partial copy is not handed on
                        imgFile.delete();
                        // A null return makes attachImageAsWallpaper show the failure toast.
                        imgUri = null;
                    }
                }

                return imgUri;
            }
        }
        
        return null;
    }

    private static String uniqueFileUri(String directoryPath, String displayName, String extension) {
        String base = displayName + extension;
        File file = new File(directoryPath, base);

        int i = 0;
        while (file.exists()) {
            base = displayName + Integer.toString(++i) + extension;
            file = new File(directoryPath, base);
        }

        return "file://" + directoryPath + File.separator + base;
    }

    /**
     * Copies through an 8 KB buffer, closes both streams in finally, and logs and rethrows any
     * IOException so saveImageToGallery can clean up.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            int readBytes;
            // read returns -1 only at end of stream.
            while ((readBytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back by both onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Sets captionsVisible again from the same key, defaulting to true, after onCreate has
            // already built the pager.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
    
    /**
     * These lifecycle overrides only delegate to super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
