/*
 * Runs the viewer side of a live room. When the view is created it asks the server for the room,
 * fills the header and the online-user strip from the reply, starts playback through the hosting
 * WatchLiveActivity, and then joins the RongIM chat room and announces the join. Outgoing chat
 * lines, likes, joins and quits go through sendMessage as TextMessages carrying a JSON extra.
 * Incoming room messages arrive as RONGCLOUD_MESSAGE notifications and are dispatched by type in
 * onNotification. liveModelItem, set by joinLive, is shared state that most actions check before
 * running, and liveEnd swaps in LiveEndFragment when the server reply code is non-zero or a
 * stoplive message arrives.
 */
package com.selvolix.nzny.Live;

import com.prirefen.Const.AppConst;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Spannable.SpannableListener;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Adapter.LiveMessageAdapter;
import com.selvolix.nzny.Adapter.LiveUserListAdapter;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgFactory;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgJoin;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgLiveLike;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgStopLive;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgUserList;
import com.selvolix.nzny.Common.Dialog.PersonalInformationDialog;
import com.selvolix.nzny.Common.Dialog.ShareDialog;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.HorizontalListView;
import com.selvolix.nzny.LiveAnimation.Like.PeriscopeLayout;
import com.selvolix.nzny.LiveAnimation.Single.SingleLiveGiftControlLayout;
import com.selvolix.nzny.LiveAnimation.UserJoinManager;
import com.selvolix.nzny.Mine.ContributionFragment;
import com.selvolix.nzny.Mine.MyAccountFragment;
import com.selvolix.nzny.Model.ActorModelItem;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.HttpUtils;
import com.selvolix.nzny.Utils.ShareUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间界面
 */

public class MainWatchLiveFragment extends BaseFragment implements HANotificationCenter.HANotificationListener,
        View.OnLayoutChangeListener, SpannableListener, GiftDialog.Callback,
        AdapterView.OnItemClickListener, PersonalInformationDialog.Callback, ShareUtils.Callback {
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_total_member_count)
    TextView tvTotalMemberCount;
    @Bind(R.id.tv_room_number)
    TextView tvRoomNumber;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_contribution_value)
    TextView tvContributionValue;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.bt_send)
    Button btSend;
    @Bind(R.id.horizontal_list_view)
    HorizontalListView userListView;
    @Bind(R.id.layout_bottom_function_bar)
    LinearLayout llBottomFunctionBar;
    @Bind(R.id.rl_close_live)
    RelativeLayout rlCloseLive;
    @Bind(R.id.rl_send_message)
    RelativeLayout rlSendMessage;
    @Bind(R.id.rl_bottom_send_message)
    RelativeLayout rlBottomSendMessage;
    @Bind(R.id.rl_bottom_gift)
    RelativeLayout rlBottomGift;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.layout_header)
    LinearLayout llLayoutHeader;
    @Bind(R.id.layout_contribution_value)
    LinearLayout llLayoutContributionValue;
    @Bind(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.ll_user_join)
    LinearLayout llUserJoin;
    @Bind(R.id.periscopelayout)
    PeriscopeLayout periscopeLayout;
    @Bind(R.id.giftLl)
    SingleLiveGiftControlLayout giftLl;
    /**
     * Both dialogs are kept as fields so liveEnd can dismiss whichever one is open when the
     * broadcast stops.
     */
    private GiftDialog giftDialog;
    private PersonalInformationDialog personalInformationDialog;
    /**
     * The single flag is shared by the show and hide animations, so a request for either one is
     * skipped while the other is still running.
     */
    private boolean isOpen;//header动画是否正在执行
    /**
     * Both sets are created once and reused on every keyboard open or close.
     */
    private AnimatorSet animatorSetHide = new AnimatorSet();
    private AnimatorSet animatorSetShow = new AnimatorSet();
    private LiveMessageAdapter liveMessageAdapter;
    /**
     * This is the backing list handed to LiveMessageAdapter; new messages are added through the
     * adapter rather than to this list directly.
     */
    private List<ChatRoomMsg> messageList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * keyHeight is one third of the display height. A change in the root view's bottom edge larger
     * than that is read as the keyboard opening or closing; a 1920-pixel display gives 640.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Only the first like during this fragment's lifetime also posts a text chat line.
     */
    private boolean isFirst = true;//判断是否是第一次发送点赞消息
    private Random random = new Random();
    private List<UserModelItem> userModelItemList;
    private List<ActorModelItem> actorModelItemList;
    private LiveUserListAdapter liveUserListAdapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * The room id, read from the arguments in onCreate; it is used as both the HTTP liveid and the
     * RongIM chat room id.
     */
    private int liveId;
    private LiveModelItem liveModelItem;
    /**
     * Picked once in onCreate in the range 0 to 6. It drives this viewer's own heart and is sent
     * as imagenum in livelike messages, so other viewers draw the same heart image for this
     * viewer's likes.
     */
    private int randomNumber;
    private UserJoinManager userJoinManager;
    private int actorTicket;

    /**
     * 实例化直播间界面
     *
     * @param liveId  直播间id
     */
    public static MainWatchLiveFragment newInstance(int liveId) {
        // The id travels in the arguments bundle under liveId, so it is available again when the
        // system re-creates the fragment.
        MainWatchLiveFragment mainWatchLiveFragment = new MainWatchLiveFragment();
        Bundle args = new Bundle();
        args.putInt("liveId", liveId);
        mainWatchLiveFragment.setArguments(args);
        return mainWatchLiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment has to be built through newInstance.
        liveId = getArguments().getInt("liveId");
        // Two observers are registered: this fragment for chat room messages and
        // giftByUserListener for taps on a gift sender. The listener is a field initialised at
        // construction, so it is already set when passed here.
        HANotificationCenter.getInstance().addNotificationObserver(this, "RONGCLOUD_MESSAGE", this, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "GIFT_BY_USER", giftByUserListener, null);
        userModelItemList = new ArrayList<>();
        actorModelItemList = new ArrayList<>();
        // nextInt(7) returns a value from 0 to 6 inclusive.
        randomNumber = random.nextInt(7);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_watch_live, container, false);
        // Binding has to come before any use of the view fields in the lines below.
        ButterKnife.bind(this, view);
        liveMessageAdapter = new LiveMessageAdapter(getActivity(), messageList);
        listView.setAdapter(liveMessageAdapter);
        // Message rows use the messageListItemClick field as their listener, while the user strip
        // below uses this fragment's own onItemClick.
        listView.setOnItemClickListener(messageListItemClick);
        rlRootView.addOnLayoutChangeListener(this);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // For example, a screen height of 1920 gives a keyHeight of 640.
        keyHeight = screenHeight / 3;
        //点进直播间
        joinLive(String.valueOf(liveId));
        userListView.setOnItemClickListener(this);

        // Avatars with no URL, or that fail to load, fall back to default_avatar. RGB_565 stores
        // two bytes per pixel instead of the four used by ARGB_8888.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();

        return view;
    }

    //获取直播间在线人数
    private void getTotalMemberCount() {
        // The member count argument is 0 because only the total count from the reply is used. If
        // the call fails, the label keeps whatever value it showed before.
        RongIMClient.getInstance().getChatRoomInfo(String.valueOf(liveId), 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int number = chatRoomInfo.getTotalMemberCount();
                tvTotalMemberCount.setText(String.valueOf(number));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @OnClick({R.id.layout_header, R.id.bt_send, R.id.rl_close_live, R.id.rl_bottom_send_message,
            R.id.rl_bottom_gift, R.id.relative_layout, R.id.rl_share, R.id.layout_contribution_value})
    public void onClick(View view) {
        // Dispatches by comparing the clicked view with the bound fields. Most branches also need
        // liveModelItem, which stays null until joinLive receives a live object, so those taps do
        // nothing before the room has loaded.
        if (view.equals(llLayoutHeader)) {
            if (liveModelItem != null) {
                String avatarUrl = liveModelItem.avatar1;
                String nickName = liveModelItem.nickname1;
                int level = liveModelItem.lvl1;
                int gender = liveModelItem.gender1;
                String id = String.valueOf(liveModelItem.uid1);
                String address = liveModelItem.location1;
                String declaration = liveModelItem.declaration1;
                // The anchor profile dialog opens only when the anchor's nickname is non-empty.
                if (!TextUtils.isEmpty(nickName)) {
                    personalInformationDialog = new PersonalInformationDialog(getActivity(), MainWatchLiveFragment.this,
                            avatarUrl, nickName, level, gender, id, address, declaration);
                    personalInformationDialog.show();
                }
            }
        } else if (view.equals(btSend)) {
            if (liveModelItem != null) {
                String message = etMessage.getText().toString();
                //发送消息
                sendMessage(String.valueOf(liveModelItem.id), message, "msg");
                // The input is cleared as soon as the send is issued, without waiting for its
                // result.
                etMessage.setText("");
            }
        } else if (view.equals(rlCloseLive)) {
            //离开直播间
            getActivity().finish();
            // This leaves the RongIM room and announces the quit, but only if liveModelItem was
            // ever set.
            sendJoinAndQuitRoomMsg("quit");
            //通知服务器，离开直播间
            HttpUtils.leaveLive(getActivity(), String.valueOf(liveId));
        } else if (view.equals(rlBottomSendMessage)) {
            // Shows the input row and hides the bottom bar before raising the keyboard;
            // onLayoutChange then keeps this state once the keyboard is actually up.
            rlSendMessage.setVisibility(View.VISIBLE);
            llBottomFunctionBar.setVisibility(View.GONE);
            showSystemKeyboard(etMessage);
        } else if (view.equals(rlBottomGift)) {
            if (liveModelItem != null) {
                //送礼
                giftDialog = new GiftDialog(getActivity(), liveModelItem.uid1, MainWatchLiveFragment.this);
                // Hides the bottom bar and the message list while the gift dialog is open; the
                // dialog's showLayout callback makes them visible again.
                giftDialog.show();
                llBottomFunctionBar.setVisibility(View.GONE);
                listView.setVisibility(View.INVISIBLE);
            }
        } else if (view.equals(relativeLayout)) {
            // A tap on the stage area also closes the keyboard if it is open.
            hideKeyboard();
            if (liveModelItem != null) {
                // The first like sends a text line followed by a livelike message. Every later
                // like sends only livelike, which sendMessage does not echo into the local list.
                if (isFirst) {
                    //发送喜欢文字信息
                    sendMessage(String.valueOf(liveModelItem.id), "给主播点了赞", "msg");
                    //发送喜欢信息
                    sendMessage(String.valueOf(liveModelItem.id), "", "livelike");
                    isFirst = false;
                } else {
                    //发送喜欢信息
                    sendMessage(String.valueOf(liveModelItem.id), "", "livelike");
                }
                // The local heart uses the same randomNumber that goes out as imagenum, so it
                // matches what other viewers draw.
                periscopeLayout.addSpecifiedHeart(randomNumber);
            }
        } else if (view.equals(rlShare)) {
            if (liveModelItem != null) {
                // Each share target builds a fresh ShareUtils with this fragment as the callback,
                // passes the room id, the anchor avatar and both uids, and then closes the dialog.
                final ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setTvWechat(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainWatchLiveFragment.this);
                        shareUtils.shareWechat(0, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvFriend(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainWatchLiveFragment.this);
                        shareUtils.shareFriend(0, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQQ(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainWatchLiveFragment.this);
                        shareUtils.shareQQFriend(0, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQzone(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainWatchLiveFragment.this);
                        shareUtils.shareQzone(0, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });

            }
        } else if (view.equals(llLayoutContributionValue)) {
            if (liveModelItem != null) {
                // Opens the contribution page for the anchor, identified by uid1.
                pushFragment(ContributionFragment.newInstance(String.valueOf(liveModelItem.uid1)));
            }
        }
    }

    /**
     * Fetches the room for the logged-in uid. When the status is 8 and the code is 0, each list
     * entry becomes a UserModelItem, the live object (if present) becomes liveModelItem and drives
     * updateUI, and the user-strip adapter is built over the list, even an empty one. Any non-zero
     * code ends the view through liveEnd(0, 0), and other statuses are ignored.
     */
    private void joinLive(String liveId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/live/viewlive");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("liveid", liveId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(final HAHttpTask task) {
                // Only status 8 is handled; the 16 and 32 branches are empty, so in those cases
                // liveModelItem stays null and the screen shows no room data.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONArray listArray = result.data.optJSONArray("list");
                        // A missing or empty list leaves userModelItemList empty.
                        if (listArray != null && listArray.length() > 0) {
                            //当前在线userlist
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject userObject = listArray.optJSONObject(i);
                                UserModelItem userModelItem = new UserModelItem();
                                userModelItem.parseJson(userObject);
                                userModelItemList.add(userModelItem);
                            }
                        }
                        JSONObject liveObject = result.data.optJSONObject("live");
                        if (liveObject != null) {
                            liveModelItem = new LiveModelItem();
                            liveModelItem.parseJson(liveObject);
                            // updateUI runs only when the reply has a live object. liveModelItem
                            // is assigned first, which the join message sent later from updateUI
                            // depends on.
                            updateUI(liveModelItem);
                        }

                        // The adapter is created after the loop, so it starts with every parsed
                        // user.
                        liveUserListAdapter = new LiveUserListAdapter(getActivity(), userModelItemList);
                        userListView.setAdapter(liveUserListAdapter);
                    } else {
                        //主播结束直播
                        liveEnd(0, 0);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }


    /**
     * Fills the header from the live data and then starts the side effects in order: the
     * member-count query, the join banner, playback, and finally the RongIM join. Casting
     * getActivity to WatchLiveActivity means this fragment must be hosted by that activity.
     */
    private void updateUI(LiveModelItem liveModelItem) {
        imageLoader.displayImage(liveModelItem.avatar1, ivAvatar, displayImageOptions);
        // The contribution label shows the anchor's gain_live_ticket1.
        tvContributionValue.setText(String.valueOf(liveModelItem.gain_live_ticket1));
        tvRoomNumber.setText("房间号：" + String.valueOf(liveModelItem.id));
        //获取已在线人数
        getTotalMemberCount();
        //顶部userjoin
        userJoinManager = new UserJoinManager(getActivity(), llUserJoin);
        userJoinManager.showUserJoin();
        //播放直播
        ((WatchLiveActivity) getActivity()).playLive(liveModelItem.livepath1);
        //加入融云直播间
        sendJoinAndQuitRoomMsg("join");
    }

    //发送信息
    private void sendMessage(String targetId, String message, final String type) {
        // Sends a chat room text message whose extra holds JSON of the form {type, data}. "msg"
        // carries fromUser, toUser and content, "join" and "quit" carry userInfo, and "livelike"
        // carries imagenum. Any other type sends an empty JSON object as the extra. This
        // reads liveModelItem, so it expects the live info to be loaded.
        TextMessage textMessage = TextMessage.obtain(message);
        // jsonObject is the outer {type, data} wrapper, dataObject holds the type-specific fields,
        // and the two user objects are filled for every type.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject toUserObject = new JSONObject();
        JSONObject fromUserObject = new JSONObject();
        try {
            // fromUser always describes the logged-in account and toUser the anchor from
            // liveModelItem.
            fromUserObject.put("id", LoginAccountInfo.getInstance().uid);
            fromUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            fromUserObject.put("lvl", LoginAccountInfo.getInstance().level);
            fromUserObject.put("avatar", LoginAccountInfo.getInstance().avatar);
            toUserObject.put("id", liveModelItem.uid1);
            toUserObject.put("nickname", liveModelItem.nickname1);
            toUserObject.put("level", liveModelItem.lvl1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (type) {
            case "msg":
                try {
                    dataObject.put("fromUser", fromUserObject);
                    dataObject.put("toUser", toUserObject);
                    dataObject.put("content", message);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // join and quit share one branch, both storing the sender as userInfo.
            case "join"://加入直播间
            case "quit"://退出直播间（ChatRoomMsgQuit 读 userInfo）
                try {
                    dataObject.put("userInfo", fromUserObject);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "livelike"://点赞
                try {
                    // imagenum is this viewer's randomNumber, so every like from this viewer uses
                    // the same heart image.
                    dataObject.put("imagenum", randomNumber);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // The extra is attached whatever the type; an unmatched type sends "{}".
        textMessage.setExtra(jsonObject.toString());

        // The message is sent to the chat room whose id is targetId. The first callback only logs
        // the outcome, and the second receives the Message that is echoed locally.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, textMessage, "11", "22", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode e) {
                Log.e("onError=========", String.valueOf(integer));
            }

            @Override
            public void onSuccess(Integer integer) {
                Log.e("onSuccess=========", String.valueOf(integer));
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("ResultonError===", e.toString());
            }

            @Override
            public void onSuccess(Message message) {
                // quit and livelike are not echoed. msg and join are rebuilt through
                // ChatRoomMsgFactory and appended to the local list, which is how the sender's own
                // lines appear.
                if (type.equals("quit")) {

                } else if (type.equals("livelike")) {

                } else {
                    final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(message);
                    // builderSpannable serves here as a check: a null result means the message is
                    // not displayed. The listener ignores span taps.
                    SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(new SpannableListener() {
                        @Override
                        public void onClickSpannable(HAModel model) {
                        }
                    });
                    if (stringBuilder != null) {
                        // The adapter update is posted to the UI thread, because Android list
                        // adapters must be changed there.
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                liveMessageAdapter.addMessage(chatRoomMsg);
                                liveMessageAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });

    }

    //收到消息通知处理
    @Override
    public void onNotification(Object params, Object userInfo) {
        // params must be a RongIM Message. The factory turns it into a typed ChatRoomMsg and
        // msgType picks the branch. The display branches run only when builderSpannable returns
        // non-null, and their view work is posted to the UI thread. stoplive instead calls
        // liveEnd, which does its own posting.
        final Message msg = (Message) params;
        final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(msg);
        // Passing this as the SpannableListener routes span taps on displayed messages to
        // onClickSpannable.
        SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(this);
        Log.e("asdasdasd", chatRoomMsg.msgType);
        switch (chatRoomMsg.msgType) {
            case "msg":
                Log.e("======", "123145663");
                if (stringBuilder != null) {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "join":
                Log.e("======", "123145664");
                if (stringBuilder != null) {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();
                            // For msgType join the factory must produce a ChatRoomMsgJoin,
                            // otherwise this cast throws. userJoinManager is set by updateUI.
                            ChatRoomMsgJoin chatRoomMsgJoin = (ChatRoomMsgJoin) chatRoomMsg;
                            userJoinManager.addUserJoin(chatRoomMsgJoin);
                            // Every join also refreshes the online count from the server.
                            getTotalMemberCount();
                        }
                    });
                }
                break;
            case "gift":
                Log.e("======", "123145665");
                if (stringBuilder != null) {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();
                            ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) chatRoomMsg;
                            // The label shows the recipient's gain_live_ticket as carried in the
                            // gift message, replacing the value from the room data.
                            tvContributionValue.setText(String.valueOf(chatRoomMsgGift.toUser.gain_live_ticket));
                            giftLl.loadGift(chatRoomMsgGift);
                        }
                    });

                }
                break;
            case "viewerrank":
                Log.e("======", "12314566");
                // viewerrank messages carry the ranked user list. The first one creates the strip
                // adapter if joinLive has not already done so; later ones update the existing
                // adapter.
                final ChatRoomMsgUserList chatRoomMsgUserList = (ChatRoomMsgUserList) chatRoomMsg;
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveUserListAdapter == null) {
                            liveUserListAdapter = new LiveUserListAdapter(getActivity(), chatRoomMsgUserList.userModelItemList);
                        } else {
                            liveUserListAdapter.update(chatRoomMsgUserList.userModelItemList);
                        }
                    }
                });
                break;
            case "quit":
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A quit only refreshes the online count; nothing is added to the message
                        // list.
                        getTotalMemberCount();
                    }
                });
                break;
            case "stoplive":
                //主播结束直播
                ChatRoomMsgStopLive chatRoomMsgStopLive = (ChatRoomMsgStopLive) chatRoomMsg;
                // The viewer count and ticket total from the stop message are passed to the end
                // screen.
                liveEnd(chatRoomMsgStopLive.viewercount, chatRoomMsgStopLive.liveticket);
                break;
            case "livelike":
                final ChatRoomMsgLiveLike chatRoomMsgLiveLike = (ChatRoomMsgLiveLike) chatRoomMsg;
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The heart image is chosen by the sender's imagenum rather than by this
                        // viewer's randomNumber.
                        periscopeLayout.addSpecifiedHeart(chatRoomMsgLiveLike.imagenum);
                    }
                });
                break;

        }
    }

    //隐藏键盘
    private void hideKeyboard() {
        // Uses etMessage's window token, which the whole fragment shares, so the keyboard closes
        // whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
    }

    //监听键盘的打开和关闭
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A drop in the root's bottom edge by more than keyHeight means the keyboard opened: the
        // header slides away, the input row shows and the bottom bar hides. A rise by more than
        // keyHeight reverses this. A zero bottom, as on the first layout, matches neither case.
        // With keyHeight 640, going from 1920 to 1100 is a drop of 820 and counts as opening,
        // while a change of 300 is ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            animateToHide();
            rlSendMessage.setVisibility(View.VISIBLE);
            llBottomFunctionBar.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            animateToShow();
            rlSendMessage.setVisibility(View.GONE);
            llBottomFunctionBar.setVisibility(View.VISIBLE);
        }
    }

    //设置header弹出动画
    private void animateToShow() {
        // Over 300 ms, slides the contribution panel in from the left by its own width while the
        // header drops in from above by its own height, both ending at translation 0.
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(llLayoutContributionValue, "translationX", -llLayoutContributionValue.getWidth(), 0);
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(llLayoutHeader, "translationY", -llLayoutHeader.getHeight(), 0);
        animatorSetShow.playTogether(leftAnim, topAnim);
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        // Skipped while either header animation is running, since both share isOpen.
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    //设置header收起动画
    private void animateToHide() {
        // This is the reverse of animateToShow: both views move from 0 to minus their own width or
        // height.
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(llLayoutContributionValue, "translationX", 0, -llLayoutContributionValue.getWidth());
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(llLayoutHeader, "translationY", 0, -llLayoutHeader.getHeight());
        animatorSetHide.playTogether(leftAnim, topAnim);
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetHide.start();
        }
    }

    //处理messageList点击事件
    private AdapterView.OnItemClickListener messageListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens a profile dialog carrying only the message's user id, with blank text and zero
            // level and gender. Messages that have no user id do nothing.
            final ChatRoomMsg chatRoomMsg = (ChatRoomMsg) liveMessageAdapter.getItem(position);
            if (chatRoomMsg != null) {
                if (chatRoomMsg.getUserId() != null) {
                    PersonalInformationDialog personalInformationDialog = new PersonalInformationDialog(getActivity(), MainWatchLiveFragment.this,
                            "", "", 0, 0, chatRoomMsg.getUserId(), "",
                            "");
                    personalInformationDialog.show();
                }
            }
        }
    };

    //点击事件回调
    @Override
    public void onClickSpannable(HAModel model) {
        // Span taps from displayed messages only log.
        Log.e("====", "229782432");
    }

    //发送加入直播间，退出直播间消息
    private void sendJoinAndQuitRoomMsg(final String type) {
        // join enters the existing RongIM room for liveId and, once that succeeds, announces the
        // user with their nickname plus a fixed suffix. quit leaves the room first and then
        // announces. Either way the announcement goes through sendMessage with the same type
        // string.
        switch (type) {
            case "join":
                RongIMClient.getInstance().joinExistChatRoom(String.valueOf(liveId), -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("==============", "融云加入房间成功");
                        sendMessage(String.valueOf(liveId), LoginAccountInfo.getInstance().nickname + "来了", type);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
            case "quit":
                // The quit is skipped when liveModelItem is null, so leaving before the room has
                // loaded sends no quit message.
                if (liveModelItem != null) {
                    RongIMClient.getInstance().quitChatRoom(String.valueOf(liveId), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("==============", "融云退出房间成功");
                            sendMessage(String.valueOf(liveId), LoginAccountInfo.getInstance().nickname + "走了", type);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("==============", errorCode.toString());
                        }
                    });
                }
                break;
        }
    }

    //送礼回调
    @Override
    public void showLayout() {
        // Undoes the hiding that happened when the gift dialog was opened.
        llBottomFunctionBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    //送礼成功回调
    @Override
    public void sendGiftSucceed(final ChatRoomMsgGift chatRoomMsgGift, final UserModelItem actor, final UserModelItem viewer) {
        // The viewer's own gift is added locally, the contribution label is set from the actor's
        // gain_live_ticket, and the gift animation plays. Nothing is shown if builderSpannable
        // returns null.
        final SpannableStringBuilder stringBuilder = chatRoomMsgGift.builderSpannable(this);
        if (stringBuilder != null) {
            // The worker thread only posts a Runnable; all view changes run on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsgGift);
                            liveMessageAdapter.notifyDataSetChanged();
                            tvContributionValue.setText(String.valueOf(actor.gain_live_ticket));
                            giftLl.loadGift(chatRoomMsgGift);
                        }
                    });
                }
            }).start();
        }
    }

    //余额不足,请充值
    @Override
    public void balanceInsufficientTopUp() {
        // The positive button dismisses the dialog and opens the account top-up page; the negative
        // button only dismisses it.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContent("余额不足，请充值！");
        dialog.setPositiveTitle("去充值");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //充值界面
                pushFragment(MyAccountFragment.newInstance());
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //点击userlist item
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list behind the adapter comes from joinLive or from the latest viewerrank message.
        // The tapped user's full profile fields fill the dialog.
        final UserModelItem userModelItem = (UserModelItem)
                liveUserListAdapter.getItem(i);
        if (userModelItem != null) {
            String avatarUrl = userModelItem.avatar;
            String nickName = userModelItem.nickname;
            int level = userModelItem.level;
            int gender = userModelItem.gender;
            String id = userModelItem.uid;
            String address = userModelItem.location;
            String declaration = userModelItem.declaration;
            personalInformationDialog = new PersonalInformationDialog(getActivity(), MainWatchLiveFragment.this,
                    avatarUrl, nickName, level, gender, id, address, declaration);
            personalInformationDialog.show();
        }
    }

    //观众个人资料回调
    @Override
    public void openPersonalHomePage(String id, String nickName) {
        // A home page is opened only when both the id and the nickname are non-empty.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(nickName)) {
            pushFragment(PersonalHomePageFragment.newInstance(id, nickName));
        }
    }

    //直播间私信
    @Override
    public void directMessage(String uid, String nickName) {
        // A RongIM private chat is started only when both the uid and the nickname are non-empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nickName)) {
            RongIM.getInstance().startPrivateChat(getActivity(), uid, nickName);
        }
    }

    //分享成功回调
    @Override
    public void shareSucceed() {

    }

    //分享失败回调
    @Override
    public void shareFailure() {

    }

    //取消分享回调
    @Override
    public void shareCancel() {

    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread. It dismisses
     * open dialogs, swaps the end screen into main_fragment and then releases the player. joinLive
     * calls it with zeros, and stoplive calls it with the real counts.
     */
    public void liveEnd(final int viewerCount, final int ticket) {
        NznyApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }
                if (personalInformationDialog != null) {
                    personalInformationDialog.dismiss();
                }
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but then the swap can be lost if that state is restored.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, LiveEndFragment.newInstance(viewerCount, ticket), LiveEndFragment.class.getName()).commitAllowingStateLoss();
                ((WatchLiveActivity) getActivity()).release();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // userJoinManager exists only if updateUI ran, hence the null check.
        super.onDestroy();
        if (userJoinManager != null) {
            userJoinManager.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * params must be a ChatRoomMsgGift. A profile dialog for the gift's sender opens only when
     * that sender's nickname is non-empty, with level and gender set to 0 and blank address and
     * declaration.
     */
    private HANotificationCenter.HANotificationListener giftByUserListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object params, Object userInfo) {
            ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) params;
            if (!TextUtils.isEmpty(chatRoomMsgGift.fromUser.nickname)) {
                personalInformationDialog = new PersonalInformationDialog(getActivity(),
                        MainWatchLiveFragment.this,
                        chatRoomMsgGift.fromUser.avatar, chatRoomMsgGift.fromUser.nickname,
                        0, 0, chatRoomMsgGift.fromUser.uid, "", "");
                personalInformationDialog.show();
            }
        }
    };
}
