package com.bralazo.birthday.sheakdev.activity;

import android.os.Environment;

import com.bralazo.birthday.sheakdev.R;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The host's part for the bundled songs: the duration that a device's media framework would read
 * from each copied file, and a MediaPlayer that can play any path.
 */
class Songs {
    static void knowDurations(long millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        File folder = new File(Environment.getExternalStorageDirectory(), "NameOnBirthDaySong/allsong");
        for (Field song : R.raw.class.getFields()) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("file://" + folder.getAbsolutePath()
                    + "/" + song.getName() + ".m4a"), 9, String.valueOf(millis));
        }
    }
}
