/*
 * Shows the viewer's end-of-live screen. newInstance packs the viewer count and ticket count into
 * the fragment's arguments, onCreateView reads them back into two labels, and the back button
 * finishes the hosting activity.
 */
package com.selvolix.nzny.Live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirefen.BaseClass.BaseFragment;
import com.selvolix.nzny.R;

/**
 * 观众看到的直播结束界面
 */
public class LiveEndFragment extends BaseFragment {

    /**
     * The values go through setArguments rather than fields, so they survive the system recreating
     * the fragment. The keys must match the ones read in onCreateView.
     */
    public static LiveEndFragment newInstance(int viewerCount, int ticket) {
        LiveEndFragment liveEndFragment = new LiveEndFragment();
        Bundle args = new Bundle();
        args.putInt("viewerCount", viewerCount);
        args.putInt("ticket", ticket);
        liveEndFragment.setArguments(args);
        return liveEndFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_end, container, false);
        ((TextView) view.findViewById(R.id.tv_viewer_count)).setText("观看人数：" + getArguments().getInt("viewerCount"));
        ((TextView) view.findViewById(R.id.tv_ticket)).setText("收获票数：" + getArguments().getInt("ticket"));
        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
