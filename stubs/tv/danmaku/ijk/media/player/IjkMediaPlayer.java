/*
 * Stand-in for ijkplayer's IjkMediaPlayer (audio renderer with native libraries). No sound: it
 * keeps its source and options. prepareAsync checks the source is a readable file, then on the
 * main thread reports onPrepared and plays (start-on-prepared), or reports onError when the file
 * is missing. It never reports completion by itself.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int MEDIA_ERROR_IO = -1004;

    private static boolean librariesLoaded;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Long> options = new HashMap<String, Long>();
    private OnPreparedListener onPreparedListener;
    private OnBufferingBytesUpdateListener onBufferingBytesUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private int audioStreamType;
    private Uri dataSource;
    private boolean playing;
    private boolean released;

    /**
     * Only sets a flag here, whereas ijkplayer's loadLibrariesOnce loads its native libraries
     * through the given loader.
     */
    public static void loadLibrariesOnce(Object libLoader) {
        librariesLoaded = true;
    }

    /**
     * Does nothing here, whereas in ijkplayer this sets the native player's log level.
     */
    public void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnBufferingBytesUpdateListener(OnBufferingBytesUpdateListener l) {
        onBufferingBytesUpdateListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setAudioStreamType(int type) {
        audioStreamType = type;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no data source");
        }
        dataSource = uri;
    }

    public Uri getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        final Uri source = dataSource;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                String path = source == null ? null : source.getPath();
                // Only a readable local file path gets prepared here, whereas ijkplayer also opens
                // network sources such as HTTP URLs.
                if (path == null || !new File(path).canRead()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                    }
                    return;
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                Long startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
                if (startOnPrepared == null || startOnPrepared != 0) {
                    playing = true;
                }
            }
        });
    }

    public void start() {
        if (!released && dataSource != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    /**
     * Only sets flags here, whereas ijkplayer's release also frees the native player.
     */
    public void release() {
        playing = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
