/*
 * Wires the fragment's two indicator views by resource id after the base list fragment's own views
 * are bound, and clears them again on unbind. The field names in the strings only appear in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.selvolix.nzny.Ranking;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class IncomeRankingFragment$$ViewBinder<T extends IncomeRankingFragment> extends BaseListViewFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
        target.refreshIndicator = finder.<RefreshIndicator>castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
        view = finder.findRequiredView(source, R.id.empty_indicator, "field 'emptyIndicator'");
        target.emptyIndicator = finder.<LinearLayout>castView(view, R.id.empty_indicator, "field 'emptyIndicator'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Dropping these references lets the destroyed view hierarchy be released while the
        // fragment object lives on.
        target.refreshIndicator = null;
        target.emptyIndicator = null;
    }
}
