/*
 * Stand-in for the Qiniu streaming SDK's preview frame (renderer part): a plain FrameLayout that
 * keeps its show mode.
 */
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        REAL,
        FULL
    }

    private SHOW_MODE showMode = SHOW_MODE.FULL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only; the SDK's frame sizes the preview by it.
     */
    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }

    public SHOW_MODE getShowMode() {
        return showMode;
    }
}
