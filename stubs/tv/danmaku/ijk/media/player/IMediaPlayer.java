/*
 * Stand-in for ijkplayer's player interface (an audio renderer with native libraries that can't
 * be had here). The listener interfaces the app implements.
 */
package tv.danmaku.ijk.media.player;

/**
 * The real interface also declares playback methods.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnBufferingBytesUpdateListener {
        void onBufferingBytesUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
