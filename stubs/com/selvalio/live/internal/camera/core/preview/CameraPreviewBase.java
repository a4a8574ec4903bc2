/*
 * Stand-in for the SDK's GL camera preview (a GLSurfaceView). A plain SurfaceView that takes the
 * GLSurfaceView settings the SDK makes and keeps them, and starts no GL thread.
 */
package com.selvalio.live.internal.camera.core.preview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraPreviewBase extends SurfaceView {
    protected GLSurfaceView.Renderer renderer;
    protected int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    protected boolean paused;

    public CameraPreviewBase(Context context) {
        super(context);
    }

    public CameraPreviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored; GLSurfaceView picks its EGL context version from it.
     */
    public void setEGLContextClientVersion(int version) {
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
