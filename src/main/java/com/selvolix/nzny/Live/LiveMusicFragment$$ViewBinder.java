/*
 * Wires LiveMusicFragment's four view fields to views in the inflated layout and sends clicks on
 * the title bar's left and right views to its OnClick method. The fragment calls ButterKnife.bind
 * in onCreateView, so bind runs after inflation. unbind clears the same four fields so the
 * fragment keeps no views afterwards.
 */
package com.selvolix.nzny.Live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class LiveMusicFragment$$ViewBinder<T extends com.selvolix.nzny.Live.LiveMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // One lookup serves both the field and the click listener, so ivLeft and the clicked view are
    // the same object; OnClick relies on this when it compares them with equals.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_right, "field 'ivRight' and method 'OnClick'");
    target.ivRight = finder.castView(view, R.id.titlebar_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.listView = null;
  }
}
