/*
 * Fan list row callbacks: on top of the item click listener, a row reports a mutual-fan tap or a
 * cancel-fan tap with its FansListModelItem.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Model.FansListModel;

public interface FansListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 相互关系粉丝
     * @param model
     */
    void OnClickEachOtherFan(FansListModel.FansListModelItem model);

    void onClickCancelFan(FansListModel.FansListModelItem model);

}
