/*
 * User search row callbacks: adds mutual-attention and cancel-attention taps, each given the row's
 * UserModelItem, to the item click listener.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Common.Model.UserModelItem;

public interface SearchUserListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 相互关系关注用户
     * @param model
     */
    void OnClickEachOtherAttention(UserModelItem model);
    /**
     * 取消关注用户
     * @param model
     */
    void onClickCancelAttention(UserModelItem model);

}
