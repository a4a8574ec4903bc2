/*
 * Draws a light grey anti-aliased ring, 3 dp thick, that fills the view's bounds.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条（下载进度）
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Insetting the oval by the stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFDDDDDD);
        // A sweep of 360 degrees from 0 closes the ring.
        canvas.drawArc(oval, 0, 360, false, paint);
    }
}
