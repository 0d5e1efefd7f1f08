package com.bralazo.birthday.sheakdev.activity;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.birthday.sheakdev.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part for the bundled songs (what a device's media framework would read from each
 * copied file), and a click on a row of a song list.
 */
class Songs {
    static void knowDurations(long millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        for (String folder : new String[]{"allsong", "instrumental"}) {
            for (Field song : R.raw.class.getFields()) {
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("file://"
                        + Environment.getExternalStorageDirectory().getAbsolutePath() + "/NameOnBirthDaySong/"
                        + folder + "/" + song.getName() + ".m4a"), METADATA_KEY_DURATION, String.valueOf(millis));
            }
        }
    }

    /**
     * FileProvider keeps the storage roots it first read for the whole process, while each test
     * has its own external storage folder.
     */
    static void forgetSharedRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Clicks row position of the list screen and returns the intent it started.
     */
    static Intent clickRow(Activity list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    static PlayAudioActivity play(Class<? extends Activity> list, int position) {
        Intent intent = clickRow(Robolectric.setupActivity(list), position);
        return Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
    }
}
