/*
 * Runs a camera capture session that feeds a GL preview and a muxer. The constructor registers
 * this object's @Subscribe methods on an event bus. start() then builds record settings from
 * options, creates the camera engine and muxer writer with that bus, and sets up the preview.
 * Lifecycle and recording calls mostly set engine and recorder fields under their locks, or post
 * numbered messages to the engine handler, rather than acting on the camera directly. Bus events
 * are passed to nativeCallback as numeric codes. attachPreview must come before start(), because
 * openCamera uses the stored preview.
 */
package com.selvalio.live.internal.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.selvalio.common.annotations.Subscribe;
import com.selvalio.common.eventbus.EventBus;
import com.selvalio.common.eventbus.EventBusException;
import com.selvalio.common.eventbus.SubscriberMethod;
import com.selvalio.common.eventbus.SubscriberMethodFinder;
import com.selvalio.common.eventbus.meta.SubscriberInfo;
import com.selvalio.common.logger.L;
import com.selvalio.live.internal.camera.core.RecordConfig;
import com.selvalio.live.internal.camera.core.capture.engine.CameraEngine;
import com.selvalio.live.internal.camera.core.capture.muxer.MuxerWriter;
import com.selvalio.live.internal.camera.core.events.BufferOverflowEvent;
import com.selvalio.live.internal.camera.core.events.MuxerPrepareStatusEvent;
import com.selvalio.live.internal.camera.core.events.UnsupportedPreviewSizeEvent;
import com.selvalio.live.internal.camera.core.preview.CameraPreviewBase;
import com.selvalio.live.internal.camera.core.preview.PreviewRenderer;
import com.selvalio.live.widget.UCameraPreview;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Bridges the camera engine and the muxer to the host preview and native callback. The event bus
 * is created and registered in the constructor, release() unregisters and clears it, and a later
 * start() creates and registers a new one.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class CameraStreamer extends CameraCapture implements CameraEngine.CameraRenderer {
    /**
     * Used for this class's own log lines; engine and muxer steps log under their own classes'
     * TAGs.
     */
    private static final String TAG = "UEasyStreaming";

    /**
     * Stored by attachPreview and dereferenced in openCamera whenever an engine exists, so it has
     * to be set before start().
     */
    private UCameraPreview previewView;
    /**
     * Null before start() and again after release(); most public methods do nothing while it is
     * null.
     */
    private CameraEngine engine;

    /**
     * Created in start(); startEncoding and stopEncoding flip its recording flag while holding its
     * lock.
     */
    private MuxerWriter recorder;
    /**
     * Built from options in start(), and rebuilt on every startEncoding after the first.
     */
    private RecordConfig recordSettings;
    private EventBus eventBus;

    /**
     * Makes repeated startEncoding or stopEncoding calls no-ops until the opposite call runs.
     */
    private boolean encoding;
    /**
     * The first startEncoding uses the settings made in start(); each later one rebuilds the
     * settings and resets the engine.
     */
    private boolean firstRecord = true;

    /**
     * Looks up subscriber methods in the finder's shared METHOD_CACHE, keyed by the runtime class.
     * On a miss it computes and caches them, then subscribes each to the new bus. start() later
     * reads that cache entry when it recreates the bus.
     */
    public CameraStreamer(Context context) {
        this.context = context;
        eventBus = new EventBus();

        // register this object's @Subscribe methods with the event bus
        EventBus bus = eventBus;
        Class<?> subscriberClass = getClass();
        SubscriberMethodFinder finder = bus.subscriberMethodFinder;
        // On a cache hit the whole lookup is skipped and the cached list is subscribed directly.
        List subscriberMethods = (List) SubscriberMethodFinder.METHOD_CACHE.get(subscriberClass);
        if (subscriberMethods == null) {
            // Reflection-only path: inspects the class, then each superclass via moveToSuperclass,
            // until clazz becomes null.
            if (finder.ignoreGeneratedIndex) {
                SubscriberMethodFinder.FindState findState = SubscriberMethodFinder.prepareFindState();
                findState.initForSubscriber(subscriberClass);
                while (findState.clazz != null) {
                    finder.findUsingReflectionInSingleClass(findState);
                    findState.moveToSuperclass();
                }
                subscriberMethods = SubscriberMethodFinder.getMethodsAndRelease(findState);
            } else {
                SubscriberMethodFinder.FindState findState = SubscriberMethodFinder.prepareFindState();
                findState.initForSubscriber(subscriberClass);
                // For each class in the hierarchy it prefers the previous step's super info when
                // that describes the current class. Failing that, it takes an index entry, and
                // with neither it falls back to reflection for that class.
                while (findState.clazz != null) {
                    SubscriberInfo info = null;
                    if (findState.subscriberInfo != null
                            && findState.subscriberInfo.getSuperSubscriberInfo() != null) {
                        SubscriberInfo superclassInfo = findState.subscriberInfo.getSuperSubscriberInfo();
                        if (findState.clazz == superclassInfo.getSubscriberClass()) {
                            info = superclassInfo;
                        }
                    }
                    if (info == null && finder.subscriberInfoIndexes != null) {
                        Iterator iterator = finder.subscriberInfoIndexes.iterator();
                        while (iterator.hasNext()) {
                            // The first index that returns non-null info wins; the remaining
                            // indexes are not consulted.
                            SubscriberInfo candidate = ((SubscriberInfo) iterator.next()).getSubscriberInfo();
                            if (candidate != null) {
                                info = candidate;
                                break;
                            }
                        }
                    }
                    findState.subscriberInfo = info;
                    if (findState.subscriberInfo != null) {
                        for (SubscriberMethod method : findState.subscriberInfo.getSubscriberMethods()) {
                            if (findState.checkAdd(method.method, method.eventType)) {
                                findState.subscriberMethods.add(method);
                            }
                        }
                    } else {
                        finder.findUsingReflectionInSingleClass(findState);
                    }
                    findState.moveToSuperclass();
                }
                subscriberMethods = SubscriberMethodFinder.getMethodsAndRelease(findState);
            }
            // An empty result throws EventBusException before caching, so construction fails and
            // nothing is stored for this class.
            if (subscriberMethods.isEmpty()) {
                throw new EventBusException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            SubscriberMethodFinder.METHOD_CACHE.put(subscriberClass, subscriberMethods);
        }
        // All subscriptions are made while holding the bus monitor.
        synchronized (bus) {
            for (SubscriberMethod method : (List<SubscriberMethod>) subscriberMethods) {
                bus.subscribe(this, method);
            }
        }
        // Android's no-argument Handler constructor binds to the current thread's Looper, so the
        // constructor has to run on a thread that has one.
        new CallbackHandler();
    }

    @Override
    public final void attachPreview(UCameraPreview surfaceView) {
        L.i(TAG, "setSurfaceView...............");
        previewView = surfaceView;
    }

    /**
     * Called back by the engine, because start() sets this object as its renderListener; the
     * camera and parameters are kept in the base-class fields.
     */
    @Override
    public final void onCameraConfigured(Camera camera, Camera.Parameters parameters) {
        this.camera = camera;
        this.parameters = parameters;

        parameters.getSupportedPreviewSizes();
    }

    /**
     * Gives the engine a fresh PreviewRenderer and sets up the GLSurfaceView for GLES 2 with that
     * renderer. It then hands the view to the engine and notifies prepareListener; without an
     * engine it does nothing.
     */
    @Override
    public final void openCamera() {
        L.i(TAG, "startPreview...............");
        if (engine != null) {
            CameraPreviewBase preview = previewView;
            engine.renderer = new PreviewRenderer(engine);
            preview.setEGLContextClientVersion(2);
            preview.setRenderer(engine.renderer);
            // Frames are drawn only when a render is requested, not continuously.
            preview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources can
            // survive a pause and resume.
            preview.setPreserveEGLContextOnPause(true);
            engine.preview = preview;
            if (prepareListener != null) {
                prepareListener.onPrepared();
            }
        }
    }

    @Override
    public final void releaseCamera() {
        L.i(TAG, "stopPreview...............");
    }

    /**
     * Runs once per start/release cycle. If release() cleared the bus, a new one is created and
     * re-subscribed from the cached method list.
     */
    @Override
    public final void start() {
        if (!started) {
            L.i(TAG, "prepare...............");
            if (eventBus == null) {
                eventBus = new EventBus();
                synchronized (eventBus) {
                    for (SubscriberMethod method
                            : (List<SubscriberMethod>) SubscriberMethodFinder.METHOD_CACHE.get(getClass())) {
                        eventBus.subscribe(this, method);
                    }
                }
            }
            recordSettings = new RecordConfig.RecordConfigBuilder(options).build();
            try {
                engine = new CameraEngine(context, recordSettings);
                // The listener and the bus are set on the engine before the muxer is built, so
                // engine callbacks and events have somewhere to go.
                engine.renderListener = this;
                recordSettings.eventBus.setEventBus(eventBus);
                engine.eventBus = eventBus;
                recorder = new MuxerWriter(recordSettings);
                encoding = false;

                openCamera();
            } catch (Exception e) {
                // Any failure here is only printed; started is still set to true below.
                e.printStackTrace();
            }
            started = true;
        }
    }

    /**
     * Always pauses the GL view. The preview is released and the camera release posted only when
     * not recording and a surface texture exists, so an active recording keeps the camera.
     */
    @Override
    public final void onPause() {
        L.i(TAG, "onPause...............");
        if (engine != null) {
            L.i(CameraEngine.TAG, "onHostActivityPaused");
            synchronized (engine.lock) {
                if (engine.preview != null) {
                    engine.preview.onPause();
                }
                if (!engine.recording && engine.surfaceTexture != null) {
                    if (engine.preview != null) {
                        engine.releasePreview();
                    }
                    // release the camera
                    engine.handler.sendMessage(engine.handler.obtainMessage(5));
                }
            }
        }
    }


    /**
     * Returns the stored id. For example, with one device camera, a request for id 1 is logged and
     * ignored by the engine, yet 1 is still stored and returned. With two cameras and an open
     * camera on 0, requestedCameraId becomes 1 and messages 5 then 4 are queued in that order.
     */
    @Override
    public final int switchCamera(int cameraId) {
        if (engine != null && this.cameraId != cameraId) {
            if (Camera.getNumberOfCameras() == 1) {
                L.w(CameraEngine.TAG, "Ignoring requestCamera: only one device camera available.");
            } else {
                engine.requestedCameraId = cameraId;
                if (engine.camera != null && engine.requestedCameraId != engine.currentCameraId) {
                    // release the current camera, then open the requested one
                    engine.handler.sendMessage(engine.handler.obtainMessage(5));
                    engine.handler.sendMessage(engine.handler.obtainMessage(4));
                }
            }
            this.cameraId = cameraId;
        }
        return this.cameraId;
    }

    /**
     * Resumes the GL view and, under the same conditions as onPause, posts a camera open instead
     * of a release.
     */
    @Override
    public final void onResume() {
        L.i(TAG, "onResume...............");
        if (engine != null) {
            synchronized (engine.lock) {
                if (engine.preview != null) {
                    engine.preview.onResume();
                }
                if (!engine.recording && engine.surfaceTexture != null) {
                    // open the camera
                    engine.handler.sendMessage(engine.handler.obtainMessage(4));
                } else {
                    L.w(CameraEngine.TAG, "Didn't try to open camera onHAResume. rec: " + engine.recording
                            + " mSurfaceTexture ready? " + (engine.surfaceTexture == null ? " no" : " yes"));
                }
            }
        }
    }

    @Override
    public final void release() {
        if (engine != null) {
            // A release during STOPPING blocks until the engine reports UNINITIALIZED; it depends
            // on the engine calling notify on stateLock after changing state.
            if (engine.state == CameraEngine.State.STOPPING) {
                L.i(CameraEngine.TAG, "Release called while stopping. Trying to sync");
                synchronized (engine.stateLock) {
                    while (engine.state != CameraEngine.State.UNINITIALIZED) {
                        L.i(CameraEngine.TAG,
                                "Release called while stopping. Waiting for uninit'd state. Current state: " + engine.state);
                        try {
                            engine.stateLock.wait();
                        } catch (InterruptedException e) {
                            // Interruption only prints, and the loop keeps waiting.
                            e.printStackTrace();
                        }
                    }
                }
                L.i(CameraEngine.TAG, "Stopped. Proceeding to release");
            }
            // The state is set before message 6 is queued, and the reference is dropped so later
            // calls see no engine.
            engine.state = CameraEngine.State.RELEASING;
            engine.handler.sendMessage(engine.handler.obtainMessage(6));
            engine = null;
            started = false;
        }

        // The bus is unregistered even when there was no engine; start() will build a new one.
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }

    @Override
    public final void stopEncoding() {
        // The muxer flag is cleared first, under recorder.lock. The engine moves to STOPPING and
        // gets stopRequested only if it is in RECORDING; otherwise it just logs.
        if (encoding) {
            encoding = false;
            L.i(MuxerWriter.TAG, "stopRecording");
            synchronized (recorder.lock) {
                recorder.recording = false;
            }
            if (engine.state != CameraEngine.State.RECORDING) {
                L.e(CameraEngine.TAG, "StopRecording called in invalid state");
            } else {
                engine.state = CameraEngine.State.STOPPING;
                L.i(CameraEngine.TAG, "stopRecording");
                synchronized (engine.lock) {
                    engine.stopRequested = true;
                }
            }
        }
        L.i(TAG, "stopAllRecord...............");
    }

    @Override
    public final void startEncoding() {
        L.i(TAG, "startRecord...............");
        // Any startEncoding after the first needs the engine back in UNINITIALIZED, meaning the
        // previous stop has finished. It then sets INITIALIZING, posts message 7 carrying the new
        // settings, and updates the recorder.
        if (!encoding) {
            encoding = true;
            if (!firstRecord) {
                try {
                    this.recordSettings = new RecordConfig.RecordConfigBuilder(options).build();
                    if (engine.state != CameraEngine.State.UNINITIALIZED) {
                        // Only IOException is caught below, so this exception leaves
                        // startEncoding.
                        throw new IllegalArgumentException("reset called in invalid state" + engine.state.name());
                    }
                    engine.state = CameraEngine.State.INITIALIZING;
                    // hand the new settings to the engine
                    engine.handler.sendMessage(engine.handler.obtainMessage(7, recordSettings));
                    recorder.setConfig(recordSettings);
                } catch (IOException e) {
                    L.e(TAG, "Failed to reset recoder");
                    e.printStackTrace();
                }
            } else {
                firstRecord = false;
            }
            // The engine enters RECORDING, with its frame count reset, only from INITIALIZED. In
            // any other state it logs, yet the muxer below is still armed.
            if (engine.state != CameraEngine.State.INITIALIZED) {
                L.e(CameraEngine.TAG, "startRecording called in invalid state. Ignoring");
            } else {
                synchronized (engine.lock) {
                    engine.frameCount = 0;
                    engine.recording = true;
                    engine.state = CameraEngine.State.RECORDING;
                }
            }
            // Resets both timestamps to 0 and wakes one thread waiting on recorder.lock.
            synchronized (recorder.lock) {
                recorder.lastTimestamp = 0L;
                recorder.startTimestamp = 0L;
                recorder.recording = true;
                recorder.lock.notify();
            }
        }
    }

    @Override
    public final boolean toggleFlash() {
        // Switches between "torch" and "off" based on the engine's current flashMode. It returns
        // false without an engine, and otherwise whatever setFlashMode reports.
        return engine != null && engine.setFlashMode(engine.flashMode.equals("torch") ? "off" : "torch");
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (engine != null) {
            // The renderer field is written directly, while the engine copy is written under
            // engine.lock.
            engine.renderer.orientation = orientation;
            synchronized (engine.lock) {
                engine.orientation = orientation;
            }
        }
    }

    @Override
    public final void destroy() {
        L.i(TAG, "onDestory...............");
        // Same path as release(), so it is a no-op after a previous release apart from logging.
        release();
    }

    @Subscribe
    public final void bufferOverflowEvent(@NonNull BufferOverflowEvent event) {
        L.i(TAG, "bufferOverflowEvent...............");
        if (nativeCallback != null) {
            // Passes a fixed code with an empty message and zero width and height.
            nativeCallback.onNativeCallbackEvent(null, 267, "", 0, 0);
        }
    }

    @Subscribe
    public final void muxerPrepareStatusEvent(@NonNull MuxerPrepareStatusEvent event) {
        if (nativeCallback != null) {
            // The event's prepared flag selects between two fixed codes.
            if (!event.prepared) {
                nativeCallback.onNativeCallbackEvent(null, 906, "", 0, 0);
            } else {
                nativeCallback.onNativeCallbackEvent(null, 907, "", 0, 0);
            }
        }
    }

    @Subscribe
    public final void unSupportPreviewSizeEvent(@NonNull UnsupportedPreviewSizeEvent event) {
        // Passes the event's message and size along; the message is logged only when a callback is
        // set.
        if (nativeCallback != null) {
            L.e(TAG, event.message);
            nativeCallback.onNativeCallbackEvent(null, 1014, event.message, event.width, event.height);
        }
    }

    final class CallbackHandler extends Handler {
        private CallbackHandler() {}
    }
}
