/*
 * Horizontal list built on AdapterView. A data change marks the children stale, and onLayout
 * rebuilds them from the adapter and places them side by side, shifted left by offsetX.
 * onTouchEvent drags by changing offsetX and requesting layout; a release that never passed the
 * touch slop reports a click on the child under the finger.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器顺序从左到右排列子项，可左右拖动，点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private boolean dataChanged = true;
    /**
     * Pixels scrolled from the left edge; onLayout clamps it to the scrollable range.
     */
    private int offsetX;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;

    /**
     * A data change only marks the children stale and asks for layout and redraw; the rebuild
     * itself waits for onLayout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled to the start and is rebuilt on the next layout.
        offsetX = 0;
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            // 重新取一遍子项（复用旧的子项视图）
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View old = i < getChildCount() ? getChildAt(i) : null;
                // Passing the child at the same index lets the adapter reuse it. If the adapter
                // returns a different view, the old one is swapped out at index i, and a view
                // without layout params gets wrap-content width and match-parent height.
                View child = adapter.getView(i, old, this);
                if (child != old) {
                    if (old != null) {
                        removeViewInLayout(old);
                    }
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    addViewInLayout(child, i, params, true);
                }
            }
            // Drops trailing children when the adapter has shrunk: 5 children and a count of 3
            // removes two.
            while (getChildCount() > count) {
                removeViewInLayout(getChildAt(getChildCount() - 1));
            }
            dataChanged = false;
        }
        int height = bottom - top;
        // Clamps the scroll: content 900 wide in a 400-wide view allows offsets 0 to 500. Content
        // narrower than the view gives a negative bound, which max turns into 0.
        offsetX = Math.max(0, Math.min(offsetX, contentWidth(height) - (right - left)));
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, height);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void measureChild(View child, int height) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A positive fixed width is honoured exactly; otherwise the child picks its own width. The
        // height is always the list's full height.
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private int contentWidth(int height) {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), height);
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Consuming DOWN is what lets this view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left makes lastX - x positive, so offsetX grows and the
                    // content slides left.
                    offsetX += (int) (lastX - event.getX());
                    requestLayout();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && adapter != null) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child bounds are in this view's coordinates and already shifted by the
                        // scroll, so they compare directly with the touch x.
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
