/*
 * Copies views from a list row into a ContributionViewHolder's six fields and clears them again.
 * bind looks up each id in the source through the Finder and casts it to the field's type. unbind
 * sets the same six fields back to null, so it belongs after bind, and afterwards the holder no
 * longer refers to the row's views.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selvolix.nzny.R;

public class ContributionViewHolder$$ViewBinder<T extends ContributionViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The required lookup throws an exception naming the field if the id is absent, so the row
    // layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.tv_ranking_number, "field 'tvRankingNumber'");
    target.tvRankingNumber = finder.castView(view, R.id.tv_ranking_number, "field 'tvRankingNumber'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    target.tvTicketNumber = finder.castView(view, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
  }

  @Override public void unbind(T target) {
    target.tvRankingNumber = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvTicketNumber = null;
    target.ivGender = null;
  }
}
