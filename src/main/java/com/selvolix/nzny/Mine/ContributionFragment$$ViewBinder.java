/*
 * Connects a ContributionFragment to its inflated layout. After the base binder runs, it fills the
 * refresh indicator, empty indicator, title and back icon fields, each found by id and cast to the
 * field's type. The back icon also gets a debounced listener that calls the fragment's OnClick.
 * unbind runs the base unbind and then nulls the same four fields, so no view outlives the layout
 * it came from.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class ContributionFragment$$ViewBinder<T extends ContributionFragment> extends BaseListViewFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
        target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
        // Unlike the blacklist binder, this one binds emptyIndicator too, into the field declared
        // in ContributionFragment itself.
        view = finder.findRequiredView(source, R.id.empty_indicator, "field 'emptyIndicator'");
        target.emptyIndicator = finder.castView(view, R.id.empty_indicator, "field 'emptyIndicator'");
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
        // A missing id makes findRequiredView fail immediately; the view it returns is kept to
        // attach the click listener below.
        view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
        target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
        // Taps arriving too close together are dropped, so popFragment is not triggered twice by a
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.refreshIndicator = null;
        target.emptyIndicator = null;
        target.tvTitle = null;
        target.ivLeft = null;
    }
}
