/*
 * Binds the grade screen's views to the fields of MyGradeFragment, and clears them on unbind. bind
 * resolves seven ids in turn and casts each to its field type. It also wires a debouncing click
 * listener on the left title bar view that calls target.OnClick. unbind nulls the same seven
 * fields, including pbLevel and the refresh indicator.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class MyGradeFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.MyGradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the grade layout must contain all of these ids. That includes
    // the refresh indicator, which the fragment adds as a filter on its request.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // DebouncingOnClickListener calls doClick, which passes the clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_left_level, "field 'tvLeftLevel'");
    target.tvLeftLevel = finder.castView(view, R.id.tv_left_level, "field 'tvLeftLevel'");
    view = finder.findRequiredView(source, R.id.tv_right_level, "field 'tvRightLevel'");
    target.tvRightLevel = finder.castView(view, R.id.tv_right_level, "field 'tvRightLevel'");
    // pbLevel is cast to ProgressBar; updateUI later sets its max and progress.
    view = finder.findRequiredView(source, R.id.pb_level, "field 'pbLevel'");
    target.pbLevel = finder.castView(view, R.id.pb_level, "field 'pbLevel'");
  }

  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.tvLevel = null;
    target.tvLeftLevel = null;
    target.tvRightLevel = null;
    target.pbLevel = null;
  }
}
