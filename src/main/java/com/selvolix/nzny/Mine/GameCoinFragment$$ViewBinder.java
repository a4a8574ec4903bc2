/*
 * Binds the single game coin count text view into a GameCoinFragment and clears it on unbind. The
 * view is required, so a layout without that id fails at bind time.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolix.nzny.R;

public class GameCoinFragment$$ViewBinder<T extends GameCoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_coin_number, "field 'tvGameCoinNumber'");
    target.tvGameCoinNumber = finder.castView(view, R.id.tv_game_coin_number, "field 'tvGameCoinNumber'");
  }

  @Override public void unbind(T target) {
    target.tvGameCoinNumber = null;
  }
}
