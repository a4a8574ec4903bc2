/*
 * My-attention row callbacks: adds a mutual-attention tap and a cancel-attention tap, each with
 * its MyAttentionListModelItem, to the item click listener.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Model.MyAttentionListModel;

public interface MyAttentionListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 相互关系关注用户
     * @param model
     */
    void OnClickEachOtherAttention(MyAttentionListModel.MyAttentionListModelItem model);

    void onClickCancelAttention(MyAttentionListModel.MyAttentionListModelItem model);

}
