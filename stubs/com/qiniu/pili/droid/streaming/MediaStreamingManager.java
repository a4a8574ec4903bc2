/*
 * Stand-in for the Qiniu streaming SDK's manager (camera, microphone, encoder and publisher: a
 * device that can't be had here). It accepts the calls and reports the states the app waits for,
 * on the main thread: resume() -> PREPARING then READY; startStreaming() -> true, then
 * STREAMING; stopStreaming() -> READY; pause() -> SHUTDOWN. It never fails by itself. The preview
 * is a label in the given frame naming the current state.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView preview;
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private AudioSourceCallback audioSourceCallback;
    private CameraStreamingSetting.CAMERA_FACING_ID facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private CameraStreamingSetting.FaceBeautySetting faceBeautySetting;
    private boolean muted;
    private boolean prepared;
    private boolean resumed;
    private volatile StreamingState state = StreamingState.UNKNOWN;

    /**
     * The context serves only the label and the surface is ignored. No camera frames are drawn,
     * unlike the library, which renders the preview on the surface.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout frame, GLSurfaceView surface, AVCodecType codecType) {
        this.codecType = codecType;
        preview = new TextView(context);
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        if (frame != null) {
            frame.addView(preview);
        }
    }

    /**
     * The watermark is ignored and preparation always succeeds without opening a camera or
     * microphone.
     */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, Object watermark, StreamingProfile profile) {
        cameraSetting = camera;
        microphoneSetting = microphone;
        this.profile = profile;
        if (camera != null) {
            facingId = camera.getCameraFacingId();
            filterType = camera.getVideoFilter();
            faceBeautySetting = camera.getFaceBeautySetting();
        }
        prepared = true;
        return true;
    }

    public boolean resume() {
        if (!prepared) {
            return false;
        }
        resumed = true;
        report(StreamingState.PREPARING);
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        resumed = false;
        report(StreamingState.SHUTDOWN);
    }

    public void destroy() {
        resumed = false;
        prepared = false;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    /**
     * Nothing is published, while the library connects to the stream's server and can report
     * failure states.
     */
    public boolean startStreaming() {
        if (!resumed || profile == null || profile.getStream() == null) {
            return false;
        }
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (state != StreamingState.STREAMING) {
            return false;
        }
        report(StreamingState.READY);
        return true;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        filterType = type;
    }

    public CameraStreamingSetting.VIDEO_FILTER_TYPE getVideoFilterType() {
        return filterType;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    public CameraStreamingSetting.FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        facingId = id;
        report(StreamingState.CAMERA_SWITCHED);
        return true;
    }

    public CameraStreamingSetting.CAMERA_FACING_ID getCameraFacingId() {
        return facingId;
    }

    public void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        audioSourceCallback = callback;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    /** The state last reported (a stand-in's own accessor). */
    public StreamingState getState() {
        return state;
    }

    private void report(final StreamingState newState) {
        if (newState != StreamingState.CAMERA_SWITCHED) {
            state = newState;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                preview.setText("camera stand-in: " + state);
                if (stateListener != null) {
                    // The extra argument is always null, while the library passes details with
                    // some states, such as the camera id with CAMERA_SWITCHED.
                    stateListener.onStateChanged(newState, null);
                }
            }
        });
    }
}
