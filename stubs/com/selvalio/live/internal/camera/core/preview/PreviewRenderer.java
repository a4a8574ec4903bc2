/*
 * Stand-in for the SDK's GL preview renderer (draws the camera texture with the beauty filter).
 * It draws nothing; orientation keeps what the SDK sets (the filter flag, see UEasyStreaming).
 */
package com.selvalio.live.internal.camera.core.preview;

import android.opengl.GLSurfaceView;

import com.selvalio.live.internal.camera.core.capture.engine.CameraEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PreviewRenderer implements GLSurfaceView.Renderer {
    public int orientation;
    private final CameraEngine engine;

    public PreviewRenderer(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
