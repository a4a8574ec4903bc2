/*
 * Wires a recommendation row's views to its holder. title_text and summary_text are cast into
 * titleText and summaryText, and taps on summary_text run onClickSummaryText. Unbind nulls both
 * fields.
 */
package com.selvolix.nzny.Main.Recommand;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class RecommandListViewHolder$$ViewBinder<T extends RecommandListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.summary_text, "field 'summaryText' and method 'onClickSummaryText'");
    target.summaryText = finder.castView(view, R.id.summary_text, "field 'summaryText'");
    // The debouncing listener drops a tap that comes right after another one, so a fast double tap
    // reports a single summary click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSummaryText();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.summaryText = null;
  }
}
