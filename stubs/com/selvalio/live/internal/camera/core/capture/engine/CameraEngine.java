/*
 * Stand-in for the SDK's camera engine (Camera + SurfaceTexture feeding MediaCodec). No camera is
 * opened. It starts INITIALIZED, counts frames at the configured rate while recording (on its own
 * thread), and ends a recording when a stop is requested (state UNINITIALIZED, stateLock
 * notified), as the engine's frame loop does. Handler messages: 4 open camera, 5 release camera,
 * 6 release engine, 7 reset.
 */
package com.selvalio.live.internal.camera.core.capture.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selvalio.common.eventbus.EventBus;
import com.selvalio.live.internal.camera.core.RecordConfig;
import com.selvalio.live.internal.camera.core.preview.CameraPreviewBase;
import com.selvalio.live.internal.camera.core.preview.PreviewRenderer;

@SuppressWarnings("deprecation")
public class CameraEngine {
    public static String TAG = "CameraEngine";

    public interface CameraRenderer {
        void onCameraConfigured(Camera camera, Camera.Parameters parameters);
    }

    public enum State {
        UNINITIALIZED, INITIALIZING, INITIALIZED, RECORDING, STOPPING, RELEASING
    }

    public CameraRenderer renderListener;
    public EventBus eventBus;
    public PreviewRenderer renderer;
    public CameraPreviewBase preview;
    public final Object lock = new Object();
    public final Object stateLock = new Object();
    public boolean recording;
    public boolean stopRequested;
    public long frameCount;
    public SurfaceTexture surfaceTexture;
    public Handler handler;
    public int requestedCameraId;
    public int currentCameraId;
    public Camera camera;
    public volatile State state = State.INITIALIZED;
    public String flashMode = "off";
    public int orientation;

    private final HandlerThread thread;
    private RecordConfig config;

    public CameraEngine(Context context, RecordConfig config) {
        this.config = config;
        thread = new HandlerThread("CameraEngine");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 4 only copies requestedCameraId into currentCameraId here and leaves
                    // the camera field untouched, where the engine's message 4 opens that camera.
                    case 4:
                        currentCameraId = requestedCameraId;
                        break;
                    // Message 5 only drops the camera reference here; Camera.release is never
                    // called on it.
                    case 5:
                        camera = null;
                        break;
                    case 6:
                        removeCallbacksAndMessages(null);
                        thread.quit();
                        break;
                    case 7:
                        CameraEngine.this.config = (RecordConfig) msg.obj;
                        setState(State.INITIALIZED);
                        break;
                }
            }
        };
        frameLoop.setDaemon(true);
        frameLoop.start();
    }

    /** The frame loop: a plain thread, so it keeps real time whatever the looper's clock does. */
    private final Thread frameLoop = new Thread("CameraEngine-frames") {
        @Override
        public void run() {
            while (thread.isAlive()) {
                synchronized (lock) {
                    if (recording) {
                        frameCount++;
                        if (stopRequested) {
                            stopRequested = false;
                            recording = false;
                            setState(CameraEngine.State.UNINITIALIZED);
                        }
                    }
                }
                int fps = config.options != null && config.options.videoFramerate > 0 ? config.options.videoFramerate : 15;
                try {
                    Thread.sleep(1000 / fps);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    private void setState(State newState) {
        synchronized (stateLock) {
            state = newState;
            stateLock.notifyAll();
        }
    }

    public void releasePreview() {
        preview = null;
    }

    public boolean setFlashMode(String mode) {
        flashMode = mode;
        return true;
    }
}
