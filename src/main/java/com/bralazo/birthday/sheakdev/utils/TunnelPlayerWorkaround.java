package com.bralazo.birthday.sheakdev.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.bralazo.birthday.sheakdev.R;

/**
 * On devices that decode audio in tunnel mode the Visualizer gets no data unless another player
 * runs beside it: this tells whether tunnel decoding is on and makes that silent player.
 */
public class TunnelPlayerWorkaround {

    private static final String SYSTEM_PROP_TUNNEL_DECODE_ENABLED = "tunnel.decode";

    public static boolean isTunnelDecodeEnabled(Context context) {
        try {
            return (Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, SYSTEM_PROP_TUNNEL_DECODE_ENABLED, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts a looping player of the bundled silence; the caller releases it.
     */
    public static MediaPlayer createSilentMediaPlayer(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.workaround_silence);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
        return player;
    }
}
