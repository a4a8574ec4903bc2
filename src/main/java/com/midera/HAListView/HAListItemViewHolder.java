/*
 * Base for list row holders: a subclass names its layout in getResId, binds its child views in
 * init, and redraws them in onModelToUI whenever notifyModelChanged hands it a model. The adapter
 * and the inflater set the context first, inflate the layout from getResId, store the holder as
 * the view's tag and only then call init. destroy clears every reference and disables the holder.
 */
package com.midera.HAListView;

import android.content.Context;
import android.view.View;

import com.midera.HAModel.HAModel;
import com.midera.HAModel.HAViewModel;

public abstract class HAListItemViewHolder<M extends HAModel, L extends HAListItemViewHolder.HAListItemViewListener> implements HAViewModel {
    /**
     * When false, notifyModelChanged ignores new models; destroy sets it false so a destroyed
     * holder stops updating.
     */
    protected boolean isEnable = true;
    protected Context context = null;
    protected L listener = null;

    protected M model = null;
    protected Object tag = null;

    public HAListItemViewHolder() {
    }

    public abstract int getResId();

    public abstract void init(View currentView);

    protected abstract void onModelToUI();


    /*************************************************************
     *
     * Publics
     *
     */
    public void destroy() {
        this.context = null;
        this.model = null;
        this.listener = null;
        this.tag = null;
        this.isEnable = false;
    }

    /*************************************************************
     *
     * Methods
     *
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }


    public final void setListener(L listener) {
        this.listener = listener;
    }

    public final L getListener() {
        return this.listener;
    }


    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return this.tag;
    }


    @Override
    public void notifyModelChanged(HAModel aModel) {
        if(this.isEnable) {
            // The cast is unchecked; because generics are erased, a model of the wrong type only
            // fails later where the subclass uses it.
            this.model = (M)aModel;
            this.onModelToUI();
        }
    }

    public final HAModel getModel() {
        return this.model;
    }


    /*************************************************************
     *
     * Listener
     *
     */
    public static interface HAListItemViewListener {
    }

    public interface HAListItemViewClickListener<M extends HAModel> extends HAListItemViewListener {
        void onClickListItem(M model);
    }

}
