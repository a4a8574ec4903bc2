/*
 * Live list row callbacks: challenge, avatar and alliance taps on a row, each passed the row's
 * LiveModelItem.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.Common.Model.LiveModelItem;

public interface LiveListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {

    /**
     * Only this callback also gets the row position.
     */
    void OnClickChallenge(LiveModelItem model, int position);

    void OnClickLeftUserAvatar(LiveModelItem model);

    void OnClickRightUserAvatar(LiveModelItem model);

    void OnClickLeftAlliance(LiveModelItem model);

    void OnClickRightAlliance(LiveModelItem model);

    void OnClickUserAvatar(LiveModelItem liveModelItem);

}
