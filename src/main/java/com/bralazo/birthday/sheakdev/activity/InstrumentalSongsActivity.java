/*
 * Copies three bundled raw songs into NameOnBirthDaySong/instrumental on external storage and
 * lists that folder's files as song rows. Each onCreate copies again, overwriting earlier copies,
 * and then refills the static songList from every file in the folder, so files put there by other
 * means are listed too. The rows follow the order of listFiles, which File does not define, and
 * the same list instance goes to the adapter.
 */
package com.bralazo.birthday.sheakdev.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.adapter.InstrumentalSongsAdapter;
import com.bralazo.birthday.sheakdev.model.MyAlbumItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the bundled instrumental songs to external storage and lists every file in that folder.
 */
public class InstrumentalSongsActivity extends AppCompatActivity {

    /**
     * Static, so PlayAudioActivity can walk it for key "1"; it is cleared before each reload.
     */
    static ArrayList<MyAlbumItem> songList = new ArrayList<MyAlbumItem>();
    /**
     * The entry name of each resource becomes its file name, so instrumental_birthday_piano is
     * stored as instrumental_birthday_piano.m4a.
     */
    int[] songResources = {R.raw.instrumental_birthday_piano, R.raw.instrumental_birthday_guitar,
            R.raw.instrumental_birthday_flute};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_songs);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                "NameOnBirthDaySong/instrumental");
        // The result is ignored. If a plain file stands at this path, each copy below fails and is
        // logged, and listFiles returns null, which leaves the list empty.
        folder.mkdirs();
        for (int songResource : songResources) {
            File song = new File(folder, getResources().getResourceEntryName(songResource) + ".m4a");
            try {
                InputStream in = getResources().openRawResource(songResource);
                OutputStream out = new FileOutputStream(song);
                AllSongsActivity.copyFile(in, out);
                in.close();
                out.close();
            } catch (IOException e) {
                Log.e("tag", "not copied: " + song, e);
                // Removes a partly written file so that a failed copy is not listed.
                song.delete();
            }
        }

        // Clearing before the refill keeps a second onCreate from doubling the rows while holding
        // on to the same list instance.
        songList.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                MyAlbumItem item = new MyAlbumItem();
                item.setPath(file.getAbsolutePath());
                item.setTitle(file.getName());
                songList.add(item);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new InstrumentalSongsAdapter(this, songList));
    }
}
