/*
 * Shared base for the list adapters. It holds the context, an inflater made once from that
 * context, and the backing list by reference, and it answers count, item and id from that list.
 * Subclasses supply getView.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list it keeps by reference: callers change the list and call update.
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseMyAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Always notifies, so passing the same list after changing it in place still refreshes the
     * view.
     */
    public void update(List<T> list) {
        if (list != mList) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
