/*
 * Drives the broadcaster's overlay in a live room. It joins the chat room named by liveId,
 * announces the join, and turns incoming chat-room messages into list entries, gift animations,
 * like hearts, join banners, member counts and the viewer list. Messages reach onNotification
 * through the notification center, ChatRoomMsgFactory turns them into typed objects, and each view
 * update is posted to the UI thread. Root-layout height changes are read as the keyboard opening
 * or closing and swap the bottom bar for the input bar. Camera, beauty and streaming actions go to
 * the hosting LiveActivity, and closing quits the room and shows the end screen.
 */
package com.selvolix.nzny.Live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Spannable.SpannableListener;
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
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgUserList;
import com.selvolix.nzny.Common.Dialog.LiveBeautyDialog;
import com.selvolix.nzny.Common.Dialog.PersonalInformationDialog;
import com.selvolix.nzny.Common.Dialog.ShareDialog;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Common.Music.MixingSound;
import com.selvolix.nzny.Common.PopupWindow.LiveToolsPopupWindow;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.HorizontalListView;
import com.selvolix.nzny.LiveAnimation.Like.PeriscopeLayout;
import com.selvolix.nzny.LiveAnimation.Single.SingleLiveGiftControlLayout;
import com.selvolix.nzny.LiveAnimation.UserJoinManager;
import com.selvolix.nzny.Mine.ContributionFragment;
import com.selvolix.nzny.Model.MusicModelItem;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.ShareUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    主播进入直播间界面
 */

public class MainLiveFragment extends BaseFragment implements HANotificationCenter.HANotificationListener, SpannableListener, View.OnLayoutChangeListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, PersonalInformationDialog.Callback, ShareUtils.Callback, LiveBeautyDialog.Callback {

    @Bind(R.id.tv_total_member_count)
    TextView tvTotalMemberCount;    //直播间在线人数
    @Bind(R.id.rl_root_view)
    RelativeLayout rlRootView;  //根布局
    @Bind(R.id.layout_header)
    LinearLayout llLayoutHeader;    //直播间主播信息
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar; //头像
    @Bind(R.id.layout_contribution_value)
    LinearLayout llLayoutContributionValue; //贡献值
    @Bind(R.id.tv_contribution_value)
    TextView tvContributionValue;
    @Bind(R.id.tv_room_number)
    TextView tvRoomNumber;  //房间号
    @Bind(R.id.list_view)
    ListView listView;  //留言
    @Bind(R.id.et_message)
    EditText etMessage; //评论文本框
    @Bind(R.id.bt_send)
    Button btSend;  //发送消息评论
    @Bind(R.id.horizontal_list_view)
    HorizontalListView userListView; //直播间在线人数列表
    @Bind(R.id.layout_bottom_function_bar)
    LinearLayout llBottomFunctionBar;   //底部功能栏
    @Bind(R.id.rl_close_live)
    RelativeLayout rlCloseLive; //关闭直播
    @Bind(R.id.rl_send_message)
    RelativeLayout rlSendMessage;   //底部发送信息栏
    @Bind(R.id.rl_live_tools)
    RelativeLayout rlLiveTools; //直播工具栏
    @Bind(R.id.cb_live_tools)
    CheckBox cbLiveTools;   //直播工具栏开关
    @Bind(R.id.rl_bottom_beauty)
    RelativeLayout rlBottomBeauty;  //美颜
    @Bind(R.id.rl_bottom_send_message)
    RelativeLayout rlBottomSendMessage; //底部功能栏编辑消息
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;  //最底层布局
    @Bind(R.id.giftLl)
    SingleLiveGiftControlLayout giftLl; //礼物控制布局
    @Bind(R.id.ll_user_join)
    LinearLayout llUserJoin;    //提示有用户进入直播间
    /**
     * Shows the floating hearts; the livelike branch of onNotification hands each message's image
     * number to it.
     */
    @Bind(R.id.periscopelayout)
    PeriscopeLayout periscopeLayout;

    /**
     * Created in onCreateView over messageList; both incoming and locally echoed messages enter
     * the list only through its addMessage.
     */
    private LiveMessageAdapter liveMessageAdapter;  //留言适配器
    private LiveUserListAdapter liveUserListAdapter;    //直播间在线人数列表适配器
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Both sets are created once and reused: animateToHide and animateToShow call playTogether,
     * setDuration and addListener on them each time the keyboard state flips.
     */
    private AnimatorSet animatorSetHide = new AnimatorSet();    //隐藏动画
    private AnimatorSet animatorSetShow = new AnimatorSet();    //显示动画
    /**
     * Set in onCreateView from the display height, with keyHeight a third of it. For example, 1920
     * px gives 640 px, and onLayoutChange treats a bottom-edge shift larger than keyHeight as the
     * keyboard moving.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Read from the arguments in onCreate. It serves as the chat room id, the message target and
     * the shown room number, and it is parsed with Integer.valueOf when sharing, so sharing needs
     * it to be a decimal integer string.
     */
    private String liveId;    //直播id
    /**
     * Replaced wholesale by each viewerrank message rather than edited in place.
     */
    private List<UserModelItem> userModelItemList;  //直播间成员列表
    private LiveToolsPopupWindow liveToolsPopupWindow;  //直播工具菜单
    private PersonalInformationDialog personalInformationDialog;    //个人信息
    /**
     * True from the start to the end of either animation set. Both sets share this flag, so a show
     * requested while a hide is still running is dropped, and the reverse.
     */
    private boolean isOpen; //动画是否正在执行
    private List<ChatRoomMsg> messageList = new ArrayList<>();
    private UserJoinManager userJoinManager; //用户进出处理类
    private LiveBeautyDialog liveBeautyDialog;

    /**
     * Keeps liveId in the arguments bundle, which Android restores when the fragment is recreated.
     * onCreate reads it back, so the fragment must be created this way or getArguments() returns
     * null.
     */
    public static MainLiveFragment newInstance(String liveId) {
        MainLiveFragment mainLiveFragment = new MainLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        mainLiveFragment.setArguments(bundle);
        return mainLiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveId = getArguments().getString("liveId");

        userModelItemList = new ArrayList<>();

        // RGB_565 stores 2 bytes per pixel and no transparency, half the memory of ARGB_8888.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)  //image 为空时显示的图片
                .showImageOnFail(R.drawable.default_avatar)  //加载图片出现问题时显示的图片
                .cacheInMemory(true)    //是否缓存至内存
                .cacheOnDisc(true)  //是否缓存至内存卡
                .bitmapConfig(Bitmap.Config.RGB_565)    //bitmap 质量
                .build();

        // initView reads imageLoader and displayImageOptions, so this setup has to stay in
        // onCreate, which runs before onCreateView.
        imageLoader = ImageLoader.getInstance();

        // This fragment handles RONGCLOUD_MESSAGE in onNotification, while GIFT_BY_USER goes to
        // giftByUserListener. That field is set by its initializer during construction, so it is
        // already non-null here.
        HANotificationCenter.getInstance().addNotificationObserver(this, "RONGCLOUD_MESSAGE", this, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "GIFT_BY_USER", giftByUserListener, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_live, container, false);
        // Fills every @Bind field and attaches the click listeners; every field use below depends
        // on it.
        ButterKnife.bind(this, view);

        liveMessageAdapter = new LiveMessageAdapter(getActivity(), messageList);
        listView.setAdapter(liveMessageAdapter);
        // Taps on message rows go to messageListItemClick, while taps on the viewer list go to
        // this fragment's own onItemClick.
        listView.setOnItemClickListener(messageListItemClick);

        // Root layout changes are the only keyboard signal used; see onLayoutChange.
        rlRootView.addOnLayoutChangeListener(this);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Integer division: a 2000 px screen gives a keyHeight of 666.
        keyHeight = (screenHeight / 3);

        // Runs asynchronously; the join announcement is sent only after joinExistChatRoom
        // succeeds.
        sendJoinAndQuitRoomMsg("join");

        cbLiveTools.setOnCheckedChangeListener(this);
        userListView.setOnItemClickListener(this);

        tvContributionValue.setText(String.valueOf(LoginAccountInfo.getInstance().gain_live_ticket));

        // Asynchronous; the count label keeps its layout text until the chat-room info returns.
        getTotalMemberCount();

        initView();
        // The manager gets llUserJoin and is started by showUserJoin. Join messages feed it
        // through addUserJoin, and onDestroy stops it.
        userJoinManager = new UserJoinManager(getActivity(), llUserJoin);
        userJoinManager.showUserJoin();

        return view;
    }

    private void initView() {
        // Avatar and contribution value come from the logged-in account singleton, and the room
        // number label is liveId with a fixed prefix.
        imageLoader.displayImage(LoginAccountInfo.getInstance().avatar, ivAvatar, displayImageOptions);
        tvContributionValue.setText(String.valueOf(LoginAccountInfo.getInstance().gain_live_ticket));
        tvRoomNumber.setText("房间号：" + liveId);
    }

    /**
     * Handles the seven views wired by the ViewBinder. It tells them apart with equals against the
     * bound fields, so a view whose field is null never matches any branch.
     */
    @OnClick({R.id.layout_header, R.id.rl_bottom_beauty, R.id.bt_send, R.id.rl_close_live, R.id.rl_bottom_send_message, R.id.relative_layout, R.id.layout_contribution_value})
    public void onClick(View view) {
        if (view.equals(llLayoutHeader)) {  //主播信息
            String avatarUrl = LoginAccountInfo.getInstance().avatar;
            String nickName = LoginAccountInfo.getInstance().nickname;
            int level = LoginAccountInfo.getInstance().level;
            int gender = LoginAccountInfo.getInstance().gender;
            String id = String.valueOf(LoginAccountInfo.getInstance().uid);
            String address = LoginAccountInfo.getInstance().location;
            String declaration = LoginAccountInfo.getInstance().declaration;


            // The broadcaster's own profile dialog opens only when the account has a nickname.
            if (!TextUtils.isEmpty(nickName)) {
                personalInformationDialog = new PersonalInformationDialog(getActivity(), this, avatarUrl, nickName, level, gender, id, address, declaration);
                personalInformationDialog.show();
            }
        } else if (view.equals(btSend)) {   //发送评论
            // The text is read before the box is cleared and is passed to sendMessage even when
            // empty. The box clears without waiting for delivery.
            String message = etMessage.getText().toString();
            sendMessage(liveId, message, "msg");
            etMessage.setText("");
        } else if (view.equals(rlCloseLive)) {  //关闭直播
            // Closing asks for confirmation first. On confirm, the quit request starts, streaming
            // stops, the end screen replaces this fragment and the dialog closes. The quit runs
            // asynchronously, and the cast requires the host to be a LiveActivity.
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setContent("确定要关闭直播吗？");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendJoinAndQuitRoomMsg("quit");
                    ((LiveActivity) getActivity()).stopStreaming();
                    // commitAllowingStateLoss lets the replacement go through even if the activity
                    // has already saved its state, where commit would throw.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, ActorLiveEndFragment.newInstance(liveId), ActorLiveEndFragment.class.getName()).commitAllowingStateLoss();
                    dialog.dismiss();
                }
            });
            dialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view.equals(rlBottomSendMessage)) {  //编辑评论消息
            // Shows the input bar and hides the function bar before the keyboard appears.
            // onLayoutChange sets the same visibilities again once the layout shrinks.
            rlSendMessage.setVisibility(View.VISIBLE);
            llBottomFunctionBar.setVisibility(View.GONE);
            showSystemKeyboard(etMessage);
        } else if (view.equals(relativeLayout)) {   //底部布局
            // Hiding the keyboard grows the layout back, and onLayoutChange then restores the
            // function bar.
            hideKeyboard();
        } else if (view.equals(llLayoutContributionValue)) {    //贡献值列表
            pushFragment(ContributionFragment.newInstance(LoginAccountInfo.getInstance().uid));
        }else if (view.equals(rlBottomBeauty)){
            // A new dialog is made on each tap with this fragment as its callback. Its values
            // reach LiveActivity through the three setBeauty...Value methods below.
            liveBeautyDialog=new LiveBeautyDialog(getActivity(),this);
            liveBeautyDialog.show();
        }
    }

    /**
     * Fetches the room's info and writes only its total member count to tvTotalMemberCount. It is
     * called on view creation and after every join or quit message.
     */
    private void getTotalMemberCount() {
        RongIMClient.getInstance().getChatRoomInfo(liveId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int number = chatRoomInfo.getTotalMemberCount();
                tvTotalMemberCount.setText(String.valueOf(number));
            }

            // On error the label keeps its last value.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //融云消息回调
    @Override
    public void onNotification(Object params, Object userInfo) {
        // params must be a library Message. The factory picks the concrete ChatRoomMsg subtype,
        // and the casts below rely on it returning ChatRoomMsgJoin, ChatRoomMsgGift,
        // ChatRoomMsgUserList or ChatRoomMsgLiveLike for the matching msgType. Types not listed in
        // the switch are dropped.
        Message msg = (Message) params;
        final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(msg);
        // The spannable only decides visibility here: msg, join and gift messages whose result is
        // null are not shown at all, while the other three types ignore it.
        SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(this);
        switch (chatRoomMsg.msgType) {
            case "msg": //留言
                if (stringBuilder != null) {
                    // Every adapter and view change in this method goes through runOnUIThread
                    // rather than running in the notification callback itself.
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "join":    //用户进入
                if (stringBuilder != null) {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();

                            ChatRoomMsgJoin chatRoomMsgJoin = (ChatRoomMsgJoin) chatRoomMsg;
                            userJoinManager.addUserJoin(chatRoomMsgJoin);

                            // A join changes the audience size, so the count is fetched again.
                            getTotalMemberCount();
                        }
                    });
                }
                break;
            case "gift":    //礼物
                if (stringBuilder != null) {
                    NznyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            liveMessageAdapter.addMessage(chatRoomMsg);
                            liveMessageAdapter.notifyDataSetChanged();

                            // Gift messages carry the broadcaster's new ticket total in toUser.
                            // That total updates the label and is saved into the account
                            // singleton, which initView and onCreateView read, and then
                            // giftLl.loadGift shows the gift.
                            final ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) chatRoomMsg;
                            tvContributionValue.setText(String.valueOf(chatRoomMsgGift.toUser.gain_live_ticket));
                            LoginAccountInfo.getInstance().gain_live_ticket = chatRoomMsgGift.toUser.gain_live_ticket;
                            LoginAccountInfo.getInstance().save();

                            giftLl.loadGift(chatRoomMsgGift);
                        }
                    });
                }
                break;
            case "viewerrank":  //在线成员列表刷新
                final ChatRoomMsgUserList chatRoomMsgUserList = (ChatRoomMsgUserList) chatRoomMsg;
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole list is replaced. The adapter is made on the first viewerrank
                        // message and updated on later ones, so liveUserListAdapter stays null
                        // until one arrives.
                        userModelItemList = chatRoomMsgUserList.userModelItemList;
                        if (liveUserListAdapter == null) {
                            liveUserListAdapter = new LiveUserListAdapter(getActivity(), userModelItemList);
                            userListView.setAdapter(liveUserListAdapter);
                        } else {
                            liveUserListAdapter.update(userModelItemList);
                        }
                    }
                });
                break;
            // Quit messages change only the member count and add nothing to the message list.
            case "quit":    //用户退出
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getTotalMemberCount();
                    }
                });
                break;
            case "livelike":    //点赞
                final ChatRoomMsgLiveLike chatRoomMsgLiveLike = (ChatRoomMsgLiveLike) chatRoomMsg;
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message's imagenum is handed to the heart layout as is.
                        periscopeLayout.addSpecifiedHeart(chatRoomMsgLiveLike.imagenum);
                    }
                });
                break;
        }
    }

    @Override
    public void onClickSpannable(HAModel model) {
        // Taps on spans built with this fragment as listener only write a log entry.
        Log.e("22222", "2222222");
    }

    //判断键盘是否打开的监听器
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {    //键盘弹起
            // Example: with a keyHeight of 640, a bottom edge moving from 1920 to 1100 drops by
            // 820. The header slides away and the input bar replaces the function bar. The zero
            // checks skip the first layout pass, where oldBottom is 0.
            animateToHide();
            rlSendMessage.setVisibility(View.VISIBLE);
            llBottomFunctionBar.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) { //键盘关闭
            // The mirror case: a bottom edge rising from 1100 to 1920, more than keyHeight,
            // restores the header and the function bar. A shift of keyHeight or less, such as 300
            // px, changes nothing.
            animateToShow();
            rlSendMessage.setVisibility(View.GONE);
            llBottomFunctionBar.setVisibility(View.VISIBLE);
        }
    }

    //打开动画
    private void animateToShow() {
        // Sizes are read at call time, so each view starts at minus its current size. For example,
        // a 240 px wide panel starts at translationX -240 and ends at 0, and both views move
        // together for 300 ms.
        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(llLayoutContributionValue, "translationX", new float[]{-llLayoutContributionValue.getWidth(), 0});
        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(llLayoutHeader, "translationY", new float[]{-llLayoutHeader.getHeight(), 0});
        animatorSetShow.playTogether(animatorLeft, animatorTop);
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
        // Skipped while either set is running, so isOpen keeps the two directions from
        // overlapping.
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    //关闭动画
    private void animateToHide() {
        // Slides the contribution panel left by its own width and the header up by its own height.
        // For example, a 120 px header ends at translationY -120.
        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(llLayoutContributionValue, "translationX", new float[]{0, -llLayoutContributionValue.getWidth()});
        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(llLayoutHeader, "translationY", new float[]{0, -llLayoutHeader.getHeight()});
        animatorSetHide.playTogether(animatorLeft, animatorTop);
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

    /**
     * Only join and quit act; any other type does nothing. Each success sends an announcement of
     * the account nickname plus a fixed suffix through sendMessage, while failures are only
     * logged.
     */
    private void sendJoinAndQuitRoomMsg(String type) {
        switch (type) {
            case "join":
                // joinExistChatRoom is used, so this screen relies on a room already existing for
                // liveId.
                RongIMClient.getInstance().joinExistChatRoom(liveId, -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("==============", "融云加入房间成功" + liveId);
                        sendMessage(liveId, LoginAccountInfo.getInstance().nickname + "来了", "join");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
            case "quit":
                RongIMClient.getInstance().quitChatRoom(liveId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("==============", "融云退出房间成功");
                        sendMessage(liveId, LoginAccountInfo.getInstance().nickname + "走了", "quit");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("==============", errorCode.toString());
                    }
                });
                break;
        }
    }

    /**
     * Builds a TextMessage whose content is the plain text and whose extra holds a JSON envelope
     * of type and data, then sends it to the chat room targetId. On success it adds the sent
     * message to this screen's list, except for quit. For msg, data carries fromUser, toUser and
     * content; join and quit carry userInfo.
     */
    private void sendMessage(String targetId, String message, final String type) {
        TextMessage textMessage = TextMessage.obtain(message);
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject toUserObject = new JSONObject();
        JSONObject fromUserObject = new JSONObject();
        try {
            // fromUser and toUser both describe the logged-in account. fromUser stores the level
            // under lvl and toUser under level, so readers of each object must use that key.
            fromUserObject.put("id", LoginAccountInfo.getInstance().uid);
            fromUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            fromUserObject.put("lvl", LoginAccountInfo.getInstance().level);
            toUserObject.put("id", LoginAccountInfo.getInstance().uid);
            toUserObject.put("nickname", LoginAccountInfo.getInstance().nickname);
            toUserObject.put("level", LoginAccountInfo.getInstance().level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only "msg", "join" and "quit" build a payload; any other type is sent with an empty JSON
        // object as its extra.
        switch (type) {
            case "msg": //消息信息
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
            case "join":    //进入消息
            case "quit":    //退出消息（ChatRoomMsgQuit 读 userInfo）
                try {
                    dataObject.put("userInfo", fromUserObject);
                    jsonObject.put("type", type);
                    jsonObject.put("data", dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // The envelope travels in the message extra, next to the plain text content.
        textMessage.setExtra(jsonObject.toString());    //设置消息扩展
        // The two callbacks report separately: the SendMessageCallback logs the message id, and
        // the ResultCallback receives the sent Message, which is what gets shown locally.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, textMessage, "11", "22", new RongIMClient.SendMessageCallback() {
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
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ResultonError===", errorCode.toString());
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("ResultonSuccess===", message.toString());
                // Quit is excluded, so the broadcaster's own leave announcement never appears in
                // the list. Other sent messages are echoed here, built the same way as incoming
                // ones.
                if (!type.equals("quit")) {
                    final ChatRoomMsg chatRoomMsg = ChatRoomMsgFactory.createChatRoomMsg(message);
                    // A no-op listener is enough because the span is only checked for null.
                    SpannableStringBuilder stringBuilder = chatRoomMsg.builderSpannable(new SpannableListener() {
                        @Override
                        public void onClickSpannable(HAModel model) {

                        }
                    });
                    if (stringBuilder != null) {
                        // The new thread only posts the adapter update to the UI thread and then
                        // ends.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NznyApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveMessageAdapter.addMessage(chatRoomMsg);
                                        liveMessageAdapter.notifyDataSetChanged();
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
     * Opens the sender's profile from a GIFT_BY_USER notification whose params is a
     * ChatRoomMsgGift. Level and gender go in as 0 and address and declaration as empty, and
     * nothing opens if the sender's nickname is empty.
     */
    private HANotificationCenter.HANotificationListener giftByUserListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object params, Object userInfo) {
            ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) params;
            if (!TextUtils.isEmpty(chatRoomMsgGift.fromUser.nickname)) {
                personalInformationDialog = new PersonalInformationDialog(getActivity(), MainLiveFragment.this, chatRoomMsgGift.fromUser.avatar, chatRoomMsgGift.fromUser.nickname, 0, 0, chatRoomMsgGift.fromUser.uid, "", "");
                personalInformationDialog.show();
            }
        }
    };

    /**
     * Message rows open a profile dialog carrying only the sender's user id, with empty avatar,
     * name and text fields. Rows whose message or user id is null are ignored.
     */
    private AdapterView.OnItemClickListener messageListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatRoomMsg chatRoomMsg = (ChatRoomMsg) liveMessageAdapter.getItem(position);
            if (chatRoomMsg != null && chatRoomMsg.getUserId() != null) {
                PersonalInformationDialog personalInformationDialog = new PersonalInformationDialog(getActivity(), MainLiveFragment.this, "", "", 0, 0, chatRoomMsg.getUserId(), "", "");
                personalInformationDialog.show();
            }
        }
    };

    /**
     * Builds a new tools popup on every toggle. Checking shows it under rlLiveTools with a dismiss
     * listener that unchecks the box, which calls this method again with false; unchecking
     * dismisses the newly built popup.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The host must be a LiveActivity. Flip and beauty go straight to it, and setBeauty
        // ignores its argument and calls faceBeauty.
        final LiveActivity parentActivity = (LiveActivity) getActivity();
        // The host's current beauty flag from ismIsNeedFB is passed in when the popup is built.
        liveToolsPopupWindow = new LiveToolsPopupWindow(getActivity(), new LiveToolsPopupWindow.Callback() {
            @Override
            public void setFlip() {
                parentActivity.switchCamera();
            }

            @Override
            public void setBeauty(boolean ismIsNeedFB) {
                parentActivity.faceBeauty();
            }

            @Override
            public void share() {
                // Share closes the tools popup first and then offers four targets. Each target
                // builds a ShareUtils with this fragment as callback, passes liveId and the
                // account uid as integers, and cancels the share dialog.
                liveToolsPopupWindow.dismiss();
                final ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setTvWechat(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainLiveFragment.this);
                        shareUtils.shareWechat(0, Integer.valueOf(liveId), LoginAccountInfo.getInstance().avatar, Integer.valueOf(LoginAccountInfo.getInstance().uid), 0);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvFriend(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainLiveFragment.this);
                        shareUtils.shareFriend(0, Integer.valueOf(liveId), LoginAccountInfo.getInstance().avatar, Integer.valueOf(LoginAccountInfo.getInstance().uid), 0);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQQ(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainLiveFragment.this);
                        shareUtils.shareQQFriend(0, Integer.valueOf(liveId), LoginAccountInfo.getInstance().avatar, Integer.valueOf(LoginAccountInfo.getInstance().uid), 0);
                        shareDialog.cancel();
                    }
                });
                shareDialog.setTvQzone(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils shareUtils = new ShareUtils(getActivity(), MainLiveFragment.this);
                        shareUtils.shareQzone(0, Integer.valueOf(liveId), LoginAccountInfo.getInstance().avatar, Integer.valueOf(LoginAccountInfo.getInstance().uid), 0);
                        shareDialog.cancel();
                    }
                });
            }

            @Override
            public void music() {   //点歌
                // Music closes the popup and pushes the song fragment.
                liveToolsPopupWindow.dismiss();
                pushFragment(LiveMusicFragment.newInstance());
            }
        }, parentActivity.ismIsNeedFB());
        if (isChecked) {
            liveToolsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cbLiveTools.setChecked(false);
                }
            });
            liveToolsPopupWindow.showPopupWindow(rlLiveTools);
        } else {
            liveToolsPopupWindow.dismiss();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the beauty button's space in the bottom bar, so the other
     * buttons keep their places when it is hidden.
     */
    public void isOpenBeauty(boolean isOpen) {
        if (isOpen) {
            rlBottomBeauty.setVisibility(View.VISIBLE);
        } else {
            rlBottomBeauty.setVisibility(View.INVISIBLE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // etMessage supplies the window token, so the keyboard is hidden for this fragment's
        // window.
        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped viewer's stored profile fills the dialog; a null item is skipped.
        UserModelItem userModelItem = (UserModelItem) liveUserListAdapter.getItem(position);
        if (userModelItem != null) {
            String avatarUrl = userModelItem.avatar;
            String nickName = userModelItem.nickname;
            int level = userModelItem.level;
            int gender = userModelItem.gender;
            String id1 = userModelItem.uid;
            String address = userModelItem.location;
            String declaration = userModelItem.declaration;

            PersonalInformationDialog personalInformationDialog = new PersonalInformationDialog(getActivity(), this, avatarUrl, nickName, level, gender, id1, address, declaration);
            personalInformationDialog.show();
        }
    }

    @Override
    public void openPersonalHomePage(String userId, String userName) {
        // Ignored unless both the id and the name are non-empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            pushFragment(PersonalHomePageFragment.newInstance(userId, userName));
        }
    }

    @Override
    public void directMessage(String userId, String userName) {
        // Starts a private chat through RongIM under the same non-empty rule.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            RongIM.getInstance().startPrivateChat(getActivity(), userId, userName);
        }
    }

    /**
     * Share results are accepted and ignored.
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

    public void playMusic(MusicModelItem musicModelItem) {
        // Songs are found by a fixed layout under external storage. For sId 7 and songName intro,
        // the path is the storage root followed by /nzny/song/7/intro.m4a.
        String path = Environment.getExternalStorageDirectory() + "/nzny/song/" + musicModelItem.sId + "/" + musicModelItem.songName + ".m4a";
        MixingSound.getInstance().play(path);
    }

    /**
     * The three beauty callbacks pass the dialog's value unchanged to LiveActivity, so the host
     * must be one.
     */
    @Override
    public void setBeautyLevelValue(float value) {
        ((LiveActivity)getActivity()).setBeautyLevel(value);
    }

    @Override
    public void setBeautyReddenValue(float value) {
        ((LiveActivity)getActivity()).setBeautyRedden(value);
    }

    @Override
    public void setBeautyWhitenValue(float value) {
        ((LiveActivity)getActivity()).setBeautyWhiten(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView created the manager; stop
        // is the counterpart of showUserJoin there.
        if (userJoinManager != null) {
            userJoinManager.stop();
        }
    }

    @Override
    public void onPause() {
        // Only the base class reacts to pause.
        super.onPause();
    }
}
