/*
 * Drives the photo grid activity on a 360 by 640 dp screen: its three-column layout, a tap opening
 * the viewer, and the long-press menu's share and set-as-wallpaper actions. The activity is built
 * in a field initializer, so each test gets a fresh one, and the @Before method idles the main
 * looper so the RecyclerView has bound its view holders before any lookup by position. The photos
 * come from the asset folder in GALLERY, and asset() reads them so tests can compare the bytes the
 * app produced with the source file. The wallpaper tests install LegacyMediaProvider because
 * saving a wallpaper inserts the copied file into MediaStore.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoGalleryTest {

    /**
     * Asset path prefix of the gallery photos; the trailing slash lets file names be appended, and
     * PhotoViewerTest reuses it through asset().
     */
    static final String GALLERY = "Photogallery_1586411358_e68d8aaebb/gallery_0/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Photogallery_1586411358_e68d8aaebb grid =
            Robolectric.buildActivity(Photogallery_1586411358_e68d8aaebb.class).setup().get();

    @org.junit.Before
    public void layOutTheGrid() {
        // Without this idle the adapter may not have created its view holders yet, and
        // findViewHolderForAdapterPosition would return null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name)) {
            return in.readAllBytes();
        }
    }

    /** Picks the long-press menu entry with that title for the cell at the position. */
    private void longPress(int position, int titleRes) {
        // ContextMenuBuilder lets the test call createContextMenu on the cell's view, which fills
        // the menu the way a real long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Entries are matched by title, not by id or order, so reordering the menu does not
            // break the helper; fail reports a title that is missing.
            if (item.getTitle().equals(grid.getString(titleRes))) {
                assertTrue(grid.onContextItemSelected(item));
                return;
            }
        }
        fail("no menu entry " + grid.getString(titleRes));
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhoto() throws Exception {
        // At 360dp wide with three spans each cell gets 360 / 3 = 120, the asserted thumbnail
        // width and height.
        assertEquals(3, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            assertEquals(120, thumbnail.getLayoutParams().width);
            assertEquals(120, thumbnail.getLayoutParams().height);
            // Thumbnails arrive after the main thread posts them, so poll up to 100 times at 20
            // ms, about two seconds, idling the looper each time to apply the result.
            for (int wait = 0; thumbnail.getDrawable() == null && wait < 100; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        // Position 2 is the third photo, and the viewer must receive that position as the
        // "index_position" extra.
        grid.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1586411358_e68d8aaebb_Content.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index_position", -1));
    }

    @Test
    public void shareHandsOnTheAssetProviderUriWhichServesThePhoto() throws Exception {
        // Position 1 is sky.jpg, as the expected URI shows.
        longPress(1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path under the FileAssetProvider authority, so the provider
        // resolves it against the assets.
        assertEquals("content://com.ixlerel.dev19481.app665255.provider.FileAssetProvider/" + GALLERY + "sky.jpg", uri.toString());

        ContentResolver resolver = app.getContentResolver();
        // Resolving the URI checks the provider end to end: the MIME type, a byte stream equal to
        // the asset, and a query row with display name and size.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openAssetFileDescriptor(uri, "r").createInputStream()) {
            assertArrayEquals(asset("sky.jpg"), in.readAllBytes());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("sky.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset("sky.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }

        // A path with no asset behind it must fail with FileNotFoundException whose message is
        // unable_to_open_file formatted with the URI.
        Uri missing = Uri.parse("content://com.ixlerel.dev19481.app665255.provider.FileAssetProvider/nothing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOpensTheChooser() throws Exception {
        LegacyMediaProvider media = LegacyMediaProvider.install();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Doll Wallpapers");
        // With the rationale flag on, the activity shows its explanation dialog before asking for
        // the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        longPress(0, R.string.photo_context_menu_wallpaper);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leads to a permission request with code 2, which the test answers
        // directly; the queued start is drained so later checks see only starts caused by the
        // answer.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        shadowOf(grid).getNextStartedActivity();

        // A denial must neither write the copy nor start any activity.
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(dir, "wallpaper.jpg").exists());
        assertNull(shadowOf(grid).getNextStartedActivity());

        // The grant is recorded in the shadow as well as passed in the result array, so any later
        // permission check by the activity agrees with the answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Position 0 is rose.jpg: it is copied to wallpaper.jpg in the public Pictures folder,
        // inserted into MediaStore as the first row (id 1), and offered through an ATTACH_DATA
        // chooser.
        assertArrayEquals(asset("rose.jpg"), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
        Intent attach = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());
        assertEquals(new File(dir, "wallpaper.jpg").getAbsolutePath(), media.paths.get(0));

        // With wallpaper.jpg already present and the permission held, the next copy goes to
        // wallpaper1.jpg instead of overwriting the first.
        longPress(1, R.string.photo_context_menu_wallpaper);
        assertArrayEquals(asset("sky.jpg"), Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withNoAppForTheImageTheWallpaperIsSetDirectlyOrByThePicker() {
        LegacyMediaProvider.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no installed activity resolves fails,
        // so the app sets the bitmap through WallpaperManager itself; the broadcast is then sent
        // by hand so the app shows its success toast.
        shadowOf(app).checkActivities(true);
        longPress(2, R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // Once some activity answers ACTION_SET_WALLPAPER, the same menu entry must start that
        // picker instead of setting the wallpaper directly.
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "wallpaper.picker";
        info.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, info);
        longPress(2, R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }
}
