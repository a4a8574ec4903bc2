/*
 * Ranking list row callbacks; declares nothing beyond the list library's item click listener.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;

public interface RankingListViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {
}
