/*
 * Tests SplashActivity: on first run the bundled database asset is opened into the static
 * databaseInputStream, and each button starts its screen, which then shows its rows. Setup mounts
 * storage and gives every bundled song 1000 ms so the list screens can load.
 */
package com.bralazo.birthday.sheakdev.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.birthday.sheakdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Songs.knowDurations(1000);
    }

    @Test
    public void firstRunHandsOnTheBundledDatabase() throws Exception {
        // Cleared first so the assertion can only see a stream set by this launch.
        SplashActivity.databaseInputStream = null;
        Robolectric.setupActivity(SplashActivity.class);

        // SQLite database files begin with the text "SQLite format 3", so the asset must carry
        // that header.
        byte[] header = new byte[15];
        assertEquals(15, SplashActivity.databaseInputStream.read(header));
        assertEquals("SQLite format 3", new String(header, "US-ASCII"));
    }

    @Test
    public void opensEachListShowingItsRows() throws Exception {
        // The creations screen is expected to list this folder, so one .mp3 gives a count of 1.
        File creations = new File(Environment.getExternalStorageDirectory(), "Birthday Songs with name");
        creations.mkdirs();
        new FileOutputStream(new File(creations, "rahul.mp3")).close();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Activity allSongs = open(splash, R.id.btn_all_songs, AllSongsActivity.class);
        assertEquals(8, ((RecyclerView) allSongs.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Activity instrumental = open(splash, R.id.btn_instrumental_songs, InstrumentalSongsActivity.class);
        assertEquals(3, ((RecyclerView) instrumental.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Activity creation = open(splash, R.id.btn_my_creations, CreationActivity.class);
        assertEquals(1, ((ListView) creation.findViewById(R.id.gridview)).getCount());
    }

    /**
     * Clicks the button, checks the target class of the started intent, then builds that screen
     * from the same intent.
     */
    private static Activity open(Activity from, int entry, Class<? extends Activity> screen) {
        from.findViewById(entry).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
