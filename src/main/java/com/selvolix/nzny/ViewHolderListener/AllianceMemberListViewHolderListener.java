/*
 * Alliance member row callbacks: the list library's item click listener plus a kick-out request
 * carrying the member's user model.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Common.Model.UserModelItem;

public interface AllianceMemberListViewHolderListener  extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * 开除
     * @param model
     */
    void OnClickKickOut(UserModelItem model);
}
