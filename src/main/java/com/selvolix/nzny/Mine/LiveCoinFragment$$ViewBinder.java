/*
 * Attaches a LiveCoinFragment to its inflated layout. bind finds the total-coin text view and the
 * exchange button by resource id, stores them in the fragment's fields, and sends button clicks to
 * the fragment's OnClick. unbind clears both fields.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class LiveCoinFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.LiveCoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent, so a layout
    // mismatch shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_total_live_coin, "field 'tvTotalCoin'");
    target.tvTotalCoin = finder.castView(view, R.id.tv_total_live_coin, "field 'tvTotalCoin'");
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'btExchange' and method 'OnClick'");
    target.btExchange = finder.castView(view, R.id.bt_exchange, "field 'btExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTotalCoin = null;
    target.btExchange = null;
  }
}
