/*
 * Stand-in for the PLDroid media player (renderer): no decoding. It keeps its path and whether
 * it plays; it never completes or fails by itself.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -875574520;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -5;
    public static final int ERROR_CODE_IO_ERROR = -5001;
    public static final int ERROR_CODE_UNAUTHORIZED = -825242872;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -2002;

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    private String path;
    private boolean playing;
    private boolean released;

    public void setDataSource(String path) {
        this.path = path;
    }

    public String getDataSource() {
        return path;
    }

    /**
     * Only a flag changes, with no prepare step and nothing decoded, while the library's player
     * must be prepared before start.
     */
    public void start() {
        if (!released && path != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
