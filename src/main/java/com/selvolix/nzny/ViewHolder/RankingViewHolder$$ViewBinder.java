/*
 * Connects the six view fields of RankingViewHolder to the views with matching ids inside source,
 * and unbind sets the same six back to null. No click listener is attached, so a ranking row
 * reacts to no taps through this binder.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolix.nzny.R;

public class RankingViewHolder$$ViewBinder<T extends RankingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, throwing with the quoted field name when the id is absent,
    // then casts it to the field's declared type, so a view of another type at this id fails here
    // too.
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

  @Override
  public void unbind(T target) {
    // After this the holder must be bound again before onModelToUI touches any of these views.
    target.tvRankingNumber = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvTicketNumber = null;
    target.ivGender = null;
  }
}
