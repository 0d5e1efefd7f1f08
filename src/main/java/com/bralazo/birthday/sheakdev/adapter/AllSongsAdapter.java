/*
 * Lists audio files in a RecyclerView and opens a player for the one tapped. onCreateViewHolder
 * inflates each row, and onBindViewHolder shows the file name and sets a click listener. That
 * listener reads the file's duration with MediaMetadataRetriever, fills a new MyAlbumItem with
 * size, duration and modified date, and passes it to nextActivity. nextActivity copies the item
 * into the instance fields and starts PlayAudioActivity with them as extras. The constructor keeps
 * the caller's list itself rather than a copy, so later changes to it show after the adapter is
 * notified.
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

public class AllSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    ArrayList<MyAlbumItem> items = new ArrayList<>();
    public static ArrayList<JSONObject> menuList1 = new ArrayList<>();
    Uri uri;
    /**
     * These are overwritten by each nextActivity call, so they only ever hold the values of the
     * most recent launch.
     */
    String title,size,duration,date,path,type;
    Boolean favorite;

    public AllSongsAdapter(Activity activity, ArrayList<MyAlbumItem> item) {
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
        // position is the adapter position captured at bind time, key is fixed to "0" for this
        // list, and "default" is passed as the string "true", not as a boolean.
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
                .putExtra("key","0")
        );
    }

    public String getFileSize(long size) {
        // Zero and negative sizes both return "0 B" here and never reach the logarithm, which is
        // not finite for them.
        if (size <= 0) {
            return "0 B";
        }
        // digitGroups is floor(log base 1024 of size): 1536 bytes gives 1.06, so 1, and 1536 /
        // 1024 = 1.5 prints as "1.5 KB". The array has five units, so size must stay below 1024^5.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, digitGroups)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The cast cannot fail, because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder myViewHolder= (MyViewHolder) holder;

        final File file = new File(items.get(position).getPath());
        // Underscores become spaces and the first character is upper-cased. The path must end in a
        // non-empty name, because substring(0, 1) reads that first character.
        String name = file.getName().replaceAll("_"," ");
        myViewHolder.tv_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));

        Log.e("TAG", "here : "+items.get(position));

        // The listener uses the position captured at this bind, so the rows must be rebound
        // whenever items changes for a tap to open the right file.
        myViewHolder.ll_video_status_row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.e("TAG", "item clicked ... : "+items.get(position));
                Log.e("TAG", "here...");
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The existence check only logs its result. A missing file still goes on to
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

                    // A fresh item is built on every click and is never written back to items.
                    // favorite is always false and the type is the literal "abc".
                    music.setType("abc");
                    music.setUri(Uri.fromFile(new File(items.get(position).getPath())));
                    music.setPath(file.getPath());
                    music.setTitle(file.getName());
                    music.setFavorite(false);
                    music.setSize(getFileSize(file.length()));

                    // extractMetadata returns null when there is no duration entry, which counts as
                    // 0, so the player still opens.
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long millis = durationText == null ? 0 : Long.parseLong(durationText);
                    // Each part is the remainder below the next larger unit: 3725000 ms gives hour
                    // 1, minute 62 - 60 = 2 and second 3725 - 3720 = 5.
                    long second = TimeUnit.MILLISECONDS.toSeconds(millis)-
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
                    long minute = TimeUnit.MILLISECONDS.toMinutes(millis)-
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
                    long hour = TimeUnit.MILLISECONDS.toHours(millis);

                    // Under an hour the hour field is dropped, so 125000 ms prints "02:05" while
                    // 3725000 ms prints "01:02:05".
                    if (hour <=0 )
                    {
                        music.setDuration(String.format("%02d:%02d",minute,second));
                    }
                    else
                    {
                        music.setDuration(String.format("%02d:%02d:%02d", hour,minute,second));
                    }
                    // hh together with a gives a 12-hour clock plus an AM or PM marker, formatted
                    // in the default locale and time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
                    String datemodified = dateFormat.format(new Date(file.lastModified()));
                    music.setDate(datemodified);

                    nextActivity(position, music);
                } catch (Exception e) {
                    // Any failure here, such as an unreadable file, is only printed, and the click
                    // has no visible effect.
                    e.printStackTrace();
                } finally {
                    try {
                        // This runs on success and on failure alike, so the retriever is freed
                        // once the activity has started or the error has been printed.
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout parameters resolve.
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
