/*
 * Plays one local audio file in a loop through a single IjkMediaPlayer, shared by way of a lazily
 * created singleton. play releases any previous player, builds a fresh one with its options and
 * listeners, and prepares it asynchronously. Playback then begins because start-on-prepared is
 * set, so onPrepared has nothing to do. onCompletion calls play again with the stored path, which
 * rebuilds the player each time the file ends. onError and stop both release the player and null
 * the field, so pause and stop then do nothing.
 */
package com.selvolix.nzny.Common.Music;

import android.media.AudioManager;
import android.net.Uri;

import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.selvolix.nzny.NznyApplication;

import java.io.IOException;
import java.nio.ByteBuffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MixingSound implements AudioSourceCallback, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener, IMediaPlayer
        .OnErrorListener, IMediaPlayer.OnBufferingBytesUpdateListener, IMediaPlayer.OnCompletionListener {

    private static MixingSound instance = null;
    private IjkMediaPlayer ijkMediaPlayer;
    private String filePath;


    protected MixingSound() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized MixingSound getInstance() {
        if (null == instance) {
            instance = new MixingSound();
        }
        return instance;
    }

    public boolean play(String file_path) {//播放
        // Releasing the previous player first keeps at most one player alive, even when play is
        // called while a file is still playing.
        stop();//先停止
        // The path is stored so onCompletion can restart the same file.
        filePath = file_path;

        // 加载native库
        IjkMediaPlayer.loadLibrariesOnce(null);

        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);


        // 硬解
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

        // 丢帧
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        // 准备后自动播放
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);

        // 跳过环路滤波
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);


        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnBufferingBytesUpdateListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnErrorListener(this);

        ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The path is turned into a file URI under the application context.
            ijkMediaPlayer.setDataSource(NznyApplication.getInstance().getApplicationContext(),
                    Uri.parse("file:///" + file_path));
        } catch (IOException e) {
            // An IOException is only printed. prepareAsync is still called and play still returns
            // true.
            e.printStackTrace();
        }
        ijkMediaPlayer.prepareAsync();//异步准备

        // Returns true on every path. It reports that playback was requested, not that it started.
        return true;
    }


    public void pause() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();    //暂停播放MediaPlayer
        }

    }

    public void stop() {//停止
        if (ijkMediaPlayer != null) {
            // reset and then release free the native player. Nulling the field makes later pause
            // and stop calls do nothing.
            ijkMediaPlayer.reset();    //停止MediaPlayer
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
    }


    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Releases the player, so a failed file is not retried until play is called again.
        // Returning true reports the error as handled.
        stop();
        return true;
    }

    @Override
    public void onBufferingBytesUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // 循环播放
        play(filePath);
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, boolean b) {

    }
}
