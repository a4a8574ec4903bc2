/*
 * Shows a pull-to-refresh list of PK live rooms and routes each row action to a screen. Row and
 * alliance clicks open a watch or PK activity with the room's ids and stream paths, and avatar
 * clicks push a profile page. Accepting a challenge runs a chain of steps: a confirm dialog,
 * joining the room's chat room, a join request carrying the user's alliance, then an acceptance
 * message in the chat room and the PK screen. A non-zero result code, or a task status of 16 or
 * 32, quits the chat room again and announces the departure. The field mPosition carries the side
 * chosen in the dialog through this asynchronous chain to the acceptance message.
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
import com.selvolix.nzny.Model.WaitPKModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.WaitPKViewHolder;
import com.selvolix.nzny.ViewHolderListener.LiveListViewHolderListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等待PK直播Fragment
 */
public class WaitPKFragment extends BaseListViewFragment<WaitPKModel, WaitPKViewHolder>
        implements LiveListViewHolderListener {

    /**
     * 提示dialog
     */
    private CustomDialog dialog;

    /**
     * Filled by the generated binder during onCreateView and cleared on unbind. It is attached as
     * a filter both to the first refresh task and to the join request.
     */
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Side picked when accepting a challenge, 1 or 2. It is written before the chat room join
     * starts and read only when the acceptchallenge message is built, so it must be set before
     * sendJoinRoomMsg runs.
     */
    private int mPosition;

    /**
     * 创建实例的方法
     */
    public static WaitPKFragment newInstance() {
        WaitPKFragment fragment = new WaitPKFragment();
        return fragment;
    }

    public WaitPKFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pk, container, false);
        // Binding has to come before the refresh branch below, which hands refreshIndicator to the
        // task; before binding, that field is still null.
        ButterKnife.bind(this, view);

        this.emptyIndicator = (LinearLayout) view.findViewById(R.id.empty_indicator);
        super.listView.setAdapter(adapter);
        super.listView.setOnRefreshListener(this);
        super.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // If the adapter's model already holds items, they are only redrawn. If it is empty, the
        // list enters its refreshing state and a fetch starts.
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
    public void onResume() {
        super.onResume();
    }

    /**
     * The base class gets a fresh list model from this factory and a row holder from the next one.
     */
    @Override
    public WaitPKModel requireListModel() {
        WaitPKModel model = new WaitPKModel();
        return model;
    }

    @Override
    public WaitPKViewHolder requireViewHolder() {
        WaitPKViewHolder viewHolder = new WaitPKViewHolder();
        // Registering this fragment is what sends row taps to onClickListItem and the OnClick
        // handlers below.
        viewHolder.setListener(this);
        return viewHolder;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // The cast assumes every item in the list model is a LiveModelItem. A null item opens
        // nothing.
        LiveModelItem liveModelItem = (LiveModelItem) model;
        if (liveModelItem != null) {
            String live_id = String.valueOf(liveModelItem.id);
            Intent intent = new Intent();
            intent.putExtra("actorId", liveModelItem.uid1);
            // Here liveId keeps the id's own type, while the alliance handlers store it as a
            // String. A receiver has to read the key with the type its caller used.
            intent.putExtra("liveId", liveModelItem.id);
            intent.putExtra("livePath1", liveModelItem.livepath1);
            intent.putExtra("liveModelItem", liveModelItem);
            intent.setClass(getActivity(), WatchLiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void OnClickLeftAlliance(LiveModelItem liveModelItem) {
        Log.e("left====", "=====");
        String live_id = String.valueOf(liveModelItem.id);

        Intent intent = new Intent();
        intent.putExtra("actorId", liveModelItem.uid1);
        intent.putExtra("liveId", live_id);
        intent.putExtra("livePath1", liveModelItem.livepath1);
        intent.putExtra("liveModelItem", liveModelItem);
        intent.putExtra("livePath2", liveModelItem.livepath2);
        // The position passed on is 1 for a left click unless the left slot has no alliance. For
        // example, allianceid1 = 0 gives 2, while allianceid1 = 7 gives 1.
        if (liveModelItem.allianceid1 == 0) {
            intent.putExtra("position", 2);
        } else {
            intent.putExtra("position", 1);
        }
        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnClickRightAlliance(LiveModelItem liveModelItem) {
        Log.e("right====", "=====");
        String live_id = String.valueOf(liveModelItem.id);

        Intent intent = new Intent();
        intent.putExtra("actorId", liveModelItem.uid1);
        intent.putExtra("liveId", live_id);
        intent.putExtra("livePath1", liveModelItem.livepath1);
        intent.putExtra("liveModelItem", liveModelItem);
        intent.putExtra("livePath2", liveModelItem.livepath2);
        // This mirrors the left handler: allianceid2 = 0 gives position 1, and any other value
        // gives 2.
        if (liveModelItem.allianceid2 == 0) {
            intent.putExtra("position", 1);
        } else {
            intent.putExtra("position", 2);
        }
        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnClickChallenge(final LiveModelItem liveModelItem, final int position) {
        // Two guards run before any dialog appears. The logged-in user's chief value must be
        // non-zero, and the user's alliance must differ from the room's allianceid1.
        if (LoginAccountInfo.getInstance().chief == 0) {
            Util.showToast(getActivity(),"您不是盟主，无法挑战PK！",true);
        } else if (LoginAccountInfo.getInstance().allianceid == liveModelItem.allianceid1) {
            Util.showToast(getActivity(), "您发起的PK，不可以挑战！", true);
        } else {
            // The dialog is kept in a field so its listeners can dismiss it. Each challenge
            // replaces the previous instance.
            dialog = new CustomDialog(getActivity());
            dialog.setContent("您确定接受挑战吗？");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPosition is set before the join because the later success path reads it. A
                    // position other than 1 or 2 only dismisses the dialog.
                    if (position == 1) {
                        mPosition = 1;
                        sendJoinRoomMsg(String.valueOf(liveModelItem.id), "join");
                    } else if (position == 2) {
                        mPosition = 2;
                        sendJoinRoomMsg(String.valueOf(liveModelItem.id), "join");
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

    /**
     * 点击用户头像
     */
    @Override
    public void OnClickUserAvatar(LiveModelItem liveModelItem) {
        // A uid of 0 counts as no user, so no profile is pushed. The left handler below does the
        // same for the first user.
        if (liveModelItem != null && liveModelItem.uid1 != 0) {
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
        }
    }

    @Override
    public void OnClickLeftUserAvatar(LiveModelItem liveModelItem) {
        if (liveModelItem != null && liveModelItem.uid1 != 0) {
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
        }
    }

    @Override
    public void OnClickRightUserAvatar(LiveModelItem liveModelItem) {
        // This uses the second user's uid and nickname, unlike the two handlers above.
        if (liveModelItem != null && liveModelItem.uid2 != 0) {
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid2), liveModelItem.nickname2));
        }
    }

    /**
     * Reached only from a successful chat room join, so the room is already joined. Each failure
     * branch below quits it again, so the user is not left in the room after a failed acceptance.
     */
    private void acceptChallenge(final String liveId, final int allianceId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/joinpklive");
        task.request.params.put("liveid", liveId);
        task.request.params.put("allianceid",allianceId);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 reads the result. Statuses 16 and 32 quit the chat room without a
                // toast, and any other status does nothing.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    // On code 0 the acceptance message goes out before the PK screen opens. That
                    // send reports back only through logging callbacks, so the activity can start
                    // before delivery.
                    if (result.code == 0) {
                        sendMessage(liveId, "", "acceptchallenge");
                        Intent intent = new Intent();
                        intent.putExtra("liveId", liveId);
                        // liveId is passed as a String here.
                        intent.setClass(getActivity(),PKLiveActivity.class);
                        startActivity(intent);
                    } else {
                        // 接受挑战失败，退出房间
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
     * Joins or quits the Rong chat room whose id is the live id. A type other than "join" or
     * "quit" does nothing.
     */
    private void sendJoinRoomMsg(final String liveId, String type) {
        switch (type) {
            case "join":
                RongIMClient.getInstance().joinExistChatRoom(liveId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Only a successful join moves on to the HTTP step, using the logged-in
                        // user's alliance id. A failed join shows a toast and stops.
                        acceptChallenge(liveId, LoginAccountInfo.getInstance().allianceid);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Util.showToast(getActivity(), "挑战失败，请重新挑战！", true);
                    }
                });
                break;
            case "quit":
                RongIMClient.getInstance().quitChatRoom(liveId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // A successful quit announces the departure with a "quit" message, whose
                        // extra carries its type and the user as "join" does.
                        sendMessage(liveId, LoginAccountInfo.getInstance().nickname + "走了", "quit");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed quit is only logged, so no departure message is sent.
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
        }

    }



    /**
     * The extra is a JSON string shaped like {"type":…, "data":{"userInfo":{…}, "pos":…}}. "pos"
     * appears only for "acceptchallenge"; a type other than these and "join" or "quit" leaves the extra as "{}".
     */
    private void sendMessage(String targetId, String message, String type) {
        // The text is the caller's string: empty for acceptchallenge, and the nickname followed by
        // "走了" for quit.
        TextMessage anotherTextMessage = TextMessage.obtain(message);

        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject toUserObject = new JSONObject();
        JSONObject fromUserObject = new JSONObject();
        try {
            // These values all come from the logged-in account. A JSONException is printed and
            // skips the puts after it, which leaves a partly filled user object that is still
            // sent.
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
            case "acceptchallenge":
                try {
                    dataObject.put("userInfo", fromUserObject);
                    // pos is read from the field at send time. For example, side 2 picked in the
                    // dialog yields "pos":2 in data.
                    dataObject.put("pos", mPosition);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The whole extra travels as one serialized JSON string, even when it is just "{}".
        anotherTextMessage.setExtra(jsonObject.toString());
        // Sent to the chat room conversation whose id is targetId, the live id joined in
        // sendJoinRoomMsg. Both callback sets only log, so a failed send is neither retried nor
        // shown to the user.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, anotherTextMessage, "11", "22",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        Log.e("onError=========", String.valueOf(messageId));
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("onSuccess=========", String.valueOf(integer));
                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ResultonError===", errorCode.toString());
                    }
                });
    }
}
