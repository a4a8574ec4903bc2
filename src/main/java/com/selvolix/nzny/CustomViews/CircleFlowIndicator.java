/*
 * Dot indicator tied to a ViewFlow. The flow reports scrolls and page switches through the
 * FlowIndicator callbacks, and each callback updates currentPosition and redraws. onDraw lays the
 * dots out centred, one per view in the flow.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页实心，其余空心
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;
    private int currentPosition;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp in pixels: at density 2 it is 8px, and the ring's stroke is a third of
        // that.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
        strokePaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        currentPosition = view.getSelectedItemPosition();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (viewFlow != null && viewFlow.getWidth() > 0) {
            // Integer division of the scroll offset by the page width: with width 1080, offsets 0
            // to 1079 give page 0 and 1620 gives page 1. A zero width is skipped so there is no
            // division by zero.
            currentPosition = h / viewFlow.getWidth();
        }
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        float gap = radius * 3;
        // Centres the row of dots: with 3 dots, radius 8 and width 200, the gap is 24 and x starts
        // at (200 - 48) / 2 = 76.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * gap, y, radius, i == currentPosition ? fillPaint : strokePaint);
        }
    }
}
