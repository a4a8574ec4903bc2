/*
 * Stand-in for the SDK's player view (decoder and video surface, type 1 live or 2 on demand).
 * It decodes nothing: openVideo makes a player for the uri that is at once prepared, start plays
 * it and reports EVENT_PLAY_START through callback; pause, seekTo and release report and change
 * state the same way. It never completes or fails by itself.
 */
package com.selvalio.player.widget;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.selvalio.player.internal.MediaInfo;
import com.selvalio.player.widget.v2.UVideoView;

public class PlayerView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /** The decoder of one opened uri. */
    public static class Player {
        private final MediaInfo mediaInfo = new MediaInfo();
        float leftVolume = 1f;
        float rightVolume = 1f;
        boolean released;

        /**
         * This does nothing, because no decoding runs that could be halted.
         */
        public void stop() {
        }

        public void release() {
            released = true;
        }

        public void setVolume(float leftVolume, float rightVolume) {
            this.leftVolume = leftVolume;
            this.rightVolume = rightVolume;
        }

        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }
    }

    public MediaController mediaController;
    public Player mediaPlayer;
    public String drmRkey;
    public String drmXkey;
    public int historyOffset;
    public int decoder;
    public Uri videoUri;
    public UVideoView.Callback callback;
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public SurfaceView renderView;
    private final int type;
    private int videoRatio;
    private int position;

    public PlayerView(Context context) {
        this(context, 2);
    }

    public PlayerView(Context context, int type) {
        super(context);
        this.type = type;
        renderView = new SurfaceView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openVideo() {
        if (videoUri == null) {
            return;
        }
        release(false);
        // The new player counts as prepared at once (STATE_PREPARED), so this never passes through
        // STATE_PREPARING.
        mediaPlayer = new Player();
        position = historyOffset;
        currentState = STATE_PREPARED;
        attachMediaController();
    }

    public void attachMediaController() {
        if (mediaController != null) {
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void start() {
        if (isInPlaybackState()) {
            currentState = STATE_PLAYING;
            event(UVideoView.Callback.EVENT_PLAY_START, "EVENT_PLAY_START");
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && currentState == STATE_PLAYING) {
            currentState = STATE_PAUSED;
            event(UVideoView.Callback.EVENT_PLAY_PAUSE, "EVENT_PLAY_PAUSE");
        }
        targetState = STATE_PAUSED;
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public void releaseWithoutStop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
    }

    /** A live stream (type 1) has no duration. */
    public int getDuration() {
        // Type 2 reports 0 here, not the length of the media; live streams and players not in a
        // playback state give -1.
        return isInPlaybackState() && type == 2 ? 0 : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? position : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            position = msec;
            event(UVideoView.Callback.EVENT_PLAY_SEEK_COMPLETED, "EVENT_PLAY_SEEK_COMPLETED");
        } else {
            historyOffset = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && currentState == STATE_PLAYING;
    }

    public int getBufferPercentage() {
        // This is always 0, because nothing is buffered.
        return 0;
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return type == 2;
    }

    public boolean canSeekForward() {
        return type == 2;
    }

    public int getAudioSessionId() {
        return 0;
    }

    public void setVideoRatio(int ratio) {
        this.videoRatio = ratio;
    }

    private void event(int what, String tag) {
        if (callback != null) {
            callback.onEvent(what, tag);
        }
    }
}
