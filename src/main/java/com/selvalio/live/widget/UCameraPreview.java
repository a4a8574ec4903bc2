/*
 * Exposes CameraPreviewBase as a public widget, adding only the code and XML-inflation
 * constructors, which pass straight to the base class.
 */
package com.selvalio.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvalio.live.internal.capture.camera.preview.CameraPreviewBase;

public class UCameraPreview extends CameraPreviewBase {

    public UCameraPreview(Context context) {
        super(context);
    }

    public UCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
