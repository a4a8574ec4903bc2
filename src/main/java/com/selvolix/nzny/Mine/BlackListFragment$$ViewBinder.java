/*
 * Connects a BlackListFragment to its inflated layout. After the base binder runs, each required
 * view is found by id, cast and stored in the fragment's field, and the back icon gets a debounced
 * click listener that forwards to the fragment's OnClick. unbind first lets the base clear its own
 * fields, then nulls these three, so the fragment keeps no reference to views of a destroyed
 * layout.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class BlackListFragment$$ViewBinder<T extends BlackListFragment> extends BaseListViewFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the inherited list fields are set before this subclass's
        // fields are filled.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
        target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
        // findRequiredView fails at bind time if the id is missing from the layout, rather than
        // leaving a null field; the same view is then reused for the click listener.
        view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
        target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
        // DebouncingOnClickListener ignores taps that arrive too close together, so a quick double
        // tap does not call OnClick twice.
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
        target.tvTitle = null;
        target.ivLeft = null;
    }
}
