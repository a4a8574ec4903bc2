/*
 * Plays two live streams side by side, in a left and a right panel, each made of a container
 * layout, a video texture view and a loading indicator. onCreateView inflates the layout, binds
 * the views and attaches the indicators. After that, a caller starts a side with leftWatchLive or
 * rightWatchLive, which pass the given path through AppConst.LiveStreamPlayPath, configure the
 * player options and listeners, and set the video path. releaseMediaPlayer stops one side or both
 * and hides their panels. The lifecycle callbacks pause, restart and stop both views together, and
 * a finished stream on either side closes the host activity.
 */
package com.selvolix.nzny.Live.PK;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Const.AppConst;
import com.prirefen.Util.Util;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.selvolix.nzny.R;

/**
 * @描述 观看PK直播
 */

public class WatchPKLiveFragment extends BaseFragment {

    private static final String TAG = "WatchPKLiveFragment";

    @Bind(R.id.rl_left_watch_live)
    RelativeLayout rlLeftWatchLive;
    @Bind(R.id.left_surface_view)
    PLVideoTextureView leftSurfaceView;
    @Bind(R.id.left_loadingView)
    LinearLayout leftLoadingView;

    /**
     * Player handle that releaseMediaPlayer stops and releases only when it is not null. Nothing
     * in this class assigns it, so any value it holds comes from code outside this class.
     */
    public PLMediaPlayer leftMediaPlayer;
    /**
     * Options for the left view, created on the first leftWatchLive call and reused on later
     * calls.
     */
    private AVOptions leftAVOptions;
    /**
     * Play path built by the latest leftWatchLive call; it is null until that call happens.
     */
    private String leftVideoPath = null;

    @Bind(R.id.rl_right_watch_live)
    RelativeLayout rlRightWatchLive;
    @Bind(R.id.right_surface_view)
    PLVideoTextureView rightSurfaceView;
    @Bind(R.id.right_loadingView)
    LinearLayout rightLoadingView;

    /**
     * Right-side counterparts of the three left fields above, following the same rules.
     */
    public PLMediaPlayer rightMediaPlayer;
    private AVOptions rightAVOptions;
    private String rightVideoPath = null;

    public WatchPKLiveFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and puts nothing into the fragment's arguments; the streams are chosen
     * later through leftWatchLive and rightWatchLive.
     */
    public static WatchPKLiveFragment newInstance() {
        WatchPKLiveFragment watchPKLiveFragment = new WatchPKLiveFragment();
        return watchPKLiveFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_watch_pk_live, container, false);
        // Binding must happen before the next lines, which use the bound fields; until this call
        // those fields are null.
        ButterKnife.bind(this, view);
        // Each view gets its own loading layout, so the two sides show buffering independently.
        leftSurfaceView.setBufferingIndicator(leftLoadingView);
        rightSurfaceView.setBufferingIndicator(rightLoadingView);
        return view;
    }

    /**
     * 左边观看直播
     *
     * @param livePath
     */
    public void leftWatchLive(String livePath) {
        // Requires that onCreateView has already run, so the views are bound, and that the
        // fragment is attached, because getActivity() is dereferenced. Calling this again for a
        // new stream reuses the options object and replaces the path and the listeners.
        rlLeftWatchLive.setVisibility(View.VISIBLE);
        leftVideoPath = AppConst.LiveStreamPlayPath(livePath);
        if (leftAVOptions == null) leftAVOptions = new AVOptions();
        // Reads the flag from the host activity's intent. When the extra is absent it defaults to
        // 1, so a stream is treated as live unless the activity says otherwise.
        int isLiveStreaming = getActivity().getIntent().getIntExtra("liveStreaming", 1);
        // Both timeouts are in milliseconds: 10 * 1000 gives 10000, which is ten seconds.
        leftAVOptions.setInteger("timeout", 10 * 1000);
        leftAVOptions.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        leftAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, isLiveStreaming);
        // Delay optimization is written only when the flag is 1. Because the options object is
        // reused, a value written by an earlier call stays in place if a later call reads a
        // different flag.
        if (isLiveStreaming == 1) {
            leftAVOptions.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        }
        //软解
        leftAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // With start-on-prepared set, playback begins on its own once the stream is prepared, so
        // nothing here calls start().
        leftAVOptions.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);
        // Options are applied before setVideoPath so that the player opened for the path uses
        // them.
        leftSurfaceView.setAVOptions(leftAVOptions);
        // 设置监听器
        leftSurfaceView.setOnInfoListener(leftOnInfoListener);
        leftSurfaceView.setOnVideoSizeChangedListener(leftOnVideoSizeChangedListener);
        leftSurfaceView.setOnBufferingUpdateListener(leftOnBufferingUpdateListener);
        leftSurfaceView.setOnCompletionListener(leftOnCompletionListener);
        leftSurfaceView.setOnSeekCompleteListener(leftOnSeekCompleteListener);
        leftSurfaceView.setOnErrorListener(leftOnErrorListener);
        leftSurfaceView.setDisplayAspectRatio(2);
        // 设置加载的视频路径
        leftSurfaceView.setVideoPath(leftVideoPath);
    }

    /**
     * 右边观看直播
     *
     * @param livePath
     */
    public void rightWatchLive(String livePath) {
        // Mirrors leftWatchLive for the right panel, with its own options object, path and
        // listeners, and it has the same preconditions.
        rlRightWatchLive.setVisibility(View.VISIBLE);
        rightVideoPath = AppConst.LiveStreamPlayPath(livePath);
        if (rightAVOptions == null) rightAVOptions = new AVOptions();
        int isLiveStreaming = getActivity().getIntent().getIntExtra("liveStreaming", 1);
        rightAVOptions.setInteger("timeout", 10 * 1000);
        rightAVOptions.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        rightAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, isLiveStreaming);
        if (isLiveStreaming == 1) {
            rightAVOptions.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        }
        //软解
        rightAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        rightAVOptions.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);
        rightSurfaceView.setAVOptions(rightAVOptions);
        // 设置监听器
        rightSurfaceView.setOnInfoListener(rightOnInfoListener);
        rightSurfaceView.setOnVideoSizeChangedListener(rightOnVideoSizeChangedListener);
        rightSurfaceView.setOnBufferingUpdateListener(rightOnBufferingUpdateListener);
        rightSurfaceView.setOnCompletionListener(rightOnCompletionListener);
        rightSurfaceView.setOnSeekCompleteListener(rightOnSeekCompleteListener);
        rightSurfaceView.setOnErrorListener(rightOnErrorListener);
        rightSurfaceView.setDisplayAspectRatio(2);
        // 设置加载的视频路径
        rightSurfaceView.setVideoPath(rightVideoPath);
    }

    /**
     * A position of 1 releases the left side, 2 releases the right side, and any other value, such
     * as 0, releases both. For each side, a non-null player is stopped, released and set to null,
     * so a second call skips it. The view's playback is then stopped and the panel becomes
     * INVISIBLE, which keeps its space in the layout.
     */
    public void releaseMediaPlayer(int position) {
        if (position == 1) {
            if (leftMediaPlayer != null) {
                leftMediaPlayer.stop();
                leftMediaPlayer.release();
                leftMediaPlayer = null;
            }
            // stopPlayback runs even when the player field is null, so the view is stopped on
            // every call for this side.
            leftSurfaceView.stopPlayback();
            rlLeftWatchLive.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            if (rightMediaPlayer != null) {
                rightMediaPlayer.stop();
                rightMediaPlayer.release();
                rightMediaPlayer = null;
            }
            rightSurfaceView.stopPlayback();
            rlRightWatchLive.setVisibility(View.INVISIBLE);
        } else {
            if (leftMediaPlayer != null) {
                leftMediaPlayer.stop();
                leftMediaPlayer.release();
                leftMediaPlayer = null;
            }
            if (rightMediaPlayer != null) {
                rightMediaPlayer.stop();
                rightMediaPlayer.release();
                rightMediaPlayer = null;
            }
            leftSurfaceView.stopPlayback();
            rightSurfaceView.stopPlayback();
            rlLeftWatchLive.setVisibility(View.INVISIBLE);
            rlRightWatchLive.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 左边的监听
     */
    // 播放完成监听器
    private PLMediaPlayer.OnCompletionListener leftOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        // When the left stream ends, a toast is shown and then the whole host activity is
        // finished, closing the right panel as well.
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            Util.showToast(getActivity(), "Play Completed !", true);
            getActivity().finish();
        }
    };

    // 错误监听器
    private PLMediaPlayer.OnErrorListener leftOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        // Logs the code and shows one toast for each listed code; any code not listed falls
        // through to the unknown-error toast. For example, ERROR_CODE_CONNECTION_TIMEOUT shows the
        // connection-timeout message.
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    Util.showToast(getActivity(), "Invalid URL !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    Util.showToast(getActivity(), "404 resource not found !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    Util.showToast(getActivity(), "Connection refused !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    Util.showToast(getActivity(), "Connection timeout !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    Util.showToast(getActivity(), "Empty playlist !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    Util.showToast(getActivity(), "Stream disconnected !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    Util.showToast(getActivity(), "Network IO Error !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    Util.showToast(getActivity(), "Unauthorized Error !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    Util.showToast(getActivity(), "Prepare timeout !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    Util.showToast(getActivity(), "Read frame timeout !", true);
                    break;
                default:
                    Util.showToast(getActivity(), "unknown error !", true);
                    break;
            }

            // Returning true reports to the player that this listener has handled the error.
            return true;
        }
    };

    // 信息监听器
    private PLMediaPlayer.OnInfoListener leftOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo: " + what + ", " + extra);
            // Returning false means the info event is only logged and is not marked as handled
            // here.
            return false;
        }
    };

    // 监听缓冲情况
    private PLMediaPlayer.OnBufferingUpdateListener leftOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        // Only logs the buffering percentage; the loading view attached in onCreateView gives the
        // visible feedback.
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            Log.d(TAG, "onBufferingUpdate: " + precent);
        }
    };

    // seek 重定位完成
    private PLMediaPlayer.OnSeekCompleteListener leftOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onSeekComplete !");
        }
    };

    // 视频宽、高改变监听器
    private PLMediaPlayer.OnVideoSizeChangedListener leftOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };

    /**
     * 右边的监听
     */
    // 播放完成监听器
    private PLMediaPlayer.OnCompletionListener rightOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        // Behaves like the left listener: when the right stream ends, the activity also closes.
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            Util.showToast(getActivity(), "Play Completed !", true);
            getActivity().finish();
        }
    };

    // 错误监听器
    private PLMediaPlayer.OnErrorListener rightOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        // Uses the same mapping as the left error listener, so both sides show identical messages
        // for the same code.
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    Util.showToast(getActivity(), "Invalid URL !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    Util.showToast(getActivity(), "404 resource not found !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    Util.showToast(getActivity(), "Connection refused !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    Util.showToast(getActivity(), "Connection timeout !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    Util.showToast(getActivity(), "Empty playlist !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    Util.showToast(getActivity(), "Stream disconnected !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    Util.showToast(getActivity(), "Network IO Error !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    Util.showToast(getActivity(), "Unauthorized Error !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    Util.showToast(getActivity(), "Prepare timeout !", true);
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    Util.showToast(getActivity(), "Read frame timeout !", true);
                    break;
                default:
                    Util.showToast(getActivity(), "unknown error !", true);
                    break;
            }

            return true;
        }
    };

    // 信息监听器
    private PLMediaPlayer.OnInfoListener rightOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };

    // 监听缓冲情况
    private PLMediaPlayer.OnBufferingUpdateListener rightOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            Log.d(TAG, "onBufferingUpdate: " + precent);
        }
    };

    // seek 重定位完成
    private PLMediaPlayer.OnSeekCompleteListener rightOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onSeekComplete !");
        }
    };

    // 视频宽、高改变监听器
    private PLMediaPlayer.OnVideoSizeChangedListener rightOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };

    @Override
    public void onDestroyView() {
        // Stops both views when the layout is torn down. This relies on the bound fields still
        // holding the views at this point.
        super.onDestroyView();
        leftSurfaceView.stopPlayback();
        rightSurfaceView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both sides pause along with the fragment, whether or not a stream was ever set on them.
        leftSurfaceView.pause();
        rightSurfaceView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views restart on resume, matching the pause done in onPause.
        leftSurfaceView.start();
        rightSurfaceView.start();
    }
}
