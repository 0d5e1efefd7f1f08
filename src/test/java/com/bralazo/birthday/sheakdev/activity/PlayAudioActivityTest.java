/*
 * Tests PlayAudioActivity opened through a real row click, via Songs.play, on AllSongsActivity or
 * InstrumentalSongsActivity. The tests cover the title and time labels, the play/pause toggle,
 * seeking, previous and next over the opening screen's static list with dimmed buttons at its
 * ends, sharing the current file through FileProvider, and release on back. Before each test,
 * storage is mounted and every bundled song reports 60000 ms.
 */
package com.bralazo.birthday.sheakdev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralazo.birthday.sheakdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Songs.knowDurations(60000);
    }

    @Test
    public void playsShowingTitleAndTimesTogglesAndSeeks() {
        // 3725000 ms is 1 h 2 min 5 s, which the player shows as "1:02:05" with no leading zero on
        // the hour.
        Songs.knowDurations(3725000);
        PlayAudioActivity player = Songs.play(AllSongsActivity.class, 1);
        // Advances the main looper 300 ms so that posted label updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The expected title is the file name with underscores turned into spaces and the first
        // letter upper-cased, extension kept, so happy_birthday_to_sister.m4a becomes "Happy
        // birthday to sister.m4a".
        String name = new File(AllSongsActivity.allSongs.get(1).getPath()).getName().replace('_', ' ');
        assertEquals(name.substring(0, 1).toUpperCase() + name.substring(1), text(player, R.id.tv_menu_title));
        assertEquals("1:02:05", text(player, R.id.txt_EndTime));
        assertEquals("00:00", text(player, R.id.txt_CurrentTime));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pauseblack, icon(player));

        player.findViewById(R.id.img_play).performClick();
        assertEquals(false, player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_playblack, icon(player));
        player.findViewById(R.id.img_play).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pauseblack, icon(player));

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener dragging = shadowOf(seekBar).getOnSeekBarChangeListener();
        dragging.onStartTrackingTouch(seekBar);
        // Half of 3725000 ms is 1862500 ms, which is 31 min 2.5 s and shows as "31:02" because
        // seconds are truncated.
        seekBar.setProgress(50);
        dragging.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("31:02", text(player, R.id.txt_CurrentTime));
        // The progress update maps back to 1862500 * 100 / 3725000, which is 50, so the bar stays
        // put.
        assertEquals(50, seekBar.getProgress());
    }

    @Test
    public void previousAndNextWalkTheOpeningListAndDimAtItsEnds() {
        PlayAudioActivity player = Songs.play(AllSongsActivity.class, 0);
        // At position 0 previous is dimmed to 0.5 and next stays at 1.0.
        assertDimmed(player, 0.5f, 1.0f);
        // Previous on the first song must stay on it.
        player.findViewById(R.id.img_previous).performClick();
        assertEquals(AllSongsActivity.allSongs.get(0).getPath(), player.songPath);
        for (int position = 1; position <= 7; position++) {
            player.findViewById(R.id.img_next).performClick();
            assertEquals(AllSongsActivity.allSongs.get(position).getPath(), player.songPath);
        }
        assertDimmed(player, 1.0f, 0.5f);
        // Next on the last of the 8 songs stays at position 7 and keeps playing.
        player.findViewById(R.id.img_next).performClick();
        assertEquals(AllSongsActivity.allSongs.get(7).getPath(), player.songPath);
        assertTrue(player.mediaPlayer.isPlaying());

        // The instrumental list has 3 songs, so position 2 is its last and next starts dimmed.
        player = Songs.play(InstrumentalSongsActivity.class, 2);
        assertDimmed(player, 1.0f, 0.5f);
        player.findViewById(R.id.img_previous).performClick();
        assertEquals(InstrumentalSongsActivity.songList.get(1).getPath(), player.songPath);
        assertDimmed(player, 1.0f, 1.0f);
    }

    @Test
    public void sharesTheCurrentFileAndBackReleasesThePlayer() throws Exception {
        Songs.forgetSharedRoots();
        PlayAudioActivity player = Songs.play(InstrumentalSongsActivity.class, 0);
        // Moves to position 1 so the share must use the current file, not the one the screen
        // opened with.
        player.findViewById(R.id.img_next).performClick();
        player.findViewById(R.id.iv_share).performClick();

        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.bralazo.birthday.sheakdev.my.package.name.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/NameOnBirthDaySong/instrumental/"
                + new File(InstrumentalSongsActivity.songList.get(1).getPath()).getName()));

        MediaPlayer mediaPlayer = player.mediaPlayer;
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
        // Back releases the player and clears the field, so the kept reference is the only way to
        // check END.
        assertNull(player.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    private static String text(PlayAudioActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int icon(PlayAudioActivity player) {
        return shadowOf(((ImageView) player.findViewById(R.id.img_play)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Compared with zero tolerance, since the screen uses exactly 0.5 and 1.0.
     */
    private static void assertDimmed(PlayAudioActivity player, float previous, float next) {
        assertEquals(previous, player.findViewById(R.id.img_previous).getAlpha(), 0);
        assertEquals(next, player.findViewById(R.id.img_next).getAlpha(), 0);
    }
}
