/*
 * Shows a grid of bundled asset photos and lets the user open one in a detail screen, share it, or
 * set it as wallpaper from a long-press menu. The adapter turns file names from a string array
 * resource into asset paths and gets thumbnails from a shared loader, while taps come back to the
 * activity through the PhotoClickListener interface. Each context menu item carries the adapter
 * position as its item id and the action as its group id, and onContextItemSelected reads both
 * back. Setting wallpaper first asks for external storage permission, keeping the position in
 * pendingPosition across the request. It then either streams the asset into WallpaperManager or
 * copies it to the public pictures folder, registers it with MediaStore and offers an attach-data
 * chooser.
 */
package com.ixlerel.dev19481.app665255;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own PhotoClickListener and hands itself to the adapter, so thumbnail taps
 * end in onItemClick.
 */
public class Photogallery_1586411358_e68d8aaebb extends AndromoActivity implements PhotoClickListener
{
    /**
     * These are static so the static nested view holder can read them without an activity
     * instance. wallpaperEnabled is computed once, when the class is initialized, and the shown
     * code never changes either flag later.
     */
    private static boolean wallpaperEnabled = !IntentHelper.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    /**
     * Maps each grid position to an asset path under the gallery folder. Context menu actions
     * resolve the same position against a different array resource, photo_files, so that array
     * must list the same photos in the same order for share and wallpaper to act on the pressed
     * thumbnail.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        String[] photoFiles;
        Resources resources;
        /**
         * Field initializers run before the constructor body, so this id is already set when the
         * constructor reads the array.
         */
        int filesArrayRes = R.array.Photogallery_1586411358_e68d8aaebb_photo_index_files;

        private int itemSize;
        private PhotoClickListener listener;
        private ThumbnailLoader loader = null;

        /**
         * itemSize is the square thumbnail edge in pixels, computed by the activity from the
         * display size and span count.
         */
        public PhotoAdapter(final Context context, final int itemSize, final PhotoClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            loader = ThumbnailLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(filesArrayRes);
            this.itemSize = itemSize;
            this.listener = listener;
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
        {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so the entry's layout params resolve.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, itemSize, listener);
        }

        @Override
        public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
        {
            final PhotoViewHolder h = (PhotoViewHolder) holder;
            if (h != null  &&  h.thumbnail != null)
            {
                // For example, an index entry "x.jpg" becomes
                // "Photogallery_1586411358_e68d8aaebb/gallery_0/x.jpg", the same prefix that
                // getPhotoAssetPath uses.
                final String path = "Photogallery_1586411358_e68d8aaebb/gallery_0/" + photoFiles[position];
                final ThumbnailTarget target = new ThumbnailTarget(h.thumbnail, path);
                // The path is stored as the tag before the load. If the loader returns a drawable
                // at once, it is shown and the tag is cleared; otherwise the tag keeps the path
                // and the ThumbnailTarget is left to receive the image.
                h.thumbnail.setTag(path);
                final BitmapDrawable image = loader.loadThumbnail(path, target);
                if (image != null)
                {
                    h.thumbnail.setImageDrawable(image);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount()
        {
            // The count comes only from the index array, so an empty array gives an empty grid.
            return photoFiles.length;
        }

        /**
         * The holder is static, so it reaches the outer class only through the static flags and
         * the listener passed in.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            private PhotoClickListener listener;

            public PhotoViewHolder(@NonNull final View itemView, final int itemSize, final PhotoClickListener listener)
            {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                // The long-press menu is registered only when at least one action is enabled, so a
                // long press with both flags off shows no empty menu.
                if (wallpaperEnabled  ||  shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Each thumbnail becomes an itemSize square, so spanCount of them fill the
                    // display width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(final View v)
            {
                if (listener != null)
                {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is unbound or waiting for layout; the value is passed on unchanged and
                    // becomes the index_position extra.
                    final int position = getAdapterPosition();

                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the menu item id and the group id names the action:
                // Menu.FIRST for wallpaper and Menu.FIRST + 2 for share. A NO_POSITION here gives
                // item id -1, which onContextItemSelected hands to the superclass.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    /**
     * A single static checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    public String[] getParentClassNamesArray()
    {
        // The activity classes treated as parents of this screen come from a resource array rather
        // than code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        return parentChecker.isReachable(this, "material");
    }

    PhotoAdapter adapter;

    private int pendingPosition;
    
    /**
     * -1 marks an unresolved theme; onCreate resolves it once per instance.
     */
    int themeId = -1;
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1586411358_e68d8aaebb_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }
    
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    // 0 = linear list, 1 = grid
    private int layoutType = 1;

    
    @Override
    protected boolean getHandleCustomWindowColor()
    {
	return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    private int lastIndex = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver is registered in onCreate and unregistered in onDestroy so the two
        // lifetimes match. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so moving one call means moving the other.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1)
        {
            themeId = ThemeResolver.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1586411358_e68d8aaebb_activity_title);

        // The grid is set up only when the layout has R.id.recycler; without it the screen still
        // loads its ad but shows no photos.
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            
            final int gridSize = 3;
            // Start with a third of the shorter side, then round the span up so whole items cover
            // the width. On a 1080x1920 display: min(360, 640) = 360, span 1080/360 = 3, no
            // remainder, item 360. On a 1920x1080 display: min(640, 360) = 360, span 1920/360 = 5,
            // 5 < 5.33 so 6, item 1920/6 = 320.
            itemSize = Math.min(display.getWidth() / gridSize, display.getHeight() / gridSize);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth() / itemSize)
            {
                spanCount += 1;
            }
            itemSize = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView            
            recyclerView.setHasFixedSize(true);
            
            // layoutType is fixed at 1 in this class, so the grid branch is the one taken, with
            // the span worked out above.
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1)
            {
                // Spacing between cells is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // The content ad is loaded here and again from onDelayedAdLoad, into the same container.
        AdEventNotifier.loadAd(this, findViewById(R.id.contentAdLayout), Ads.AdUnits.CONTENT);
    }

    /**
     * Holds the request code last passed to requestPermissions; onRequestPermissionsResult routes
     * by this value.
     */
    int storageRequestCode;
    private int itemSize = 0;
    private int spanCount = 0;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        AdEventNotifier.loadAd(this, findViewById(R.id.contentAdLayout), Ads.AdUnits.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        // The item id is the adapter position encoded in onCreateContextMenu, not a menu resource
        // id.
        final int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case Menu.FIRST:
                    {
                        if (wallpaperEnabled)
                        {
                            // This code must match "case 2" in onRequestPermissionsResult, or a
                            // granted permission never applies the wallpaper.
                            storageRequestCode = 2;
                            // The position is kept in a field because the permission callback
                            // receives only the request code and results, not the pressed item.
                            pendingPosition = position;

                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                // When the system wants a rationale, a dialog comes first and the
                                // permission is requested only on OK; Cancel ends the flow without
                                // applying wallpaper.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                {
                                    final String message = getString(R.string.file_save_permission_request);
                                    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which)
                                        {
                                            if (which == DialogInterface.BUTTON_POSITIVE)
                                            {
                                                ActivityCompat.requestPermissions(Photogallery_1586411358_e68d8aaebb.this,
                                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, storageRequestCode);
                                            }
                                        }
                                    };

                                    new AlertDialog.Builder(this)
                                            .setMessage(message)
                                            .setPositiveButton(android.R.string.ok, listener)
                                            .setNegativeButton(android.R.string.cancel, listener)
                                            .create()
                                            .show();
                                }
                                else
                                {
                                    ActivityCompat.requestPermissions(this,
                                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, storageRequestCode);
                                }
                            }
                            else
                            {
                                // With the permission already held, the wallpaper is applied at
                                // once with no callback.
                                applyWallpaper(pendingPosition);
                            }
                        }
                    }
                    break;
                // onCreateContextMenu never adds this group, so such an item is consumed with no
                // action.
                case Menu.FIRST + 1:
                    {
                    }
                    break;
                case Menu.FIRST + 2:
                    {
                        if (shareEnabled)
                        {
                            Intent intent = null;
                            // The content URI puts the asset path after the app's
                            // FileAssetProvider authority. The MIME type is always image/jpeg
                            // whatever the file extension, and when the path is empty no intent is
                            // built and nothing starts.
                            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            final String path = getPhotoAssetPath(position);
                            if (path != "")
                            {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.ixlerel.dev19481.app665255.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                            if (intent != null)
                            {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                // Groups this class does not define go to the superclass, which then decides the
                // return value.
                default:
                    return super.onContextItemSelected(item);
            }

            // Returning true marks the wallpaper, share and empty groups as handled even when
            // their flag was off and nothing happened.
            return true;
        }
        else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                {
                    // An interrupted request delivers an empty grantResults array, and a denial is
                    // ignored; only a granted first permission applies the stored position.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        applyWallpaper(pendingPosition);
                    }
                }
                break;
            default:
                {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onItemClick(final int position)
    {
        try
        {
            // The detail activity is found by name at run time. If the class cannot be loaded, the
            // exception is swallowed and the tap does nothing.
            Class<?> cls = Class.forName("com.ixlerel.dev19481.app665255.Photogallery_1586411358_e68d8aaebb_Content");
            final Intent i = new Intent(this, cls);
            // CLEAR_TOP closes any activities above an existing detail instance in this task, so
            // repeated taps do not stack detail screens.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);
            ActivityNavigator.startActivity(this, i);
        }
        catch (ClassNotFoundException e)
        {
        }
    }

    private String getPhotoAssetPath(final int position)
    {
        String path = "";
        // The array is read again on each call, and this is photo_files, not the index array the
        // adapter displays.
        final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1586411358_e68d8aaebb_photo_files);
        // An empty array entry leaves path as the empty literal, which every caller tests for to
        // skip its action.
        if (photoFiles[position] != "")
        {
            path = "Photogallery_1586411358_e68d8aaebb/gallery_0/" + photoFiles[position];
        }

        return path;
    }

    /**
     * Set just before a direct WallpaperManager stream and cleared on failure or by the receiver,
     * so only stream-set wallpapers bring the success toast.
     */
    private boolean wallpaperPending = false;

    private void applyWallpaper(final int position)
    {
        if (wallpaperEnabled)
        {
            // Wallpaper is set directly through WallpaperManager only below GINGERBREAD, and only
            // when WallpaperSupport does not prefer the attach intent. Every other case goes
            // through ACTION_ATTACH_DATA.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD  &&  !WallpaperSupport.useChooser())
            {
                final String path = getPhotoAssetPath(position);
                if (path != "")
                {
                    try
                    {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast may arrive once the stream has been applied.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        try
                        {
                            final WallpaperManager wm = WallpaperManager.getInstance(this);
                            // setStream consumes the asset stream, and the finally block closes it
                            // whether or not the call throws.
                            wm.setStream(is);
                        }
                        finally
                        {
                            is.close();
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                attachImageAsWallpaper(position);
            }
        }
    }

    /**
     * Copies the asset to public storage, finds or creates its MediaStore entry and offers apps
     * that accept ACTION_ATTACH_DATA. If none can handle it, it falls back to WallpaperSupport's
     * activity, then to a direct stream.
     */
    private void attachImageAsWallpaper(final int position)
    {
        if (wallpaperEnabled)
        {
            final String path = getPhotoAssetPath(position);
            if (path != "")
            {
                // The copy always uses the wallpaper naming; a null result means the copy failed,
                // so the user is told and nothing is launched.
                Uri saved = saveImageToGallery(position, wallpaperEnabled);
                if (saved == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri asset = findOrInsertMediaUri(this, new File(saved.getPath()));

                if (asset != null)
                {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA, asset);
                    intent.setDataAndType(asset, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the MediaStore URI without
                    // holding storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start the target app in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    getActivityTitleForAnalytics();

                    try
                    {
                        startActivity(chooser);
                    }
                    catch (final ActivityNotFoundException e)
                    {
                        // The direct stream below is the last resort, reached only when no app
                        // handles the intent and WallpaperSupport has no fallback activity.
                        if (WallpaperSupport.hasFallbackActivity())
                        {
                            WallpaperSupport.startFallbackActivity(this);
                        }
                        else
                        {
                            try
                            {
                                if (path != "")
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(path);
                                        try
                                        {
                                            final WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(is);
                                        }
                                        finally
                                        {
                                            is.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException e2)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (final NullPointerException ex)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    final class WallpaperReceiver extends BroadcastReceiver
    {

        /**
         * Runs for every wallpaper change while the activity is alive, including changes made by
         * other apps, but shows the toast only while a stream set is pending, and then only once.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Returns the MediaStore content URI for a file: an existing row matched on DATA gives
     * EXTERNAL_CONTENT_URI with its id appended (id 42 gives ".../42"). With no row but an
     * existing file, a row holding only DATA is inserted and its URI returned; otherwise null.
     */
    private static
    Uri findOrInsertMediaUri(final Context context, final File file)
    {
        final String path = file.getAbsolutePath();
        final String idColumnName = MediaStore.Images.Media._ID;

        // The DATA column holds the absolute path, so the query passes the path as a bound
        // argument instead of joining it into the selection.
        final Cursor cursor =
                context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { idColumnName },
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[] { path }, null);

        try
        {
            if (cursor != null  &&  cursor.moveToFirst())
            {
                int mediaId = cursor.getInt(cursor.getColumnIndex(idColumnName));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
            }
            else if (file.exists())
            {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            // The finally block closes the cursor on each of the three return paths.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    private Uri saveImageToGallery(final int position, final boolean wallpaper)
    {
        Uri fileUri = null;

        final String path = getPhotoAssetPath(position);
        if (path != "")
        {
            final Uri uri = Uri.parse(path);
            if (uri != null)
            {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot: "x.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                if (wallpaper)
                {
                    if (fileName != null  &&  !"".equals(fileName))
                    {
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                }
                else
                {
                    if (fileName == null  ||  "".equals(fileName))
                    {
                        fileExt = ".jpg";
                        fileName = "image";
                    }

                }

                File destDir;
                // FROYO and later use the public Pictures directory; older builds build the same
                // folder path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Cute Doll Wallpapers");
                }
                else
                {
                    final String externalRootDir = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Doll Wallpapers";
                    destDir = new File(externalRootDir);
                }

                if (!destDir.exists())
                {
                    // The result of mkdirs is not checked; if the folder is missing, the copy
                    // fails and the IOException path returns null.
                    destDir.mkdirs();
                }
                
                String destUrl = destDir.getAbsolutePath();
                if (destUrl != null)
                {
                    // A free name is chosen so earlier saved copies are never overwritten.
                    String destTo = uniqueFileUri(destUrl, fileName, fileExt);
                    if (destTo != null)
                    {
                        fileUri = Uri.parse(destTo);
                        if (fileUri != null)
                        {
                            File destf = new File(fileUri.getPath());
                            if (destf != null)
                            {
                                try
                                {
                                    AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                                    copyStream(afd, destf);
                                    // The media scanner broadcast lets the gallery index the new
                                    // file; findOrInsertMediaUri does not rely on it, since it can
                                    // insert the row itself.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    // a missing or partial copy is not handed on
                                    destf.delete();
                                    fileUri = null;
                                }
                            }
                        }
                    }
                }

            }
        }

        return fileUri;
    }

    private static String uniqueFileUri(final String dest, final String wallpaperName, final String ext)
    {
        int cnt = 0;
        String extra = "";
        File outFile = new File(dest, wallpaperName + extra + ext);
        while (outFile.exists())
        {
            extra = String.valueOf(++cnt);
            outFile = new File(dest, wallpaperName + extra + ext);
        }

        return "file://" + dest + File.separator + wallpaperName + extra + ext;
    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1. IOExceptions are logged and
     * rethrown so saveImageToGallery can remove the file and return null.
     */
    private static
    void copyStream(final AssetFileDescriptor assetFileDescriptor, final File destf) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;

        try
        {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFileDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destf));

            int read = 0;
            while ((read = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, read);
            }
        }
        catch (final IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    // Closing the buffered output stream flushes its last bytes, so a write
                    // failure may first appear here and is rethrown like any other copy error.
                    os.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }

    }

	/**
	 * This is the index screen, not a per-photo detail screen.
	 */
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
}
