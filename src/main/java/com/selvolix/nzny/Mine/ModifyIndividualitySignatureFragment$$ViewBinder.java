/*
 * Connects the signature-editing fragment to its inflated layout. bind looks up five views by id
 * and stores each one in the matching target field. It also gives the two title-bar labels click
 * listeners that both forward to target.OnClick. unbind nulls the same five fields, so it pairs
 * with an earlier bind on the same target.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class ModifyIndividualitySignatureFragment$$ViewBinder<T extends ModifyIndividualitySignatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the id is absent from source. The quoted string
    // only names the field in that error.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left_text, "field 'tvTitleLeftText' and method 'OnClick'");
    target.tvTitleLeftText = finder.castView(view, R.id.titlebar_left_text, "field 'tvTitleLeftText'");
    // The debouncing listener drops a repeat tap that comes in quick succession. OnClick tells
    // cancel from save by comparing the view passed to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_right_text, "field 'tvTitleRightText' and method 'OnClick'");
    target.tvTitleRightText = finder.castView(view, R.id.titlebar_right_text, "field 'tvTitleRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etIndividualitySignature'");
    target.etIndividualitySignature = finder.castView(view, R.id.et_content, "field 'etIndividualitySignature'");
  }

  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.tvTitleLeftText = null;
    target.tvTitleRightText = null;
    target.etIndividualitySignature = null;
  }
}
