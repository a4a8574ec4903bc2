/*
 * Alliance search row callbacks: adds an apply-to-join tap carrying the AllianceModelItem to the
 * list library's item click listener.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Model.AllianceModelItem;

public interface SearchAllianceListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 申请加入
     * @param model
     */
    void OnClickApplyJoin(AllianceModelItem model);
}
