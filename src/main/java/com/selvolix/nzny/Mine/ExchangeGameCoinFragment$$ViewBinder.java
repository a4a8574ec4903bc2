/*
 * Wires the exchange screen's views into an ExchangeGameCoinFragment. bind looks up each required
 * view in source by its resource id, casts it into the matching target field, and routes
 * back-button clicks to the fragment's OnClick. unbind clears the same five fields so the fragment
 * keeps no views once its layout is gone. bind must run before the fragment reads any of these
 * fields.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class ExchangeGameCoinFragment$$ViewBinder<T extends ExchangeGameCoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // The title-bar left view is both the ivLeft field and the click source, so the listener is
    // set on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // The debouncing listener forwards to doClick with the clicked view, which OnClick then
    // compares against ivLeft.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_live_coin, "field 'tvTotalLiveCoin'");
    target.tvTotalLiveCoin = finder.castView(view, R.id.tv_total_live_coin, "field 'tvTotalLiveCoin'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.tvTotalLiveCoin = null;
    target.listView = null;
  }
}
