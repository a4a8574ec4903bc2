/*
 * Presents one recommendation item in a row inflated from listitem_recommand. init binds its two
 * text views, onModelToUI copies the item's title and summary into them, and a summary tap passes
 * the item to the listener.
 */
package com.selvolix.nzny.Main.Recommand;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.selvolix.nzny.R;

public class RecommandListViewHolder extends HAListItemViewHolder<RecommandListModel.RecommandModelItem, RecommandListViewHolderListener> {

    @Bind(R.id.title_text)
    TextView titleText;

    @OnClick(R.id.summary_text)
    void onClickSummaryText() {
        // With no listener set, the tap is ignored.
        if (listener != null) {
            listener.onClickSummary(model);
        }
    }

    @Override
    protected void onModelToUI() {

        // init must have run first, or both text fields are still null.
        titleText.setText(model.title);
        summaryText.setText(model.summary);
    }

    @Bind(R.id.summary_text)
    TextView summaryText;

    @Override
    public int getResId() {
        return R.layout.listitem_recommand;
    }

    @Override
    public void init(View view) {
       ButterKnife.bind(this, view);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
