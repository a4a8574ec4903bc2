/*
 * Builds a standalone row view from a holder class name: it creates the holder by reflection,
 * which needs a public no-argument constructor, gives it the listener, context and tag, inflates
 * the layout from getResId, stores the holder as the view's tag and calls init. If the class can't
 * be found or instantiated, the error is printed and null is returned.
 */
package com.midera.HAUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midera.HAListView.HAListItemViewHolder;

public class HAListItemViewHolderInflater {
    public static View inflateListItemView(Context context, String holderClassName, Object holderTag, HAListItemViewHolder.HAListItemViewListener listItemViewListener) {
        View view = null;

        if(view == null) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                HAListItemViewHolder viewHolder = (HAListItemViewHolder) (Class.forName(holderClassName).newInstance());
                viewHolder.setListener(listItemViewListener);
                viewHolder.setContext(context);
                viewHolder.setTag(holderTag);

                view = inflater.inflate(viewHolder.getResId(), null);
                view.setTag(viewHolder);
                viewHolder.init(view);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return view;
    }
}
