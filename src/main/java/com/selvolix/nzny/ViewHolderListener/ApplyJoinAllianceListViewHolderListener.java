/*
 * Join request row callbacks: adds agree and refuse handlers to the list library's item click
 * listener, each given the applicant's user model.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Common.Model.UserModelItem;

public interface ApplyJoinAllianceListViewHolderListener   extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 同意加入
     * @param model
     */
    void OnClickAgreeJoin(UserModelItem model);

    /**
     * 拒绝加入
     * @param model
     */
    void OnClickRefusedJoin(UserModelItem model);
}
