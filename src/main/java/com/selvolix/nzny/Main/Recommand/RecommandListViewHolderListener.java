/*
 * Extends the list click listener with a callback that carries the item whose summary was tapped.
 */
package com.selvolix.nzny.Main.Recommand;

import com.midera.HAListView.HAListItemViewHolder;

public interface RecommandListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {
    void onClickSummary(RecommandListModel.RecommandModelItem model);
}
