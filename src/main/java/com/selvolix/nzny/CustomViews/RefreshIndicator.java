/*
 * A layout that shows itself when an HTTP task it is attached to as a filter enters the queue, and
 * hides itself when that task succeeds. Callers attach it with task.addFilter, and the task then
 * drives its visibility.
 */
package com.selvolix.nzny.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midera.HAHttpRequest.HAHttpTask;
import com.selvolix.nzny.R;

public class RefreshIndicator extends RelativeLayout
        implements HAHttpTask.HAHttpTaskEnterQueueFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    protected Context context;
    private ProgressBar loadingProgressBar;

    public RefreshIndicator(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }

    /**
     * Each visibility change also looks up the loading_progress child, but only on the first call.
     * Inflated children are not yet attached inside the constructor, so the lookup is deferred to
     * here.
     */
    public void setVisibility(int paramInt)
    {
        super.setVisibility(paramInt);
        if (this.loadingProgressBar == null)
            this.loadingProgressBar = (ProgressBar)findViewById(R.id.loading_progress);
    }

    @Override
    public void onHAHttpTaskEnterQueueFilterExecute(HAHttpTask paramHAHttpTask) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask paramHAHttpTask) {
        // Only success hides the indicator. No failure filter is implemented here, so this method
        // alone never hides it after a failed task.
        setVisibility(View.GONE);
    }
}
