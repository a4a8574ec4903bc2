/*
 * Created through newInstance with the live id stored in its arguments. onCreate reads the id back
 * and reports the close to the server with the account uid, and the view shows the room number and
 * the ticket value from the shared login account. The back button finishes the hosting activity.
 */
package com.selvolix.nzny.Live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.HttpUtils;

/**
 * 主播关闭直播后的结束界面：通知服务器主播离开（结束直播）
 */
public class ActorLiveEndFragment extends BaseFragment {

    private String liveId;

    /**
     * The id goes through the argument Bundle so that it is still available when the system
     * recreates the fragment.
     */
    public static ActorLiveEndFragment newInstance(String liveId) {
        ActorLiveEndFragment actorLiveEndFragment = new ActorLiveEndFragment();
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        actorLiveEndFragment.setArguments(args);
        return actorLiveEndFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveId = getArguments().getString("liveId");
        //通知服务器，主播离开直播间
        HttpUtils.closeLive(getActivity(), LoginAccountInfo.getInstance().uid, liveId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_actor_live_end, container, false);
        ((TextView) view.findViewById(R.id.tv_viewer_count)).setText("房间号：" + liveId);
        ((TextView) view.findViewById(R.id.tv_ticket)).setText("贡献值：" + LoginAccountInfo.getInstance().gain_live_ticket);
        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
