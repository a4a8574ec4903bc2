/*
 * Lists hot live streams in a pull-to-refresh list and turns taps on rows, alliance sides and
 * avatars into activity launches or profile pages. Accepting a PK challenge runs as a chain. A
 * confirm dialog stores the chosen side in mPosition, the chat room is joined, and the join
 * request goes to the server. On success an "acceptchallenge" message carrying mPosition is sent
 * to the room and PKLiveActivity opens. When the request fails, the room is quit and a leave
 * notice is sent instead, so mPosition must be set before the room is joined.
 */
package com.selvolix.nzny.Home;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAModel.HAModel;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Live.PK.PKLiveActivity;
import com.selvolix.nzny.Live.WatchLiveActivity;
import com.selvolix.nzny.Model.HotLiveModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.HotLiveViewHolder;
import com.selvolix.nzny.ViewHolderListener.LiveListViewHolderListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list fragment and, through requireViewHolder, as the listener that each row holder
 * reports its clicks to.
 */
public class HotLiveFragment extends BaseListViewFragment<HotLiveModel, HotLiveViewHolder> implements LiveListViewHolderListener {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    /**
     * Kept in a field so the anonymous button listeners can dismiss it; each allowed challenge tap
     * replaces it with a new dialog.
     */
    private CustomDialog dialog;

    /**
     * Set to 1 or 2 by the dialog's confirm button and read later by sendMessage as the "pos" of
     * the accept message; it stays 0 until a challenge is confirmed.
     */
    private int mPosition;//自己加入位于左边还是右边

    public HotLiveFragment() {
        // Required empty public constructor
    }

    public static HotLiveFragment newInstance() {
        HotLiveFragment hotLiveFragment = new HotLiveFragment();
        return hotLiveFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and refreshIndicator bound before any request is made, since the
        // first refresh attaches that indicator to its task.
        View view = inflater.inflate(R.layout.fragment_hot_live, container, false);
        ButterKnife.bind(this, view);
        emptyIndicator = (LinearLayout) view.findViewById(R.id.empty_indicator);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A model that already has items is only redrawn, with no request; an empty one shows the
        // pull-to-refresh spinner and starts the first load through refreshData.
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);
            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }

        return view;
    }


    @Override
    public HotLiveModel requireListModel() {
        // Returns a new model on each call; this class never fills it itself.
        HotLiveModel model = new HotLiveModel();
        return model;
    }

    @Override
    public HotLiveViewHolder requireViewHolder() {
        // Each holder gets this fragment as its listener, so row taps arrive in onClickListItem
        // and the OnClick methods below.
        HotLiveViewHolder viewHolder = new HotLiveViewHolder();
        viewHolder.setListener(this);
        return viewHolder;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // A null item is ignored; otherwise the live id goes to WatchLiveActivity as an int extra
        // named liveId.
        LiveModelItem hotLiveModelItem = (LiveModelItem) model;
        if (hotLiveModelItem != null) {
            int live_id = hotLiveModelItem.id;
            Intent intent = new Intent();
            intent.putExtra("liveId", live_id);
            intent.setClass(getActivity(), WatchLiveActivity.class);
            startActivity(intent);
        }
    }

    //pklive中，点击左方进入PK直播
    @Override
    public void OnClickLeftAlliance(LiveModelItem liveModelItem) {
        Log.e("left====", "=====");
        // Here liveId is passed as a String. The position is 1 unless allianceid1 is 0, in which
        // case it is 2; for example allianceid1 = 5 gives position 1.
        String live_id = String.valueOf(liveModelItem.id);
        Intent intent = new Intent();
        intent.putExtra("liveId", live_id);
        if (liveModelItem.allianceid1 == 0) {
            intent.putExtra("position", 2);
        } else {
            intent.putExtra("position", 1);
        }
        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    //pklive中，点击右方进入PK直播
    @Override
    public void OnClickRightAlliance(LiveModelItem liveModelItem) {
        Log.e("right====", "=====");
        String live_id = String.valueOf(liveModelItem.id);
        Intent intent = new Intent();
        // Besides the String liveId, the right side passes uid1 as actorId, both live paths and
        // the whole item, which putExtra accepts only because LiveModelItem is Serializable or
        // Parcelable. The position mirrors the left tap: 2 unless allianceid2 is 0, then 1.
        intent.putExtra("actorId", liveModelItem.uid1);
        intent.putExtra("liveId", live_id);
        intent.putExtra("livePath1", liveModelItem.livepath1);
        intent.putExtra("liveModelItem", liveModelItem);
        intent.putExtra("livePath2", liveModelItem.livepath2);
        if (liveModelItem.allianceid2 == 0) {
            intent.putExtra("position", 1);
        } else {
            intent.putExtra("position", 2);
        }
        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    //接受挑战
    @Override
    public void OnClickChallenge(final LiveModelItem liveModelItem, final int position) {
        // Refusals are checked in order: a user whose chief is 0 is turned away first, then one
        // whose own allianceid equals the item's allianceid1; only the rest see the confirm
        // dialog.
        if (LoginAccountInfo.getInstance().chief == 0) {
            Util.showToast(getActivity(), "您不是盟主，无法挑战PK！", true);
        } else if (LoginAccountInfo.getInstance().allianceid == liveModelItem.allianceid1) {
            Util.showToast(getActivity(), "您发起的PK，不可以挑战！", true);
        } else {
            dialog = new CustomDialog(getActivity());
            dialog.setContent("您确定接受挑战吗？");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPosition must be set before sendJoinRoomMsg, because the accept message
                    // built later reads it. A position other than 1 or 2 only closes the dialog.
                    if (position == 1) {
                        mPosition = 1;
                        sendJoinRoomMsg(String.valueOf(liveModelItem.id),"join");
                    } else if (position == 2) {
                        mPosition = 2;
                        sendJoinRoomMsg(String.valueOf(liveModelItem.id),"join");
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("liveId", liveModelItem.id);
                    intent.setClass(getActivity(), PKLiveActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //点击用户头像，进入个人主页
    @Override
    public void OnClickUserAvatar(LiveModelItem liveModelItem) {
        // Opens the first user's profile only when uid1 is not 0; OnClickLeftUserAvatar does the
        // same, while the right avatar uses uid2 and nickname2.
        if (liveModelItem != null) {
            if (liveModelItem.uid1 != 0) {
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
            }
        }

    }

    @Override
    public void OnClickLeftUserAvatar(LiveModelItem liveModelItem) {
        if (liveModelItem != null) {
            if (liveModelItem.uid1 != 0) {
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
            }
        }
    }

    @Override
    public void OnClickRightUserAvatar(LiveModelItem liveModelItem) {
        if (liveModelItem != null) {
            if (liveModelItem.uid2 != 0) {
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid2), liveModelItem.nickname2));
            }
        }
    }

    /**
     * Runs only after the chat room has been joined. It posts the live id and the user's alliance
     * id. A result code of 0 announces the acceptance to the room and opens PKLiveActivity. Any
     * other code shows the server's message and leaves the room, as do statuses 16 and 32.
     */
    private void acceptChallenge(final String liveId, int allianceId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/joinpklive");
        task.request.params.put("liveid", liveId);
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // 8 为请求完成，16、32 时退出聊天室
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // The text is empty; the room learns of the acceptance only from the
                        // extra, which carries type acceptchallenge and mPosition as pos.
                        sendMessage(liveId, "", "acceptchallenge");
                        Intent intent = new Intent();
                        intent.putExtra("liveId", liveId);
                        intent.setClass(getActivity(), PKLiveActivity.class);
                        startActivity(intent);
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                        sendJoinRoomMsg(liveId, "quit");
                    }
                } else if (task.status == 16) {
                    sendJoinRoomMsg(liveId, "quit");
                } else if (task.status == 32) {
                    sendJoinRoomMsg(liveId, "quit");
                }
            }
        });
    }

    /**
     *
     * @param chartId 聊天室 id
     * @param type join 加入　 quit　退出
     */
    private void sendJoinRoomMsg(final String chartId, String type) {
        // With "join", a successful room join calls acceptChallenge with the user's alliance id
        // and a failed join only shows a toast; with "quit", leaving the room is followed by a
        // leave notice. Any other type does nothing, as the switch has no default.
        switch (type){
            case "join":
                RongIMClient.getInstance().joinExistChatRoom(chartId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                        acceptChallenge(chartId, LoginAccountInfo.getInstance().allianceid);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Util.showToast(getActivity(), "挑战失败，请重新挑战！", true);
                    }
                });
                break;
            case "quit":
                RongIMClient.getInstance().quitChatRoom(chartId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The leave notice is sent only after the quit succeeds. Its type "quit"
                        // fills the envelope as "join" does.
                        sendMessage(chartId,LoginAccountInfo.getInstance().nickname+"走了","quit");
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed quit is only logged, and no leave notice is sent.
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
        }

    }


    /**
     * Builds a TextMessage whose extra is a JSON envelope {"type", "data": {"userInfo", ...}}.
     * Only "quit", "join" and "acceptchallenge" fill it; any other type sends the text with "{}" as extra.
     */
    private void sendMessage(String targetId, String message, String type) {
        TextMessage textMessage = TextMessage.obtain(message);
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject toUserObject = new JSONObject();
        JSONObject fromUserObject = new JSONObject();
        try {
            // Both user objects are filled from the logged-in account; a JSONException is printed
            // and skipped, so a failed put leaves the objects partly filled rather than stopping
            // the send.
            fromUserObject.put("id", LoginAccountInfo.getInstance().uid);
            fromUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            fromUserObject.put("lvl", LoginAccountInfo.getInstance().level);
            fromUserObject.put("allianceid", LoginAccountInfo.getInstance().allianceid);
            fromUserObject.put("alliancename", LoginAccountInfo.getInstance().alliancename);

            toUserObject.put("id", LoginAccountInfo.getInstance().uid);
            toUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (type) {
            case "quit":
            case "join":
                try {
                    dataObject.put("userInfo", fromUserObject);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // For example, mPosition = 2 yields
            // {"type":"acceptchallenge","data":{"userInfo":{...},"pos":2}}.
            case "acceptchallenge":
                try {
                    dataObject.put("userInfo", fromUserObject);
                    dataObject.put("pos", mPosition);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        textMessage.setExtra(jsonObject.toString());
        // Sent to the chat-room conversation whose id is targetId; both callbacks only log, so a
        // failed send is neither retried nor shown to the user.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, textMessage, "11", "22", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("onError=========", String.valueOf(integer));
            }

            @Override
            public void onSuccess(Integer integer) {
                Log.e("onSuccess=========", String.valueOf(integer));
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ResultonError===", errorCode.toString());
            }

            @Override
            public void onSuccess(Message message) {

            }
        });
    }

}
