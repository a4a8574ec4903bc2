/*
 * Wraps a camera capture and encoding object behind a small state machine for pushing one live
 * stream and reporting its status to a single listener. The constructor picks CameraCapture or
 * CameraStreamer by encoding type and starts a background HandlerThread.
 * setAspectWithStreamingProfile must run first: it validates the profile, builds the output URL,
 * merges per-device cloud settings and attaches a preview view, ending in INITIALIZED. onResume
 * then starts the preview, and startRecording queues message 1 on the worker, which requests
 * access, starts encoding and sends a report. Muxer callbacks start the repeating bitrate and
 * duration messages, and every listener call is posted through uiHandler.
 */
package com.selvalio.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.selvalio.common.annotations.AccessedByNative;
import com.selvalio.common.logger.L;
import com.selvalio.common.security.SignUtils;
import com.selvalio.common.util.DeviceUtils;
import com.selvalio.common.util.Md5;
import com.selvalio.common.util.SystemUtil;
import com.selvalio.live.internal.AVOptions;
import com.selvalio.live.internal.MuxerBase;
import com.selvalio.live.internal.access.GetLiveAccessRequest;
import com.selvalio.live.internal.camera.CameraCapture;
import com.selvalio.live.internal.camera.CameraStreamer;
import com.selvalio.live.internal.cloud.CloudAdapter;
import com.selvalio.live.internal.cloud.LiveAccessClient;
import com.selvalio.live.internal.cloud.ReportClient;
import com.selvalio.live.internal.config.CloudConfig;
import com.selvalio.live.internal.config.ReportParams;
import com.selvalio.live.widget.UAspectFrameLayout;
import com.selvalio.live.widget.UCameraPreview;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 音视频采集入口，其中的核心类{@link CameraCapture}负责音视频的采集、编码和上传监听。调用者只需按照具体的业务场景，实现对应的操作即可。
 */
public final class UEasyStreaming {
    public static final String TAG = "UEasyStreaming";
    // filter name
    public static final int FILTER_NONE = 0;
    /**
     * FILTER_BEAUTIFY and FILTER_BEAUTIFY_WHITE are both 16 and FILTER_BEAUTIFY_HIGH_PERFORMANCE
     * is 17, so applyFilter accepts exactly 0, 16 and 17.
     */
    public static final int FILTER_BEAUTIFY = 1 << 4;
    public static final int FILTER_BEAUTIFY_WHITE = 1 << 4;
    public static final int FILTER_BEAUTIFY_HIGH_PERFORMANCE = FILTER_BEAUTIFY + 1;

    static {
        L.setLogLevel(16);
    }

    private Context context;
    /**
     * Set by setAspectWithStreamingProfile; notifyStateChanged also resizes it when a preview-size
     * event arrives.
     */
    UAspectFrameLayout previewContainer;
    private UEncodingType encodingType = UEncodingType.MEDIA_X264;
    private StreamProtocol streamProtocol = StreamProtocol.RTMP;
    /**
     * Runs on workThread and handles messages 1 (start), 2 (stats report), 3 (bitrate tick) and 4
     * (duration tick).
     */
    private Handler workHandler;
    /**
     * Bound to the looper of the thread that ran the constructor; notifyStateChanged posts every
     * listener callback through it.
     */
    private Handler uiHandler;
    private HandlerThread workThread;
    private AVOptions options;
    private CameraCapture recorder;
    UStreamingStateListener stateListener;
    /**
     * Remembers the last non-none filter so toggleFilter can bring it back after switching to
     * FILTER_NONE.
     */
    private int defaultFilter = FILTER_BEAUTIFY_HIGH_PERFORMANCE;
    private int currentFilter = FILTER_NONE;
    /**
     * Time of the last overflow notification, used to let through at most one per 5000 ms.
     */
    private long lastOverflowTime = 0;
    /**
     * Baselines of the device-wide TrafficStats totals; getNetworkBitrate advances them on each
     * sample, and start and stop reset them to 0.
     */
    private long lastTxBytes = 0;
    private long lastRxBytes = 0;
    /**
     * Counts only the overflow events that passed the 5000 ms throttle; stopRecording resets it.
     */
    private long networkUnstableCount = 0;
    /**
     * Both flags decide whether messages 3 and 4 reschedule themselves; clearing them ends the
     * loop at its next tick.
     */
    private boolean bitrateReportEnabled = true;
    private boolean durationReportEnabled = true;
    /**
     * Set on the worker right after encoding starts; message 4 subtracts it to get elapsed time.
     */
    private long recordingStartTime = 0;
    private UStreamingProfile streamingProfile;
    /**
     * Read under stateLock by isRecording; muxer success and error events also flip it.
     */
    private boolean recording;
    private final Object stateLock = new Object();
    /**
     * Normal path: UNINITIALIZED, INITIALIZING, INITIALIZED, PREVIEWING, PREVIEWED, RECORDING,
     * with stopRecording going back to PREVIEWED and release ending in RELEASED.
     */
    private StreamingState state = StreamingState.UNINITIALIZED;
    /**
     * Static, so one key is shared by every instance; the worker passes it to the signer when
     * requesting live access.
     */
    private static String apiKey;

    /**
     * 状态监听
     *
     * @hide
     */
    public interface UStreamingStateListener {

        /**
         * 状态发生改变的回调
         *
         * @param what  改变的状态
         * @param extra 描述信息
         */
        void onStateChanged(int what, Object extra);

    }

    /**
     * 编码类型
     */
    public enum UEncodingType {
        /**
         * X264软编码
         */
        MEDIA_X264,
        /**
         * {@link android.media.MediaCodec}
         * 硬编码
         * SDK版本为{@link android.os.Build.VERSION_CODES#JELLY_BEAN_MR2}及以上才支持
         */
        MEDIA_CODEC;
    }

    /**
     * 视频网络协议类型
     */
    enum StreamProtocol {
        /**
         * Real-Time Messaging Protocol
         */
        RTMP(1, "rtmp"),
        /**
         * Real Time Streaming Protocol
         */
        RTSP(2, "rtsp");

        String name;
        int type;

        StreamProtocol(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public final String fullName() {
            return this.name + "://";
        }

        /**
         * Numeric protocol id, sent as protocolType in the stats report.
         */
        public final int getType() {
            return this.type;
        }

    }

    /**
     * 状态信息
     */
    public static class State {
        /**
         * 缓存区溢出
         */
        @AccessedByNative
        public static final int BUFFER_OVERFLOW = 267;

        /**
         * Codes from 1000 to 1014 are produced on the Java side and reach the listener as the what
         * argument of onStateChanged.
         */
        public static final int START_PREVIEW = 1000;
        public static final int START_RECORDING = 1001;

        //camera异常
        public static final int MEDIA_ERROR_CAMERA_SET_PREVIEW_DISPLAY = 1002;
        public static final int MEDIA_ERROR_CAMERA_PREVIEW = 1003;
        public static final int MEDIA_ERROR_CAMERA_AUTO_FOCUS = 1004;

        // audio codec异常
        public static final int AUDIO_RECORD_ERROR_UNKNOWN = 1005;
        public static final int AUDIO_RECORD_ERROR_SAMPLERATE_NOT_SUPPORT = 1006;
        public static final int AUDIO_RECORD_ERROR_GET_MIN_BUFFER_SIZE_NOT_SUPPORT = 1007;
        public static final int AUDIO_RECORD_ERROR_CREATE_FAILED = 1008;
        public static final int MEDIA_INFO_SIGNATRUE_FAILED = 1009;
        public static final int MEDIA_INFO_NETWORK_SPEED = 1010;
        public static final int MEDIA_INFO_PUBLISH_STREAMING_TIME = 1011;
        //创建 muxer 准备成功
        @AccessedByNative
        public static final int MEDIA_MUXER_PREPARED_SUCCESS = 907;
        /**
         * Codes 267, 906 and 907 arrive from the muxer callback in MediaExterNotifyListener.
         */
        @AccessedByNative
        public static final int MEDIA_MUXER_PREPARED_ERROR = 906;
        public static final int MEDIA_ERROR_UNKOWN = 1013;
        public static final int MEDIA_ERROR_CAMERA_PREVIEW_SIZE_UNSUPPORT = 1014;
    }

    /**
     * 初始化流编码引擎
     *
     * @param key
     */
    public static void initStreaming(String key) {
        // Needed before startRecording, because the worker signs the access request with this key.
        apiKey = key;
    }

    /**
     * 声明周期 销毁
     */
    public final void onDestory() {
        // Destroys the recorder and then releases everything; release nulls recorder, so a second
        // call does nothing.
        L.d(TAG, "state onDestory before:" + state.name());
        if (recorder != null) {
            recorder.destroy();
            release();
        }
        L.d(TAG, "state onDestory after:" + state.name());
    }

    /**
     * 声明周期 暂停
     */
    public final void onPause() {
        L.d(TAG, "state onPuase before:" + state.name());
        if (recorder != null) {
            // Pauses and stops the recorder but leaves state unchanged, so a later onResume starts
            // the preview again only if state is still INITIALIZED.
            recorder.onPause();
            recorder.stop();
        }
        L.d(TAG, "state onPause after:" + state.name());
    }

    /**
     * 声明周期 回复
     */
    public final void onResume() {
        L.d(TAG, "state onResume before:" + state.name());
        if (recorder != null) {
            try {
                if (recorder != null) {
                    // Preview starts only from INITIALIZED; the listeners are set before start so
                    // the prepare callback can report START_PREVIEW.
                    if (state == StreamingState.INITIALIZED) {
                        state = StreamingState.PREVIEWING;
                        recorder.setPrepareListener(new MediaRecorderListener());
                        recorder.setErrorListener(new MeidaRecorderErrorListener());
                        recorder.start();
                        state = StreamingState.PREVIEWED;
                    } else {
                        L.e(TAG, "start preview in invalid state. Ignoring current state:" + state.name());
                    }
                }
            } catch (Exception e) {
                L.e(TAG, e.toString());
                // Falling back to INITIALIZED lets a later onResume try again, and the listener
                // receives MEDIA_ERROR_UNKOWN (1013).
                state = StreamingState.INITIALIZED;
                notifyStateChanged(State.MEDIA_ERROR_UNKOWN, "start preview unkown error " + e.toString(), 0, 0);
            }
            // Called whenever a recorder exists, even when the preview start was skipped or
            // failed.
            recorder.onResume();
        }
        L.d(TAG, "state onResume after:" + state.name());
    }

    /**
     * 设置语音方式
     */
    private void setAudioMode(int mode) {
        // The constructor sets MODE_IN_CALL and release restores mode 0, which is
        // AudioManager.MODE_NORMAL.
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mode);
    }

    /**
     * 释放资源
     */
    public final void release() {
        // A repeated release only logs a warning. Quitting the worker drops its pending start,
        // report and tick messages, and nulling recorder turns most public calls into no-ops.
        if (this.state == StreamingState.RELEASED) {
            L.w(TAG, "release called in invalid state. Ignoring current state:" + this.state.name());
        } else {
            this.state = StreamingState.RELEASING;
            if (workThread != null) {
                this.workThread.quit();
                this.workThread = null;
            }
            if (recorder != null) {
                recorder.release();
                this.recorder = null;
            }
            setAudioMode(0);
            this.state = StreamingState.RELEASED;
        }
    }

    /**
     * 应用滤镜
     *
     * @param filter Must be one of the predefined set FILTER_* values.
     */
    public final void applyFilter(int filter) {
        // Values other than 0, 16 and 17 are ignored silently, and so is every call once recorder
        // is null; an accepted value is passed to recorder.onOrientationChanged.
        if (recorder != null) {
            if (filter == 0 || filter == FILTER_BEAUTIFY || filter == FILTER_BEAUTIFY_HIGH_PERFORMANCE) {
                this.currentFilter = filter;
                if (this.currentFilter != FILTER_NONE) {
                    this.defaultFilter = filter;
                }
                recorder.onOrientationChanged(currentFilter);
            }
        }
    }

    /**
     * 切换滤镜
     */
    public final void toggleFilter() {
        // With the default values, a current filter of 0 switches to defaultFilter (17), and 17
        // switches back to 0.
        if (recorder != null) {
            if (this.currentFilter == UEasyStreaming.FILTER_NONE) {
                applyFilter(this.defaultFilter);
            } else {
                applyFilter(UEasyStreaming.FILTER_NONE);
            }
        }
    }

    /**
     * 切换摄像头
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void switchCamera() {
        // Allowed only while previewing or recording; flips to the other facing through
        // switchCamera(int).
        if (state != StreamingState.PREVIEWED && state != StreamingState.RECORDING) {
            L.e(TAG, "switchCamera called in invalid state. Ignoring current state:" + state.name());
        } else {
            if (recorder != null) {
                if (recorder.isFrontCamera()) {
                    this.switchCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                } else {
                    this.switchCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }
        }
    }

    /**
     * @param id 摄像头ID
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void switchCamera(int id) {
        if (state != StreamingState.PREVIEWED && state != StreamingState.RECORDING) {
            L.e(TAG, "switchCamera called in invalid state. Ignoring current state:" + state.name());
        } else {
            if (recorder != null) {
                // The recorder returns the id it actually opened, and options.cameraId stores it
                // so prepareOptions loads the cloud config for that camera. Then the rotation for
                // that facing (back 0, front 1) is sent, and any other id skips both steps.
                options.cameraId = recorder.switchCamera(id);
                if (this.options.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    prepareOptions();
                    recorder.setOptions(options);
                    applyCameraRotation(this.options.backCameraRotateAngle);
                } else if (options.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    prepareOptions();
                    recorder.setOptions(options);
                    applyCameraRotation(this.options.faceCameraRotateAngle);
                }
            }
        }
    }

    /**
     * 调整闪光灯开关
     */
    public final boolean toggleFlashMode() {
        // Returns the recorder's result, or false when the state is invalid or the recorder is
        // gone.
        boolean result = false;
        if (state != StreamingState.PREVIEWED && state != StreamingState.RECORDING) {
            L.e(TAG, "toggleFlashMode called in invalid state. Ignoring current state:" + state.name());
        } else {
            if (recorder != null) {
                result = recorder.toggleFlash();
            }
        }
        return result;
    }

    private void applyCameraRotation(int angle) {
        if (recorder != null) {
            recorder.sendRotation(angle);
        }
    }

    /**
     * 自动对焦
     */
    public final boolean autoFocus(Camera.AutoFocusCallback cb) {
        // Returns false without focusing unless the state is PREVIEWED or RECORDING and a recorder
        // exists.
        boolean result = false;
        if (state != StreamingState.PREVIEWED && state != StreamingState.RECORDING) {
            L.e(TAG, "autoFocus called in invalid state. Ignoring current state:" + state.name());
        } else {
            if (recorder != null) {
                result = recorder.autoFocus(cb);
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final boolean manualFocus(Camera.AutoFocusCallback cb, List focusAreas) {
        boolean result = false;
        if (state != StreamingState.PREVIEWED && state != StreamingState.RECORDING) {
            L.e(TAG, "manualFocus called in invalid state. Ignoring current state:" + state.name());
        } else {
            if (recorder != null) {
                result = recorder.autoFocusWithAreas(cb, focusAreas);
            }
        }
        return result;
    }

    /**
     * 开始推流
     */
    public final void startRecording() {
        L.d(TAG, "stopRecording mCurrent:" + this.state);
        // The state becomes RECORDING at once, under stateLock, before access is checked; the
        // encoder is actually started later by message 1 on the worker.
        if (state == StreamingState.PREVIEWED) {
            synchronized (stateLock) {
                state = StreamingState.RECORDING;
                recording = true;
            }
            lastTxBytes = 0;
            lastRxBytes = 0;
            Message message = Message.obtain();
            message.what = 1;
            // Removing any queued message 1 first leaves at most one pending start.
            workHandler.removeMessages(message.what);
            workHandler.sendMessage(message);
        } else {
            L.e(TAG, "startRecording called in invalid state. Ignoring current state:" + this.state.name());
        }
    }

    /**
     * 停止推流
     */
    public final void stopRecording() {
        L.d(TAG, "stopRecording mCurrent:" + this.state);
        // Stops the encoder on the caller's thread, then clears both report flags so pending
        // messages 3 and 4 stop rescheduling, and returns to PREVIEWED so startRecording can run
        // again.
        if (state == StreamingState.RECORDING) {
            state = StreamingState.STOPPING;
            if (recorder != null) {
                recorder.stopEncoding();
            }
            recording = false;
            lastTxBytes = 0;
            lastRxBytes = 0;
            networkUnstableCount = 0;
            bitrateReportEnabled = false;
            durationReportEnabled = false;
            recordingStartTime = 0;
            state = StreamingState.PREVIEWED;
        } else {
            L.e(TAG, "stopRecording called in invalid state. Ignoring current state:" + this.state);
        }
    }

    /**
     * 获取网络状态下当前领上传速度
     */
    public final long getNetworkBitrate() {

        // Sums the sent and received byte deltas since the previous call and halves them. Called
        // every 2000 ms by message 3, so 400000 bytes over one interval gives 200000 per second.
        // Each call moves the baselines, so an extra call shortens the next sample; outside
        // RECORDING it returns 0.
        long bitrate = 0;
        if (state == StreamingState.RECORDING) {
            long totalBytesDelta = (TrafficStats.getTotalTxBytes() - this.lastTxBytes)
                    + (TrafficStats.getTotalRxBytes() - this.lastRxBytes);
            this.lastTxBytes = TrafficStats.getTotalTxBytes();
            this.lastRxBytes = TrafficStats.getTotalRxBytes();
            bitrate = (int) totalBytesDelta / 2;
        }
        return bitrate;
    }

    /**
     * 网络不稳定（缓存区溢出）的次数
     */
    public final long getNetworkUnstableStats() {
        // Counts only throttled overflow events since the last stopRecording.
        return networkUnstableCount;
    }

    /**
     * 状态变更的事件监听
     */
    public final void setStreamingStateListener(UStreamingStateListener mStateListener) {
        this.stateListener = mStateListener;
    }

    /**
     * 处理异步事件
     */
    private void notifyStateChanged(final int what, final Object extra, final int extraSpec, final int zoom) {
        // Events are dropped when no listener is set. For code 1014, extraSpec and zoom carry
        // width and height, and the container ratio becomes zoom/extraSpec, so 1280 and 720 give
        // 0.5625.
        if (stateListener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    switch (what) {

                        case State.MEDIA_ERROR_CAMERA_PREVIEW_SIZE_UNSUPPORT:
                            if (previewContainer != null) {
                                L.d(TAG, "onSurfaceChanged receive width and height change = " + extraSpec + "x" + zoom);
                                previewContainer.setAspectRatio(((float) zoom) / ((float) extraSpec));
                            }
                            break;

                    }
                    stateListener.onStateChanged(what, extra);
                }
            });
        }
    }

    /**
     * 初始化一个音视频编码引擎
     *
     * @param context 需要的上下文实例
     * @hide
     */
    public UEasyStreaming(@NonNull Context context) {
        // Defaults to MEDIA_X264, the software encoder.
        this(context, UEncodingType.MEDIA_X264);
    }

    /**
     * 初始化一个音视频编码引擎
     *
     * @param context      需要的上下文实例
     * @param encodingType 使用的编码类型
     */
    public UEasyStreaming(@NonNull Context context, @NonNull UEncodingType encodingType) {
        this.context = context;
        this.options = AVOptions.createDefaultAVOptions();

        // MediaCodec needs API 18 or later; the check throws before any thread or recorder is
        // created.
        if (!DeviceUtils.hasJellyBeanMr2() && encodingType == UEncodingType.MEDIA_CODEC) {
            String errorMessage = "MediaCodec only support after JellyBeanMr2 Android API 18+";
            L.e(TAG, errorMessage);
            throw new IllegalStateException(errorMessage);
        }
        this.encodingType = encodingType;

        // videoMediacodecType mirrors the choice (0 for x264, 1 for MediaCodec); prepareOptions
        // applies cloud capture and output sizes only when it is 1.
        switch (this.encodingType) {
            case MEDIA_X264:
                this.options.videoMediacodecType = 0;
                recorder = new CameraCapture(this.context);
                break;
            case MEDIA_CODEC:
                this.options.videoMediacodecType = 1;
                recorder = new CameraStreamer(this.context);
                break;
        }

        // Prepare Threaded Handler for work
        this.workThread = new HandlerThread("UEasyStreaming-WorkHandler");
        this.workThread.start();
        this.workHandler = new WorkHandler(workThread.getLooper());

        // Prepare Handler for notifying UI
        this.uiHandler = new UiHandler();

        // 设置推流原生回调监听
        recorder.setNativeCallback(new MediaExterNotifyListener());

        // 默认设置语音模式
        setAudioMode(AudioManager.MODE_IN_CALL);
    }

    /**
     * 异步处理消息
     */
    class WorkHandler extends Handler {

        /**
         * @hide
         */
        public WorkHandler(Looper looper) {
            super(looper);
        }

        /**
         * @hide
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // startRecording
                case 1:
                    // The host list holds only options.domain, and the timestamp is in whole
                    // seconds; the signature is lowercased before sending.
                    GetLiveAccessRequest rel;
                    try {
                        List<String> rtmpHosts = new ArrayList<String>();
                        rtmpHosts.add(UEasyStreaming.this.options.domain);

                        LiveAccessClient.getInstance();
                        String domain = UEasyStreaming.this.options.domain;
                        String timestamp = (System.currentTimeMillis() / 1000) + "";
                        rel = LiveAccessClient.getLiveAccess(domain, "publish", rtmpHosts, "1.2.5", timestamp,
                                ((SignUtils.Signer) null).sign(domain, apiKey, timestamp).toLowerCase());
                    } catch (Exception e) {
                        L.e(TAG, e.toString());
                        // Any failure while requesting access leaves rel null, and the check below
                        // then lets encoding start anyway.
                        rel = null;
                    }
                    try {
                        // Only an unsuccessful result with retCode -4 blocks the start and reports
                        // MEDIA_INFO_SIGNATRUE_FAILED (1009).
                        if (rel != null && !rel.success && rel.retCode == -4) {
                            String message = "Sorry " + rel.message + ", please contact us AE AM.";
                            L.e(TAG, message);
                            notifyStateChanged(State.MEDIA_INFO_SIGNATRUE_FAILED, message, 0, 0);
                        } else {
                            UEasyStreaming.this.recorder.startEncoding();
                            UEasyStreaming.this.recordingStartTime = System.currentTimeMillis();
                            notifyStateChanged(State.START_RECORDING, "START_RECORDING", 0, 0);
                            if (UEasyStreaming.this.workHandler != null) {
                                // Removing message 2 before sending it leaves at most one stats
                                // report queued.
                                UEasyStreaming.this.workHandler.removeMessages(2);
                                UEasyStreaming.this.workHandler.sendEmptyMessage(2);
                            }
                            state = StreamingState.RECORDING;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while starting sets the state to INITIALIZED and reports
                        // MEDIA_ERROR_UNKOWN (1013).
                        state = StreamingState.INITIALIZED;
                        notifyStateChanged(State.MEDIA_ERROR_UNKOWN, "startRecording unkown error.", 0, 0);
                    }
                    // falls through to the report
                // 上报统计信息
                case 2:
                    // Needs streamingProfile, so setAspectWithStreamingProfile must have run
                    // before; a failed report is only logged.
                    ReportParams params = new ReportParams();
                    String time_Str = (System.currentTimeMillis() / 1000) + "";
                    params.publishDomain = UEasyStreaming.this.streamingProfile.getStream().getPublishDomain();
                    params.url = UEasyStreaming.this.options.outputUrl;
                    params.packageName = SystemUtil.getPackageName(UEasyStreaming.this.context);
                    // A fresh session id is hashed from a random UUID plus the current time, so
                    // each report carries a different one.
                    params.sessionId = Md5.getMD5ofStr(UUID.randomUUID().toString() + System.currentTimeMillis());
                    params.sdkVersion = "1.2.5";
                    params.deviceId = DeviceUtils.getDeviceId(UEasyStreaming.this.context);
                    params.env = DeviceUtils.getEnv();
                    params.sdkType = 2;
                    params.timestamp = time_Str;
                    params.protocolType = UEasyStreaming.this.streamProtocol.getType();
                    params.cacheType = 2;
                    params.pushType = null;
                    params.eventCode = 101;
                    params.delay = null;
                    params.remark = null;
                    params.videoParamsChanged = 0;
                    params.audioParamsChanged = 0;
                    try {
                        ReportClient.getInstance(UEasyStreaming.this.context);
                        ReportClient.report(params);
                    } catch (Exception e) {
                        L.d(TAG, "handle post report error:" + e.toString());
                    }

                    break;
                // 上报码率
                case 3:
                    // Bitrate is sampled on every tick even when reporting is disabled, and
                    // negative values are sent as 0; while enabled, the next tick comes 2000 ms
                    // later.
                    long bitrate = UEasyStreaming.this.getNetworkBitrate();
                    if (UEasyStreaming.this.bitrateReportEnabled) {
                        UEasyStreaming.this.notifyStateChanged(State.MEDIA_INFO_NETWORK_SPEED, bitrate > 0 ? bitrate : 0,
                                0, 0);
                        UEasyStreaming.this.scheduleBitrateReport(2000);
                    }
                    break;
                case 4:
                    // report publishing time (unit is second)
                    long time = System.currentTimeMillis() - UEasyStreaming.this.recordingStartTime;
                    if (UEasyStreaming.this.durationReportEnabled) {
                        UEasyStreaming.this.notifyStateChanged(State.MEDIA_INFO_PUBLISH_STREAMING_TIME, time / 1000, 0,
                                0);
                        scheduleDurationReport(1000);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 异步处理情况
     */
    class UiHandler extends Handler {
        /**
         * Its handleMessage does nothing; the class only carries the Runnables posted by
         * notifyStateChanged.
         */
        private UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    }

    /**
     * 定时上报码率
     */
    private void scheduleBitrateReport(int delayMillis) {
        // Removing first keeps one pending message 3, so calling again restarts the delay instead
        // of stacking ticks.
        Message message = Message.obtain();
        message.what = 3;
        workHandler.removeMessages(message.what);
        workHandler.sendMessageDelayed(message, delayMillis);
    }


    /**
     * 上报推流总时长
     */
    private void scheduleDurationReport(int delayMillis) {
        // Same rule as scheduleBitrateReport, but for message 4.
        Message message = Message.obtain();
        message.what = 4;
        workHandler.removeMessages(message.what);
        workHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Turns the recorder's prepared callback into START_PREVIEW (1000) for the listener.
     */
    class MediaRecorderListener implements CameraCapture.PrepareListener {
        private MediaRecorderListener() {
        }

        @Override
        public void onPrepared() {
            notifyStateChanged(State.START_PREVIEW, "START_PREVIEW", 0, 0);
        }

    }

    /**
     * Passes the recorder's video and audio error codes and messages to the listener unchanged.
     */
    class MeidaRecorderErrorListener implements CameraCapture.ErrorListener {
        private MeidaRecorderErrorListener() {
        }

        @Override
        public void onVideoError(int what, String msg) {
            notifyStateChanged(what, msg, 0, 0);
        }

        @Override
        public void onAudioError(int what, String msg) {
            notifyStateChanged(what, msg, 0, 0);
        }

    }

    /**
     * Translates muxer callback codes into listener events and updates the reporting flags.
     */
    class MediaExterNotifyListener implements MuxerBase.MuxerCallback {
        private MediaExterNotifyListener() {
        }

        @Override
        public boolean onNativeCallbackEvent(MuxerBase muxer, int what, String fromAsync, int extraSpec, int zoom) {

            switch (what) {
                // Overflow is reported at most once per 5000 ms, and only when a listener is set:
                // events at 0, 3000 and 6000 ms notify at 0 and 6000, and the count rises twice.
                case State.BUFFER_OVERFLOW:
                    if (UEasyStreaming.this.stateListener != null) {
                        long current = System.currentTimeMillis();
                        if (current - UEasyStreaming.this.lastOverflowTime > 5000) {
                            UEasyStreaming.this.lastOverflowTime = current;
                            notifyStateChanged(State.BUFFER_OVERFLOW, "BUFFER_OVERFLOW", extraSpec, zoom);
                            UEasyStreaming.this.networkUnstableCount++;
                        }
                    }
                    break;
                case State.MEDIA_MUXER_PREPARED_ERROR:
                    if (UEasyStreaming.this.stateListener != null) {
                        notifyStateChanged(State.MEDIA_MUXER_PREPARED_ERROR, "MEDIA_MUXER_PREPARED_ERROR", extraSpec,
                                zoom);
                    }
                    // A muxer failure clears recording and both report flags, so queued ticks end
                    // without rescheduling.
                    recording = false;
                    durationReportEnabled = false;
                    bitrateReportEnabled = false;
                    break;
                case State.MEDIA_MUXER_PREPARED_SUCCESS:
                    if (UEasyStreaming.this.stateListener != null) {
                        notifyStateChanged(State.MEDIA_MUXER_PREPARED_SUCCESS, "MEDIA_MUXER_PREPARED_SUCCESS", extraSpec,
                                zoom);
                        // Both loops start with no delay, but only when a listener is set; the
                        // flags below are set in either case.
                        scheduleDurationReport(0);
                        scheduleBitrateReport(0);

                    }
                    durationReportEnabled = true;
                    bitrateReportEnabled = true;
                    recording = true;
                    break;
                case State.MEDIA_ERROR_CAMERA_PREVIEW_SIZE_UNSUPPORT:
                    if (UEasyStreaming.this.stateListener != null) {
                        notifyStateChanged(State.MEDIA_ERROR_CAMERA_PREVIEW_SIZE_UNSUPPORT, fromAsync, extraSpec, zoom);
                    }
                    break;
                case State.MEDIA_ERROR_CAMERA_PREVIEW:
                    if (UEasyStreaming.this.stateListener != null) {
                        notifyStateChanged(State.MEDIA_ERROR_CAMERA_PREVIEW, fromAsync, extraSpec, zoom);
                    }
                    break;
                default:
                    L.w(TAG, "notify from native: what = " + what + ", extra =" + fromAsync);
            }
            // Returns false for every event.
            return false;
        }
    }

    public final boolean isRecording() {
        synchronized (stateLock) {
            return recording;
        }
    }

    /**
     * 拍摄状态
     */
    enum StreamingState {
        /**
         * 未初始化
         */
        UNINITIALIZED,
        /**
         * 初始化中
         */
        INITIALIZING,
        /**
         * 初始化 完成
         */
        INITIALIZED,
        /**
         * 预览中
         */
        PREVIEWING,
        /**
         * 已预览
         */
        PREVIEWED,
        /**
         * 拍摄中
         */
        RECORDING,
        /**
         *停正拍摄
         */
        STOPPING,
        /**
         * 释放中
         */
        RELEASING,
        /**
         * 已释放
         */
        RELEASED
    }

    /**
     * 根据方向和云端适配配置调整编码参数
     */
    private void prepareOptions() {

        // orientation 1: portrait, 0: landscape
        if (options.videoCaptureOrientation == 1) {
            // Default rotations are back 90 and front 270 in portrait (1), and 0 for both in
            // landscape (0); cloud values can replace them below.
            this.options.backCameraRotateAngle = 90;
            this.options.faceCameraRotateAngle = 270;
        } else {
            this.options.backCameraRotateAngle = 0;
            this.options.faceCameraRotateAngle = 0;
        }

        // video & audio stream params
        CloudAdapter.getInstance(context);
        // Config is looked up by encoding type, camera id and orientation, and applies only when
        // retCode is 0, options is present and configFromCloud is 1.
        CloudConfig cloudCnfig = CloudAdapter.loadLocalConfig(encodingType, options.cameraId,
                options.videoCaptureOrientation);
        if (cloudCnfig != null && cloudCnfig.retCode == 0 && cloudCnfig.options != null) {
            if (cloudCnfig.configFromCloud == 1) {
                if (options.videoMediacodecType == 1) {
                    // Cloud capture and output sizes replace local ones only for MediaCodec and
                    // only when positive.
                    if (cloudCnfig.options.videoCaptureWidth > 0) {
                        options.videoCaptureWidth = cloudCnfig.options.videoCaptureWidth;
                    }

                    if (cloudCnfig.options.videoCaptureHeight > 0) {
                        options.videoCaptureHeight = cloudCnfig.options.videoCaptureHeight;
                    }

                    if (cloudCnfig.options.videoOutputWidth > 0) {
                        options.videoOutputWidth = cloudCnfig.options.videoOutputWidth;
                    }

                    if (cloudCnfig.options.videoOutputHeight > 0) {
                        options.videoOutputHeight = cloudCnfig.options.videoOutputHeight;
                    }
                }

                options.faceCameraRotateAngle = cloudCnfig.options.faceCameraRotateAngle;
                options.backCameraRotateAngle = cloudCnfig.options.backCameraRotateAngle;

                // scale encoding bitrates
                if (cloudCnfig.options.videoBitRate > 0) {
                    // Cloud bitrates are percentages of the current value: 800000 with 80 gives
                    // 640000.
                    options.videoBitRate *= cloudCnfig.options.videoBitRate / 100.0f;
                }

                if (cloudCnfig.options.audioBitRate > 0) {
                    this.options.audioBitRate *= cloudCnfig.options.audioBitRate / 100.0f;
                }

                L.d(TAG, "cloud adapter before: " + cloudCnfig.options.toString());
                L.d(TAG, "cloud adapter after: " + options.toString());
            } else {
                if (cloudCnfig != null && cloudCnfig.configFromCloud == 0) {
                    L.d(TAG, "cloud adapter:" + DeviceUtils.getDeviceModel() + " not open:"
                            + cloudCnfig.options.toString());
                    L.e(TAG, "cloud adapter:" + DeviceUtils.getDeviceModel() + " not open");
                }
            }
        } else if (cloudCnfig != null && cloudCnfig.retCode != 0) {
            L.e(TAG, DeviceUtils.getDeviceModel() + "cloud adapter error:" + cloudCnfig.retCode);
        }

        // video rtmpTcUrl
        if (encodingType == UEncodingType.MEDIA_X264) {
            this.options.rtmpTcUrl = this.streamProtocol.fullName()
                    + this.streamingProfile.getStream().getPublishDomain() + "/"
                    + this.streamingProfile.getStream().getStreamId().split("/")[0];
        }

        if (options.videoCaptureOrientation == 1
                && encodingType == UEncodingType.MEDIA_CODEC) {
            // In portrait with MediaCodec the output width and height are swapped, so 640x360
            // becomes 360x640.
            int temp = options.videoOutputWidth;
            options.videoOutputWidth = options.videoOutputHeight;
            options.videoOutputHeight = temp;
        }
    }

    /**
     * 修改相机尺寸
     */
    public final void setAspectWithStreamingProfile(@NonNull UAspectFrameLayout aspectFrameLayout, @NonNull UStreamingProfile streamingProfile) {
        // If a check below throws IllegalArgumentException, the state stays INITIALIZING and
        // onResume will not start the preview.
        state = StreamingState.INITIALIZING;
        this.streamingProfile = streamingProfile;
        this.options.videoCaptureWidth = this.streamingProfile.getVideoCaptureWidth();
        this.options.videoCaptureHeight = this.streamingProfile.getVideoCaptureHeight();
        this.options.videoOutputWidth = this.streamingProfile.getVideoOutputWidth();
        this.options.videoOutputHeight = this.streamingProfile.getVideoOutputHeight();
        this.options.videoBitRate = this.streamingProfile.getVideoEncodingBitrate();
        this.options.videoFramerate = this.streamingProfile.getFps();
        this.options.audioNumChannels = this.streamingProfile.getAudioNumChannels();
        this.options.audioSampleRate = this.streamingProfile.getAudioSampleRate();
        this.options.audioBitRate = this.streamingProfile.getAudioEncodingBitrate();
        this.options.videoCaptureOrientation = this.streamingProfile.getVideoCaptureOrientation();

        L.d(TAG, this.options.toString());

        // check publish url
        String domain = "";
        String port = "";
        boolean containsPort = false;
        String outputUrl = "";

        if (this.streamingProfile.getStream() == null) {
            throw new IllegalArgumentException(
                    "sorry, publish domain is null, please new UStreamingProfile.Stream(domain, id) to init.");
        }

        String publishDomain = this.streamingProfile.getStream().getPublishDomain();
        if (TextUtils.isEmpty(publishDomain)) {
            throw new IllegalArgumentException(
                    "sorry, publish domain is null, please new UStreamingProfile.Stream(domain, id) to init.");
        }

        String mPublishStreamId = this.streamingProfile.getStream().getStreamId();
        if (TextUtils.isEmpty(mPublishStreamId)) {
            throw new IllegalArgumentException(
                    "sorry, publish domain is null, please new UStreamingProfile.Stream(domain, id) to init.");
        }

        // orientation 1: portrait, 0: landscape
        if (!(this.options.videoCaptureOrientation == 1
                || options.videoCaptureOrientation == 0)) {
            throw new IllegalArgumentException(
                    "sorry, screen recording orientation just support UStreamingProfile.ORIENTATION_PORTRAIT or UStreamingProfile.ORIENTATION_LANDSCAPE");
        }

        if (publishDomain.contains(":")) {
            containsPort = true;
            String[] values = publishDomain.split(":");
            if (values.length >= 2) {
                port = values[1];
                domain = values[0];
            }
        } else {
            domain = publishDomain;
        }

        this.options.domain = domain;
        this.options.port = port;
        outputUrl = this.streamProtocol.fullName() + (containsPort ? (domain + ":" + port) : domain) + "/"
                + mPublishStreamId;
        this.options.outputUrl = outputUrl;

        // Runs after options are filled, because it reads orientation, camera id and
        // streamingProfile.
        prepareOptions();

        // The recorder gets the merged options before the preview view is attached.
        this.recorder.setOptions(this.options);

        // attach preview view to UAspectFrameLayout container
        previewContainer = aspectFrameLayout;
        previewContainer.removeAllViews();
        if (this.options.videoCaptureOrientation == 1) {
            // Portrait uses height/width and landscape uses width/height, so a 640x480 capture
            // gives 0.75 in portrait and about 1.33 in landscape.
            previewContainer.setAspectRatio((float) this.options.videoCaptureHeight / this.options.videoCaptureWidth);
        } else if (this.options.videoCaptureOrientation == 0) {
            previewContainer.setAspectRatio((float) this.options.videoCaptureWidth / this.options.videoCaptureHeight);
        }

        // create preview view
        UCameraPreview textureView = new UCameraPreview(context);
        SurfaceView surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        if (encodingType == UEncodingType.MEDIA_CODEC) {
            previewContainer.addView(textureView);
            this.recorder.attachPreview(textureView);
        } else {
            previewContainer.addView(surfaceView);
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null) {
                holder.addCallback(this.recorder);
                // Before Honeycomb, a camera preview surface had to be set to the push-buffers
                // type.
                if (!DeviceUtils.hasHoneycomb()) {
                    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
            }
        }

        // INITIALIZED is the only state from which onResume starts the preview.
        state = StreamingState.INITIALIZED;
    }

    /**
     * 同步云端机型适配配置
     */
    public static void syncMobileConfig(@NonNull Context context, long expires) {
        // Uses the cache while it is still valid; no forced refresh.
        syncMobileConfig(context, expires, false);
    }

    /**
     * @param rightNow 是否强制更新配置
     * @hide
     */
    public static void syncMobileConfig(@NonNull final Context context, final long expires, final boolean rightNow) {
        // Does nothing but log when there is no network, and then leaves the stored config
        // untouched.
        if (SystemUtil.isNetworkConnected(context)) {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    String mContent = "";
                    CloudAdapter mAdapter = CloudAdapter.getInstance(context);
                    // expires is in seconds: 3600 becomes 3600000 ms, and the cache counts as
                    // stale once now reaches the stored time plus that.
                    long mValid = expires * 1000;
                    boolean mForce = rightNow;

                    // CloudAdapter.context is read only after getInstance has been called above.
                    SharedPreferences prefs = CloudAdapter.context.getSharedPreferences("ucloud_device_adapter",
                            Context.MODE_PRIVATE);
                    long now = System.currentTimeMillis();
                    long time = prefs.getLong("time", 0);
                    //当前时间比上次请求到的时间多出valid的时间，则过期
                    boolean overtime = now >= (time + mValid);
                    //当超过自定义时间或强制刷新时，清除已保存的配置文件
                    if (mForce || overtime) {
                        // A forced or stale sync clears the whole preferences file, so the cached
                        // content is fetched again below.
                        prefs.edit().clear().commit();
                    }
                    mContent = prefs.getString("content", "");
                    if (TextUtils.isEmpty(mContent)) {
                        String response = mAdapter.requestDeviceInfo();
                        if (!TextUtils.isEmpty(response)) {
                            // The response and the fetch time are stored together; an empty
                            // response leaves the cache empty, so the next call fetches again.
                            prefs.edit().putString("content", response).putLong("time", System.currentTimeMillis()).putLong("expires", mValid).commit();
                            L.d(TAG, "sync cloud adapter form server successed." + response);
                            L.e(TAG, "sync cloud adapter form server successed.");
                        } else {
                            L.e(TAG, "cloud adapter: sync cloud adapter failed");
                        }
                    } else {
                        L.d(TAG, "cloud adapter: sync cloud adapter from cache successed.");
                        L.e(TAG, "cloud adapter: sync cloud adapter from cache successed." + mContent);
                    }

                    return null;
                }
            };
            task.execute();
        } else {
            L.w(TAG, "cloud adapter: network is disconnected.");
        }
    }
}
