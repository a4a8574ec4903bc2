/*
 * Hosts a viewer's live room: onCreate sets up a title-less, screen-on window with the video view,
 * fetches the gift list and places MainWatchLiveFragment over it with the live id from the intent.
 * Playback starts only once playLive is called with a stream name; it configures the player
 * options and sets the path that AppConst builds. After that, release, onPause, onResume and
 * onDestroy all act on the same video view. When playback completes the activity closes, while an
 * error only shows a toast and leaves it open.
 */
package com.selvolix.nzny.Live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.prirefen.Const.AppConst;
import com.prirefen.Util.Util;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.HttpUtils;

/**
 * 观众直播间：播放主播的直播流，上层是 MainWatchLiveFragment
 */
public class WatchLiveActivity extends FragmentActivity {
    private static final String TAG = "WatchLiveActivity";

    private PLVideoTextureView videoView;
    private AVOptions avOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_watch_live);

        // A missing liveId extra becomes 0, and that 0 is still handed to the fragment.
        int liveId = getIntent().getIntExtra("liveId", 0);

        videoView = (PLVideoTextureView) findViewById(R.id.video_view);
        videoView.setBufferingIndicator((LinearLayout) findViewById(R.id.loading_view));

        // 送礼要用的礼物列表，进直播间时先取好
        HttpUtils.getGiftList(this);

        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, MainWatchLiveFragment.newInstance(liveId), MainWatchLiveFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 播放直播
     *
     * @param livePath 直播流名称
     */
    public void playLive(String livePath) {
        // The options object is kept across calls, so a second playLive reuses and overwrites the
        // same instance.
        if (avOptions == null) avOptions = new AVOptions();
        // The liveStreaming extra defaults to 1. Only that value turns on delay optimization
        // below; any other value is passed as-is to KEY_LIVE_STREAMING.
        int isLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        avOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, isLiveStreaming);
        if (isLiveStreaming == 1) {
            avOptions.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        }
        //软解
        avOptions.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        avOptions.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);
        videoView.setAVOptions(avOptions);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnErrorListener(onErrorListener);
        videoView.setDisplayAspectRatio(2);
        videoView.setVideoPath(AppConst.LiveStreamPlayPath(livePath));
    }

    /**
     * 停止并释放播放器
     */
    public void release() {
        videoView.stopPlayback();
    }

    private PLMediaPlayer.OnCompletionListener onCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            finish();
        }
    };

    private PLMediaPlayer.OnErrorListener onErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            Util.showToast(WatchLiveActivity.this, "直播连接失败：" + errorCode, true);
            return true;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
