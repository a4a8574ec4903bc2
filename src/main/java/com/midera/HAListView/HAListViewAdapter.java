/*
 * Feeds the rows of a list model to an Android list view. notifyDataSetChanged copies the model's
 * items into a private list that getCount, getItem and getView read, so edits to the model show
 * only after that call. Rows are built from holders supplied by the listener, and a tap on a row
 * is forwarded to its holder's click listener together with the row's model.
 */
package com.midera.HAListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midera.HAModel.HAListModel;
import com.midera.HAModel.HAModel;

import java.util.ArrayList;

public class HAListViewAdapter<M extends HAListModel, V extends HAListItemViewHolder> extends BaseAdapter implements View.OnClickListener {
    protected Context context = null;
    protected LayoutInflater layoutInflater = null;

    public M listModel = null;
    protected ArrayList<HAModel> adapterModelList = new ArrayList<HAModel>();
    protected HAListViewListener listViewListener = null;

    public HAListViewAdapter(Context context, HAListViewListener listViewListener) {
        super();
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rejected up front because getView calls requireViewHolder for every new row.
        if(listViewListener == null) {
            throw new RuntimeException("listViewListener can not be null");
        }
        this.listViewListener = listViewListener;
    }

    public static interface HAListViewListener<V extends HAListItemViewHolder> {
        V requireViewHolder();
    }

    @Override
    public void notifyDataSetChanged() {
        // listModel must be assigned before this call; the items are copied, so later changes to
        // modelItems stay invisible until the next call.
        this.adapterModelList.clear();
        this.adapterModelList.addAll(this.listModel.modelItems);

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.adapterModelList == null ? 0 : this.adapterModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.adapterModelList == null ? null : this.adapterModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HAModel model = (HAModel)getItem(position);
        if (model != null) {
            // A holder is created only for a fresh row; a recycled convertView already carries its
            // holder in the tag, which is rebound below.
            if (convertView == null) {
                HAListItemViewHolder viewHolder = this.listViewListener.requireViewHolder();
                viewHolder.setContext(this.context);

                convertView = this.layoutInflater.inflate(viewHolder.getResId(), null);
                convertView.setTag(viewHolder);
                viewHolder.init(convertView);

                // The adapter is the click handler for every row and never sets the holder's
                // listener itself, so a click reaches a listener only if requireViewHolder or the
                // subclass supplied one.
                convertView.setOnClickListener(this);
            }

            HAListItemViewHolder viewHolder = (HAListItemViewHolder) convertView.getTag();
            if (viewHolder != null) {
                viewHolder.notifyModelChanged(model);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null && v.getTag() instanceof HAListItemViewHolder) {
            HAListItemViewHolder viewHolder = (HAListItemViewHolder)v.getTag();
            if(viewHolder.getListener() != null && viewHolder.getListener() instanceof HAListItemViewHolder.HAListItemViewClickListener) {
                HAListItemViewHolder.HAListItemViewClickListener listener = (HAListItemViewHolder.HAListItemViewClickListener)viewHolder.getListener();

                listener.onClickListItem(viewHolder.getModel());
            }
        }
    }
}
