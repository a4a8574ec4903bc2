/*
 * Looks up SearchMusicFragment's indicator, back button, search field and list in the inflated
 * layout and assigns them to its fields. It also forwards debounced clicks on the back button to
 * OnClick, and unbind sets the four fields back to null. A required view missing from the layout
 * makes bind fail rather than leave a null field.
 */
package com.selvolix.nzny.Live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class SearchMusicFragment$$ViewBinder<T extends com.selvolix.nzny.Live.SearchMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    // Only the back button gets a click listener; the search field is driven by the fragment's
    // TextWatcher instead.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_music_name, "field 'etMusicName'");
    target.etMusicName = finder.castView(view, R.id.et_music_name, "field 'etMusicName'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.ivBack = null;
    target.etMusicName = null;
    target.listView = null;
  }
}
