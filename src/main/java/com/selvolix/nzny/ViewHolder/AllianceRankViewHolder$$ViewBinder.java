/*
 * Connects the five views of an alliance ranking row to AllianceRankViewHolder's fields, and lets
 * them go. bind finds each view by id in source, casts it to the field type and stores it. unbind
 * sets the same fields back to null. The row has no clickable views, so no listeners are attached.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolix.nzny.R;

public class AllianceRankViewHolder$$ViewBinder<T extends AllianceRankViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail; the quoted text only labels the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_ranking_number, "field 'tvRankingNumber'");
    target.tvRankingNumber = finder.castView(view, R.id.tv_ranking_number, "field 'tvRankingNumber'");
    view = finder.findRequiredView(source, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    target.ivAllianceLogo = finder.castView(view, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    target.tvTicketNumber = finder.castView(view, R.id.tv_ticket_number, "field 'tvTicketNumber'");
    view = finder.findRequiredView(source, R.id.tv_member_count, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.tv_member_count, "field 'tvMemberCount'");
  }

  /**
   * After this the holder's view fields are null, so it must not be refreshed again until it is
   * bound once more.
   */
  @Override public void unbind(T target) {
    target.tvRankingNumber = null;
    target.ivAllianceLogo = null;
    target.tvName = null;
    target.tvTicketNumber = null;
    target.tvMemberCount = null;
  }
}
