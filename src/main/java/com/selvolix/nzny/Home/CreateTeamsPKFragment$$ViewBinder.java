/*
 * Wires CreateTeamsPKFragment to its layout. bind finds the refresh indicator, start button, title
 * field and address text by ID and stores each in the fragment, attaching a debouncing click
 * listener to the start button that calls the fragment's onClick. unbind sets all four fields back
 * to null.
 */
package com.selvolix.nzny.Home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class CreateTeamsPKFragment$$ViewBinder<T extends com.selvolix.nzny.Home.CreateTeamsPKFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    // Every lookup is required: if this ID is missing from the inflated layout, the finder fails
    // with an error built from the description string, which names the field and the method.
    view = finder.findRequiredView(source, R.id.bt_start_live, "field 'btStartLive' and method 'onClick'");
    target.btStartLive = finder.castView(view, R.id.bt_start_live, "field 'btStartLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.btStartLive = null;
    target.etTitle = null;
    target.tvAddress = null;
  }
}
