/*
 * Backs a list of saved audio creations, with filePaths holding each file's path and titles its
 * display name, both read by the same index. getView reuses rows through a ViewHolder kept in the
 * view's tag and wires two buttons per row. Delete opens a confirmation dialog whose OK deletes
 * the file and drops both entries, and share sends a FileProvider content URI through a chooser.
 * The ArrayAdapter base is built over the same filePaths list, so removing a path changes the row
 * count. playSong swaps the shared mediaPlayer field and refreshes the list when playback ends.
 */
package com.bralazo.birthday.sheakdev.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bralazo.birthday.sheakdev.R;

import java.io.File;
import java.util.List;

public class MycreationAdapter extends ArrayAdapter<String> {


	Context context;
	List<String> filePaths;
	List<String> titles;
	LayoutInflater inflater;
	
	/**
	 * This player is shared by getView, which creates one only when none exists, and playSong,
	 * which releases it and replaces it.
	 */
	public MediaPlayer mediaPlayer;
	SharedPreferences preferences;
	public Dialog dialog;
	private String[] filepath;
	@SuppressWarnings("unused")
	private int previous_play;
	private  SparseBooleanArray  mSelectedItemsIds = new SparseBooleanArray();

	public MycreationAdapter(Context context, int resourceId,List<String>filepath,List<String>filename)
	{
		// The base adapter keeps this same list object, so its row count follows filePaths as
		// entries are removed.
		super(context, resourceId,filepath);
		this.context = context;
		this.filePaths=filepath;
		this.titles=filename;
		inflater = LayoutInflater.from(context);
		preferences=PreferenceManager.getDefaultSharedPreferences(context);

	}

	@Override
	 @SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;

        // Rows are recycled, and the holder kept in the tag avoids repeating findViewById. The
        // first inflated row makes the MediaPlayer, so a playing one is never replaced here.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_mycreation, null);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            holder.titleText = view.findViewById(R.id.txt_title_name);
            holder.deleteImage = view.findViewById(R.id.img_delete);
            holder.shareImage = view.findViewById(R.id.img_share);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        int ScreenWidth = preferences.getInt("screenWidth", 480);
        int ImageWidth = ScreenWidth / 2;
        int padding = (ImageWidth * 3) / 100;
        ImageWidth = ImageWidth - padding;

        int CurrentHeight = 1080;
        int CurrentWidth = 1080;

        int NewHeight = (ImageWidth * CurrentHeight) / CurrentWidth;

        // titles needs an entry for every position in filePaths, since the row count comes from
        // filePaths alone.
        holder.titleText.setText(titles.get(position));

        //delete this creation
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on every tap and stored in the field. The cancel and OK
                // handlers both dismiss that stored dialog.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                TextView cancel = dialog.findViewById(R.id.txt_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                TextView ok = dialog.findViewById(R.id.txt_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The lists change only when the file still exists. Otherwise the dialog
                        // simply closes.
                        File file = new File(filePaths.get(position));
                        if (file.exists()) {
                            file.delete();
                            try {
                                // The override removes its argument from both lists, so the first
                                // call drops the path and the second drops the title. The title is
                                // read after the path removal, which shifts only filePaths.
                                remove(filePaths.get(position));
                                remove(titles.get(position));
                                notifyDataSetChanged();
                                Toast.makeText(context, "Deleted.", Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                            }
                        }

                        dialog.dismiss();
                    }
                });
                dialog.show();
                // After show, the window's current attributes are copied and only width and height
                // are replaced, which overrides the MATCH_PARENT size set earlier.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());

                // context must be an Activity for the cast below. Any other Context makes it throw
                // when the delete dialog opens.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // One eighth of the screen width is left as margin, so a 1080-pixel-wide screen
                // gives lp.width = 1080 - 135 = 945.
                int marginWidth = (width / 8);

                lp.width = width - marginWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("audio/mp3");
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) +
                        " Created By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // The shared stream is a content URI from the app's FileProvider.
                shareIntent.putExtra(Intent.EXTRA_STREAM, getAudioUri(filePaths.get(position)));
                context.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
            }
        });
		 return view;
		}

	public Uri getAudioUri(String path)
	{
		// The authority must match a FileProvider the app declares, and the path must lie under
		// one of its configured roots, or getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", new File(path));
	}

	class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
	{
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Refreshes the rows when the player started by playSong reaches the end of the file.
			notifyDataSetChanged();
		}

	}

	
	private class ViewHolder
	{
		ImageView extraImage,deleteImage,shareImage;
		TextView titleText;
	}

	@Override
	public void remove(String object) {
		// Removes the string from both lists by value, then deletes the file it names and
		// refreshes. The base class's remove is never called; the row count still drops because
		// the base shares filePaths.
		filePaths.remove(object);
		titles.remove(object);
		File file=new File(object);
		file.delete();
		notifyDataSetChanged();
	}

	/**
	 * The old player is released before the field is replaced by the one from create, which is
	 * null for a file that can't be played.
	 */
	public void playSong(String audiofile)
	{
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// create prepares the player synchronously, so start can follow at once without a separate
		// prepare call.
		mediaPlayer = MediaPlayer.create(context, Uri.parse(audiofile));
		if (mediaPlayer != null) {
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
		}
	}

}
