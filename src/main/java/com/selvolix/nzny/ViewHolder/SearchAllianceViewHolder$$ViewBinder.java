/*
 * Connects SearchAllianceViewHolder's logo, name, member count, income and button fields to the
 * views with matching ids in source, and sends taps on the button to the holder's OnClick through
 * a debouncing listener. unbind clears the five fields again.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class SearchAllianceViewHolder$$ViewBinder<T extends SearchAllianceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    target.ivAllianceLogo = finder.castView(view, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
    target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    target.tvTicketNumber = finder.castView(view, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    // This id carries both the field and the click method, so the lookup error text names both;
    // the listener is set on the same view after the cast.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'OnClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // Debouncing drops a second tap that arrives before the wrapper re-enables, so a quick double
    // tap reaches OnClick, and so the join request, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields set in bind.
    target.ivAllianceLogo = null;
    target.tvAllianceName = null;
    target.tvNumber = null;
    target.tvTicketNumber = null;
    target.button = null;
  }
}
