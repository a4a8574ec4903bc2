/*
 * Contribution list row callbacks, adding nothing to the list library's item click listener.
 */
package com.selvolix.nzny.ViewHolderListener;

import com.midera.HAListView.HAListItemViewHolder;

public interface ContributionViewHolderListener extends HAListItemViewHolder.HAListItemViewClickListener {
}
