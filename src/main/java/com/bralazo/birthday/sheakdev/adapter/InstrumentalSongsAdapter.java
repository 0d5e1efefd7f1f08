/*
 * Shows audio files in a RecyclerView and launches PlayAudioActivity for the file that is tapped.
 * Each bound row displays a cleaned-up file name. Its click listener probes the file with
 * MediaMetadataRetriever, builds a new MyAlbumItem with size, formatted duration and last-modified
 * time, and hands it to nextActivity. nextActivity stores those values in instance fields and
 * sends them as extras with key "1". A failure while probing is rethrown through the generic
 * rethrow helper after the finally block has released the retriever.
 */
package com.bralazo.birthday.sheakdev.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.birthday.sheakdev.R;
import com.bralazo.birthday.sheakdev.activity.PlayAudioActivity;
import com.bralazo.birthday.sheakdev.model.MyAlbumItem;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InstrumentalSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    ArrayList<MyAlbumItem> items = new ArrayList<>();
    public static ArrayList<JSONObject> menuList1 = new ArrayList<>();
    Uri uri;
    /**
     * These hold only the values of the latest launch. nextActivity rewrites all of them before it
     * builds the intent.
     */
    String title,size,duration,date,path,type;
    Boolean favorite;

    public InstrumentalSongsAdapter(Activity activity, ArrayList<MyAlbumItem> item) {
        this.items = item;
        this.activity = activity;
    }

    public void nextActivity(int position, MyAlbumItem music) {
        uri = music.getUri();
        title = music.getTitle();
        size = music.getSize();
        duration = music.getDuration();
        date = music.getDate();
        path = music.getPath();
        favorite = music.isFavorite();
        type = music.getType();
        // PlayAudioActivity receives position as an int and isFavorite as a Boolean. default and
        // key arrive as strings, with key fixed to "1" for this list.
        activity.startActivity(new Intent(activity, PlayAudioActivity.class)
                .putExtra("song_Title", title)
                .putExtra("song_size", size)
                .putExtra("song_Duration", duration)
                .putExtra("song_Date", date)
                .putExtra("song_Path", path)
                .putExtra("isFavorite", favorite)
                .putExtra("type",type)
                .putExtra("default", "true")
                .putExtra("position", position)
                .putExtra("key","1")
        );
    }

    /**
     * Picks the unit from floor(log1024(size)). For example, 5242880 bytes gives index 2, 5242880 /
     * 1048576 = 5, so "5 MB". Only units up to TB exist, so size must be below 1024^5.
     */
    public String getFileSize(long size) {
        // Non-positive sizes return early, since log10 of zero or of a negative number is not
        // finite.
        if (size <= 0) {
            return "0 B";
        }
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        // The pattern keeps at most one decimal and groups thousands. For example, 1600 bytes is
        // 1.5625 KB and prints as "1.6 KB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, digitGroups)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Every holder comes from onCreateViewHolder, which only builds MyViewHolder, so this cast
        // cannot fail.
        final MyViewHolder myViewHolder= (MyViewHolder) holder;

        final File file = new File(items.get(position).getPath());
        String name = file.getName().replaceAll("_"," ");
        // The path must end in a non-empty file name, because substring(0, 1) reads its first
        // character before it is upper-cased.
        myViewHolder.tv_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));

        Log.e("TAG", "here : "+items.get(position));

        // position is fixed when the row is bound, so the list must be rebound after any change
        // for a click to open the right file.
        myViewHolder.ll_video_status_row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    Log.e("TAG", "item clicked ... : "+items.get(position));
                    Log.e("TAG", "here...");

                    // This only logs the result. A missing file is not skipped and goes on to
                    // setDataSource.
                    if (file.exists())
                    {
                        Log.e("TAG", "adpt exists"+file);
                    }
                    else
                    {
                        Log.e("TAG", "adpt not exists"+file);
                    }


                    retriever.setDataSource(activity, Uri.fromFile(file));
                    MyAlbumItem music = new MyAlbumItem();

                    music.setType("abc");
                    // The URI is rebuilt from the stored path, which names the same file as file.
                    // Nothing here is written back to items.
                    music.setUri(Uri.fromFile(new File(items.get(position).getPath())));
                    music.setPath(file.getPath());
                    music.setTitle(file.getName());
                    music.setFavorite(false);
                    music.setSize(getFileSize(file.length()));

                    // A file without a duration entry makes extractMetadata return null, which
                    // counts as 0.
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long millis = durationText == null ? 0 : Long.parseLong(durationText);
                    // second and minute are remainders: 65000 ms gives 65 - 60 = 5 seconds and 1
                    // minute, with hour 0.
                    long second = TimeUnit.MILLISECONDS.toSeconds(millis)-
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
                    long minute = TimeUnit.MILLISECONDS.toMinutes(millis)-
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
                    long hour = TimeUnit.MILLISECONDS.toHours(millis);

                    // With zero hours the hour field is dropped, so 65000 ms becomes "01:05"
                    // rather than "00:01:05".
                    if (hour <=0 )
                    {
                        music.setDuration(String.format("%02d:%02d",minute,second));
                    }
                    else
                    {
                        music.setDuration(String.format("%02d:%02d:%02d", hour,minute,second));
                    }
                    // A new formatter is built on each click. It prints the file's last-modified
                    // time on a 12-hour clock in the default time zone and locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
                    String datemodified = dateFormat.format(new Date(file.lastModified()));
                    music.setDate(datemodified);

                    nextActivity(position, music);
                } catch (Throwable thrown) {
                    // Failures are not swallowed. The original throwable leaves onClick unchanged,
                    // so an unreadable file ends the click on the main thread with that exception.
                    throw rethrow(thrown);
                } finally {
                    try {
                        // This runs before a rethrown exception leaves onClick, so the retriever
                        // is released whether the launch succeeds or fails.
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Rethrows the throwable as is, without declaring or wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so nothing is checked at runtime. At the call T is
                // inferred as RuntimeException, which lets a checked throwable pass without a
                // throws clause. The RuntimeException return type only exists so the caller can
                // write throw.
                throw (T) thrown;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;

        // Every row uses the same layout. attachToRoot is false because RecyclerView attaches rows
        // itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hindi_song_row, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public LinearLayout ll_video_status_row;
        public ImageView ivItemGridImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            ll_video_status_row = itemView.findViewById(R.id.ll_video_status_row);

        }
    }

}
