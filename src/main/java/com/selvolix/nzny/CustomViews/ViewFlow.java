/*
 * Makes each adapter item a full-size child and places the children side by side, one view width
 * apart, so only the child at currentScreen lies inside the bounds. Children are bound in
 * bindPages during measure or layout, and only after setAdapter or an adapter change has set
 * dataChanged. A horizontal drag longer than a quarter of the width moves one page through
 * setSelection, which requests a layout and notifies the FlowIndicator and the switch listener.
 * Pages jump into place on the next layout, with no scroll animation.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 分页视图：适配器的每一项是一整页，左右滑动翻页，翻页时通知 FlowIndicator
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * 页面切换监听
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private FlowIndicator indicator;
    private ViewSwitchListener viewSwitchListener;
    /**
     * Index of the page shown; after a data change bindPages clamps it to count - 1, or to 0 when
     * the adapter is empty.
     */
    private int currentScreen;
    /**
     * Set by setAdapter and by the observer so that bindPages asks the adapter for views again;
     * cleared once the children match the adapter.
     */
    private boolean dataChanged;
    private float downX;
    private boolean dragging;
    /**
     * Distance in pixels the finger must move before the touch counts as a drag and is taken from
     * the child page.
     */
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 重新绑定已加载的页面，停留在当前页
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Unregistering keeps later changes in the old adapter from re-laying out this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // All children are dropped so the new adapter binds from scratch instead of receiving
        // another adapter's views to reuse.
        removeAllViewsInLayout();
        currentScreen = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
        if (indicator != null) {
            indicator.setViewFlow(this);
        }
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // The indicator reads this view's state at once, so it shows the right page whether it is
        // attached before or after the adapter.
        indicator.setViewFlow(this);
        indicator.onSwitched(getSelectedView(), currentScreen);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        // Children are added in adapter order, so the child index equals the item position; the
        // result is null before the first bind.
        return currentScreen < getChildCount() ? getChildAt(currentScreen) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentScreen;
    }

    @Override
    public void setSelection(int position) {
        if (getViewsCount() == 0) {
            return;
        }
        int old = currentScreen;
        // Clamps to the valid range: with 3 pages, a request for 5 gives 2 and a request for -1
        // gives 0.
        currentScreen = Math.max(0, Math.min(position, getViewsCount() - 1));
        requestLayout();
        if (indicator != null) {
            // New and old x offsets are the page index times the width, so moving from page 1 to
            // page 2 on a 300 px view reports 600 and 300.
            indicator.onScrolled(currentScreen * getWidth(), 0, old * getWidth(), 0);
            indicator.onSwitched(getSelectedView(), currentScreen);
        }
        if (viewSwitchListener != null) {
            viewSwitchListener.onSwitched(getSelectedView(), currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Binding before the children are measured means freshly added pages are measured in the
        // same pass.
        bindPages();
        // Every page is measured to exactly this view's measured size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    private void bindPages() {
        if (!dataChanged) {
            return;
        }
        int count = getViewsCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The existing child at this index is passed for reuse; if the adapter returns it
            // unchanged, the child stays where it is.
            View page = adapter.getView(i, old, this);
            if (page != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Inserted at index i with preventRequestLayout set to true, because this already
                // runs inside a measure or layout pass.
                addViewInLayout(page, i, params, true);
            }
        }
        // Drops the surplus children when the adapter has fewer items than before.
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        if (currentScreen >= count) {
            currentScreen = Math.max(0, count - 1);
        }
        dataChanged = false;
        if (indicator != null) {
            indicator.onSwitched(getSelectedView(), currentScreen);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        bindPages();
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            // Offsets are relative to the current page: with currentScreen 1 and width 300, page 0
            // sits at -300, page 1 at 0 and page 2 at 300.
            int x = (i - currentScreen) * width;
            getChildAt(i).layout(x, 0, x + width, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than touchSlop horizontally, returning true takes
                // the rest of the gesture away from the child page.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Claiming the down event makes the following move and up events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Uses a quarter of the width as the threshold: on a 400 px view, dragging left
                // more than 100 px goes to the next page and dragging right more than 100 px goes
                // to the previous one; setSelection clamps at both ends.
                if (dx < -getWidth() / 4f) {
                    setSelection(currentScreen + 1);
                } else if (dx > getWidth() / 4f) {
                    setSelection(currentScreen - 1);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
