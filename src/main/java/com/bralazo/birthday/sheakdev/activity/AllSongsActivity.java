/*
 * Copies eight bundled raw songs into a folder on external storage, then lists every file in that
 * folder as MyAlbumItem entries with size, duration and modification date, shown through
 * AllSongsAdapter in a RecyclerView. All the work runs in onCreate on the main thread, in order:
 * banner, views, copy, listing. The song list is a static field shared by all instances and
 * cleared before each refill. A banner ad is added to its container, which is hidden when the ad
 * fails to load.
 */
package com.bralazo.birthday.sheakdev.activity;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.adapter.AllSongsAdapter;
import com.bralazo.birthday.sheakdev.model.MyAlbumItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AllSongsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    AllSongsAdapter adapter;
    /**
     * Static, so it outlives the activity; the clear before listing keeps a reopened screen from
     * adding duplicates.
     */
    static ArrayList<MyAlbumItem> allSongs = new ArrayList<MyAlbumItem>();
    /**
     * Each entry must be the name of a raw resource; its index is what CopyRAWtoSDCard looks up.
     */
    ArrayList<String> songResourceNames = new ArrayList<String>();
    ImageView backButton, headerImage;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_songs);
        // Both calls need the layout set just above, and findId must come before the listener
        // below, which uses backButton.
        addBanner();
        findId();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        songResourceNames.add("cute_teddy_sings_very_funny_song");
        songResourceNames.add("funny_hindi_birthday_song_teddy");
        songResourceNames.add("happy_birthday_for_my_best_friend");
        songResourceNames.add("happy_birthday_to_brother");
        songResourceNames.add("happy_birthday_to_daddy");
        songResourceNames.add("happy_birthday_to_mommy");
        songResourceNames.add("happy_birthday_to_my_darling");
        songResourceNames.add("happy_birthday_to_sister");

        File existpath;
        String opPath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                + "/" + "NameOnBirthDaySong/allsong";
        existpath = new File(opPath);
        // mkdirs is true only when it creates the folder, and isDirectory covers a folder that
        // already exists; if both fail, no song is copied but the folder is still listed.
        if (existpath.mkdirs() || existpath.isDirectory()) {
            for (int i = 0; i < songResourceNames.size(); i++) {
                // Runs on every create; FileOutputStream truncates, so each song file, such as
                // allsong/happy_birthday_to_sister.m4a, is rewritten.
                CopyRAWtoSDCard(opPath + File.separator + songResourceNames.get(i) + ".m4a", i);
            }
        }

        File folder = new File(opPath + "/");
        // listFiles returns null if the folder cannot be read, which shows an empty list; every
        // file found is listed, not only the copied songs.
        File fList[] = folder.listFiles();
        allSongs.clear();
        if (fList != null && fList.length != 0) {
            for (int index = 0; index < fList.length; index++) {
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(getApplicationContext(), Uri.fromFile(fList[index]));
                MyAlbumItem myAlbumItem = new MyAlbumItem();
                // Every item gets the same fixed type string and starts out not marked as a
                // favorite.
                myAlbumItem.setType("abc");
                myAlbumItem.setUri(Uri.fromFile(fList[index]));
                myAlbumItem.setPath(fList[index].getAbsolutePath());
                myAlbumItem.setTitle(fList[index].getName());
                myAlbumItem.setFavorite(false);
                myAlbumItem.setSize(this.getFileSize(fList[index].length()));
                // The duration comes in milliseconds; a file without it counts as 0.
                String durationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long t = durationText == null ? 0 : Long.parseLong(durationText);
                // Example: t = 3725000 ms gives h = 1, m = 62 - 60 = 2, s = 3725 - 3720 = 5, shown
                // as 01:02:05; t = 65000 gives h = 0, m = 1, s = 5, shown as 01:05.
                long s = TimeUnit.MILLISECONDS.toSeconds(t) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(t));
                long m = TimeUnit.MILLISECONDS.toMinutes(t) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(t));
                long h = TimeUnit.MILLISECONDS.toHours(t);
                if (h <= 0) {
                    myAlbumItem.setDuration(String.format("%02d:%02d", m, s));
                } else {
                    myAlbumItem.setDuration(String.format("%02d:%02d:%02d", h, m, s));
                }
                // hh is the 12-hour clock, so the a marker adds AM or PM; the pattern is applied
                // in the device's default locale.
                myAlbumItem.setDate(new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a").format(new Date(fList[index].lastModified())));
                allSongs.add(myAlbumItem);
                try {
                    // The catch is required because release() is declared to throw IOException.
                    metaRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is built only when the folder held at least one file; otherwise the list
            // view is hidden.
            adapter = new AllSongsAdapter(this, allSongs);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm and keeps at most one decimal. Example: 1536
     * bytes gives a log ratio of 1.06, so group 1 and 1.5 KB; 5,000,000 gives 2.22, so 4.768 MB,
     * shown as 4.8 MB. Zero or negative sizes return 0 B.
     */
    public String getFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
    }

    private void findId() {
        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.iv_back);
    }

    /**
     * Writes one raw song to path; getIdentifier returns 0 for an unknown name, and the open then
     * fails and is only logged. A failed write deletes the partial file, so it isn't listed.
     */
    private void CopyRAWtoSDCard(String path, int index) {
        getAssets();
        File outFile = new File(path);
        int raw_id = this.getResources().getIdentifier(songResourceNames.get(index),
                "raw", this.getPackageName());
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = getResources().openRawResource(raw_id);
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            outFile.delete();
        }
    }

    /**
     * Copies until end of stream; a failed read sets read to 0, which keeps the loop going, and a
     * failed write ends the copy with that error.
     */
    static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        try {
            // The first read sits outside the loop; if it fails, read stays 0 and the loop starts
            // with an empty write.
            read = in.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (read != -1) {
            try {
                // Only read bytes are written, since the last chunk is usually shorter than the
                // buffer.
                out.write(buffer, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            try {
                read = in.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                read = 0;
            }
        }
    }

    /**
     * Builds the AdView in code and adds it to the LinearLayout layoutViewAdd; that container
     * becomes visible when an ad loads and gone when loading fails.
     */
    public void addBanner() {
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        final View adContainer = findViewById(R.id.layoutViewAdd);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        LinearLayout ll_banner = (LinearLayout) adContainer;
        ll_banner.addView(adView);

        // Devices in this list receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C")
                .addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A")
                .addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5")
                .addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE")
                .addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
                .build();
        adView.loadAd(adRequest);

        // Only the failed and loaded callbacks change anything; the others just call super.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }
        });
    }
}
