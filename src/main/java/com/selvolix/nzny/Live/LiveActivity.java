/*
 * Runs the broadcaster's camera stream. onCreate builds the audio, video and camera settings,
 * attaches the stream description passed in the intent, prepares the streaming manager and places
 * MainLiveFragment over the preview. Streaming starts by itself once the manager reports READY.
 * Start, stop and the beauty toggle go through mHandler on the main looper, and each start or stop
 * first clears every pending message and callback, so only the latest request runs. The fragment's
 * controls call the public methods for camera switching, beauty values and music, while the
 * lifecycle methods resume, pause and destroy the manager.
 */
package com.selvolix.nzny.Live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.selvolix.nzny.Common.Music.MixingSound;
import com.selvolix.nzny.Model.MusicModelItem;
import com.selvolix.nzny.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 主播直播间：摄像头推流（七牛），上层是 MainLiveFragment
 */
public class LiveActivity extends FragmentActivity {
    private static final String TAG = "LiveActivity";

    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 1;
    /**
     * Message code for toggling the beauty filter; handleMessage recognises only these three
     * codes.
     */
    private static final int MSG_FB = 4;

    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    protected CameraStreamingSetting mCameraStreamingSetting;
    protected MediaStreamingManager mCameraStreamingManager;
    private StreamingProfile mProfile;
    private CameraStreamingSetting.FaceBeautySetting mFaceBeautySetting;

    /**
     * Set when the manager reports READY and cleared in onPause.
     */
    private boolean mIsReady;
    /**
     * Whether the beauty filter is on; initLiveView turns it on and each MSG_FB flips it.
     */
    private boolean mIsNeedFB = false;
    /**
     * Ordinal of the camera facing in use, which Switcher advances modulo the number of cameras.
     */
    private int mCurrentCamFacingIndex = LiveConfig.DEFAULT_CAMERA_FACING_ID.ordinal();
    /**
     * A single Runnable instance, so switchCamera can remove a pending switch before posting it
     * again.
     */
    private Switcher mSwitcher = new Switcher();

    private String liveId;
    private MainLiveFragment mainLiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);

        // The intent must carry extras holding liveId and stream_json_str.
        liveId = getIntent().getExtras().getString("liveId");
        String streamJsonStr = getIntent().getExtras().getString("stream_json_str");

        // The profile and the manager must exist before the stream is set and prepare is called
        // below.
        initLiveView();
        JSONObject streamJson = null;
        try {
            streamJson = new JSONObject(streamJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProfile.setStream(new StreamingProfile.Stream(streamJson));
        // prepare only readies the session; streaming actually starts after the READY state
        // arrives in streamingStateChangedListener.
        mCameraStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, null, mProfile);

        mainLiveFragment = MainLiveFragment.newInstance(liveId);
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved, at the risk of the change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, mainLiveFragment, MainLiveFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 初始化直播画面
     */
    private void initLiveView() {
        // Audio at a 44100 Hz sample rate and 48 * 1024 = 49152 bps; video at 20 fps, 500 * 1024 =
        // 512000 bps, and a key frame at least every 48 frames.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(20, 500 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        mProfile = new StreamingProfile();
        // All encoding options are chained onto one profile: quality presets, a preferred 960x720
        // encoding size, quality-first rate control, the AV profile above, the stream status
        // config, and the sending buffer policy.
        mProfile.setVideoQuality(22)
                .setAudioQuality(11)
                .setPreferredVideoEncodingSize(960, 720)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(avProfile)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        // Kept as a field so the setBeauty methods can change one value and push the whole setting
        // again.
        mFaceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f);
        mCameraStreamingSetting = new CameraStreamingSetting();
        // Camera id 1 with the default facing from LiveConfig, continuous focus with touch focus
        // reset after 3000 ms, a mirrored front camera, a large 4:3 preview, and the beauty filter
        // on.
        mCameraStreamingSetting.setCameraId(1)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(LiveConfig.DEFAULT_CAMERA_FACING_ID)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFrontCameraMirror(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3)
                .setFaceBeautySetting(mFaceBeautySetting)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        // Matches the beauty filter chosen above, so the first MSG_FB turns the filter off.
        mIsNeedFB = true;

        AspectFrameLayout aspect = (AspectFrameLayout) findViewById(R.id.live_aspect);
        aspect.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.live_gl_surface_view);
        // Software codecs for both video and audio; the preview is drawn into the GL surface
        // inside the aspect layout, which is shown at its real ratio.
        mCameraStreamingManager = new MediaStreamingManager(this, aspect, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);

        mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
        mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

        // The shared MixingSound instance receives the audio source callback; onDestroy stops it.
        mCameraStreamingManager.setAudioSourceCallback(MixingSound.getInstance());
        mCameraStreamingManager.setStreamingStateListener(streamingStateChangedListener);
        mCameraStreamingManager.setStreamingSessionListener(streamingSessionListener);
    }

    private StreamingStateChangedListener streamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object o) {
            Log.i(TAG, "onStateChanged:" + streamingState);
            if (streamingState == StreamingState.READY) {
                // 准备好后开始推流
                mIsReady = true;
                startStreaming();
            }
        }
    };

    private StreamingSessionListener streamingSessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int err) {
            // When recording audio fails, the session switches to software video encoding only and
            // starts again; returning true marks the failure as handled.
            mCameraStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
            mCameraStreamingManager.startStreaming();
            return true;
        }

        @Override
        public boolean onRestartStreamingHandled(int err) {
            // The result of the restart is returned as the handled flag.
            return mCameraStreamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            return null;
        }
    };

    public void switchCamera() {
        // Removing the pending switch first means several taps within 100 ms produce a single
        // switch.
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Cycles the facing index: with two cameras it goes 0, 1, 0, and so on. The index is
            // mapped back to a facing by ordinal, and any other value gives the third facing.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            mCameraStreamingManager.switchCamera(facingId);
        }
    }

    /**
     * 开关美颜
     */
    public void faceBeauty() {
        // At most one toggle is queued; a second tap before it runs is dropped, not applied twice.
        if (!mHandler.hasMessages(MSG_FB)) {
            mHandler.sendEmptyMessage(MSG_FB);
        }
    }

    public boolean ismIsNeedFB() {
        return mIsNeedFB;
    }

    public void setBeautyLevel(float value) {
        // Each setter changes one field of the shared setting and sends the whole setting, so the
        // other two values stay as they were last set.
        mFaceBeautySetting.beautyLevel = value;
        mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
    }

    public void setBeautyRedden(float value) {
        mFaceBeautySetting.redden = value;
        mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
    }

    public void setBeautyWhiten(float value) {
        mFaceBeautySetting.whiten = value;
        mCameraStreamingManager.updateFaceBeautySetting(mFaceBeautySetting);
    }

    /**
     * 播放伴奏（混入推流的声音）
     */
    public void playMusic(MusicModelItem musicModelItem) {
        // Forwards to the fragment created in onCreate.
        mainLiveFragment.playMusic(musicModelItem);
    }

    protected void startStreaming() {
        // Clearing everything first makes the newest start or stop win; it also drops a queued
        // camera switch or beauty toggle.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_STREAMING), 50);
    }

    public void stopStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_STOP_STREAMING), 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraStreamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending start, stop and toggle work is dropped before the manager pauses, so nothing
        // starts while the activity is paused.
        mIsReady = false;
        mHandler.removeCallbacksAndMessages(null);
        mCameraStreamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Music mixing is stopped before the manager is destroyed.
        MixingSound.getInstance().stop();
        mCameraStreamingManager.destroy();
    }

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_STREAMING:
                    // startStreaming runs on a new thread so that the call stays off the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean res = mCameraStreamingManager.startStreaming();
                            Log.i(TAG, "startStreaming:" + res);
                        }
                    }).start();
                    break;
                case MSG_STOP_STREAMING:
                    mCameraStreamingManager.stopStreaming();
                    break;
                case MSG_FB:
                    mIsNeedFB = !mIsNeedFB;
                    // Applies the flipped flag: the beauty filter when it is on, no filter when it
                    // is off.
                    mCameraStreamingManager.setVideoFilterType(mIsNeedFB
                            ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                            : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 直播间界面上按返回键先确认
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Only when no fragment is on the back stack; otherwise the default handling pops the
            // fragment.
            new AlertDialog.Builder(this)
                    .setTitle("退出直播间")
                    .setMessage("是否退出直播间?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            // Consuming the key keeps the activity open until the user confirms.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
