/*
 * Checks the home screen under Robolectric: the manifest's launcher intent must resolve to
 * HomeActivity, its list must hold four entries, each entry must start the expected screen or
 * store link, and the Up button must appear only on screens below home. Each test builds its own
 * activity with setup(), which runs create, start and resume, so the list and action bar exist
 * before any assertion. Started intents are read back one at a time from the shadow's queue, in
 * the order they were fired. The first test also draws the whole window into a PNG file so the
 * rendered screen can be inspected after the run.
 */
package com.ixlerel.dev19481.app665255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.ActionBar;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /** The start command: the manifest's launcher screen, drawn to target/screenshots/home.png. */
    @Test
    public void launcherShowsTheFourEntries() throws Exception {
        // The activity class comes from the manifest's launcher intent rather than being named
        // directly, so the cast to HomeActivity below fails if the launcher entry points anywhere
        // else.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ListView list = ((HomeActivity) home).list;
        assertEquals(4, list.getCount());
        assertEquals("Wallpapers", list.getItemAtPosition(0));
        assertEquals("More apps", list.getItemAtPosition(3));

        // setup() has measured and laid out the decor view, so its width and height are non-zero;
        // createBitmap would throw on a zero size.
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create parent directories, so they are made first; the result
        // is ignored because the directory may already exist.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachEntryOpens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first two entries open in-app activities and are compared by class name; the last
        // two open store links and are compared by data string, matching the i < 2 switch below.
        String[] expected = {
                Photogallery_1586411358_e68d8aaebb.class.getName(),
                Custompage_1586417868_f5f12c142e.class.getName(),
                "market://details?id=com.ixlerel.dev19481.app665255",
                "market://developer?id=Ixlerel"};
        for (int i = 0; i < expected.length; i++) {
            // A null view is enough to run the list's item click listener for position i;
            // getNextStartedActivity removes the intent from the queue, so each pass sees only its
            // own start.
            home.list.performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i], i < 2 ? next.getComponent().getClassName() : next.getDataString());
        }
    }

    @Test
    public void upReturnsHomeOnlyFromScreensWithAParent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is the root screen, so DISPLAY_HOME_AS_UP must be clear there and set on the custom
        // page.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Custompage_1586417868_f5f12c142e page = Robolectric.buildActivity(Custompage_1586417868_f5f12c142e.class).setup().get();
        assertTrue((page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the id the Up button dispatches; the page must start HomeActivity
        // with CLEAR_TOP, so an existing home is reused instead of stacked, and the page must
        // finish itself.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }
}
