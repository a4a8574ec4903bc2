/*
 * Captures camera preview frames in NV21 and receives audio data, feeding both to a MediaEncoder
 * while recording, with encoder start and stop run on a background HandlerThread. start() creates
 * that thread and opens the camera once a surface exists; surfaceCreated opens it when start()
 * came first. openCamera sets display orientation, focus, preview size and callback buffers,
 * starts the preview and notifies the PrepareListener. startEncoding queues message 4 to start the
 * encoder and stopEncoding queues 5 to stop and release it. Frames reach the encoder only after
 * the muxer reports event 907 through onNativeCallbackEvent and the encoder has started.
 */
package com.selvalio.live.internal.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.selvalio.common.logger.L;
import com.selvalio.common.util.DeviceUtils;
import com.selvalio.live.internal.AVOptions;
import com.selvalio.live.internal.MuxerBase;
import com.selvalio.live.internal.MuxerBase.MuxerCallback;
import com.selvalio.live.internal.exception.EncoderException;
import com.selvalio.live.internal.camera.encoder.EncodeThread;
import com.selvalio.live.internal.camera.encoder.FrameSink;
import com.selvalio.live.internal.camera.encoder.MediaEncoder;
import com.selvalio.live.widget.UCameraPreview;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraCapture implements Camera.PreviewCallback, SurfaceHolder.Callback, MuxerCallback, FrameSink {
    private static final String TAG = "UEasyStreaming";

    public CameraCapture() {
    }

    /**
     * Default options match the profile defaults: 640x480 capture and output, 15 fps, video
     * bitrate 400, 44100 Hz stereo audio.
     */
    public CameraCapture(Context context) {
        this.context = context;
        this.encoder = new MediaEncoder();
        this.options = new AVOptions();
        options.videoFramerate = 15;
        options.videoMediacodecType = 1;
        options.videoCaptureWidth = 640;
        options.videoCaptureHeight = 480;
        options.videoOutputWidth = 640;
        options.videoOutputHeight = 480;
        options.videoBitRate = 400;
        options.audioSampleRate = 44100;
        options.audioNumChannels = 2;
    }

    /**
     * Called at the end of a successful openCamera, after the preview has started.
     */
    public static interface PrepareListener {
        /**
         * 摄像头已经准备进行预览，接下来可以调用startEncoding()来开始编码推流
         */
        public void onPrepared();
    }

    public static interface ErrorListener {
        /**
         * 音频编码、推流中的错误信息回调接口
         * 
         * @param error 错误编号
         * @param message 详细信息
         */
        public void onAudioError(int error, String message);

        /**
         * 视频编码、推流中的错误信息回调接口
         * 
         * @param error 错误编号
         * @param message 详细信息
         */
        public void onVideoError(int error, String message);
    }

    protected com.selvalio.common.support.Helper helper;
    private HandlerThread workThread;
    protected Context context;
	private WorkHandler workHandler;
    protected MediaEncoder encoder;
    protected AVOptions options;
    protected int cameraId;
    protected boolean started;
    protected Camera.Parameters parameters;
    private boolean cameraOpened;
    protected Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    protected MuxerCallback nativeCallback;
    private EncodeThread encodeThread;
    private boolean recording;
    protected PrepareListener prepareListener;
    private ErrorListener errorListener;
    private int audioByteCount = 0;
    private boolean released;
    
    /**
     * Set and cleared only by muxer events 907 and 906; while false, audio and video data are
     * counted but not pushed.
     */
    private boolean muxerPrepared	= false; 	//muxer 初始化成功。
    private long videoFrameCount    = 0;
    private long audioFrameCount    = 0;
	/**
	 * Runs on workThread, so encoder start and stop happen off the caller's thread; message 4
	 * starts the encoder, message 5 stops and releases it.
	 */
	final class WorkHandler extends Handler {
		private CameraCapture owner;
        public WorkHandler(Looper looper) {
            super(looper);
            this.owner = CameraCapture.this;
        }

		@Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
	            case 4:
	                // Skips an encoder that has already started, so a repeated 4 does nothing; the
	                // current options are copied in just before start.
	                if (owner.encoder != null && (!owner.encoder.isStarted())) {
	                    try {
	                        owner.encoder.options = owner.options;
	                        owner.encoder.start();
	                    } catch (EncoderException ex) {
	                        ex.printStackTrace();
	                        // A failed start clears recording so later frames are no longer
	                        // counted or pushed, and reports error 1013 with the exception text.
	                        owner.recording = false;
	                        if (owner.errorListener != null) {
	                            owner.errorListener.onVideoError(1013, ex.toString());
	                        }
	                        return;
	                    }
	                }
	                break;
	            case 5:
                    if (owner.encoder != null) {
                        // Stop and release are in separate try blocks, so release is still
                        // attempted when stop throws; both run only when the encoder has a muxer.
                        try {
                        	if (owner.encoder.muxer != null)
                        		owner.encoder.stop();
                        }catch(Exception e) {
                        	L.i(TAG, "handle encoder stop warning");
                        }
                        
                        try {
                        	if (owner.encoder.muxer != null)
                        		owner.encoder.release();
                        }catch(Exception e) {
                        	L.i(TAG, "handle encoder release warning");
                        }
                    } else {
                        return;
                    }
                    break;
	        }
	    }
	}
    
    @Override
	public boolean onNativeCallbackEvent(MuxerBase me, int event,
			String message, int arg2, int arg3) {
    	// Prepared state is tracked only while a nativeCallback is set, and then every event,
    	// known or not, is passed on to it; with no nativeCallback, events are ignored and
    	// muxerPrepared stays false.
    	if (this.nativeCallback != null){
    		switch(event){
	    		case 906:
	    			muxerPrepared = false;
	    			L.i(TAG, " MEDIA_MUXER_PREPARED_ERROR");
	    			break;
	    		case 907:
	    			L.i(TAG, " MEDIA_MUXER_PREPARED_SUCCESS");
	    			muxerPrepared = true;
	    			break;
    		}
    		this.nativeCallback.onNativeCallbackEvent(me, event, message, arg2, arg3);
    	}
		return false;
	}

	@Override
    public final void reportAudioError(int error, String message) {
        if (errorListener != null) {
            errorListener.onAudioError(error, message);
        }
    }

    public final void setPrepareListener(PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
    

	public void attachPreview(UCameraPreview preview) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady = true;
        // Covers start() being called before the surface existed: the camera opens as soon as the
        // surface arrives.
        if (this.started && (!cameraOpened)) {
            this.openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
         surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the holder so a later openCamera returns early instead of binding the preview to
        // a destroyed surface.
        surfaceHolder = null;
        this.surfaceReady = false;
    }

    public void start() {
        executeResumeTask();
    }

    /**
     * Two buffers let the camera fill one while onPreviewFrame handles the other; each buffer must
     * be returned with addCallbackBuffer or preview callbacks stop once both are in use.
     */
    private void prepareBuffers(@NonNull Camera camera, int bufferSize) {
        int count = 2;
        // Clear the callback buffer
        camera.setPreviewCallbackWithBuffer(null);

        // Re-add a new callback buffer
        for (int i = 0; i < count; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }

        // setup preview callback
        camera.setPreviewCallbackWithBuffer(this);
    }

    public void openCamera() {
        // Opens only when started, a surface holder exists and no camera is open; this is what
        // lets both start() and surfaceCreated call it.
        if (cameraOpened || surfaceHolder == null || (!this.started)) {
            return;
        }
        cameraOpened = true;
        try {
            // cameraId 0 uses Camera.open(), which opens the first back-facing camera; any other
            // id is opened explicitly.
            if (cameraId != 0 && android.os.Build.VERSION.SDK_INT >= 9) {
                camera = Camera.open(cameraId);
            } else {
                camera = Camera.open();
            }

            if (DeviceUtils.hasGingerbread()) {
                Camera cam = camera;
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                
                int degrees = 0;
                int rotation = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0: degrees = 0; break;
                    case Surface.ROTATION_90: degrees = 90; break;
                    case Surface.ROTATION_180: degrees = 180; break;
                    case Surface.ROTATION_270: degrees = 270; break;
                }
                // Example: a front camera at orientation 270 with display rotation 90 gives
                // (270+90)%360=0, then (360-0)%360=0; a back camera at 90 with rotation 0 gives
                // (90-0+360)%360=90.
                int result;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + degrees) % 360;
                    result = (360 - result) % 360;  // compensate the mirror
                } else {  // back-facing
                    result = (info.orientation - degrees + 360) % 360;
                }
                cam.setDisplayOrientation(result);
            }else{
            	camera.setDisplayOrientation(90);
            }

            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                // A failed preview display reports 1002 but setup goes on with the remaining
                // steps.
                if (errorListener != null) {
                    errorListener.onVideoError(1002, "");
                }
                L.e(TAG, "setPreviewDisplay fail " + e.getMessage());
            }

            parameters = camera.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // API 14 and above uses continuous-picture focus when supported; older devices use
            // auto focus when supported, and otherwise the mode stays unchanged.
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            } else {
                if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            parameters.getSupportedPreviewSizes();
            parameters.setPreviewFrameRate(options.videoFramerate);
            // May replace the requested size with the camera's preferred video size, and may
            // rewrite options.videoCaptureWidth and videoCaptureHeight.
            configurePreviewSize(parameters, options.videoCaptureWidth, options.videoCaptureHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);

            // The buffer size follows the format and size the camera actually accepted. Example:
            // 640x480 in NV21 at 12 bits per pixel gives 640*480*12/8 = 460800 bytes.
            int previewFormat = camera.getParameters().getPreviewFormat();
            Camera.Size previewSize = parameters.getPreviewSize();
            int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(previewFormat) / 8;
            prepareBuffers(camera, bufferSize);
            camera.startPreview();
            camera.cancelAutoFocus();
            if (prepareListener != null) {
                prepareListener.onPrepared();
            }
        } catch (Exception ex) {
            // Any failure during opening or configuration reports 1003 with the exception text.
            if (errorListener != null) {
                errorListener.onVideoError(1003, ex.toString());
            }
            L.e(TAG, ex.getMessage());
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            try {
                // Callbacks are removed before stopping the preview so no frame arrives for a
                // camera being released.
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reset even when release threw, so a later openCamera is not blocked.
        cameraOpened = false;
    }

    public final boolean isFrontCamera() {
        // Treats cameraId as a facing value: true when it equals the front-facing constant.
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public int switchCamera(int id) {
        // Only the back and front facing constants are accepted; any other id leaves the camera as
        // it is and returns the current id.
        switch (id) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                this.cameraId = id;
                releaseCamera();
                // Reopens only if started with a surface ready; otherwise the new id is used on
                // the next openCamera.
                openCamera();
                break;
            default:
                break;
        }
        return this.cameraId;
    }

    public final boolean autoFocus(Camera.AutoFocusCallback cb) {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
                if (parameters != null) {
                    // Switches to FOCUS_MODE_AUTO because Camera.autoFocus runs a one-shot focus
                    // that reports to cb. Returns true once the request is issued; failure reports
                    // 1004 and returns false.
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(parameters);
                }
                camera.autoFocus(cb);
                return true;
            } catch (Exception ex) {
                if (errorListener != null) {
                    errorListener.onVideoError(1004, "");
                }
                L.e(TAG, "autoFocus", ex);
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final boolean autoFocusWithAreas(Camera.AutoFocusCallback cb, List areas) {
        if (camera != null && areas != null && this.parameters != null && DeviceUtils.hasICS()) {
            try {
                camera.cancelAutoFocus();
                // The same areas are used for focus and metering, each applied only when the
                // device supports at least one area of that kind.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(areas);
                }

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }

                camera.setParameters(parameters);
                camera.autoFocus(cb);
                return true;
            } catch (Exception ex) {
                if (errorListener != null) {
                    errorListener.onVideoError(1004, "");
                }
                L.e(TAG, "autoFocus", ex);
            }
        }
        return false;
    }

    public boolean toggleFlash() {
        Camera.Parameters p = parameters;
        try {
            if (p != null) {
                String flashMode = parameters.getFlashMode();
                // No flash mode or "off" turns the torch on, and any other mode turns it off; the
                // result is true whenever parameters exist, whatever setFlashMode returns.
                if (TextUtils.isEmpty(flashMode) || "off".equals(flashMode)) {
                    setFlashMode("torch");
                } else {
                    setFlashMode("off");
                }
                return true;
            }
        } catch (Exception ex) {
            L.e(TAG, "toggleFlashMode", ex);
        }

        return false;
    }

    private boolean setFlashMode(String flashMode) {
        if (parameters == null || camera == null) {
            return false;
        }

        try {
            // Only torch and off are applied; any other value changes nothing but still returns
            // true.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)|| Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
            return true;
        } catch (Exception ex) {
            L.e(TAG, "setFlashMode", ex);
        }

        return false;
    }

    @Override
    public final void onAudioData(byte[] data, int size) {
        // Counts data only while recording, and pushes it only once the muxer is prepared and the
        // encoder has started; the timestamp is wall-clock milliseconds at arrival.
        if (this.recording) {
            audioByteCount += size;
            audioFrameCount ++;
            if(audioFrameCount % 300 == 0)
            	L.i(TAG, "handle save pcm:" + 4096);
            if (encoder != null && muxerPrepared && encoder.isStarted()) {
                encoder.pushAudio(data, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Also needs workHandler, so frames are dropped before start() has created the work
        // thread.
        if (this.recording && workHandler != null) {
        	videoFrameCount ++;
        	if(videoFrameCount % 300 == 0)
            	L.i(TAG, "handle save yuv:" + data.length);
            if (encoder != null && muxerPrepared && encoder.isStarted()) {
                encoder.pushVideo(data, System.currentTimeMillis());
            }
            if (camera == null) {
                return;
            }
        }
        // Hands the buffer back in every case, including when not recording, so the two buffers
        // from prepareBuffers keep cycling.
        camera.addCallbackBuffer(data); // 将缓冲区归还给相机以便复用
        
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void startEncoding() {
        // Runs only while no EncodeThread exists; only release() clears it, so a second call after
        // stopEncoding does nothing.
        if (encodeThread == null) {
            audioByteCount = 0;
            encodeThread = new EncodeThread(this);
            encodeThread.start();
            // Set before the start message is queued, so that a failed start (4) can clear it;
            // frames that arrive before the encoder starts fail isStarted and are dropped.
            recording = true;
            if (workHandler != null)
				workHandler.sendEmptyMessage(4);
        }
    }

    public void stop() {
        releaseCamera();
    }

    public void stopEncoding() {
        // Cleared first so onAudioData and onPreviewFrame stop pushing before the encoder is
        // stopped on the work thread.
        recording = false;
        if (workHandler != null) {
            // Removing a pending 5 first leaves at most one stop queued when stopEncoding is
            // called repeatedly.
            workHandler.removeMessages(5);
            workHandler.sendEmptyMessage(5);;
        }
    }

    public void release() {
        // The released flag makes this run once; later calls do nothing.
        if (!released) {
            released = true;
            this.stopEncoding();
            releaseCamera();
            if (encodeThread != null) {
                encodeThread.interrupt();
                encodeThread = null;
            }
			
			if (workThread != null) {
                // Quit once the stop queued above (5) has run; quit() at once would drop it.
                final HandlerThread thread = workThread;
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        thread.quit();
                    }
                });
                workThread = null;
            }
            this.surfaceHolder = null;
            this.started = false;
            this.surfaceReady = false;
        }
    }

    public void onOrientationChanged(int orientation) {
    }

    public void destroy() {
        release();
    }

    public final void setOptions(AVOptions options) {
        // A null argument keeps the current options.
        if (options != null) {
            this.options = options;
        }
    }

    public final void sendRotation(int rotation) {
        // Sends the rotation as a string option, only while the encoder is running.
        if (encoder != null && encoder.isStarted()) {
            encoder.muxer.setOption(new String("vid_rotation_chg"), rotation + "");
        }
    }

    public final void setNativeCallback(MuxerCallback nativeCallback) {
        this.nativeCallback = nativeCallback;
        // Makes this object the muxer's callback so 906 and 907 update muxerPrepared before events
        // are passed on; this works only if the encoder already has a muxer at the time of the
        // call.
        if (encoder != null && encoder.muxer != null) {
            encoder.muxer.callback = this;
        }
    }

    private void executeResumeTask() {
        // The work thread is created only on the first call; later calls just retry opening the
        // camera.
        if (!this.started) {
            workThread = new HandlerThread("MeidaRecorder-WorkHandler",Process.THREAD_PRIORITY_BACKGROUND);
            workThread.start();
			workHandler = new WorkHandler(workThread.getLooper());
            this.started = true;
        }
        // Without a ready surface, opening waits for surfaceCreated.
        if (this.surfaceReady) {
            this.openCamera();
        }
    }

    private void configurePreviewSize(Camera.Parameters parameters, int desiredWidth, int desiredHeight) {
        Camera.Size ppsfv = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ppsfv = parameters.getPreferredPreviewSizeForVideo();
        }
        if (ppsfv != null) {
            L.d(TAG, "Camera preferred preview size for video is " + ppsfv.width + "x" + ppsfv.height);
        }
        // An exact match of the requested size is used and the method returns with no report.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width == desiredWidth && size.height == desiredHeight) {
                parameters.setPreviewSize(desiredWidth, desiredHeight);
                return;
            }
        }

        // Given preview size is not supported. Fallback to the default preferred preview
        // size for video, if it's set.
        L.i(TAG, "Unable to set preview size to " + desiredWidth + "x" + desiredHeight);
        // Example: 640x480 unsupported with a preferred video size of 1280x720 sets a 1280x720
        // preview; with no preferred size, the camera's current preview size stays.
        if (ppsfv != null) {
            parameters.setPreviewSize(ppsfv.width,ppsfv.height);
        } else {
            L.w(TAG, "Unable to set preview size, ppsfv is null");
        }
        
        // With a nativeCallback set, options take the size actually in use and event 1014 reports
        // it, with width and height as the last two arguments.
        if (this.nativeCallback != null){
        	Camera.Size size = parameters.getPreviewSize();
	        this.options.videoCaptureWidth 	= size.width;
	        this.options.videoCaptureHeight = size.height;
	        String message = "start preview warning, camera can not support preview size:"+desiredWidth
	        		+"x"+desiredHeight+", the facts is:"+size.width+"x"+size.height;
			this.nativeCallback.onNativeCallbackEvent(null, 1014, message, size.width, size.height);
        }
    }
}
