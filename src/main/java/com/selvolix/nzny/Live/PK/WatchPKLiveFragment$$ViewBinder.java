/*
 * Wires a fragment's two-panel video layout to its fields. bind looks up six views by resource ID
 * in the given source and stores each in the matching field, and unbind sets those same six fields
 * back to null. bind must run against an inflated view that holds every ID, because each lookup is
 * required.
 */
package com.selvolix.nzny.Live.PK;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolix.nzny.R;

public class WatchPKLiveFragment$$ViewBinder<T extends WatchPKLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required and then cast to the field's declared type. The quoted text
    // names the field in the error ButterKnife raises when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.rl_left_watch_live, "field 'rlLeftWatchLive'");
    target.rlLeftWatchLive = finder.castView(view, R.id.rl_left_watch_live, "field 'rlLeftWatchLive'");
    view = finder.findRequiredView(source, R.id.left_surface_view, "field 'leftSurfaceView'");
    target.leftSurfaceView = finder.castView(view, R.id.left_surface_view, "field 'leftSurfaceView'");
    view = finder.findRequiredView(source, R.id.left_loadingView, "field 'leftLoadingView'");
    target.leftLoadingView = finder.castView(view, R.id.left_loadingView, "field 'leftLoadingView'");
    view = finder.findRequiredView(source, R.id.rl_right_watch_live, "field 'rlRightWatchLive'");
    target.rlRightWatchLive = finder.castView(view, R.id.rl_right_watch_live, "field 'rlRightWatchLive'");
    view = finder.findRequiredView(source, R.id.right_surface_view, "field 'rightSurfaceView'");
    target.rightSurfaceView = finder.castView(view, R.id.right_surface_view, "field 'rightSurfaceView'");
    view = finder.findRequiredView(source, R.id.right_loadingView, "field 'rightLoadingView'");
    target.rightLoadingView = finder.castView(view, R.id.right_loadingView, "field 'rightLoadingView'");
  }

  /**
   * Clearing the fields lets the fragment drop its references to the old view tree. unbind covers
   * exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rlLeftWatchLive = null;
    target.leftSurfaceView = null;
    target.leftLoadingView = null;
    target.rlRightWatchLive = null;
    target.rightSurfaceView = null;
    target.rightLoadingView = null;
  }
}
