/*
 * Builds one equally weighted TextView per adapter page in a horizontal LinearLayout, and draws a
 * bar under them on its own canvas. setViewPager must be called first: it stores the pager,
 * registers a page-change listener and builds the tabs, and later calls all read the pager's
 * adapter. The listener writes currentPosition and currentOffset, which onDraw reads to slide the
 * bar between a tab and the next one. updateTabs applies the text color and marks the tab at
 * currentPosition as selected.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs over a ViewPager: one tab per page, titled by the adapter's getPageTitle, tapping a tab
 * shows its page, and a line under the tab of the shown page follows the swipes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Only child of the scroll view; each tab has width 0 and weight 1, so with fillViewport the
     * tabs share the strip's width evenly.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Page at the left edge of the current scroll, and below it the fraction from 0 to 1 scrolled
     * toward the next page, as reported by the pager.
     */
    private int currentPosition;
    private float currentOffset;
    private int textColor = 0xFF000000;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; turning that off lets the indicator bar be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Bar color, fixed here; only the tab text color can be changed, through
        // setTextColorResource.
        indicatorPaint.setColor(0xFFE9546B);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Clearing first makes each call rebuild the tabs instead of appending to them.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Syncs to the page already shown, since no page-selected event fires for it.
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    public void setTextColorResource(int colorRes) {
        textColor = getResources().getColor(colorRes);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(textColor);
            // The color is the same for every tab; only the selected state marks the shown page.
            tab.setSelected(i == currentPosition);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // No tab at this index, as with an empty adapter or tabs not built yet, means no bar.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Both edges move linearly toward the next tab: with tabs at 0–100 and 100–200 and an
            // offset of 0.25, the bar spans 25 to 125.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The bar is 4 dp tall, converted to pixels by the screen density, and sits on the strip's
        // bottom edge.
        canvas.drawRect(left, height - 4 * getResources().getDisplayMetrics().density, right, height, indicatorPaint);
    }
}
