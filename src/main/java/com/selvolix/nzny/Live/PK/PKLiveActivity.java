/*
 * Runs a PK live screen that can play two remote streams and push the local camera into one of two
 * side slots, left or right. onCreate stacks the watch fragment and the main fragment in one
 * container and looks up both slots, but creates no streaming manager. liveConfiguration parses
 * the stream JSON, builds the manager through initLiveView on the first call, sets the stream on
 * the shared profile, and prepares once; later calls only swap the profile and resume. When the
 * manager reports READY, startStreaming posts to the main-looper handler, which also runs stop,
 * mute and face-beauty toggles, while camera switches are debounced through a reusable Runnable.
 * Chat room notifications and the Back key confirmation are handled here, and the public main*
 * methods pass straight through to the watch fragment.
 */
package com.selvolix.nzny.Live.PK;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.prirefen.Spannable.SpannableListener;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.pili.pldroid.player.PLMediaPlayer;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgFactory;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgUserList;
import com.selvolix.nzny.Common.Music.MixingSound;
import com.selvolix.nzny.Live.LiveConfig;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.json.JSONObject;

public class PKLiveActivity extends FragmentActivity implements HANotificationCenter.HANotificationListener, SpannableListener {
    private static final String TAG = "PKLiveActivity";

    /**
     * Built in initLiveView and handed to prepare on the first liveConfiguration call only.
     */
    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    protected CameraStreamingSetting mCameraStreamingSetting;
    /**
     * Created once, bound to the views of whichever slot initLiveView first receives, and reused
     * for every later stream; stays null until then.
     */
    protected MediaStreamingManager mCameraStreamingManager;

    private AspectFrameLayout leftAspect, rightAspect;
    private GLSurfaceView leftGlSurfaceView, rightGlSurfaceView;

    private RelativeLayout rlLeftLive, rlRightLive;

    /**
     * Set true when the manager reports READY and cleared in onPause.
     */
    protected boolean mIsReady;
    /**
     * Position codes compared against the position argument of liveConfiguration and initLiveView;
     * onCreate defaults a missing "position" extra to 1, which is LEFT.
     */
    private final int LEFT = 1, RIGHT = 2;

    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 1;

    private MainPKLiveFragment mainPKLiveFragment;
    private WatchPKLiveFragment watchPKLiveFragment;

    public String liveId;
    private int mPosition;

    /**
     * Index into the camera facings, advanced modulo the camera count by Switcher; it starts at
     * the ordinal of the configured default facing.
     */
    private int mCurrentCamFacingIndex = LiveConfig.DEFAULT_CAMERA_FACING_ID.ordinal();

    private StreamingProfile mProfile;

    /**
     * Guards the single prepare call, so later configurations only replace the profile;
     * releaseMediaStreamingManager leaves it true.
     */
    private boolean isPrepare = false;

    /**
     * Holds the last stream JSON parsed by liveConfiguration.
     */
    private JSONObject mJSONObject;

    private View mRootView;

    /**
     * Tracks whether the beauty filter is on; each MSG_FB message flips it and applies the
     * matching filter.
     */
    private boolean mIsNeedFB = false;

    /**
     * Mute state, starting unmuted; each MSG_MUTE message flips it and passes the new value to the
     * manager.
     */
    private boolean mIsNeedMute = false;

    private static final int MSG_MUTE = 3;

    private static final int MSG_FB = 4;

    /**
     * One shared instance, so removeCallbacks in switchCamera can cancel a switch that is still
     * pending.
     */
    private Switcher mSwitcher = new Switcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; API 11 and up get an overlaid
        // action bar, older versions no title bar.
        if (Build.VERSION.SDK_INT >= 11) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Keeps the screen on for as long as this window is shown, so the display does not sleep
        // during a broadcast.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pk_live);

        // getExtras() is expected to be non-null here, since both values are read from it
        // directly.
        liveId = getIntent().getExtras().getString("liveId");
        mPosition = getIntent().getExtras().getInt("position", 1);

        watchPKLiveFragment = WatchPKLiveFragment.newInstance();
        mainPKLiveFragment = MainPKLiveFragment.newInstance(liveId, mPosition);

        // The replace clears the container first, then the second transaction adds the main
        // fragment on top of the watch fragment in the same container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, watchPKLiveFragment, WatchPKLiveFragment.class
                .getName()).commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mainPKLiveFragment, MainPKLiveFragment.class
                .getName()).commitAllowingStateLoss();

        // Only the views are looked up here; the streaming manager is built later, once
        // liveConfiguration receives a stream.
        mRootView = findViewById(R.id.content);
        rlLeftLive = (RelativeLayout) findViewById(R.id.rl_left_live);
        leftAspect = (AspectFrameLayout) findViewById(R.id.left_aspect);
        leftGlSurfaceView = (GLSurfaceView) findViewById(R.id.left_gl_surface_view);

        rlRightLive = (RelativeLayout) findViewById(R.id.rl_right_live);
        rightAspect = (AspectFrameLayout) findViewById(R.id.right_aspect);
        rightGlSurfaceView = (GLSurfaceView) findViewById(R.id.right_gl_surface_view);
    }

    /**
     * Called with a stream JSON string and a slot position; the first call builds the whole
     * pipeline on that slot, and later calls reuse it.
     */
    public void liveConfiguration(String streamJsonStr, int position) {
        try {
            mJSONObject = new JSONObject(streamJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a manager already present only the requested slot is shown. For example, a first
        // call with position 2 builds the manager on the right views; a later call with position 1
        // reveals the left slot, while video keeps going to the right views.
        if (mCameraStreamingManager == null) {
            initLiveView(position);
        } else {
            if (position == LEFT) {
                rlLeftLive.setVisibility(View.VISIBLE);
            } else if (position == RIGHT) {
                rlRightLive.setVisibility(View.VISIBLE);
            }
        }

        // The stream is built from the parsed JSON and stored on the shared profile before either
        // prepare or setStreamingProfile reads it.
        StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
        mProfile.setStream(stream);

        // The first call prepares with the camera and microphone settings and the profile, then
        // resumes; afterwards only the profile is swapped in, followed by resume.
        if (!isPrepare) {
            mCameraStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, null, mProfile);
            mCameraStreamingManager.resume();
            isPrepare = true;
        } else {
            mCameraStreamingManager.setStreamingProfile(mProfile);
            mCameraStreamingManager.resume();
        }
    }

    /**
     * 初始化直播画面
     */
    public void initLiveView(int position) {

        // Audio runs at 44100 Hz and 48 * 1024 = 49152 bps; video at 20 fps and 500 * 1024 =
        // 512000 bps.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 48 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(20, 500 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        mProfile = new StreamingProfile();
        // The preferred encoding size is 960x720 in landscape, with quality-priority rate control;
        // the DNS manager comes from getMyDnsManager, and the sending buffer profile gets 20 *
        // 1000 = 20000 as its last value.
        mProfile.setVideoQuality(22)
                .setAudioQuality(11)
                .setPreferredVideoEncodingSize(960, 720)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(avProfile)
                .setDnsManager(getMyDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        mCameraStreamingSetting = new CameraStreamingSetting();
        // Camera preview uses a large 4:3 size with the front camera mirrored, and the beauty
        // filter is enabled from the start.
        mCameraStreamingSetting.setCameraId(1)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(LiveConfig.DEFAULT_CAMERA_FACING_ID)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFrontCameraMirror(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        // Matches the beauty filter enabled in the camera setting above, so the first faceBeauty
        // call turns it off.
        mIsNeedFB = true;

        // When no manager exists yet, position must be LEFT or RIGHT, because only these branches
        // create one and the lines after the switch use it.
        switch (position) {
            case LEFT:
                leftAspect.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
                rlLeftLive.setVisibility(View.VISIBLE);
                // The null check keeps a single manager; a second slot never gets its own.
                if (mCameraStreamingManager == null) {
                    mCameraStreamingManager = new MediaStreamingManager(this, leftAspect, leftGlSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
                }
                break;
            case RIGHT:
                rightAspect.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
                rlRightLive.setVisibility(View.VISIBLE);
                if (mCameraStreamingManager == null) {
                    mCameraStreamingManager = new MediaStreamingManager(this, rightAspect, rightGlSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
                }
                break;
        }

        mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
        mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

        // Audio comes through the MixingSound singleton callback, and both listeners are attached
        // before prepare runs in liveConfiguration.
        mCameraStreamingManager.setAudioSourceCallback(MixingSound.getInstance());
        mCameraStreamingManager.setStreamingStateListener(streamingStateChangedListener);
        mCameraStreamingManager.setStreamingSessionListener(streamingSessionListener);
    }

    /**
     * Only READY triggers any action, setting mIsReady and starting the push through
     * startStreaming; every other state is only logged.
     */
    private StreamingStateChangedListener streamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object o) {
            switch (streamingState) {
                case PREPARING:
                    Log.e("111111", "1111111");
                    break;
                case READY:
                    mIsReady = true;
                    startStreaming();
                    Log.e("2222222", "222222");
                    break;
                case CONNECTING:
                    Log.e("33333333", "3333333");
                    break;
                case STREAMING:
                    Log.e("4444444", "444444444");
                    break;
                case SHUTDOWN:
                    Log.e("5555555555555", "5555555555555");
                    break;
                case IOERROR:
                    Log.e("6666666666666", "666666666666");
                    break;
                case UNKNOWN:
                    Log.e("7777777777", "77777777777777");
                    break;
                case SENDING_BUFFER_EMPTY:
                    Log.e("88888888888888", "8888888888");
                    break;
                case SENDING_BUFFER_FULL:
                    Log.e("999999999999999", "9999999999999999");
                    break;
                case AUDIO_RECORDING_FAIL:
                    Log.e("000000000000000", "000000000000");
                    break;
                case OPEN_CAMERA_FAIL:
                    Log.e("qqqqqqqqqqqqqqq", "qqqqqqqqqqq");
                    break;
                case DISCONNECTED:
                    Log.e("wwwwwwwwwwww", "wwwwwwwwwwwww");
                    break;
                case INVALID_STREAMING_URL:
                    Log.e("eeeeeeeeeeee", "eeeeeeeeeeee");
                    break;
                case CAMERA_SWITCHED:
                    Log.e("rrrrrrrrrrrrrrr", "rrrrrrrrrrrrrr");
                    break;
                case TORCH_INFO:
                    Log.e("ttttttttttttt", "tttttttttttttt");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Recovery hooks called by the manager: an audio recording failure switches to video-only
     * software encoding and restarts streaming, reporting it as handled.
     */
    private StreamingSessionListener streamingSessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int err) {
            mCameraStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
            mCameraStreamingManager.startStreaming();
            return true;
        }

        @Override
        public boolean onRestartStreamingHandled(int err) {
            Log.i(TAG, "onRestartStreamingHandled");
            // Returns whether the restart succeeded, as reported by startStreaming.
            return mCameraStreamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // Returns null and picks no preview size from the offered list.
            return null;
        }
    };

    /**
     * Resolvers are passed in the order r0, r1, r2; r2 stays null if building its address throws
     * an IOException.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }

    /**
     * Debounces camera switching: a pending switch is cancelled and a new one posted 100 ms later,
     * so several quick taps result in one switch.
     */
    public void switchCamera() {
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Advance to the next available camera
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }

            Log.i(TAG, "switchCamera:" + facingId);
            mCameraStreamingManager.switchCamera(facingId);
        }
    }

    /**
     * Posts a toggle only when none is queued, so a second tap before the handler runs does not
     * queue a second toggle.
     */
    public void faceBeauty() {
        if (!mHandler.hasMessages(MSG_FB)) {
            mHandler.sendEmptyMessage(MSG_FB);
        }
    }

    /**
     * removeCallbacksAndMessages(null) also drops any pending camera switch, mute or filter toggle
     * before the start is posted 50 ms later.
     */
    protected void startStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_STREAMING), 50);
    }

    /**
     * Like startStreaming, it clears all pending handler work first, then posts the stop 50 ms
     * later.
     */
    public void stopStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_STOP_STREAMING), 50);
    }

    /**
     * The manager is null until liveConfiguration has run, and any exception from resume is
     * swallowed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "tid:" + Thread.currentThread().getId());
        try {
            mCameraStreamingManager.resume();
        } catch (Exception e) {
        }
    }

    /**
     * Clears mIsReady and all queued handler work before pausing, so no delayed start, stop or
     * switch runs while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsReady = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
        Log.e("sssssss", "ssssssssss");
    }

    /**
     * Releases the manager only if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
    }

    /**
     * Runs on the main looper; start is executed on a fresh thread and its result logged, while
     * stop, mute and filter calls run directly on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_STREAMING:
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            boolean res = mCameraStreamingManager.startStreaming();
                            Log.e(TAG, "res:" + res);
                        }
                    }).start();
                    break;
                case MSG_STOP_STREAMING:
                    mCameraStreamingManager.stopStreaming();
                    break;
                case MSG_MUTE:
                    mIsNeedMute = !mIsNeedMute;
                    mCameraStreamingManager.mute(mIsNeedMute);
                    break;
                // The literal 4 equals MSG_FB, so this branch handles the face-beauty toggle.
                case 4:
                    mIsNeedFB = !mIsNeedFB;
                    mCameraStreamingManager.setVideoFilterType(
                            mIsNeedFB ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                                    : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                    break;
                default:
                    Log.e(TAG, "Invalid message");
                    break;
            }
        }
    };

    /**
     * params is cast to a Rong IM message, so any other type throws ClassCastException. The
     * message is wrapped as a ChatRoomMsg and its spannable text built, then msgType picks the
     * branch.
     */
    @Override
    public void onNotification(Object params, Object userInfo) {
        io.rong.imlib.model.Message msg = (io.rong.imlib.model.Message) params;
        final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(msg);
        final SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(this);

        // For msg, join and gift, work starts only when the spannable is non-null, and each starts
        // a thread that posts a Runnable to the UI thread. viewerrank casts the message to
        // ChatRoomMsgUserList, and quit and unknown types do nothing.
        switch (chatRoomMsg.msgType) {
            case "msg":
                Log.e("======", "123145663");
                if (stringBuilder != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }).start();
                }
                break;

            case "join":
                Log.e("======", "123145664");
                if (stringBuilder != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }).start();
                }
                break;
            case "gift":
                Log.e("======", "123145665");
                if (stringBuilder != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }).start();
                }
                break;
            case "viewerrank":
                Log.e("======", "12314566");
                final ChatRoomMsgUserList userList = (ChatRoomMsgUserList) chatRoomMsg;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }).start();
                break;
            case "quit":
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickSpannable(HAModel clickModel) {

    }

    /**
     * super.onKeyDown runs first. Back with exactly one back-stack entry opens a confirmation
     * dialog whose positive button finishes the activity, and the method returns false; any other
     * case returns a second super.onKeyDown result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        boolean isBackInFragment = true;
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            isBackInFragment = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(PKLiveActivity.this);
            builder.setMessage("是否退出直播间?");
            builder.setTitle("退出直播间");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            isBackInFragment = super.onKeyDown(keyCode, event);
        }
        return isBackInFragment;
    }

    /**
     * Returns the watch fragment's left player field directly; mainRightMediaPlayer does the same
     * for the right one.
     */
    public PLMediaPlayer mainLeftMediaPlayer() {
        return watchPKLiveFragment.leftMediaPlayer;
    }


    public PLMediaPlayer mainRightMediaPlayer() {
        return watchPKLiveFragment.rightMediaPlayer;
    }


    /**
     * Each of these methods hands the call straight to the watch fragment, which was created in
     * onCreate.
     */
    public void mainLeftWatchLive(String livePath) {
        watchPKLiveFragment.leftWatchLive(livePath);
    }

    public void mainRightWatchLive(String livePath) {
        watchPKLiveFragment.rightWatchLive(livePath);
    }

    public void releaseWatchPKLiveMediaPlayer(int position) {
        watchPKLiveFragment.releaseMediaPlayer(position);
    }

    /**
     * Pauses rather than destroys the manager and hides both slots. The next liveConfiguration
     * call skips prepare because isPrepare stays true, sets the new profile and resumes.
     */
    public void releaseMediaStreamingManager() {
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }

        rlLeftLive.setVisibility(View.GONE);
        rlRightLive.setVisibility(View.GONE);
    }
}
