/*
 * Runs one two-sided landscape live room: a left side (pos 1) and a right side (pos 2), each with
 * its own host, alliance, ticket count, chat list and gift animation. When the view is created,
 * joinLive fetches the room over HTTP. Its result drives updateUI, which registers for chat room
 * notifications and joins the chat room. It also drives pageDisplayWay, which uses the viewer's
 * alliance to decide, per side, whether to start playback through the hosting PKLiveActivity or to
 * show a join or empty area. Chat room traffic arrives in onNotification, is turned into
 * ChatRoomMsg objects by ChatRoomMsgFactory and is routed by its pos to the matching side's views.
 * Local actions (chat, gifts, going live, stopping) are sent through sendMessage as a text message
 * whose JSON extra carries the type and data. The fields leftAllianceId, rightAllianceId,
 * leftActorId and rightActorId are kept current by these handlers and are read when a gift dialog
 * opens.
 */
package com.selvolix.nzny.Live.PK;

import com.prirefen.Const.AppConst;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Adapter.LiveMessageAdapter;
import com.selvolix.nzny.Adapter.PKLiveUserListAdapter;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgAcceptChallenge;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgFactory;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgFinishShow;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgJoin;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgNormal;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgStartShow;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgUserList;
import com.selvolix.nzny.Common.Dialog.LandscapePersonalInformationDialog;
import com.selvolix.nzny.Common.Dialog.ShareDialog;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.HorizontalListView;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.LiveAnimation.PK.LeftPKLiveGiftControlLayout;
import com.selvolix.nzny.LiveAnimation.PK.RightPKLiveGiftControlLayout;
import com.selvolix.nzny.LiveAnimation.UserJoinManager;
import com.selvolix.nzny.Model.LiveAllianceModel;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.ShareUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen itself, the fragment is the listener for gift results, chat room
 * notifications, spannable taps, taps on the horizontal viewer strip, the send-message dialog and
 * share results, so every one of those callbacks lands in this class.
 */
public class MainPKLiveFragment extends BaseFragment implements PkGiftDialog.Callback, HANotificationCenter.HANotificationListener, SpannableListener, AdapterView.OnItemClickListener, SendMessageDialog.Callback, ShareUtils.Callback {

    /**
     * Gift animation areas for each side. loadGift is called on them from
     * addLeftOrRightMessageList for incoming "gift" messages and from sendGiftSucceed.
     */
    @Bind(R.id.left_giftLl)
    LeftPKLiveGiftControlLayout leftGiftLl;
    @Bind(R.id.right_giftLl)
    RightPKLiveGiftControlLayout rightGiftLl;

    @Bind(R.id.tv_left_alliance_name)
    TextView tvLeftAllianceName;
    @Bind(R.id.tv_right_alliance_name)
    TextView tvRightAllianceName;
    @Bind(R.id.tv_left_actor_name)
    TextView tvLeftActorName;
    @Bind(R.id.tv_right_actor_name)
    TextView tvRightActorName;
    /**
     * Shows the chat room's total member count. getTotalMemberCount refreshes it after the room
     * loads and on each join or quit message.
     */
    @Bind(R.id.tv_live_person_number)
    TextView tvLivePersonNumber;
    @Bind(R.id.iv_left_avatar)
    ImageView ivLeftAvatar;
    @Bind(R.id.iv_right_avatar)
    ImageView ivRightAvatar;
    /**
     * Ticket labels per side. They are filled from the room data, updated by gift messages and set
     * to "0票" when a side accepts a challenge.
     */
    @Bind(R.id.tv_left_total_alliance_ticket)
    TextView tvLeftTotalAllianceTicket;
    @Bind(R.id.tv_right_total_alliance_ticket)
    TextView tvRightTotalAllianceTicket;

    /**
     * Containers that updateUI hands to the two UserJoinManager instances.
     */
    @Bind(R.id.left_ll_user_join)
    LinearLayout leftLlUserJoin;
    @Bind(R.id.right_ll_user_join)
    LinearLayout rightLlUserJoin;

    @Bind(R.id.iv_close_live)
    ImageView ivCloseLive;
    /**
     * Passed as a filter to the joinLive request only; the start and finish requests use the
     * per-side indicators further down.
     */
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Viewer bar for the left side (message, gift, share). joinLiveStartShow hides it while the
     * current user is hosting on that side, and endLiveFinishShow shows it again.
     */
    @Bind(R.id.layout_left_watch_pk_live_bottom_function_bar)
    LinearLayout llLeftWatchPkLiveFunctionBar;
    @Bind(R.id.iv_left_message)
    ImageView ivLeftMessage;
    @Bind(R.id.iv_left_gift)
    ImageView ivLeftGift;
    @Bind(R.id.iv_left_share)
    ImageView ivLeftShare;
    @Bind(R.id.layout_right_watch_pk_live_bottom_function_bar)
    LinearLayout llRightWatchPkLiveFunctionBar;
    @Bind(R.id.iv_right_message)
    ImageView ivRightMessage;
    @Bind(R.id.iv_right_gift)
    ImageView ivRightGift;
    @Bind(R.id.iv_right_share)
    ImageView ivRightShare;


    /**
     * rlLeftActorJoin holds the join button and is offered to members of that side's alliance.
     * rlLeftActorNoJoin is the alternative shown to everyone else. They are toggled as a pair
     * while rlLayoutLeftActorNoJoin is visible.
     */
    @Bind(R.id.rl_left_actor_join)
    RelativeLayout rlLeftActorJoin;
    @Bind(R.id.rl_left_no_actor)
    RelativeLayout rlLeftActorNoJoin;
    @Bind(R.id.bt_left_join)
    Button btLeftJoin;
    /**
     * Host bar for the left side (finish, gift, message, camera). It is shown only after this
     * user's own startShow succeeds on the left.
     */
    @Bind(R.id.layout_left_pk_live_function_bar)
    LinearLayout llLeftPkLiveFunctionBar;
    @Bind(R.id.cb_left_live_tools)
    CheckBox cbLeftLiveTools;
    @Bind(R.id.iv_left_live_finish_show)
    ImageView ivLeftLiveFinishShow;
    @Bind(R.id.iv_left_live_gift)
    ImageView ivLeftLiveGift;
    @Bind(R.id.iv_left_live_message)
    ImageView ivLeftLiveMessage;

    /**
     * Right-side counterparts of the left join, no-host and host-bar views, toggled by the same
     * methods using pos 2.
     */
    @Bind(R.id.rl_right_actor_join)
    RelativeLayout rlRightActorJoin;
    @Bind(R.id.rl_right_no_actor)
    RelativeLayout rlRightActorNoJoin;
    @Bind(R.id.bt_right_join)
    Button btRightJoin;
    @Bind(R.id.layout_right_pk_live_function_bar)
    LinearLayout llRightPkLiveFunctionBar;
    @Bind(R.id.cb_right_live_tools)
    CheckBox cbRightLiveTools;
    @Bind(R.id.iv_right_live_finish_show)
    ImageView ivRightLiveFinishShow;
    @Bind(R.id.iv_right_live_gift)
    ImageView ivRightLiveGift;
    @Bind(R.id.iv_right_live_message)
    ImageView ivRightLiveMessage;
    @Bind(R.id.tv_room_number)
    TextView tvRoomNumber;
    /**
     * Bottom toolbar, hidden while a message or gift dialog is open. The dialog callbacks
     * showBottomToolbar and sendMessageShowBottomToolbar bring it back.
     */
    @Bind(R.id.rl_bottom_tool_bar)
    RelativeLayout rlBottomToolbar;
    /**
     * Horizontal strip of viewers. It is backed by pkLiveUserListAdapter, which is created either
     * by joinLive or by the first "viewerrank" message.
     */
    @Bind(R.id.horizontal_list_view)
    HorizontalListView userListView;

    /**
     * Chat lists per side. They are made visible by leftAndrightExistAlliance only when that side
     * has a non-zero alliance id.
     */
    @Bind(R.id.left_list_view)
    ListView leftListView;
    @Bind(R.id.right_list_view)
    ListView rightListView;

    /**
     * Overlay for a side that has no live stream. Its visibility is the main switch between
     * "watching a stream" and "empty side" for that half.
     */
    @Bind(R.id.layout_left_actor_no_join)
    RelativeLayout rlLayoutLeftActorNoJoin;
    @Bind(R.id.layout_right_actor_no_join)
    RelativeLayout rlLayoutRightActorNoJoin;

    /**
     * Progress indicators attached to startShow and finishShow, chosen by the side the user acts
     * on.
     */
    @Bind(R.id.left_refresh_indicator)
    RefreshIndicator leftRefreshIndicator;
    @Bind(R.id.right_refresh_indicator)
    RefreshIndicator rightRefreshIndicator;

    /**
     * Room id read from the arguments. It serves as the chat room id, the viewlive and startshow
     * request parameter and the room number label.
     */
    private String liveId;
    /**
     * The "position" argument from newInstance. Its only use is as the pos of the join message
     * sent by updateUI.
     */
    private int mPosition;
    /**
     * Viewers parsed from the "list" array of the viewlive response. "viewerrank" messages replace
     * the adapter's data rather than this list.
     */
    private List<UserModelItem> userModelItemList;

    private UserJoinManager leftUserJoin;
    private UserJoinManager rightUserJoin;

    private PKLiveUserListAdapter pkLiveUserListAdapter;
    /**
     * Room data from joinLive. It stays null until that request succeeds, so avatar and share taps
     * do nothing before then.
     */
    private LiveModelItem liveModelItem;
    /**
     * The current user's profile as returned by startshow under "User". joinLiveStartShow reads
     * its avatar and nickname.
     */
    private UserModelItem userModelItem;

    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    /**
     * Alliance ids of the two sides, with 0 meaning the side has no alliance yet. They are set in
     * updateUI and replaced when an "acceptchallenge" message arrives, and passed to PkGiftDialog
     * together with the actor ids.
     */
    private int leftAllianceId = 0; // 点击礼物赠送礼物时使用，赠送一方的联盟Id
    private int rightAllianceId = 0;
    /**
     * Host user ids per side, initially uid1 and uid2. A "startshow" message for that side
     * overwrites them and a "finishshow" message resets them to 0, so a gift dialog opened on an
     * empty side gets 0.
     */
    private int leftActorId = 0;   //  自己送礼物时用的主播id，赠送给别人
    private int rightActorId = 0;

    /**
     * Each adapter wraps the list field next to it. Both are built in onCreateView before any
     * message can be routed.
     */
    private LiveMessageAdapter leftLiveMessageAdapter;  //  弹幕显示
    private LiveMessageAdapter rightLiveMessageAdapter;
    private List<ChatRoomMsg> leftMessageList = new ArrayList<>();
    private List<ChatRoomMsg> rightMessageList = new ArrayList<>();

    /**
     * livepath from the last successful startshow response. The "startshow" chat message carries
     * it so that viewers can open the stream.
     */
    private String startShowLivePath;  //  开始直播时候videoUrl
    /**
     * livestream string from startshow, handed to PKLiveActivity.liveConfiguration to set up
     * publishing.
     */
    private String liveStreamJson;      //  开始直播时候Json
    /**
     * Side chosen by the last join button press (1 left, 2 right). Methods taking a position
     * parameter shadow this field.
     */
    private int position;  //  开启直播时选择的位置
    /**
     * Tapping a left chat row opens a profile dialog built from only the sender's user id, with
     * blank text and zero level and gender. Rows without a user id are ignored.
     */
    private AdapterView.OnItemClickListener leftMessageListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatRoomMsg chatRoomMsg = (ChatRoomMsg) leftLiveMessageAdapter.getItem(position);
            if (chatRoomMsg != null && chatRoomMsg.getUserId() != null) {
                LandscapePersonalInformationDialog landscapePersonalInformationDialog = new LandscapePersonalInformationDialog(getActivity(),
                        "", "", 0, 0, chatRoomMsg.getUserId(), "", "");
                landscapePersonalInformationDialog.show();
            }
        }
    };
    /**
     * Same behaviour as the left chat list, reading from the right adapter.
     */
    private AdapterView.OnItemClickListener rightMessageListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatRoomMsg chatRoomMsg = (ChatRoomMsg) rightLiveMessageAdapter.getItem(position);
            if (chatRoomMsg != null && chatRoomMsg.getUserId() != null) {
                LandscapePersonalInformationDialog landscapePersonalInformationDialog = new LandscapePersonalInformationDialog(getActivity(),
                        "", "", 0, 0, chatRoomMsg.getUserId(), "", "");
                landscapePersonalInformationDialog.show();
            }
        }
    };

    /**
     * Creates the fragment. The keys "liveId" and "position" written here are the ones onCreate
     * reads back, so the fragment must be built through this method.
     */
    public static MainPKLiveFragment newInstance(String liveId, int mPosition) {
        MainPKLiveFragment mainPKLiveFragment = new MainPKLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putInt("position", mPosition);
        mainPKLiveFragment.setArguments(bundle);
        return mainPKLiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here. This holds only when the fragment was created by
        // newInstance.
        liveId = getArguments().getString("liveId");
        mPosition = getArguments().getInt("position");
        userModelItemList = new ArrayList<>();
        // Avatar options used for every displayImage call: empty or failed URLs fall back to
        // default_avatar, and images are cached in memory and on disc. RGB_565 uses 2 bytes per
        // pixel instead of 4.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)                    // 若Uri为空
                .showImageOnFail(R.drawable.default_avatar)             // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                                                    // 是否緩存都內存中
                .cacheOnDisc(true)                                                      // 是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)                                    //   这里可以选择设置成 RGB_565(16位)或者(32位)
                .build();
        imageLoader = ImageLoader.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pk_live, container, false);
        // Binding must precede every use of the annotated views, including the joinLive callback,
        // which writes into them later.
        ButterKnife.bind(this, view);
        userListView.setOnItemClickListener(this);
        // Starts the asynchronous room fetch. Everything that depends on liveModelItem happens in
        // its completion handler, not here.
        joinLive(liveId);
        tvRoomNumber.setText("房间号：" + liveId);

        // The adapters are built over the field lists and attached now, so messages routed later
        // are added to lists that are already on screen.
        leftLiveMessageAdapter = new LiveMessageAdapter(getActivity(), leftMessageList);
        leftListView.setAdapter(leftLiveMessageAdapter);
        leftListView.setOnItemClickListener(leftMessageListItemClick);
        rightLiveMessageAdapter = new LiveMessageAdapter(getActivity(), rightMessageList);
        rightListView.setAdapter(rightLiveMessageAdapter);
        rightListView.setOnItemClickListener(rightMessageListItemClick);
        return view;
    }

    /**
     * One handler for every bound button, dispatched by comparing the clicked view with each bound
     * field. Left-side controls use side 1 and right-side controls side 2.
     */
    @OnClick({R.id.iv_left_avatar, R.id.iv_right_avatar,
            R.id.iv_close_live, R.id.bt_left_join, R.id.bt_right_join,   //  基础按钮
            R.id.iv_left_live_message, R.id.iv_left_live_gift, R.id.iv_left_live_finish_show, R.id.cb_left_live_tools, R.id.iv_left_share, //  左边按钮
            R.id.iv_right_live_message, R.id.iv_right_live_gift, R.id.iv_right_live_finish_show, R.id.cb_right_live_tools, R.id.iv_right_share,   //  右边按钮
            R.id.iv_left_message, R.id.iv_left_gift, R.id.iv_right_message, R.id.iv_right_gift})   //  观看直播按钮
    public void onClick(View view) {
        // The profile dialog opens only when room data exists and that side's nickname is
        // non-empty, which in practice means a host is present on that side.
        if (view.equals(ivLeftAvatar)) {  //  左边点击头像
            if (liveModelItem != null) {
                String avatarUrl = liveModelItem.avatar1;
                String nickName = liveModelItem.nickname1;
                int level = liveModelItem.lvl1;
                int gender = liveModelItem.gender1;
                String id = String.valueOf(liveModelItem.uid1);
                String address = liveModelItem.location1;
                String declaration = liveModelItem.declaration1;
                if (!TextUtils.isEmpty(nickName)) {
                    LandscapePersonalInformationDialog personalInformationDialog = new LandscapePersonalInformationDialog(getActivity(),
                            avatarUrl, nickName, level, gender, id, address, declaration);
                    personalInformationDialog.show();
                }
            }
        } else if (view.equals(ivRightAvatar)) {  //  右边点击头像
            if (liveModelItem != null) {
                String avatarUrl = liveModelItem.avatar2;
                String nickName = liveModelItem.nickname2;
                int level = liveModelItem.lvl2;
                int gender = liveModelItem.gender2;
                String id = String.valueOf(liveModelItem.uid2);
                String address = liveModelItem.location2;
                String declaration = liveModelItem.declaration2;
                if (!TextUtils.isEmpty(nickName)) {
                    LandscapePersonalInformationDialog personalInformationDialog = new LandscapePersonalInformationDialog(getActivity(),
                            avatarUrl, nickName, level, gender, id, address, declaration);
                    personalInformationDialog.show();
                }
            }
        } else if (view.equals(ivCloseLive)) {
            // Finishes the activity first and then leaves the chat room. The "quit" message is
            // sent from the quitChatRoom success callback.
            getActivity().finish();
            sendJoinAndQuitRoomMsg("quit", 0);
        } else if (view.equals(ivLeftMessage)) {
            // Opens the message dialog for side 1 and hides the bottom toolbar until the dialog
            // reports back through showBottomToolbar or sendMessageShowBottomToolbar.
            new SendMessageDialog(getActivity(), this, 1);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(ivLeftGift)) {
            // The gift dialog receives the current left host id and alliance id. Both are 0 if
            // nobody is hosting or no alliance has joined.
            new PkGiftDialog(getActivity(), leftActorId, leftAllianceId, this);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(ivLeftShare)) {
            // Each of the four share targets creates a ShareUtils with this fragment as callback,
            // passes the room id, avatar1, uid1 and uid2, and then cancels the dialog.
            if (liveModelItem != null) {
                final ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setTvWechat(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareWechat(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvFriend(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareFriend(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQQ(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareQQFriend(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQzone(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareQzone(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
            }
        } else if (view.equals(btLeftJoin)) {
            // Records the chosen side before the request so that later code can read it. The
            // location comes from the logged-in account.
            position = 1;
            startShow(liveId, LoginAccountInfo.getInstance().location, 1);
        } else if (view.equals(ivLeftLiveFinishShow)) {
            // Ends this user's own broadcast on the left. The UI changes happen only once the
            // server returns code 0.
            finishShow(1);
        } else if (view.equals(ivLeftLiveGift)) {
            // Host-bar gift button, with the same arguments as the viewer gift button on this
            // side.
            new PkGiftDialog(getActivity(), leftActorId, leftAllianceId, this); //赠送一方的联盟和赠送给自己时候传递的用户id
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(cbLeftLiveTools)) {
            ((PKLiveActivity) getActivity()).switchCamera();
        } else if (view.equals(ivLeftLiveMessage)) {
            new SendMessageDialog(getActivity(), this, 1);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(btRightJoin)) {
            // Same flow as the left join button, with side 2.
            position = 2;
            startShow(liveId, LoginAccountInfo.getInstance().location, 2);
        } else if (view.equals(ivRightMessage)) {
            new SendMessageDialog(getActivity(), this, 2);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(ivRightGift)) {
            // Gift dialog for the right side, using the right host and alliance ids.
            new PkGiftDialog(getActivity(), rightActorId, rightAllianceId, this);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(ivRightLiveFinishShow)) {
            finishShow(2);
        } else if (view.equals(ivRightShare)) {
            // Builds the same four share actions as the left share button, with identical
            // arguments.
            if (liveModelItem != null) {
                final ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setTvWechat(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareWechat(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvFriend(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareFriend(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQQ(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareQQFriend(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQzone(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainPKLiveFragment.this);
                        shareUtils.shareQzone(1, liveModelItem.id, liveModelItem.avatar1, liveModelItem.uid1, liveModelItem.uid2);
                        shareDialog.cancel();
                    }
                });
            }
        } else if (view.equals(ivRightLiveGift)) {
            new PkGiftDialog(getActivity(), rightActorId, rightAllianceId, this);
            rlBottomToolbar.setVisibility(View.GONE);
        } else if (view.equals(cbRightLiveTools)) {
            ((PKLiveActivity) getActivity()).switchCamera();
        } else if (view.equals(ivRightLiveMessage)) {
            new SendMessageDialog(getActivity(), this, 2);
            rlBottomToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the chat room for its total member count only. The 0 asks for no member entries. On
     * success the label becomes, for example, "12人"; errors leave the label as it was.
     */
    private void getTotalMemberCount() {
        ChatRoomInfo.ChatRoomMemberOrder order = ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC;
        RongIMClient.getInstance().getChatRoomInfo(liveId, 0, order, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int number = chatRoomInfo.getTotalMemberCount();
                tvLivePersonNumber.setText(String.valueOf(number) + "人");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Forces landscape when the activity is in any other requested orientation. The check avoids
     * re-requesting an orientation that is already set.
     */
    @Override
    public void onResume() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * Both orientation branches are empty, so a configuration change has no effect beyond the
     * superclass handling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
    }

    /**
     * Dialog closed without text: restores the toolbar and hides the keyboard without sending
     * anything.
     */
    @Override
    public void showBottomToolbar() { //  不能输入文字是的显示
        rlBottomToolbar.setVisibility(View.VISIBLE);
        hiddenSystemKeyboard();
    }

    /**
     * Dialog closed with text: restores the toolbar and sends a "msg" chat message carrying the
     * user's alliance id and the side the dialog was opened for.
     */
    @Override
    public void sendMessageShowBottomToolbar(String msg, int position) { //  当有输入Message是的显示
        rlBottomToolbar.setVisibility(View.VISIBLE);
        hiddenSystemKeyboard();
        sendMessage(liveId, msg, "msg", LoginAccountInfo.getInstance().allianceid, position);
    }

    /**
     * Called after a gift is sent from this device. The side comes from liveAllianceModel.pos: 1
     * goes left and any other value goes right. Here the ticket label gets the bare number, for
     * example "350". Nothing happens if the gift message yields no spannable text.
     */
    @Override
    public void sendGiftSucceed(final ChatRoomMsgGift chatRoomMsgGift, UserModelItem viewer, final LiveAllianceModel liveAllianceModel) {
        SpannableStringBuilder stringBuilder = chatRoomMsgGift.builderSpannable(this);
        if (stringBuilder != null) {
            // The background thread only posts a Runnable to the UI thread, so all view changes
            // still run on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            addLeftOrRightMessageList(liveAllianceModel.pos, chatRoomMsgGift);
                            if (liveAllianceModel.pos == 1) {
                                leftGiftLl.loadGift(chatRoomMsgGift);
                                tvLeftTotalAllianceTicket.setText(String.valueOf(liveAllianceModel.pkliveticket));
                            } else {
                                rightGiftLl.loadGift(chatRoomMsgGift);
                                tvRightTotalAllianceTicket.setText(String.valueOf(liveAllianceModel.pkliveticket));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Sends a chat room text message whose extra holds {"type": type, "data": {...}}; the shape of
     * data depends on type. For example, "msg" with text "hi" on side 2 yields data {fromUser,
     * toUser, content: "hi", pos: 2}. An unrecognised type sends an extra of "{}". After a
     * successful send, every type except "quit" is parsed back and appended to its side's list on
     * this device.
     */
    private void sendMessage(String targetId, String message, final String type, int allianceId, final int position) {
        // 消息体内容
        TextMessage textMessage = TextMessage.obtain(message);
        // 往 Extra 中加入数据信息
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject(); //  其中一种类型object
        JSONObject toUserObject = new JSONObject(); //  接受者
        JSONObject fromUserObject = new JSONObject(); //  消息产生者
        // Both fromUser and toUser come from the logged-in account. Only allianceId differs
        // between calls. A JSONException is printed and the partly filled objects are still used.
        try {  //  消息产生者
            fromUserObject.put("id", LoginAccountInfo.getInstance().uid);
            fromUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            fromUserObject.put("avatar", LoginAccountInfo.getInstance().avatar);
            fromUserObject.put("lvl", LoginAccountInfo.getInstance().level);
            fromUserObject.put("allianceid", LoginAccountInfo.getInstance().allianceid);
            fromUserObject.put("alliancename", LoginAccountInfo.getInstance().alliancename);
            toUserObject.put("id", LoginAccountInfo.getInstance().uid);
            toUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            toUserObject.put("allianceid", allianceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A switch on a String throws NullPointerException for a null type. All callers pass
        // string literals.
        switch (type) {
            case "msg":
                try {
                    dataObject.put("fromUser", fromUserObject);
                    dataObject.put("toUser", toUserObject);
                    dataObject.put("content", message);
                    // pos is how receivers decide which side's list and animation the message
                    // belongs to.
                    dataObject.put("pos", position);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "join":// 加入房间
                try {
                    dataObject.put("userInfo", fromUserObject);
                    dataObject.put("pos", position);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "startshow":   // 开始直播消息
                try {
                    dataObject.put("userInfo", fromUserObject);
                    dataObject.put("pos", position);
                    // Viewers open the new stream from this livePath. It holds the value from the
                    // most recent startshow response.
                    dataObject.put("livePath", startShowLivePath);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "finishshow":  // 结束直播消息
                try {
                    dataObject.put("userInfo", fromUserObject);
                    dataObject.put("pos", position);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The quit payload carries no pos, so it cannot be routed to either side.
            case "quit": //退出房间
                try {
                    dataObject.put("userInfo", fromUserObject);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The JSON travels as the message extra. The visible text is the message argument, which
        // is empty for startshow and finishshow.
        textMessage.setExtra(jsonObject.toString());
        //发送消息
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
                Log.e("ResultonSuccess===", message.toString());
                // A quit message is never echoed locally. Every other type is rebuilt with
                // ChatRoomMsgFactory exactly as a received message would be.
                if (!type.equals("quit")) {  //  退出不需要调用方法
                    final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(message);
                    // The no-op listener means taps on text echoed locally do nothing. Only a
                    // non-null spannable allows the message to be added.
                    SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(new SpannableListener() {
                        @Override
                        public void onClickSpannable(HAModel data) {

                        }
                    });
                    if (stringBuilder != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NznyApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // position is the value the caller passed to sendMessage,
                                        // so the echo lands on the side the message was sent for.
                                        addLeftOrRightMessageList(position, chatRoomMsg);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Receives "RONGCLOUD_MESSAGE" notifications registered in updateUI, with the Message as
     * sender. Each message is parsed and dispatched by msgType. Types not listed here are ignored.
     */
    @Override
    public void onNotification(Object sender, Object data) {
        Message msg = (Message) sender;
        final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(msg);
        SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(this);
        // Types "msg", "join" and "gift" act only when a spannable was built. The other types act
        // regardless of it.
        switch (chatRoomMsg.msgType) {
            case "msg":  // 普通消息
                Log.e("======", "123145663");
                if (stringBuilder != null) {
                    // The cast assumes the factory returns the subclass that matches msgType. A
                    // mismatch would throw ClassCastException.
                    final ChatRoomMsgNormal chatRoomMsgNormal = (ChatRoomMsgNormal) chatRoomMsg;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    addLeftOrRightMessageList(chatRoomMsgNormal.pos, chatRoomMsg);
                                }
                            });
                        }
                    }).start();
                }
                break;
            case "join":  // 加入消息
                Log.e("======", "123145664");
                if (stringBuilder != null) {
                    final ChatRoomMsgJoin chatRoomMsgJoin = (ChatRoomMsgJoin) chatRoomMsg;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    addLeftOrRightMessageList(chatRoomMsgJoin.pos, chatRoomMsg);
                                }
                            });
                        }
                    }).start();
                    // Runs only when the join message produced a spannable. The count query itself
                    // is asynchronous.
                    getTotalMemberCount();
                }
                break;
            case "gift":  //  礼物消息
                Log.e("======", "123145665");
                if (stringBuilder != null) {
                    final ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) chatRoomMsg;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NznyApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The side comes from the gift's liveAlliance.pos. Labels here
                                    // get a "票" suffix, for example "350票", and a pos other than 1
                                    // or 2 changes no label.
                                    addLeftOrRightMessageList(chatRoomMsgGift.liveAlliance.pos, chatRoomMsg);
                                    if (chatRoomMsgGift.liveAlliance.pos == 1) {
                                        tvLeftTotalAllianceTicket.setText(String.valueOf(chatRoomMsgGift.liveAlliance.pkliveticket) + "票");
                                    } else if (chatRoomMsgGift.liveAlliance.pos == 2) {
                                        tvRightTotalAllianceTicket.setText(String.valueOf(chatRoomMsgGift.liveAlliance.pkliveticket) + "票");
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
            case "viewerrank": //  房间里面用户列表
                Log.e("======", "12314566");
                // Replaces the viewer strip. If joinLive found no viewers, the adapter is created
                // here on first use.
                final ChatRoomMsgUserList chatRoomMsgUserList = (ChatRoomMsgUserList) chatRoomMsg;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pkLiveUserListAdapter == null) {
                                    pkLiveUserListAdapter = new PKLiveUserListAdapter(getActivity(), chatRoomMsgUserList.userModelItemList);
                                    userListView.setAdapter(pkLiveUserListAdapter);
                                } else {
                                    pkLiveUserListAdapter.update(chatRoomMsgUserList.userModelItemList);
                                }
                            }
                        });
                    }
                }).start();
                break;
            // A viewer leaving only triggers a member count refresh. No chat row is added.
            case "quit":   // 退出房间消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                getTotalMemberCount();
                            }
                        });
                    }
                }).start();
                break;
            case "startshow": // 开始直播消息
                Log.e("======", "1231456677");
                // Another host went live on one side. receiveStartShowMessage updates that side's
                // avatar and name and starts playback.
                final ChatRoomMsgStartShow chatRoomMsgStartShow = (ChatRoomMsgStartShow) chatRoomMsg;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                receiveStartShowMessage(chatRoomMsgStartShow);
                            }
                        });
                    }
                }).start();
                break;
            case "finishshow":  // 结束直播消息
                // A host stopped. receiveFinishShowMessage clears that side and releases its
                // player.
                final ChatRoomMsgFinishShow chatRoomMsgFinishShow = (ChatRoomMsgFinishShow) chatRoomMsg;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                receiveFinishShowMessage(chatRoomMsgFinishShow);
                            }
                        });
                    }
                }).start();
                break;
            // The alliance id is stored right away on the notifying thread, before the posted UI
            // work runs. receiveAcceptChallengeMessage then reads the updated fields. A pos other
            // than 1 is treated as the right side.
            case "acceptchallenge":
                final ChatRoomMsgAcceptChallenge chatRoomMsgAcceptChallenge = (ChatRoomMsgAcceptChallenge) chatRoomMsg;
                if (chatRoomMsgAcceptChallenge.pos == 1) {
                    leftAllianceId = chatRoomMsgAcceptChallenge.user.allianceid;  //  左边联盟id
                } else {
                    rightAllianceId = chatRoomMsgAcceptChallenge.user.allianceid;  //  右边联盟id
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NznyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the chat list and watch bar for the new alliance and picks
                                // join or no-host view. The ticket label is then reset because the
                                // challenger starts from zero.
                                receiveAcceptChallengeMessage(chatRoomMsgAcceptChallenge);
                                if (chatRoomMsgAcceptChallenge.pos == 1) {
                                    tvLeftTotalAllianceTicket.setText("0票");  //  显示为0票
                                } else {
                                    tvRightTotalAllianceTicket.setText("0票");  //  显示为0票
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    /**
     * "join" enters the existing chat room and, on success, announces "<nickname>来了" with pos set
     * to the given position. "quit" leaves the room and, on success, sends a "quit" message.
     * Errors from either step are ignored.
     */
    private void sendJoinAndQuitRoomMsg(String type, final int position) {
        switch (type) {
            case "join":// 加入房间
                RongIMClient.getInstance().joinExistChatRoom(liveId, -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Alliance id 0 is passed because only "msg" payloads use the toUser
                        // alliance id.
                        sendMessage(liveId, LoginAccountInfo.getInstance().nickname + "来了", "join", 0, position);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                break;
            case "quit": //退出房间
                RongIMClient.getInstance().quitChatRoom(liveId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        sendMessage(liveId, LoginAccountInfo.getInstance().nickname + "走了", "quit", 0, position);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }
    }

    /**
     * Loads the room for this user. On status 8 with code 0 it fills the viewer strip, stores
     * liveModelItem, then runs updateUI, pageDisplayWay and leftAndrightExistAlliance in that
     * order. Any other result code finishes the activity and shows a toast. Statuses 16 and 32
     * take no action.
     */
    private void joinLive(String liveId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/live/viewlive");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("liveid", liveId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONArray listArray = result.data.optJSONArray("list");
                        // The viewer adapter is created here only when the list is non-empty.
                        // Otherwise it waits for the first "viewerrank" message.
                        if (listArray != null && listArray.length() > 0) {
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject userObject = listArray.optJSONObject(i);
                                UserModelItem userModelItem = new UserModelItem();
                                userModelItem.parseJson(userObject);
                                userModelItemList.add(userModelItem);
                            }
                            pkLiveUserListAdapter = new PKLiveUserListAdapter(getActivity(), userModelItemList);
                            userListView.setAdapter(pkLiveUserListAdapter);
                        }

                        JSONObject liveObject = result.data.optJSONObject("live");
                        if (liveObject != null) {
                            liveModelItem = new LiveModelItem();
                            liveModelItem.parseJson(liveObject);
                            updateUI(liveModelItem);
                            // Example: a viewer whose alliance matches allianceid2 gets type 2, so
                            // the right side offers the join button when no right stream exists.
                            pageDisplayWay(checkIsAllianceMember(liveModelItem.allianceid1, liveModelItem.allianceid2), liveModelItem.livepath1, liveModelItem.livepath2);
                            leftAndrightExistAlliance(liveModelItem.allianceid1, liveModelItem.allianceid2);
                        }

                    } else {
                        // getActivity() is used for the toast after finish(); this works while the
                        // fragment is still attached.
                        getActivity().finish();
                        Util.showToast(getActivity(), "进入房间失败请重新进入！", true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    /**
     * 网络请求直播开始预览
     * liveId 直播间ID，liveLocaton 位置，position（1 左边，2 右边）
     */
    private void startShow(String liveId, String liveLocaton, final int position) {
        // Asks the server to let this user go live on one side. On success it keeps the "User"
        // profile, the livestream string and the livepath, then calls joinLiveStartShow. optString
        // returns "" when a key is absent, and a missing "User" leaves userModelItem unchanged.
        HAHttpTask task = HttpRequest.makeTask(this);
        if (position == 1) {
            task.addFilter(leftRefreshIndicator);
        } else {
            task.addFilter(rightRefreshIndicator);
        }
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/live/startshow");
        task.request.params.put("liveid", liveId);
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("livelocation", liveLocaton);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONObject userObject = result.data.optJSONObject("User");
                        if (userObject != null) {
                            userModelItem = new UserModelItem();
                            userModelItem.parseJson(userObject);
                        }
                        liveStreamJson = result.data.optString("livestream");
                        startShowLivePath = result.data.optString("livepath");
                        joinLiveStartShow(position, liveStreamJson, userModelItem);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    /**
     * Stops this user's broadcast. Only uid is sent, so the server identifies the show by user.
     * The UI for the given side is reset only after code 0.
     */
    private void finishShow(final int position) {
        HAHttpTask task = HttpRequest.makeTask(this);
        if (position == 1) {
            task.addFilter(leftRefreshIndicator);
        } else {
            task.addFilter(rightRefreshIndicator);
        }
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/live/finishshow");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        endLiveFinishShow(position);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    /**
     * Runs after the room data arrives. It subscribes to chat room notifications, refreshes the
     * member count and joins the chat room, so incoming messages are handled only from this point.
     * A side's ticket label is filled only when that side has an alliance, for example allianceid1
     * = 0 leaves the left label untouched.
     */
    private void updateUI(LiveModelItem liveModelItem) {
        HANotificationCenter.getInstance().addNotificationObserver(this, "RONGCLOUD_MESSAGE", this, null);
        getTotalMemberCount();
        sendJoinAndQuitRoomMsg("join", mPosition);
        leftUserJoin = new UserJoinManager(getActivity(), leftLlUserJoin);
        leftUserJoin.showUserJoin();
        rightUserJoin = new UserJoinManager(getActivity(), rightLlUserJoin);
        rightUserJoin.showUserJoin();
        imageLoader.displayImage(liveModelItem.avatar1, ivLeftAvatar, displayImageOptions);
        imageLoader.displayImage(liveModelItem.avatar2, ivRightAvatar, displayImageOptions);
        tvLeftActorName.setText(liveModelItem.nickname1);
        tvRightActorName.setText(liveModelItem.nickname2);
        tvLeftAllianceName.setText(liveModelItem.alliancename1);
        tvRightAllianceName.setText(liveModelItem.alliancename2);
        if (liveModelItem.allianceid1 != 0) {
            tvLeftTotalAllianceTicket.setText(String.valueOf(liveModelItem.pkliveticket1) + "票");
        }
        if (liveModelItem.allianceid2 != 0) {
            tvRightTotalAllianceTicket.setText(String.valueOf(liveModelItem.pkliveticket2) + "票");
        }
        // These four fields are the defaults for gift dialogs until chat messages replace them.
        leftAllianceId = liveModelItem.allianceid1;
        rightAllianceId = liveModelItem.allianceid2;
        leftActorId = liveModelItem.uid1;
        rightActorId = liveModelItem.uid2;
    }

    /**
     * Spannables built with this listener, in onNotification and sendGiftSucceed, react to no
     * taps.
     */
    @Override
    public void onClickSpannable(HAModel data) {

    }

    /**
     * Tapping a viewer in the strip opens the full profile dialog. It relies on
     * pkLiveUserListAdapter being the adapter currently attached to userListView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserModelItem userModelItem = (UserModelItem) pkLiveUserListAdapter.getItem(position);
        if (userModelItem != null) {
            String avatarUrl = userModelItem.avatar;
            String nickName = userModelItem.nickname;
            int level = userModelItem.level;
            int gender = userModelItem.gender;
            String userId = userModelItem.uid;
            String address = userModelItem.location;
            String declaration = userModelItem.declaration;
            LandscapePersonalInformationDialog personalInformationDialog = new LandscapePersonalInformationDialog(getActivity(),
                    avatarUrl, nickName, level, gender, userId, address, declaration);
            personalInformationDialog.show();
        }
    }

    /**
     * Returns 1 if the user's alliance equals the left id, 2 if it equals the right id, and 3
     * otherwise or when the user has no alliance (0). The left side is checked first. Example:
     * user alliance 7 with ids (7, 7) gives 1. Callers that pass 0 for one side get either the
     * other side's number or 3, because a non-zero user alliance never equals 0.
     */
    private int checkIsAllianceMember(int leftAllianceId, int rightAllianceId) {
        int type = 0;
        if (LoginAccountInfo.getInstance().allianceid != 0) {
            if (LoginAccountInfo.getInstance().allianceid == leftAllianceId) {
                type = 1;  //  左边联盟还是右边联盟
            } else if (LoginAccountInfo.getInstance().allianceid == rightAllianceId) {
                type = 2;
            } else {
                type = 3;
            }
            return type;
        } else {
            type = 3;
            return type;
        }
    }

    /*
       根据不同情况进行页面布局
     */
    private void pageDisplayWay(int type, String leftLivePath, String rightLivePath) {
        // Decides each side separately. An empty live path shows the empty-side overlay, with the
        // join area for the user's own alliance side and the no-host area otherwise. A non-empty
        // path hides the overlay and starts watching. Only types 1 to 3 are handled.
        switch (type) {
            case 1:  //  当前用户属于左边联盟
                if (TextUtils.isEmpty(leftLivePath)) {
                    rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorJoin.setVisibility(View.VISIBLE);
                    rlLeftActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutLeftActorNoJoin.setVisibility(View.GONE);
                    // Starts the left stream only when PKLiveActivity has no left player yet, so a
                    // second player is never created for that side.
                    if (((PKLiveActivity) getActivity()).mainLeftMediaPlayer() == null) { //  既属于左边联盟，左边联盟主播也在直播状态
                        ((PKLiveActivity) getActivity()).mainLeftWatchLive(leftLivePath);
                    }
                }
                if (TextUtils.isEmpty(rightLivePath)) {
                    rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutRightActorNoJoin.setVisibility(View.GONE);
                    if (((PKLiveActivity) getActivity()).mainRightMediaPlayer() == null) {
                        ((PKLiveActivity) getActivity()).mainRightWatchLive(rightLivePath);
                    }
                }
                break;
            case 2:  //  当前用户属于右边联盟
                if (TextUtils.isEmpty(rightLivePath)) { //  既属于右边联盟，右边联盟主播也不在直播状态
                    rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorJoin.setVisibility(View.VISIBLE);
                    rlRightActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutRightActorNoJoin.setVisibility(View.GONE);
                    if (((PKLiveActivity) getActivity()).mainRightMediaPlayer() == null) {
                        ((PKLiveActivity) getActivity()).mainRightWatchLive(rightLivePath);
                    }
                }
                if (TextUtils.isEmpty(leftLivePath)) {
                    rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutLeftActorNoJoin.setVisibility(View.GONE);
                    if (((PKLiveActivity) getActivity()).mainLeftMediaPlayer() == null) {
                        ((PKLiveActivity) getActivity()).mainLeftWatchLive(leftLivePath);
                    }
                }
                break;
            // Viewers outside both alliances see no join area on either side.
            case 3:  //  当前用户是普通用户，不属于任何联盟
                if (TextUtils.isEmpty(leftLivePath)) { //  左边联盟主播不在直播状态
                    rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutLeftActorNoJoin.setVisibility(View.GONE);
                    if (((PKLiveActivity) getActivity()).mainLeftMediaPlayer() == null) {
                        ((PKLiveActivity) getActivity()).mainLeftWatchLive(leftLivePath);
                    }
                }
                if (TextUtils.isEmpty(rightLivePath)) {
                    rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorJoin.setVisibility(View.GONE);
                } else {
                    rlLayoutRightActorNoJoin.setVisibility(View.GONE);
                    if (((PKLiveActivity) getActivity()).mainRightMediaPlayer() == null) {
                        ((PKLiveActivity) getActivity()).mainRightWatchLive(rightLivePath);
                    }
                }
                break;
        }
    }

    /**
     * Broadcasts "startshow" first so that other clients switch to the new stream. It then swaps
     * the viewer bar for the host bar, shows this user's avatar and name, releases the watch
     * player for that side, and finally configures publishing. userModelItem must be non-null
     * here.
     */
    private void joinLiveStartShow(int position, String liveJson, UserModelItem userModelItem) {
        sendMessage(liveId, "", "startshow", LoginAccountInfo.getInstance().allianceid, position);
        if (position == 1) {
            rlLayoutLeftActorNoJoin.setVisibility(View.GONE);
            llLeftWatchPkLiveFunctionBar.setVisibility(View.GONE);
            llLeftPkLiveFunctionBar.setVisibility(View.VISIBLE);
            imageLoader.displayImage(userModelItem.avatar, ivLeftAvatar, displayImageOptions);
            tvLeftActorName.setText(userModelItem.nickname);
            ((PKLiveActivity) getActivity()).releaseWatchPKLiveMediaPlayer(1);
        } else if (position == 2) {
            rlLayoutRightActorNoJoin.setVisibility(View.GONE);
            llRightWatchPkLiveFunctionBar.setVisibility(View.GONE);
            llRightPkLiveFunctionBar.setVisibility(View.VISIBLE);
            imageLoader.displayImage(userModelItem.avatar, ivRightAvatar, displayImageOptions);
            tvRightActorName.setText(userModelItem.nickname);
            ((PKLiveActivity) getActivity()).releaseWatchPKLiveMediaPlayer(2);
        }
        ((PKLiveActivity) getActivity()).liveConfiguration(liveJson, position);
    }

    /**
     * Mirrors joinLiveStartShow in reverse. It announces "finishshow", releases the streaming
     * manager, restores the viewer bar and join area, and clears the avatar and name.
     */
    private void endLiveFinishShow(int position) {
        sendMessage(liveId, "", "finishshow", LoginAccountInfo.getInstance().allianceid, position);
        ((PKLiveActivity) getActivity()).releaseMediaStreamingManager();
        if (position == 1) {
            llLeftPkLiveFunctionBar.setVisibility(View.GONE);
            llLeftWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
            rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
            rlLeftActorJoin.setVisibility(View.VISIBLE);
            ivLeftAvatar.setImageResource(R.drawable.default_avatar);
            tvLeftActorName.setText("");
        } else if (position == 2) {
            llRightPkLiveFunctionBar.setVisibility(View.GONE);
            llRightWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
            rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
            rlRightActorJoin.setVisibility(View.VISIBLE);
            ivRightAvatar.setImageResource(R.drawable.default_avatar);
            tvRightActorName.setText("");
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException if the sender's uid is not numeric. Playback
     * starts only when that side has no player yet, which also covers a stream this client is
     * already showing.
     */
    private void receiveStartShowMessage(ChatRoomMsgStartShow chatRoomMsgStartShow) {
        switch (chatRoomMsgStartShow.pos) {
            case 1:
                leftActorId = Integer.valueOf(chatRoomMsgStartShow.user.uid);
                rlLayoutLeftActorNoJoin.setVisibility(View.GONE);
                if (((PKLiveActivity) getActivity()).mainLeftMediaPlayer() == null) { //  左边还没有播放器时才开始观看
                    ((PKLiveActivity) getActivity()).mainLeftWatchLive(chatRoomMsgStartShow.livePath);
                }
                imageLoader.displayImage(chatRoomMsgStartShow.user.avatar, ivLeftAvatar, displayImageOptions);
                tvLeftActorName.setText(chatRoomMsgStartShow.user.nickname);
                break;
            case 2:
                rightActorId = Integer.valueOf(chatRoomMsgStartShow.user.uid);
                rlLayoutRightActorNoJoin.setVisibility(View.GONE);
                if (((PKLiveActivity) getActivity()).mainRightMediaPlayer() == null) {//  右边还没有播放器时才开始观看
                    ((PKLiveActivity) getActivity()).mainRightWatchLive(chatRoomMsgStartShow.livePath);
                }
                imageLoader.displayImage(chatRoomMsgStartShow.user.avatar, ivRightAvatar, displayImageOptions);
                tvRightActorName.setText(chatRoomMsgStartShow.user.nickname);
                break;
        }
    }

    /**
     * Clears a side whose host stopped. Setting the actor id to 0 means a later gift dialog on
     * that side gets 0.
     */
    private void receiveFinishShowMessage(ChatRoomMsgFinishShow chatRoomMsgFinishShow) {
        switch (chatRoomMsgFinishShow.pos) {
            case 1:
                leftActorId = 0;
                rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
                // Example: the finishing host's alliance equals the viewer's, so the check returns
                // 1 and the join area replaces the no-host area.
                if (checkIsAllianceMember(chatRoomMsgFinishShow.user.allianceid, 0) == 1) {
                    rlLeftActorJoin.setVisibility(View.VISIBLE);
                    rlLeftActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorJoin.setVisibility(View.GONE);
                }
                ivLeftAvatar.setImageResource(R.drawable.default_avatar);
                tvLeftActorName.setText("");
                ((PKLiveActivity) getActivity()).releaseWatchPKLiveMediaPlayer(1);
                break;
            case 2:
                rightActorId = 0;
                rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
                if (checkIsAllianceMember(0, chatRoomMsgFinishShow.user.allianceid) == 2) {
                    rlRightActorJoin.setVisibility(View.VISIBLE);
                    rlRightActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorJoin.setVisibility(View.GONE);
                }
                ivRightAvatar.setImageResource(R.drawable.default_avatar);
                tvRightActorName.setText("");
                ((PKLiveActivity) getActivity()).releaseWatchPKLiveMediaPlayer(2);
                break;
        }
    }

    /**
     * Uses the alliance fields that onNotification already updated, then shows the new
     * challenger's name and the join or no-host area according to the viewer's own alliance.
     */
    private void receiveAcceptChallengeMessage(ChatRoomMsgAcceptChallenge chatRoomMsgAcceptChallenge) {
        leftAndrightExistAlliance(leftAllianceId, rightAllianceId);
        switch (chatRoomMsgAcceptChallenge.pos) {
            case 1:
                rlLayoutLeftActorNoJoin.setVisibility(View.VISIBLE);
                tvLeftAllianceName.setText(chatRoomMsgAcceptChallenge.user.alliancename);
                llLeftWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
                if (checkIsAllianceMember(chatRoomMsgAcceptChallenge.user.allianceid, 0) == 1) {
                    rlLeftActorJoin.setVisibility(View.VISIBLE);
                    rlLeftActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlLeftActorNoJoin.setVisibility(View.VISIBLE);
                    rlLeftActorJoin.setVisibility(View.GONE);
                }
                break;
            case 2:
                tvRightAllianceName.setText(chatRoomMsgAcceptChallenge.user.alliancename);
                rlLayoutRightActorNoJoin.setVisibility(View.VISIBLE);
                llRightWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
                if (checkIsAllianceMember(0, chatRoomMsgAcceptChallenge.user.allianceid) == 2) {
                    rlRightActorJoin.setVisibility(View.VISIBLE);
                    rlRightActorNoJoin.setVisibility(View.GONE);
                } else {
                    rlRightActorNoJoin.setVisibility(View.VISIBLE);
                    rlRightActorJoin.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only ever shows views for sides with a non-zero alliance. It never hides them, so a side
     * stays visible once it has had an alliance.
     */
    private void leftAndrightExistAlliance(int leftAllianceId, int rightAllianceId) {
        if (leftAllianceId != 0) {
            leftListView.setVisibility(View.VISIBLE);
            llLeftWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
        }
        if (rightAllianceId != 0) {
            rightListView.setVisibility(View.VISIBLE);
            llRightWatchPkLiveFunctionBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pos 1 goes left, pos 2 goes right, and any other value is dropped. A gift message also plays
     * that side's gift animation before it is added to the chat list.
     */
    private void addLeftOrRightMessageList(int position, ChatRoomMsg chatRoomMsg) {
        if (position == 1) { //  发送者在左边
            if (chatRoomMsg.msgType.equals("gift")) {
                leftGiftLl.loadGift((ChatRoomMsgGift) chatRoomMsg);
            }
            // The adapters exist from onCreateView on, so normally the else branch runs. The null
            // branch adds directly to the field list and builds an adapter without attaching it to
            // a ListView.
            if (leftLiveMessageAdapter == null) {
                leftMessageList.add(chatRoomMsg);
                leftLiveMessageAdapter = new LiveMessageAdapter(getActivity(), leftMessageList);
            } else {
                leftLiveMessageAdapter.addMessage(chatRoomMsg);
                leftLiveMessageAdapter.notifyDataSetChanged();
            }
        } else if (position == 2) { //  发送者在右边
            if (chatRoomMsg.msgType.equals("gift")) {
                rightGiftLl.loadGift((ChatRoomMsgGift) chatRoomMsg);
            }
            if (rightLiveMessageAdapter == null) {
                rightMessageList.add(chatRoomMsg);
                rightLiveMessageAdapter = new LiveMessageAdapter(getActivity(), rightMessageList);
            } else {
                rightLiveMessageAdapter.addMessage(chatRoomMsg);
                rightLiveMessageAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Leaves the chat room and stops both join animations. The managers are null if the room data
     * never loaded, hence the checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sendJoinAndQuitRoomMsg("quit", 0);
        if (leftUserJoin != null) {
            leftUserJoin.stop();
        }
        if (rightUserJoin != null) {
            rightUserJoin.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Share results are ignored; success, failure and cancel all leave the screen unchanged.
     */
    @Override
    public void shareSucceed() {

    }

    @Override
    public void shareFailure() {

    }

    @Override
    public void shareCancel() {

    }

}
