/*
 * Exercises the full-screen photo viewer: the page it opens at from the "index_position" extra,
 * each page's title and caption, a caption toggle that must reach every live page and survive
 * recreation, share, and set-as-wallpaper with its fallbacks. open() builds the activity with an
 * optional index and idles the looper so the pager's pages exist; page() reaches a page's view
 * through the pager adapter. Tests call the activity's menu handlers with RoboMenuItem ids instead
 * of tapping a real menu, and read started intents and toasts back from the shadows.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null index leaves the extra out, so the test sees the viewer's default, asserted to be
     * page 0.
     */
    private static ActivityController<Photogallery_1586411358_e68d8aaebb_Content> open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1586411358_e68d8aaebb_Content.class);
        if (index != null) {
            intent.putExtra("index_position", index);
        }
        ActivityController<Photogallery_1586411358_e68d8aaebb_Content> controller =
                Robolectric.buildActivity(Photogallery_1586411358_e68d8aaebb_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Photogallery_1586411358_e68d8aaebb_Content viewer, int index) {
        // The cast requires every page to be a PhotoViewerFragment; getView is null until that
        // fragment's view exists, which is why callers idle the looper first.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, index)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        assertEquals(0, open(null).get().pager.getCurrentItem());

        Photogallery_1586411358_e68d8aaebb_Content viewer = open(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Sky", text(page(viewer, 1), R.id.title));
        assertEquals("A doll under a blue sky", text(page(viewer, 1), R.id.caption));
        ImageView photo = page(viewer, 1).findViewById(R.id.photo);
        // The full photo loads asynchronously, so poll up to 200 times at 20 ms, about four
        // seconds, idling the looper between tries.
        for (int wait = 0; photo.getDrawable() == null && wait < 200; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // GlideConfiguration asks for ARGB_8888 where Glide's default is RGB_565
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());

        // Moving to page 2 and idling lets the pager create and lay out that page before its texts
        // are read.
        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meadow", text(page(viewer, 2), R.id.title));
        assertEquals("A doll on a green meadow", text(page(viewer, 2), R.id.caption));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Photogallery_1586411358_e68d8aaebb_Content> controller = open(1);
        Photogallery_1586411358_e68d8aaebb_Content viewer = controller.get();
        // Alpha 1 means the caption panel is shown; the zero delta demands exact values.
        assertEquals(1f, page(viewer, 1).findViewById(R.id.caption_panel).getAlpha(), 0f);

        // After the toggle the neighbouring page 0 must already be hidden, while the current page
        // 1 is checked only after a second of looper time.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(0f, page(viewer, 0).findViewById(R.id.caption_panel).getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, page(viewer, 1).findViewById(R.id.caption_panel).getAlpha(), 0f);

        // recreate() destroys and rebuilds the activity; the hidden state must carry over, so page
        // 2, created only after recreation, starts hidden.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, page(viewer, 2).findViewById(R.id.caption_panel).getAlpha(), 0f);

        // Toggling again shows the captions, with alpha back to 1 within a second.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page(viewer, 2).findViewById(R.id.caption_panel).getAlpha(), 0f);
    }

    @Test
    public void shareSendsAProviderUriForACopyOfThePhoto() throws Exception {
        Photogallery_1586411358_e68d8aaebb_Content viewer = open(2).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI belongs to the app's own provider, and reading it must return the bytes of
        // meadow.jpg, the asset of page 2.
        assertEquals("com.ixlerel.dev19481.app665255.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(PhotoGalleryTest.asset("meadow.jpg"), in.readAllBytes());
        }

        // the photo's context menu shares the same way
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 2).findViewById(R.id.photo).createContextMenu(menu);
        // The share entry is expected second in the photo's context menu; the title check confirms
        // it.
        MenuItem shareItem = menu.getItem(1);
        assertEquals(viewer.getString(R.string.photo_context_menu_share), shareItem.getTitle());
        viewer.onContextItemSelected(shareItem);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

        // the copy can't be written: nothing to share, and the viewer stays
        File files = viewer.getFilesDir();
        // File.delete fails on a non-empty directory, so the copies are removed first; replacing
        // the directory with a plain file makes writing a new copy impossible.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        // The handler still reports the item handled, but with no copy nothing may be started.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOpensTheChooserOrSetsItDirectly() throws Exception {
        LegacyMediaProvider.install();
        Photogallery_1586411358_e68d8aaebb_Content viewer = open(0).get();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Doll Wallpapers");

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Without the storage permission, set-as-wallpaper asks for it with request code 2; the
        // queued start is drained before the answer.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity();
        // -1 is PERMISSION_DENIED, so nothing may be written; 0 below is PERMISSION_GRANTED.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        assertTrue(!new File(dir, "wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertArrayEquals(PhotoGalleryTest.asset("rose.jpg"), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // no app takes the image: set directly, toast on the change
        shadowOf(app).checkActivities(true);
        // With checkActivities on, no activity takes the chooser, so the photo is copied to
        // wallpaper1.jpg and the bitmap is set through WallpaperManager.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertTrue(new File(dir, "wallpaper1.jpg").exists());
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // nor can the device take a wallpaper: the message instead
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        // With wallpapers unsupported, the action must show the wallpaper_not_supported toast
        // instead.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(app.getString(R.string.wallpaper_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
