/*
 * Plays a single audio file passed in by path through the launching intent, with play/pause, a
 * seek bar, elapsed and total time, a line-bar visualizer and sharing of the file. onCreate reads
 * the extras, binds views (which also creates the MediaPlayer), then calls playSong, which resets,
 * prepares and starts the player and begins the self-repeating timer task that drives the seek bar
 * and time labels. Previous and next move an index through one of two static song lists, chosen by
 * the "key" extra, and replay through playSong. cleanUp releases both players and the visualizer
 * and stops the timer, from back navigation and from onDestroy.
 */
package com.bralazo.birthday.sheakdev.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.chibde.visualizer.LineBarVisualizer;
import com.bralazo.birthday.sheakdev.Database.DBAdapter;
import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.utils.TunnelPlayerWorkaround;
import com.bralazo.birthday.sheakdev.utils.Utilities;

import java.io.File;
import java.io.IOException;

public class PlayAudioActivity extends AppCompatActivity {

    private static final int PICK_CONTACT = 1;
    // Media Player
    MediaPlayer mediaPlayer;
    /**
     * Index of the current song within the list chosen by listKey; previous/next change it by one
     * and setAlpha reads it to dim the end buttons.
     */
    int position;
    String mediaType;

    // Handler to update UI timer, progress bar etc,.
    Handler handler = new Handler();

    LineBarVisualizer visualizer;
    // Utilities
    Utilities utilities = new Utilities();

    // current position
    long currentPosition = 0;

    // DB acess
    DBAdapter dbAdapter;

    // Progress dialog
    ProgressDialog progressDialog;

    TextView currentTimeText, endTimeText;
    SeekBar seekBar;
    ImageView playButton, previousButton, nextButton;
    File songFile;

    String songPath, songTitle, songSize, songDate, songDuration;
    /**
     * List selector from the "key" extra: "0" reads AllSongsActivity.allSongs and "1" reads
     * InstrumentalSongsActivity.songList in navigation and setAlpha.
     */
    String listKey = "";

    ImageView backButton, shareButton;
    TextView titleText;
    ImageView coverImage, placeholderImage;
    RelativeLayout rootLayout;
    /**
     * Extra player created only when the tunnel-decode check passes; held here so cleanUp can
     * release it.
     */
    private MediaPlayer mSilentPlayer;
    /**
     * Timer task run on the main-thread handler; it reposts itself every 100 ms, so it keeps
     * running until removeCallbacks is called in the seek listener or cleanUp.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Duration is re-read on every tick instead of once, so it stays right after playSong
            // switches to another file.
            duration = mediaPlayer.getDuration();

            // get current duration of the audio file
            currentPosition = mediaPlayer.getCurrentPosition();

            // text view for displaying currentPosition
            currentTimeText.setText(utilities.milliSecondsToTimer(currentPosition));

            // text view for dispaying total Duration
            endTimeText.setText(utilities.milliSecondsToTimer(duration));

            // Time to update seek bar
            seekBar.setProgress(utilities.getProgressPercentage(currentPosition, duration));

            // Seek bar max is set to 100 in playSong, so the value fed to setProgress above is on
            // that 0 to 100 scale.
            handler.postDelayed(this, 100);
        }
    };
    //duration of the audio file
    long duration = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_layout);

        Intent intent = getIntent();
        if (intent != null) {
            songPath = intent.getStringExtra("song_Path");
            Log.e("TAG", "song path : " + songPath);
            songTitle = intent.getStringExtra("song_Title");
            songSize = intent.getStringExtra("song_size");
            songDate = intent.getStringExtra("song_Date");
            songDuration = intent.getStringExtra("song_Duration");
            Log.e("TAG", "play duration:==>" + songDuration);

            mediaType = intent.getStringExtra("type");
            // Defaults to 0 when the extra is absent, which setAlpha treats as the first song.
            position = intent.getIntExtra("position", 0);
            listKey = intent.getStringExtra("key");
        }
        dbAdapter = new DBAdapter(PlayAudioActivity.this);
        // Must run before playSong and before listeners are set, since it both binds the views and
        // creates the MediaPlayer they use.
        FindViewByID();// Find the View By Id
        setAlpha();
        setFavorite(songPath);

        if (!listKey.equalsIgnoreCase("0")) {

            if (!listKey.equalsIgnoreCase("1")) {
                if (!listKey.equalsIgnoreCase("2")) {

                    if (!listKey.equalsIgnoreCase("3")) {

                        if (!listKey.equalsIgnoreCase("4")) {

                            listKey.equalsIgnoreCase("5");
                        }
                    }
                }
            }
        }
        // Runs before playSong so any silent player exists before the main player starts.
        initTunnelPlayerWorkaround();
        playSong();
        File file = new File(songPath);
        String title = file.getName();
        title = title.replaceAll("\\_", " ");
        // Underscores become spaces and the first character is upper-cased, so
        // "happy_birthday.mp3" shows as "Happy birthday.mp3".
        titleText.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));

                String shareBody = getString(R.string.share_Audio)
                        + "http://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.setType("audio/*");
                // The authority is the package name plus a fixed suffix and must match a
                // FileProvider declared for this app; songFile is reset in each playSong call, so
                // the current song is shared.
                Uri uri = FileProvider.getUriForFile(getBaseContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider", songFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Send With"));
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Converts the thumb position back to milliseconds against the current duration,
                // seeks there and restarts the timer task that was stopped when the drag began.
                try {
                    handler.removeCallbacks(mUpdateTimeTask);
                    int totalDuration = mediaPlayer.getDuration();
                    int currentPosition = utilities.progressToTimer(seekBar.getProgress(), totalDuration);

                    mediaPlayer.seekTo(currentPosition);

                    startTimeUpdates();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the timer while dragging so its 100 ms updates do not pull the thumb back
                // to the playing position.
                try {
                    handler.removeCallbacks(mUpdateTimeTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                // The buffering percentage is already 0 to 100, the same scale as the seek bar's
                // max, so it is used directly.
                seekBar.setSecondaryProgress(percent);
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Icon and player state are switched together; if cleanUp has already set
                // mediaPlayer to null, the resulting exception is caught here.
                try {
                    if (mediaPlayer.isPlaying()) {

                        playButton.setImageResource(R.drawable.ic_playblack);
                        mediaPlayer.pause();
                    } else {
                        playButton.setImageResource(R.drawable.ic_pauseblack);
                        mediaPlayer.start();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation only works when the launching intent carried the "default" extra and
                // listKey is "0" or "1"; for other keys the button does nothing.
                if (getIntent() != null) {
                    if (getIntent().hasExtra("default")) {

                        if (listKey.equalsIgnoreCase("0")) {
                            if (AllSongsActivity.allSongs.size() > 0) {

                                // Stops at the first song: with position 0 nothing happens, so the
                                // index never goes negative.
                                if (position > 0) {

                                    position = position - 1;
                                    songTitle = AllSongsActivity.allSongs.get(position).getTitle();
                                    songPath = AllSongsActivity.allSongs.get(position).getPath();
                                    playSong();
                                    setAlpha();
                                    setFavorite(songPath);
                                }
                            }
                        } else if (listKey.equalsIgnoreCase("1")) {
                            if (InstrumentalSongsActivity.songList.size() > 0) {

                                if (position > 0) {

                                    position = position - 1;
                                    songTitle = InstrumentalSongsActivity.songList.get(position).getTitle();
                                    songPath = InstrumentalSongsActivity.songList.get(position).getPath();
                                    playSong();
                                    setAlpha();
                                    setFavorite(songPath);
                                }
                            }
                        }
                    }
                }
            }
        });


        /**
         *  Next Button Click for Next Song Play and Refresh Control
         */
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent() != null) {
                    if (getIntent().hasExtra("default")) {
                        if (listKey.equalsIgnoreCase("0")) {


                            if (AllSongsActivity.allSongs.size() > 0) {

                                // Stops at the last song: with 5 songs and position 4, 4 < 4 is
                                // false and nothing happens.
                                if (position < AllSongsActivity.allSongs.size() - 1) {

                                    position = position + 1;
                                    songTitle = AllSongsActivity.allSongs.get(position).getTitle();
                                    songPath = AllSongsActivity.allSongs.get(position).getPath();
                                    playSong();
                                    setAlpha();
                                    setFavorite(songPath);
                                }
                            }
                        } else if (listKey.equalsIgnoreCase("1")) {


                            if (InstrumentalSongsActivity.songList.size() > 0) {

                                if (position < InstrumentalSongsActivity.songList.size() - 1) {

                                    position = position + 1;
                                    songTitle = InstrumentalSongsActivity.songList.get(position).getTitle();
                                    songPath = InstrumentalSongsActivity.songList.get(position).getPath();
                                    playSong();
                                    setAlpha();
                                    setFavorite(songPath);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     *  Find the View By Id
     */
    private void FindViewByID() {

        // The player is created here once; playSong reuses it through reset rather than making a
        // new one per song.
        mediaPlayer = new MediaPlayer();

        currentTimeText = findViewById(R.id.txt_CurrentTime);
        endTimeText = findViewById(R.id.txt_EndTime);

        seekBar = findViewById(R.id.seekBar);

        playButton = findViewById(R.id.img_play);
        previousButton = findViewById(R.id.img_previous);
        nextButton = findViewById(R.id.img_next);

        backButton = findViewById(R.id.iv_back);

        titleText = findViewById(R.id.tv_menu_title);
        shareButton = findViewById(R.id.iv_share);
        visualizer = findViewById(R.id.visualizer);

    }

    public void setActionBar() {

    }

    private void addCircleRenderer() {


    }

    /**
     * Each step is null-checked, so both onBackPressed and onDestroy can call this; removing the
     * timer callbacks stops the task from calling the player after it is released and set to null.
     */
    private void cleanUp() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
        handler.removeCallbacks(mUpdateTimeTask);
        if (mSilentPlayer != null) {
            mSilentPlayer.release();
            mSilentPlayer = null;
        }

    }

    /**
     * The silent player is created only when TunnelPlayerWorkaround reports tunnel decoding as
     * enabled; otherwise mSilentPlayer stays null.
     */
    private void initTunnelPlayerWorkaround() {
        // Start a silent player when tunnel decoding is enabled
        if (TunnelPlayerWorkaround.isTunnelDecodeEnabled(this)) {
            mSilentPlayer = TunnelPlayerWorkaround.createSilentMediaPlayer(this);
        }
    }

    /**
     * Loads songPath into the existing player and starts it; the order reset, stream type, data
     * source, prepare, start is the order MediaPlayer requires, and the stream type must be set
     * before prepare.
     */
    public void playSong() {

        songFile = new File(songPath);
        try {
            // The old visualizer is released and set to null so that, once playback starts, it is
            // looked up again and bound to the player's audio session.
            if (visualizer != null) {
                visualizer.release();
                visualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mediaPlayer != null) {


                // Reset returns the player to idle, which is required before setDataSource can
                // load a new file after a previous song.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mediaPlayer.setDataSource(songPath);

                File file = new File(songPath);
                String title = file.getName();
                title = title.replaceAll("\\_", " ");
                titleText.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

                // Prepare is synchronous and blocks until the file is ready, so the non-cancelable
                // dialog is shown just before it and dismissed right after.
                progressDialog = new ProgressDialog(PlayAudioActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.load_albums));
                progressDialog.show();
                mediaPlayer.prepare();

                // Progress updates and the reset of the seek bar to 0 of 100 start only when the
                // dialog was shown and reached this point, that is after a successful prepare.
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();

                    seekBar.setProgress(0);
                    seekBar.setMax(100);
                    // Updating progress bar
                    handler.postDelayed(mUpdateTimeTask, 100);

                }

                mediaPlayer.start();

                // The visualizer is bound only once playback has actually started.
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_pauseblack);

                    if (visualizer == null) {
                        visualizer = findViewById(R.id.visualizer);
                    }
                    visualizer.setColor(ContextCompat.getColor(PlayAudioActivity.this, R.color.black));
                    visualizer.setPlayer(mediaPlayer.getAudioSessionId());
                }

            }

        } catch (IOException e) {
            Log.e("TAG", "here in io main exception..");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("TAG", "here in main exception..");
            e.printStackTrace();
        }
        // A song that fails to prepare must not leave the non-cancelable dialog up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        // Setting the listener again on each song replaces the previous one; on completion only
        // the icon goes back to play and the player stays at the end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.ic_playblack);
            }

        });

    }

    /**
     * Called after a seek to restart the 100 ms timer loop that onStartTrackingTouch stopped.
     */
    public void startTimeUpdates() {

        handler.postDelayed(mUpdateTimeTask, 100);

    }

    @Override
    public void onBackPressed() {
        // Releases everything first and then finishes directly instead of calling the superclass.
        cleanUp();
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cleanUp();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses and shows the play icon when the activity leaves the foreground; onResume does
        // not restart playback, so the user must press play again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_playblack);
                mediaPlayer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * Set on previous and next button click alpha effect
     */


    public void setAlpha() {
        // Dims previous and/or next to half opacity at the ends of the list: with 3 songs,
        // position 2 gives previous 1.0 and next 0.5, while a single-song list dims both.
        if (listKey.equalsIgnoreCase("0")) {
            if (AllSongsActivity.allSongs.size() == 1) {

                previousButton.setAlpha(0.5f);
                nextButton.setAlpha(0.5f);
            } else if (position == 0) {
                previousButton.setAlpha(0.5f);
                nextButton.setAlpha(1.0f);
            } else if (position == AllSongsActivity.allSongs.size() - 1) {
                previousButton.setAlpha(1.0f);
                nextButton.setAlpha(0.5f);
            } else {
                nextButton.setAlpha(1.0f);
                previousButton.setAlpha(1.0f);
            }
        } else if (listKey.equalsIgnoreCase("1")) {

            if (InstrumentalSongsActivity.songList.size() == 1) {
                previousButton.setAlpha(0.5f);
                nextButton.setAlpha(0.5f);
            } else if (position == 0) {
                previousButton.setAlpha(0.5f);
                nextButton.setAlpha(1.0f);
            } else if (position == InstrumentalSongsActivity.songList.size() - 1) {
                previousButton.setAlpha(1.0f);
                nextButton.setAlpha(0.5f);
            } else {
                nextButton.setAlpha(1.0f);
                previousButton.setAlpha(1.0f);
            }
        }

    }

    public void setFavorite(String path) {

        // A null cursor returns early; otherwise the cursor is moved to its first row and closed
        // before returning.
        Cursor cursor = dbAdapter.getSingleListRaw(path);
        if (cursor == null) {
            return;
        }
        cursor.moveToFirst();
        cursor.close();
    }


}
