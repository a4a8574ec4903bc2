/*
 * Shows a user's profile page and lets the viewer follow, block, chat with or watch that user. The
 * fragment is created with a uid and a nickname in its arguments, inflates and binds its layout,
 * and then fetches either the logged-in user's own profile or another user's profile together with
 * any live session. The response fills a UserModelItem that updateUI renders into the bound views.
 * Follow and block taps each send a request and disable their button until the callback arrives.
 * The callback flips the isAttention or isBlack flag, and that flag decides which request the next
 * tap sends.
 */
package com.selvolix.nzny.Common.Fragment;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Live.WatchLiveActivity;
import com.selvolix.nzny.Mine.AttentionListFragment;
import com.selvolix.nzny.Mine.ContributionFragment;
import com.selvolix.nzny.Mine.FansListFragment;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.LoadGaussianBlurImageUtil;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

/**
 * Navigation uses pushFragment and popFragment from BaseFragment, and each network task is created
 * through HttpRequest.makeTask with this fragment.
 */
public class PersonalHomePageFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; it is the profile being shown and the target of every
     * follow, block, chat and list action.
     */
    private String uid;
    /**
     * Used only as the display name when a private chat is opened.
     */
    private String nickName;

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.iv_private_chat)
    ImageView ivPrivateChat;
    @Bind(R.id.rb_home)
    RadioButton rbHome;
    @Bind(R.id.v_home)
    View vHome;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_send_out_total_bean)
    TextView tvSendOutTotalBean;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.tv_user_level)
    TextView tvUserLevel;
    @Bind(R.id.tv_nzny_number)
    TextView tvNznyNumber;
    @Bind(R.id.tv_attention_number)
    TextView tvAttentionNumber;
    @Bind(R.id.tv_fans_number)
    TextView tvFansNumber;
    @Bind(R.id.tv_individuality_signature)
    TextView tvIndivaidualitySignature;
    @Bind(R.id.ll_attention_and_shielding)
    LinearLayout llAttentionAndShielding;
    @Bind(R.id.bt_attention)
    Button btAttention;
    @Bind(R.id.bt_shielding)
    Button btShielding;
    @Bind(R.id.layout_personal_home_page)
    LinearLayout llPersonalHomePage;
    @Bind(R.id.ll_contribution)
    LinearLayout llContribution;
    @Bind(R.id.ll_alliance)
    LinearLayout llAlliance;
    @Bind(R.id.iv_contribution_one_avatar)
    ImageView ivContributionOneAvatar;
    @Bind(R.id.iv_contribution_two_avatar)
    ImageView ivContributionTwoAvatar;
    @Bind(R.id.iv_contribution_three_avatar)
    ImageView ivContributionThreeAvatar;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;
    @Bind(R.id.layout_personal_live)
    RelativeLayout rlPersonalLive;
    @Bind(R.id.rl_is_living)
    RelativeLayout rlIsLiving;

    /**
     * Replaced by a new instance on each successful fetch and then passed to updateUI.
     */
    public UserModelItem userModelItem;
    /**
     * Only the other-user fetch sets this, and only when the live info has a nonzero id. Nothing
     * clears it, so it stays null on one's own profile, and it decides whether the live badge is
     * shown and responds to taps.
     */
    public LiveModelItem liveModelItem;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    /**
     * Mode values passed to updateUI to choose between the own-profile layout and the other-user
     * layout.
     */
    public final int USER = 0;
    public final int OTHER_USER = 1;

    /**
     * Mirrors the follow state as last loaded or changed; OnClick reads it to choose between
     * creating and deleting the follow.
     */
    private boolean isAttention = false;
    /**
     * Plays the same role for the block state, choosing between adding and removing the blacklist
     * entry.
     */
    private boolean isBlack = false;

    // Fragment工厂方法
    public static PersonalHomePageFragment newInstance(String uid, String nickName) {
        PersonalHomePageFragment personalHomePageFragment = new PersonalHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("nickName", nickName);
        personalHomePageFragment.setArguments(bundle);
        return personalHomePageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uid = getArguments().getString("uid");
        nickName = getArguments().getString("nickName");

        // Empty or failing image URIs fall back to the default avatar drawable; RGB_565 stores two
        // bytes per pixel instead of four, which halves the memory the cached images use.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Universal Image Loader's singleton must be initialised before displayImage is called, or
        // that call throws.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_home_page, container, false);
        // Binding has to come before personalInformation, which writes to bound views and would
        // otherwise hit null fields.
        ButterKnife.bind(this, view);

        personalInformation();

        // A null uid from the arguments throws here. Viewing oneself uses the single-id call;
        // anyone else uses the call that sends both ids and may return live info.
        if (uid.equals(LoginAccountInfo.getInstance().uid)) {
            getUserInfo(uid);
        } else {
            getOtherUserInfo(LoginAccountInfo.getInstance().uid, uid);
        }

        return view;
    }

    @OnClick({R.id.titlebar_left, R.id.rb_home, R.id.ll_contribution, R.id.bt_attention, R.id.iv_private_chat,
            R.id.rl_is_living, R.id.tv_attention_number, R.id.tv_fans_number, R.id.bt_shielding})
    public void OnClick(View view) {
        // Views are matched by reference against the bound fields, so this one method serves all
        // nine clickable ids, and a view that matches none of the branches does nothing.
        if (view.equals(ivLeft)) {
            popFragment();
        } else if (view.equals(rbHome)) {
            personalInformation();
        } else if (view.equals(llContribution)) {
            pushFragment(ContributionFragment.newInstance(uid));
        } else if (view.equals(btAttention)) {
            // The button becomes unclickable right after the request is sent, so a second tap
            // cannot send a duplicate; the request callback makes it clickable again.
            if (isAttention) {
                cancelFan(uid);
                btAttention.setClickable(false);
            } else {
                createFan(uid);
                btAttention.setClickable(false);
            }
        } else if (view.equals(ivPrivateChat)) {
            // Opens the chat library's private conversation with the viewed uid, labelled with the
            // nickname from the arguments.
            RongIM.getInstance().startPrivateChat(this.getActivity(), uid, nickName);
        } else if (view.equals(rlIsLiving)) {
            // Without live data the tap does nothing; otherwise the live id goes to the watch
            // screen as an int extra named liveId.
            if (liveModelItem != null) {
                int live_id = liveModelItem.id;
                Intent intent = new Intent();
                intent.putExtra("liveId", live_id);
                intent.setClass(getActivity(), WatchLiveActivity.class);
                startActivity(intent);
            }
        } else if (view.equals(tvAttentionNumber)) {
            // A null or empty uid makes the tap do nothing.
            if (!TextUtils.isEmpty(uid)) {
                pushFragment(AttentionListFragment.newInstance(uid));
            }
        } else if (view.equals(tvFansNumber)) {
            if (!TextUtils.isEmpty(uid)) {
                pushFragment(FansListFragment.newInstance(uid));
            }
        } else if (view.equals(btShielding)) {
            // Follows the same guard pattern as the follow button: it stays unclickable until the
            // blacklist request reports back.
            if (isBlack) {
                removeBlackUser(uid);
                btShielding.setClickable(false);
            } else {
                addBlackUser(uid);
                btShielding.setClickable(false);
            }
        }
    }

    /**
     * Selects the home tab, shows the profile section and hides the live section; nothing in this
     * method makes the live section visible.
     */
    private void personalInformation() {
        rbHome.setChecked(true);
        vHome.setVisibility(View.VISIBLE);
        llPersonalHomePage.setVisibility(View.VISIBLE);
        rlPersonalLive.setVisibility(View.GONE);
    }

    // 获取用户信息
    private void getUserInfo(String uid) {
        // Fetches the logged-in user's own profile, sending the uid as id with request method 0,
        // and renders it in USER mode.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getuser");
        task.request.params.put("id", uid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 combined with result code 0 updates the page. A nonzero code shows
                // the server's message as a toast, and statuses 16 and 32 have empty branches, so
                // the page keeps its unfilled layout.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // optJSONObject returns null when user is missing or is not an object, and
                        // that value goes straight to parseJson here.
                        JSONObject object = result.data.optJSONObject("user");

                        userModelItem = new UserModelItem();
                        userModelItem.parseJson(object);

                        updateUI(USER, userModelItem);
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }

    //获取他人信息
    private void getOtherUserInfo(String uid, String otheruid) {
        // Sends the viewer's uid as id and the viewed uid as otheruid, with request method 0.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getotheruser");
        task.request.params.put("id", uid);
        task.request.params.put("otheruid", otheruid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONObject object = result.data.optJSONObject("user");

                        // A missing user object ends the callback early, which leaves the page
                        // unfilled and liveModelItem unchanged.
                        if(object!=null) {
                            userModelItem = new UserModelItem();
                            userModelItem.parseJson(object);
                        } else {
                            return;
                        }
                        // The live info is nested inside the user object rather than placed beside
                        // it.
                        JSONObject liveObject = object.optJSONObject("liveinfo");

                        if(liveObject!=null){
                            // An id of 0, or no id at all, because optInt then returns 0, means
                            // there is no live session, so liveModelItem stays as it was. For
                            // example, liveinfo with id 0 on a first load leaves the badge hidden.
                            if(liveObject.optInt("id")!=0){
                                liveModelItem = new LiveModelItem();
                                liveModelItem.parseJson(liveObject);
                            }
                        }

                        updateUI(OTHER_USER, userModelItem);
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }

    /**
     * Renders one UserModelItem into the bound views. type picks the controls that only apply to
     * someone else's profile, and every other field is filled the same way in both modes.
     */
    private void updateUI(int type, UserModelItem userModelItem) {
        if (type == OTHER_USER) {
            ivPrivateChat.setVisibility(View.VISIBLE);
            llAttentionAndShielding.setVisibility(View.VISIBLE);

            // The badge follows liveModelItem, which only the other-user fetch sets.
            if (liveModelItem != null) {
                rlIsLiving.setVisibility(View.VISIBLE);
            } else {
                rlIsLiving.setVisibility(View.GONE);
            }
        } else {
            // In USER mode the live badge is not touched, so it keeps whatever visibility the
            // layout gives it.
            ivPrivateChat.setVisibility(View.GONE);
            llAttentionAndShielding.setVisibility(View.GONE);
        }

        //头像
        imageLoader.displayImage(userModelItem.avatar, ivAvatar, displayImageOptions);

        //昵称
        tvNickName.setText(userModelItem.nickname);

        // 牛牛数
        tvNznyNumber.setText(userModelItem.uid);

        // 关注数
        tvAttentionNumber.setText("关注 " + userModelItem.follows_num);

        // 粉丝数
        tvFansNumber.setText("粉丝 " + userModelItem.fans_num);

        // 个性签名
        if (TextUtils.isEmpty(userModelItem.declaration)) {
            // A null or empty declaration shows a placeholder line instead of blank text.
            tvIndivaidualitySignature.setText("Ta 好像忘记写签名了...");
        } else {
            tvIndivaidualitySignature.setText(userModelItem.declaration);
        }

        // 背景
        if (!TextUtils.isEmpty(userModelItem.avatar)) {
            // The blurred background is built from the avatar URL; with no avatar, ivBg is left as
            // the layout set it.
            LoadGaussianBlurImageUtil.loadGaussianBlurImage(userModelItem.avatar, ivBg);
        }

        // 送出的总豆数
        tvSendOutTotalBean.setText("送出：" + String.valueOf(userModelItem.contribute_live_coin) + "豆");

        // 性别
        if (userModelItem.gender == 1) {
            // Gender 1 and every value other than 2, including 0, get the boy icon; only 2 gets
            // the girl icon.
            ivGender.setImageResource(R.drawable.boy);
        } else if (userModelItem.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }

        // 关注
        if (userModelItem.interest == 0) {
            // Any nonzero interest counts as following. The flag and the label are set together so
            // that the next tap sends the matching request.
            isAttention = false;
            btAttention.setText("关注");
        } else {
            btAttention.setText("已关注");
            isAttention = true;
        }

        // 屏蔽
        if (userModelItem.blacked == 0) {
            // Any nonzero blacked counts as blocked, and the flag again decides which blacklist
            // call the next tap makes.
            isBlack = false;
            btShielding.setText("拉黑");
        } else {
            isBlack = true;
            btShielding.setText("解除拉黑");
        }

        // 联盟
        if (userModelItem.allianceid == 0) {
            // An alliance id of 0 hides the whole alliance row, but the alliance name is still
            // written into its text view below.
            llAlliance.setVisibility(View.GONE);
        } else {
            llAlliance.setVisibility(View.VISIBLE);
        }


        // 星座
        tvConstellation.setText(userModelItem.constellation);

        // 职业
        tvJob.setText(userModelItem.job);

        // 地址
        tvLocation.setText(userModelItem.location);

        // 联盟名称
        tvAllianceName.setText(userModelItem.alliancename);

        // 头像列表
        if (userModelItem.avatarList.size() == 1) {
            // Only list sizes 1 to 3 load images, filling the first N slots in order. A size of 0
            // or more than 3 loads none, and unused slots keep their existing image. For example,
            // two avatars fill slots one and two and leave slot three alone.
            imageLoader.displayImage(userModelItem.avatarList.get(0), ivContributionOneAvatar, displayImageOptions);
        } else if (userModelItem.avatarList.size() == 2) {
            imageLoader.displayImage(userModelItem.avatarList.get(0), ivContributionOneAvatar, displayImageOptions);
            imageLoader.displayImage(userModelItem.avatarList.get(1), ivContributionTwoAvatar, displayImageOptions);
        } else if (userModelItem.avatarList.size() == 3) {
            imageLoader.displayImage(userModelItem.avatarList.get(0), ivContributionOneAvatar, displayImageOptions);
            imageLoader.displayImage(userModelItem.avatarList.get(1), ivContributionTwoAvatar, displayImageOptions);
            imageLoader.displayImage(userModelItem.avatarList.get(2), ivContributionThreeAvatar, displayImageOptions);
        }

        // 等级
        int levelBackground = 0;
        // The thresholds are strict: above 80 gets level five, 61 to 80 four, 41 to 60 three, 21
        // to 40 two, and 20 or below one. For example, level 60 fails the check against 60 but
        // passes the check against 40, so it gets level three.
        if (userModelItem.level > 80) {
            levelBackground = R.drawable.level_five_default;
        } else if (userModelItem.level > 60) {
            levelBackground = R.drawable.level_four_default;
        } else if (userModelItem.level > 40) {
            levelBackground = R.drawable.level_three_default;
        } else if (userModelItem.level > 20) {
            levelBackground = R.drawable.level_two_default;
        } else {
            levelBackground = R.drawable.level_one_default;
        }
        // The number is shown as text over the background chosen above.
        tvUserLevel.setText(String.valueOf(userModelItem.level));
        tvUserLevel.setBackgroundResource(levelBackground);
    }

    // 关注
    private void createFan(String fansId) {
        // Follows the viewed user, with interest_id set to the user being followed and fans_id to
        // the logged-in user, sent with request method 1 where the fetches use 0.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/createfollow");
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    // On code 0 the flag and the label flip to the followed state. Each handled
                    // branch, including the failures, makes the button clickable again so the user
                    // can retry.
                    if (result.code == 0) {
                        isAttention = true;
                        btAttention.setClickable(true);
                        btAttention.setText("已关注");
                    } else {
                        btAttention.setClickable(true);
                        Util.showToast(getContext(), result.message, true);
                    }
                } else if (task.status == 16) {
                    btAttention.setClickable(true);
                } else if (task.status == 32) {
                    btAttention.setClickable(true);
                }
            }
        });
    }

    // 取消关注
    private void cancelFan(String fansId) {
        // Sends the same parameters as createFan to the delete endpoint; on success the flag and
        // the label return to the unfollowed state.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/deletefollow");
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        isAttention = false;
                        btAttention.setClickable(true);
                        btAttention.setText("关注");
                    } else {
                        btAttention.setClickable(true);
                        Util.showToast(getContext(), result.message, true);
                    }
                } else if (task.status == 16) {
                    btAttention.setClickable(true);
                } else if (task.status == 32) {
                    btAttention.setClickable(true);
                }
            }
        });
    }

    // 拉黑
    private void addBlackUser(String blackUid) {
        // Blocks the viewed user, sending the logged-in uid as uid and the target as blackuid with
        // request method 0.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/blacklist/addblackuser");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("blackuid", blackUid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // Success sets isBlack so that the next tap calls removeBlackUser, and the
                        // label switches to the unblock text.
                        isBlack = true;
                        btShielding.setClickable(true);
                        btShielding.setText("解除拉黑");
                    } else {
                        btShielding.setClickable(true);
                        Util.showToast(getContext(), result.message, true);
                    }
                } else if (task.status == 16) {
                    btShielding.setClickable(true);
                } else if (task.status == 32) {
                    btShielding.setClickable(true);
                }
            }
        });
    }

    // 解除拉黑
    private void removeBlackUser(String blackUid) {
        // Mirrors addBlackUser against the delete endpoint, and on success it also posts a
        // notification.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/blacklist/delblackuser");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("blackuid", blackUid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        isBlack = false;
                        btShielding.setClickable(true);
                        btShielding.setText("拉黑");
                        // Posts REMOVE_BLACK_USER with an empty payload through the shared
                        // notification center; adding a block posts nothing.
                        HANotificationCenter.getInstance().postNotification("REMOVE_BLACK_USER","");
                    } else {
                        btShielding.setClickable(true);
                        Util.showToast(getContext(), result.message, true);
                    }
                } else if (task.status == 16) {
                    btShielding.setClickable(true);
                } else if (task.status == 32) {
                    btShielding.setClickable(true);
                }
            }
        });
    }
}
