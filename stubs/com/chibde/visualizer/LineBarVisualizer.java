/*
 * Stand-in for the audio visualizer library's LineBarVisualizer (not served by any registry here):
 * a View that draws the waveform of a player's audio session as bars, read through
 * android.media.audiofx.Visualizer.
 */
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public class LineBarVisualizer extends View {
    private static final int BAR_COUNT = 50;
    private final Paint paint = new Paint();
    private Visualizer visualizer;
    private byte[] waveform;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Follows the given audio session, letting go of the one before.
     */
    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                waveform = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) BAR_COUNT;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Unsigned 8-bit samples: 128 is silence.
            int sample = (waveform[i * waveform.length / BAR_COUNT] & 0xFF) - 128;
            float half = Math.abs(sample) / 128f * middle;
            float left = i * barWidth;
            canvas.drawRect(left, middle - half, left + barWidth * 0.8f, middle + half, paint);
        }
    }
}
