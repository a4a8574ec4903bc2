/*
 * A fragment that lists followed live streams, using the base list fragment's list view, adapter
 * and refresh machinery with pull-from-top refresh. After each successful load it shows a header
 * that links to hot streams, but only when the list came back empty. Row taps open the watch
 * screen, alliance taps open the PK screen and avatar taps push a profile page. Accepting a
 * challenge runs as a chain: confirm dialog, join the chat room, send the joinpklive request, then
 * either announce acceptance and open the PK screen or leave the room again. mPosition carries the
 * chosen side from the dialog to the final chat message.
 */
package com.selvolix.nzny.Home;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Live.PK.PKLiveActivity;
import com.selvolix.nzny.Live.WatchLiveActivity;
import com.selvolix.nzny.Model.AttentionLiveModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.AttentionLiveViewHolder;
import com.selvolix.nzny.ViewHolderListener.LiveListViewHolderListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionLiveFragment extends BaseListViewFragment<AttentionLiveModel,AttentionLiveViewHolder>
        implements LiveListViewHolderListener, View.OnClickListener{

    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreateView; it is null before that
     * call and after unbind.
     */
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Inflated fresh in each onCreateView. The success handler adds it to the list or removes it
     * depending on whether the load was empty.
     */
    private View header;
    private TextView tvGoHotLive;

    @Bind(R.id.empty_indicator)
    LinearLayout llEmptyIndicator;

    private CustomDialog dialog;
    /**
     * The side (1 or 2) chosen in the challenge dialog. sendMessage later reads it as "pos" in the
     * acceptchallenge message, so it must be set before the join chain starts.
     */
    private int mPosition;

    public static AttentionLiveFragment newInstance(){
        AttentionLiveFragment attentionLiveFragment = new AttentionLiveFragment();

        return attentionLiveFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attention_live, container, false);
        // Must run before refreshIndicator is used below; otherwise addFilter would receive null.
        ButterKnife.bind(this, view);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated with listView as parent but not attached, so the list does not show it until
        // the success handler adds it. listView and adapter are inherited from the base list
        // fragment.
        header = getLayoutInflater(savedInstanceState).inflate(R.layout.attention_header_view, listView, false);
        tvGoHotLive = (TextView)header.findViewById(R.id.tv_go_hot_live);
        tvGoHotLive.setOnClickListener(this);

        // Header views in a list need AbsListView layout parameters, here full width and
        // wrap-content height.
        header.setLayoutParams(layoutParams);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // When the model still holds items from an earlier load, the list is only redrawn and no
        // request is made. An empty model starts a refresh and shows the pull-to-refresh spinner.
        if (((AttentionLiveModel) adapter.listModel).modelItems.size() > 0)
            adapter.notifyDataSetChanged();
        else{
            listView.setRefreshing(true);
            HAHttpTask task = refreshData(true, null);
            // Attaching the indicator as a filter lets the task show it on entering the queue and
            // hide it on success.
            task.addFilter(refreshIndicator);
        }

        return view;
    }

    @Override
    public AttentionLiveModel requireListModel(){
        AttentionLiveModel attentionLiveModel = new AttentionLiveModel();

        return attentionLiveModel;
    }

    @Override
    public AttentionLiveViewHolder requireViewHolder(){
        AttentionLiveViewHolder attentionLiveViewHolder = new AttentionLiveViewHolder();
        // This fragment handles every row, alliance, challenge and avatar tap from the rows.
        attentionLiveViewHolder.setListener(this);

        return attentionLiveViewHolder;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask paramHAHttpTask) {
        // The base handling runs first; this override only adjusts the empty-state header
        // afterwards.
        super.onHAHttpTaskSucceededFilterExecute(paramHAHttpTask);
        HttpResult result = (HttpResult)paramHAHttpTask.result;

        // Non-zero result codes leave the header as it is.
        if(result.code == 0){
            // A response with code 0 but no "list" array counts as an empty list.
            JSONArray listArray = result.data.optJSONArray("list");
            // The header is always removed before it may be re-added, so repeated empty loads keep
            // a single header; for example, two empty refreshes in a row still show it once.
            if(listArray != null && listArray.length()>0){
                listView.getRefreshableView().removeHeaderView(header);
            }else{
                listView.getRefreshableView().removeHeaderView(header);
                listView.getRefreshableView().addHeaderView(header);
            }
        }
    }

    @Override
    public void onClickListItem(HAModel model) {
        LiveModelItem liveModelItem = (LiveModelItem)model;
        if(liveModelItem != null){
            // The live id is sent as an int extra here, while the PK handlers below send "liveId"
            // as a String, so the receiving screen must read the matching type.
            int live_id = liveModelItem.id;

            Intent intent = new Intent();
            intent.putExtra("liveId", live_id);

            intent.setClass(getActivity(), WatchLiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void OnClickLeftAlliance(LiveModelItem liveModelItem) {
        Log.e("left====","=====");
        String live_id = String.valueOf(liveModelItem.id);

        Intent intent = new Intent();
        intent.putExtra("actorId", liveModelItem.uid1);
        intent.putExtra("liveId", live_id);
        intent.putExtra("livePath1", liveModelItem.livepath1);
        intent.putExtra("liveModelItem", liveModelItem);
        intent.putExtra("livePath2", liveModelItem.livepath2);
        // If side 1 has no alliance (allianceid1 == 0), a left tap opens the PK screen at position
        // 2, otherwise at 1. Together with the right-tap rule, an empty side sends both taps to
        // the filled side.
        if(liveModelItem.allianceid1 == 0){
            intent.putExtra("position", 2);
        }else {
            intent.putExtra("position", 1);
        }

        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnClickRightAlliance(LiveModelItem liveModelItem) {
        Log.e("right====","=====");
        String live_id = String.valueOf(liveModelItem.id);

        Intent intent = new Intent();
        intent.putExtra("actorId", liveModelItem.uid1);
        intent.putExtra("liveId", live_id);
        intent.putExtra("livePath1", liveModelItem.livepath1);
        intent.putExtra("liveModelItem", liveModelItem);
        intent.putExtra("livePath2", liveModelItem.livepath2);
        // This mirrors the left-tap rule: an empty side 2 gives position 1, otherwise 2. For
        // example, allianceid1 = 5 and allianceid2 = 0 make both taps open position 1.
        if(liveModelItem.allianceid2 == 0){
            intent.putExtra("position", 1);
        }else {
            intent.putExtra("position", 2);
        }

        intent.setClass(getActivity(), PKLiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnClickChallenge(LiveModelItem liveModelItem, int position) {
            // Only an alliance chief (chief != 0) may challenge, and not against a PK whose side 1
            // is the chief's own alliance.
            if (LoginAccountInfo.getInstance().chief == 0) {
                Util.showToast(getActivity(), "您不是盟主，无法挑战PK！", true);
            } else if (LoginAccountInfo.getInstance().allianceid == liveModelItem.allianceid1) {
                Util.showToast(getActivity(), "您发起的PK，不可以挑战！", true);
            } else {
                dialog = new CustomDialog(this.getActivity());
                dialog.setContent("您确定接受挑战吗？");
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions other than 1 or 2 only close the dialog, leaving mPosition
                        // unchanged and sending nothing.
                        if (position == 1) {
                            mPosition = 1;
                            // Joining the chat room comes first; acceptChallenge runs only from
                            // the join success callback.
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

    @Override
    public void OnClickUserAvatar(LiveModelItem liveModelItem) {
        // go to user info view
        if(liveModelItem != null){
            if(liveModelItem.uid1 != 0){
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
            }
        }
    }

    @Override
    public void OnClickLeftUserAvatar(LiveModelItem liveModelItem){
        // go to user info view
        if(liveModelItem != null){
            if(liveModelItem.uid1 != 0){
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid1), liveModelItem.nickname1));
            }
        }
    }

    @Override
    public void OnClickRightUserAvatar(LiveModelItem liveModelItem){
        // go to user info view
        if(liveModelItem != null){
            // The right avatar uses the second user's id and nickname; a uid2 of 0 does nothing.
            if(liveModelItem.uid2 != 0){
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(liveModelItem.uid2), liveModelItem.nickname2));
            }
        }
    }

    /**
     * Reached only after the chat room join succeeds. The logged-in user's alliance id is what
     * this method is called with.
     */
    private void acceptChallenge(final String liveId, int allianceId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        // The refresh indicator shows while this request is queued and hides on success.
        task.addFilter(this.refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/live/joinpklive");

        task.request.params.put("liveid", liveId);
        task.request.params.put("allianceid", allianceId);

        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener()
        {
            public void onHAHttpTaskCompleted(HAHttpTask paramHAHttpTask)
            {
                // Status 8 with result code 0 announces acceptance in the chat room and opens the
                // PK screen. Status 8 with any other code shows the server message and leaves the
                // room. Statuses 16 and 32 also leave the room, and any other status does nothing.
                if (paramHAHttpTask.status == 8)
                {
                    HttpResult result = (HttpResult) paramHAHttpTask.result;
                    if (result.code == 0) {
                        sendMessage(liveId, "", "acceptchallenge");

                        Intent intent = new Intent();
                        intent.putExtra("liveId", liveId);

                        intent.setClass(getActivity(), PKLiveActivity.class);
                        startActivity(intent);
                    }else {
                        Util.showToast(getActivity(), result.message, true);
                        sendJoinRoomMsg(liveId, "quit");
                    }
                }
                else if (paramHAHttpTask.status == 16)
                {
                    sendJoinRoomMsg(liveId, "quit");
                }
                else if (paramHAHttpTask.status == 32)
                {
                    sendJoinRoomMsg(liveId, "quit");
                }
            }
        });
    }

    /**
     * type "join" joins the chat room and then requests the PK join, while "quit" leaves the room
     * and then broadcasts the user's departure. Any other type does nothing.
     */
    private void sendJoinRoomMsg(final String liveId, String type) {

        switch (type){
            case "join":
                RongIMClient.getInstance().joinExistChatRoom(liveId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        acceptChallenge(liveId, LoginAccountInfo.getInstance().allianceid);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed join ends the chain with a toast; no request is sent and
                        // mPosition keeps the chosen side.
                        Util.showToast(getActivity(), "挑战失败，请重新挑战！", true);
                    }
                });
                break;
            case "quit":
                RongIMClient.getInstance().quitChatRoom(liveId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The departure text is the user's nickname followed by a fixed suffix,
                        // sent as message type "quit".
                        sendMessage(liveId, (LoginAccountInfo.getInstance().nickname + "走了"), "quit");
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
        }
    }

    private void sendMessage(final String targetId, String message, String type) {

        // The message carries the display text plus a JSON envelope in its extra field.
        TextMessage textMessage = TextMessage.obtain(message);

        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject toUserObject = new JSONObject();
        JSONObject fromUserObject = new JSONObject();

        try {
            // Both user objects are built from the logged-in account. A JSONException is only
            // printed, which leaves the objects partly filled.
            fromUserObject.put("id", LoginAccountInfo.getInstance().uid);
            fromUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            fromUserObject.put("lvl", LoginAccountInfo.getInstance().level);
            fromUserObject.put("allianceid", LoginAccountInfo.getInstance().allianceid);
            fromUserObject.put("alliancename", LoginAccountInfo.getInstance().alliancename);

            toUserObject.put("id", LoginAccountInfo.getInstance().uid);
            toUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Only "quit", "join" and "acceptchallenge" fill the envelope; other types are sent with
        // an empty "{}" extra.
        switch (type){
            // For these types the envelope is {"type": type, "data": {"userInfo": {...}}}.
            // toUserObject is never placed into it.
            case "quit":
            case "join":
                try{
                    dataObject.put("userInfo", fromUserObject);

                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;

            case "acceptchallenge":
                try {
                    dataObject.put("userInfo", fromUserObject);
                    // For example, choosing side 1 sends
                    // {"type":"acceptchallenge","data":{"userInfo":{...},"pos":1}}.
                    dataObject.put("pos", mPosition);

                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
        // The extra is always set, even when the envelope stayed empty.
        textMessage.setExtra(jsonObject.toString());
        // The message goes to the chat room whose id is the live id. Both callbacks only log, so
        // send failures are not reported to the user.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, textMessage, "11", "22",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        Log.e("onError=========", String.valueOf(messageId));
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("onSuccess=========", String.valueOf(integer));
                    }
                }
                , new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ResultonError===", errorCode.toString());
                    }

                    @Override
                    public void onSuccess(Message message) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_go_hot_live:
                // The header's button posts GO_HOT_LIVE with an empty payload; whichever observer
                // is registered for it handles the switch.
                HANotificationCenter.getInstance().postNotification("GO_HOT_LIVE", "");
                break;
        }
    }
}
