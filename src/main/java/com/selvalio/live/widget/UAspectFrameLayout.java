/*
 * A frame layout that, once given a positive aspect ratio, replaces the parent's measure specs
 * with exact sizes chosen by the show mode, using the display size read at construction.
 * setAspectRatio stores the target and requests layout. onMeasure then compares the target with
 * the space left after padding and keeps the parent's specs when the two ratios differ by under
 * 1%.
 */
package com.selvalio.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvalio.common.logger.L;

public class UAspectFrameLayout extends FrameLayout {
    private static final String TAG = "UEasyStreaming";
    /**
     * Read once in each constructor; onMeasure uses this snapshot, not the current display size.
     */
    private Point windowSize;
    /**
     * -1 means no target. onMeasure acts only on values above 0, so a ratio of 0, which
     * setAspectRatio accepts, also leaves measuring to FrameLayout.
     */
    private float aspectRatio = -1;
    private int showMode = ShowMode.MODE_FIT_SCREEN;

    public UAspectFrameLayout(Context context) {
        super(context);
        windowSize = getWindowSize(context);
    }

    public UAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowSize = getWindowSize(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Point getWindowSize(Context context) {
        Point realSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(realSize);
        return realSize;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Set the aspect ratio that this <code>UAspectFrameLayout</code> should
     * maintain. This function will trigger a request for re-layout.
     *
     * @param aspectRatio the new aspect ratio. This must be a non-negative
     *                    floating point number.
     * @throws IllegalArgumentException if the aspect ratio is negative
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }
        L.d(TAG, "onSurfaceChanged Setting aspect ratio to " + aspectRatio + " (was " + this.aspectRatio + ")");
        // Only a changed value triggers a new layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        L.d(TAG, "onMeasure" + " target=" + aspectRatio + " width=[" + MeasureSpec.toString(widthMeasureSpec)
                + "] height=[" + MeasureSpec.toString(heightMeasureSpec) + "]");
        if (aspectRatio > 0) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

            int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            int paddingVertical = getPaddingTop() + getPaddingBottom();

            int viewWidth = maxWidth - paddingHorizontal;
            int viewHeight = maxHeight - paddingVertical;

            double viewAspectRatio = (double) viewWidth / viewHeight;
            // A positive difference means the target is wider than the available area: 1080x1920
            // gives 0.5625, and a 16:9 target gives 1.778 / 0.5625 - 1 ≈ 2.16.
            double aspectDifference = aspectRatio / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) < 0.01) {
                L.d(TAG, "onSurfaceChanged aspect ratio is good (target=" + aspectRatio + ", view="
                        + viewWidth + "x" + viewHeight + ")");
            } else {
                // Crop mode shrinks one side to match the target inside the area: in the example
                // above height becomes (int)(1080 / 1.778) = 607 and width stays 1080. Padding is
                // then added back, which no other mode does.
                if (showMode == ShowMode.MODE_CROP) {
                    if (aspectDifference > 0) {
                        viewHeight = (int)(viewWidth / aspectRatio);
                    } else {
                        viewWidth = (int)(viewHeight * aspectRatio);
                    }
                    L.d(TAG, "new size=" + viewWidth + "x" + viewHeight + " + padding " + paddingHorizontal + "x" + paddingVertical);
                    viewWidth += paddingHorizontal;
                    viewHeight += paddingVertical;
                } else if (showMode == ShowMode.MODE_FIT_WIDTH) {
                    if (viewWidth < windowSize.x) {
                        viewWidth = windowSize.x;
                    }
                    viewHeight = (int)(viewWidth/aspectRatio);
                } else if (showMode == ShowMode.MODE_FIT_SCREEN) {
                    viewHeight = windowSize.y;
                    float realWidth = viewHeight * aspectRatio;
                    viewWidth = (int)(viewHeight*aspectRatio);
                    if (viewWidth < windowSize.x) {
                        // 铺满屏幕宽度
                        viewWidth = windowSize.x;
                        if (aspectRatio != 0) {
                            viewHeight = (int)(windowSize.x /aspectRatio);
                        }
                    }
                    L.d(TAG,"onSurfaceChanged UAspectFrameLayout size = " + viewWidth + "x"
                            + viewHeight + "realWidth = " + realWidth + ", UAspectFrameLayout aspect = "
                            + (float)viewWidth/(float)viewHeight + ", target = " + aspectRatio);
                }
                // A showMode outside the three constants reaches here with sizes unchanged, so the
                // view is measured exactly at the parent size minus padding.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Plain int constants for setShowMode, which stores any int without checking it against them.
     */
    public static final class ShowMode {
        public static final int MODE_FIT_SCREEN = 1;
        public static final int MODE_FIT_WIDTH = 2;
        public static final int MODE_CROP = 3;

        private static final int[] VALUES = {MODE_FIT_SCREEN, MODE_FIT_WIDTH, MODE_CROP};

        protected ShowMode() {
        }
    }
}
