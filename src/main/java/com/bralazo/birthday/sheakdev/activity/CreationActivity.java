/*
 * Lists the .mp3 files from the Utils.Foldername folder on external storage in a ListView through
 * MycreationAdapter, in the reverse of the order listFiles returns, and plays a tapped file
 * through the adapter. The adapter owns the MediaPlayer; this activity only releases it, on back
 * and again in onDestroy. The folder is read once, in onCreate, so files added later appear only
 * when the screen is created again. A banner ad is shown in its own container.
 */
package com.bralazo.birthday.sheakdev.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.Utilities.Utils;
import com.bralazo.birthday.sheakdev.adapter.MycreationAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreationActivity extends Activity {
    private ImageView iv_Back;
    private File[] listFile;
    File folder;
    /**
     * Filled with the same paths and names as the lists below, but in listing order, since only
     * the lists are reversed.
     */
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    /**
     * These two lists are what the adapter shows and the click handler indexes, so they must keep
     * the same length and order.
     */
    List<String> filePaths;
    List<String> fileNames;
    MycreationAdapter adapter;
    ListView listView;
    private InterstitialAd mInterstitialAd;
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_activity);
        addBanner();
        iv_Back = findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        filePaths = new ArrayList<String>();
        fileNames = new ArrayList<String>();
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // check sdcard mount or not
        if (sdcardExist == true) {
            folder = new File(String.valueOf(Environment.getExternalStorageDirectory())
                    + File.separator + Utils.Foldername);
            // mkdirs returns false when the folder already exists; the result is not needed
            // because isDirectory is checked before listing.
            folder.mkdirs();
        } else {
            Toast.makeText(this, "No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }
        // Without mounted storage folder stays null and the list stays empty.
        if (folder != null && folder.isDirectory()) {
            // endsWith is case-sensitive, so a file named song.MP3 is left out.
            listFile = folder.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    // Matches ".mp3" only as the extension.
                    return (name.endsWith(".mp3") );
                }
            });
            FilePathStrings = new String[listFile.length];
            FileNameStrings = new String[listFile.length];
            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                FileNameStrings[i] = listFile[i].getName();
                filePaths.add(listFile[i].getAbsolutePath());
                fileNames.add(listFile[i].getName());
            }
        }
        // Both lists are reversed together, so index i still names the same file in each.
        Collections.reverse(filePaths);
        Collections.reverse(fileNames);
        listView = findViewById(R.id.gridview);
        // The adapter is handed these same list objects, so a row's position maps straight into
        // filePaths.
        adapter = new MycreationAdapter(CreationActivity.this, R.layout.list_item_mycreation, filePaths, fileNames);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Tapping a row passes that row's full path to playSong.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.playSong(filePaths.get(position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stop is called only while the player is playing; release follows in both branches before
        // the activity finishes.
        if(adapter.mediaPlayer != null) {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.release();
            } else {
                adapter.mediaPlayer.release();
            }
        }
        finish();
    }

    /**
     * Also frees the player when the screen goes without back.
     */
    @Override
    protected void onDestroy() {
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Same banner setup as AllSongsActivity: the AdView is added to layoutViewAdd, which becomes
     * visible when an ad loads and gone when loading fails.
     */
    public void addBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        final View adContainer = findViewById(R.id.layoutViewAdd);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        LinearLayout ll_banner = (LinearLayout) adContainer;
        ll_banner.addView(adView);

        // Requests from these test devices get test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C")
                .addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A").addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5")
                .addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE").addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
                .addTestDevice("79B8E876A8F384F41C9E69420F0BDC81").build();
        adView.loadAd(adRequest);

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
