/*
 * Tests CreationActivity, which lists the .mp3 files in the Utils.Foldername folder on external
 * storage. The tests cover playing, sharing and confirmed deletion from a row; one tapped player
 * at a time, released on back and on destroy; a toast and an empty list when storage is not
 * mounted; and a hidden banner container on both AllSongsActivity and CreationActivity. Each test
 * sets the storage state and the MediaPlayer media info itself.
 */
package com.bralazo.birthday.sheakdev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.Utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    @Test
    public void listsMp3FilesThatPlayShareAndDeleteOnlyWhenConfirmed() throws Exception {
        // Without this, the share check below would resolve paths against a storage root cached by
        // an earlier test.
        Songs.forgetSharedRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives every data source a 5000 ms duration so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.Foldername);
        folder.mkdirs();
        // notes.txt is there to be filtered out: only the two .mp3 files may be counted.
        for (String name : new String[]{"anna.mp3", "ben.mp3", "notes.txt"}) {
            new FileOutputStream(new File(folder, name)).close();
        }
        List<String> expected = new ArrayList<String>();
        // Each match is inserted at the front, so the expected order is the reverse of listFiles.
        // For example, anna then ben becomes ben then anna.
        for (File file : folder.listFiles()) {
            if (file.getName().endsWith(".mp3")) {
                expected.add(0, file.getAbsolutePath());
            }
        }

        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        // Runs work posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.gridview);
        assertEquals(2, list.getCount());
        assertEquals(expected.get(0), list.getItemAtPosition(0));
        assertEquals(expected.get(1), list.getItemAtPosition(1));
        View row = list.getChildAt(0);
        assertEquals(new File(expected.get(0)).getName(),
                ((TextView) row.findViewById(R.id.txt_title_name)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertTrue(activity.adapter.mediaPlayer.isPlaying());

        row.findViewById(R.id.img_share).performClick();
        // The started activity is a chooser, and the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", share.getType());
        // The provider authority is the package name followed by ".my.package.name.provider".
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".my.package.name.provider",
                new File(expected.get(0))), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.img_delete).performClick();
        // Cancel must leave both the file and the row count unchanged.
        activity.adapter.dialog.findViewById(R.id.txt_cancel).performClick();
        assertTrue(new File(expected.get(0)).exists());
        assertEquals(2, list.getCount());

        row.findViewById(R.id.img_delete).performClick();
        // OK deletes the file, removes the row, moves ben's row up to position 0 and shows the
        // "Deleted." toast.
        activity.adapter.dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(new File(expected.get(0)).exists());
        assertEquals(1, list.getCount());
        assertEquals(expected.get(1), list.getItemAtPosition(0));
        assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());

        // The reference is kept because back is expected to release this player, leaving the
        // shadow in END.
        MediaPlayer mediaPlayer = activity.adapter.mediaPlayer;
        activity.findViewById(R.id.iv_Back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void oneTappedPlayerAtATimeAndReleasedWithTheScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.Foldername);
        folder.mkdirs();
        File broken = new File(folder, "broken.mp3");
        new FileOutputStream(broken).close();
        // Any player given broken.mp3 throws IOException on setDataSource, so tapping that row
        // cannot start playback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException());
        new FileOutputStream(new File(folder, "song.mp3")).close();
        ActivityController<CreationActivity> screen = Robolectric.buildActivity(CreationActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.gridview);
        assertEquals(2, list.getCount());
        // song.mp3 is located by name because the listing order is not fixed.
        int song = ((String) list.getItemAtPosition(0)).endsWith("song.mp3") ? 0 : 1;

        shadowOf(list).performItemClick(song);
        MediaPlayer playing = screen.get().adapter.mediaPlayer;
        // Building a fresh row with a null convertView must not replace the adapter's current
        // player.
        screen.get().adapter.getView(0, null, list);
        assertSame(playing, screen.get().adapter.mediaPlayer);
        // Tapping the broken row must still release the player that was running.
        shadowOf(list).performItemClick(1 - song);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        shadowOf(list).performItemClick(song);
        playing = screen.get().adapter.mediaPlayer;
        assertTrue(playing.isPlaying());
        // Driving the lifecycle through to destroy must release the new player as well.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void withoutStorageToastsAndShowsAnEmptyList() {
        // Storage state is left unset here, and the test expects that to count as no card.
        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        assertEquals("No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void failedBannerLoadHidesTheBannerContainer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a 1000 ms duration for every bundled song path, as the other AllSongsActivity
        // tests do before setup.
        Songs.knowDurations(1000);
        for (Class<? extends Activity> screen : List.of(AllSongsActivity.class, CreationActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            // Lets the posted banner work finish before the container's visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, activity.findViewById(R.id.layoutViewAdd).getVisibility());
        }
    }
}
