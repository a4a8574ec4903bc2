/*
 * Stand-in for the preview base that UCameraPreview extends; it is the GL camera preview stand-in
 * (core.preview.CameraPreviewBase), so the engine can take a UCameraPreview as its preview.
 */
package com.selvalio.live.internal.capture.camera.preview;

import android.content.Context;
import android.util.AttributeSet;

public class CameraPreviewBase extends com.selvalio.live.internal.camera.core.preview.CameraPreviewBase {
    public CameraPreviewBase(Context context) {
        super(context);
    }

    public CameraPreviewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
