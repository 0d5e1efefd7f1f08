/*
 * Tests the two song-list screens: the copy of the bundled songs to external storage, list sizes
 * of 8 and 3, duration text and capitalised titles, and the intent a row click sends to
 * PlayAudioActivity with path, key "0" or "1", position and duration. Further tests cover songs
 * with no duration metadata, folders replaced by plain files, and the file-size text shared by the
 * activity and both adapters.
 */
package com.bralazo.birthday.sheakdev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.adapter.AllSongsAdapter;
import com.bralazo.birthday.sheakdev.adapter.InstrumentalSongsAdapter;
import com.bralazo.birthday.sheakdev.model.MyAlbumItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void allSongsListsTheCopiedFilesAndOpensThePlayerWithKey0() {
        // The lists show 3725000 ms as "01:02:05", two-digit hours, unlike the player's "1:02:05".
        Songs.knowDurations(3725000);
        AllSongsActivity activity = Robolectric.setupActivity(AllSongsActivity.class);

        File folder = new File(Environment.getExternalStorageDirectory(), "NameOnBirthDaySong/allsong");
        // A non-zero length shows the raw data was actually copied, not just an empty file
        // created.
        assertTrue(new File(folder, "happy_birthday_to_sister.m4a").length() > 0);
        assertEquals(8, AllSongsActivity.allSongs.size());
        MyAlbumItem third = AllSongsActivity.allSongs.get(2);
        assertEquals("01:02:05", third.getDuration());
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        Intent player = Songs.clickRow(activity, 2);
        TextView row = recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name);
        String name = third.getTitle().replace('_', ' ');
        assertEquals(name.substring(0, 1).toUpperCase() + name.substring(1), row.getText().toString());

        assertEquals(PlayAudioActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(third.getPath(), player.getStringExtra("song_Path"));
        // Key "0" marks the all-songs list, and the instrumental test expects "1".
        assertEquals("0", player.getStringExtra("key"));
        assertEquals(2, player.getIntExtra("position", -1));
        assertEquals("01:02:05", player.getStringExtra("song_Duration"));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instrumentalSongsListsTheCopiedFilesAndOpensThePlayerWithKey1() {
        Songs.knowDurations(3725000);
        InstrumentalSongsActivity activity = Robolectric.setupActivity(InstrumentalSongsActivity.class);

        assertEquals(3, InstrumentalSongsActivity.songList.size());
        assertTrue(new File(InstrumentalSongsActivity.songList.get(0).getPath()).length() > 0);
        Intent player = Songs.clickRow(activity, 1);
        assertEquals(InstrumentalSongsActivity.songList.get(1).getPath(), player.getStringExtra("song_Path"));
        assertEquals("1", player.getStringExtra("key"));
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals("01:02:05", player.getStringExtra("song_Duration"));
    }

    @Test
    public void songsWithoutADurationTagAreListedAndOpenThePlayer() {
        // No durations are registered here, so every song must fall back to "00:00" and still open
        // the player.
        AllSongsActivity activity = Robolectric.setupActivity(AllSongsActivity.class);
        assertEquals(8, AllSongsActivity.allSongs.size());
        assertEquals("00:00", AllSongsActivity.allSongs.get(0).getDuration());
        assertEquals("00:00", Songs.clickRow(activity, 0).getStringExtra("song_Duration"));
        Intent player = Songs.clickRow(Robolectric.setupActivity(InstrumentalSongsActivity.class), 0);
        assertEquals("00:00", player.getStringExtra("song_Duration"));
    }

    @Test
    public void unreadableSongFoldersGiveEmptyLists() throws Exception {
        for (String folder : new String[]{"allsong", "instrumental"}) {
            File notAFolder = new File(Environment.getExternalStorageDirectory(), "NameOnBirthDaySong/" + folder);
            notAFolder.getParentFile().mkdirs();
            // A plain file where each folder should be makes mkdirs fail and listFiles return
            // null.
            new FileOutputStream(notAFolder).close();
        }
        AllSongsActivity activity = Robolectric.setupActivity(AllSongsActivity.class);
        // The all-songs screen hides its RecyclerView when empty, while for instrumental only the
        // empty list is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertTrue(AllSongsActivity.allSongs.isEmpty());
        Robolectric.setupActivity(InstrumentalSongsActivity.class);
        assertTrue(InstrumentalSongsActivity.songList.isEmpty());
    }

    @Test
    public void fileSizeTextAtItsEdges() {
        // Created with new rather than launched, since getFileSize needs no lifecycle.
        AllSongsActivity activity = new AllSongsActivity();
        AllSongsAdapter allSongs = new AllSongsAdapter(activity, new ArrayList<MyAlbumItem>());
        InstrumentalSongsAdapter instrumental = new InstrumentalSongsAdapter(activity, new ArrayList<MyAlbumItem>());
        // Units step at 1024: 1023 stays bytes with a grouping comma, 1536 gives 1.5 KB, and
        // 1048575 is 1023.999 KB, which rounds to "1,024 KB" while still short of 1 MB.
        long[] sizes = {0, 1023, 1024, 1536, 1048575, 1048576};
        String[] texts = {"0 B", "1,023 B", "1 KB", "1.5 KB", "1,024 KB", "1 MB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(texts[i], activity.getFileSize(sizes[i]));
            assertEquals(texts[i], allSongs.getFileSize(sizes[i]));
            assertEquals(texts[i], instrumental.getFileSize(sizes[i]));
        }
    }
}
