/*
 * Stand-in for the PLDroid player's video view (renderer): a FrameLayout holding a
 * PLMediaPlayer stand-in and a label naming what it plays. setVideoPath prepares on the main
 * thread: the buffering indicator shows, then onPrepared -> size and info callbacks, the
 * indicator hides and playback starts (the app sets start-on-prepared). It never fires
 * completion or errors by itself.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView label;
    private View bufferingIndicator;
    private AVOptions options = new AVOptions();
    private PLMediaPlayer player;
    private String videoPath;
    private int aspectRatio;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setAVOptions(AVOptions avOptions) {
        options = avOptions;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    /**
     * The ratio is only stored and never applied to the layout, unlike the library's view, which
     * scales the video to it.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setVideoPath(String path) {
        if (player != null) {
            player.release();
        }
        videoPath = path;
        player = new PLMediaPlayer();
        player.setDataSource(path);
        final PLMediaPlayer preparing = player;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        }
        label.setText("player stand-in: preparing " + path);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (preparing != player) {
                    return;
                }
                if (onVideoSizeChangedListener != null) {
                    // Size and buffering are fixed at 1280 by 720 and 100 percent, while the
                    // library reports the stream's real size and progress.
                    onVideoSizeChangedListener.onVideoSizeChanged(preparing, 1280, 720);
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(preparing, 100);
                }
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(View.GONE);
                }
                if (options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) == 1) {
                    start();
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(preparing, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        if (player != null) {
            player.start();
            label.setText("player stand-in: playing " + videoPath);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            label.setText("player stand-in: paused " + videoPath);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            label.setText("player stand-in: stopped");
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
