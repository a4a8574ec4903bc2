/*
 * Shows the logged-in user's profile page. After ButterKnife binds the layout, initView fills the
 * labels, the avatar with its blurred backdrop, and the level badge, all read straight from the
 * LoginAccountInfo singleton. onClick maps each tappable view to the screen it pushes.
 * Notifications registered in onCreate keep the page current: profile edits and payments only
 * re-read the singleton. UPDATE_PERSONAL_DATA first fetches the user from the server, overwrites
 * and saves the singleton, then redraws.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Mine.alliance.MyAllianceFragment;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.LoadGaussianBlurImageUtil;

import org.json.JSONObject;

/**
 * The class is itself the listener for the two events that need only a redraw; the event that
 * needs a server fetch uses the separate updatePersonalDataListener field.
 */
public class MineFragment extends BaseFragment implements HANotificationCenter.HANotificationListener {
    private String fileUrl = "";
    public UserModelItem userModelItem;
    @Bind(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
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
    TextView tvIndividualitySignature;
    @Bind(R.id.tv_earnings)
    TextView tvEarning;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.rl_live_earnings)
    RelativeLayout rlLiveEarnings;
    @Bind(R.id.rl_contribute)
    RelativeLayout rlContribute;
    @Bind(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    @Bind(R.id.rl_my_alliance)
    RelativeLayout rlMyAlliance;
    @Bind(R.id.rl_my_grade)
    RelativeLayout rlMyGrade;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.rl_personal_information)
    RelativeLayout rlPersonalInformation;
    @Bind(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @Bind(R.id.titlebar_right)
    ImageView ivRightTitle;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.tv_send_out_total_bean)
    TextView tvSendOutTotalBean;//送出的豆豆总值

    private ImageLoader imageLoader; //加载网络图片
    private DisplayImageOptions options;
    /**
     * Captured once in onCreate and written back after each server refresh in getUserInfo.
     */
    private String RongToken;//融云token

    /**
     * Takes no arguments, because every value shown comes from LoginAccountInfo when the view is
     * created.
     */
    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODIFY_PERSONAL_INFO and PAY_FINISH route to this class's onNotification.
        // UPDATE_PERSONAL_DATA goes to updatePersonalDataListener, which fetches from the server
        // before redrawing.
        HANotificationCenter.getInstance().addNotificationObserver(this, "MODIFY_PERSONAL_INFO", this, null);//接收更新用户信息
        HANotificationCenter.getInstance().addNotificationObserver(this, "PAY_FINISH", this, null);//接收支付成功通知
        HANotificationCenter.getInstance().addNotificationObserver(this, "UPDATE_PERSONAL_DATA", updatePersonalDataListener, null);//接收更新个人数据通知
        // Read before any refresh so that getUserInfo can restore it after parseJson rewrites the
        // account fields.
        RongToken = LoginAccountInfo.getInstance().rongToken;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initTitleBar and initView, since both dereference the bound
        // fields.
        ButterKnife.bind(this, view);
        initTitleBar();
        initView();
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.tab_mine);
        ivRightTitle.setImageResource(R.drawable.set_up);
    }

    private void initView() {
        // A missing or failing avatar URL shows the default avatar drawable. Images are cached in
        // memory and on disk and decoded as RGB_565, which has no alpha and uses 2 bytes per
        // pixel.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.avatar).showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();

        // displayImage is called even for an empty avatar so that the default drawable appears.
        // The blur step is skipped in that case because there is no image to blur.
        imageLoader.displayImage(LoginAccountInfo.getInstance().avatar, ivAvatar, options);
        if (!TextUtils.isEmpty(LoginAccountInfo.getInstance().avatar)) {
            LoadGaussianBlurImageUtil.loadGaussianBlurImage(LoginAccountInfo.getInstance().avatar, ivAvatarBg);
        }
        tvNickName.setText(LoginAccountInfo.getInstance().nickname);
        // Any gender value other than 1, including 0, shows the girl icon.
        if (LoginAccountInfo.getInstance().gender == 1) {
            ivGender.setImageResource(R.drawable.boy);
        } else {
            ivGender.setImageResource(R.drawable.girl);
        }
        // uid is already a String and is set directly. The counters below are numbers wrapped in
        // String.valueOf, because setText(int) would treat a bare number as a resource id.
        tvNznyNumber.setText(LoginAccountInfo.getInstance().uid);
        tvAttentionNumber.setText("关注：" + String.valueOf(LoginAccountInfo.getInstance().follows_num));
        tvFansNumber.setText("粉丝：" + String.valueOf(LoginAccountInfo.getInstance().fans_num));
        if (!TextUtils.isEmpty(LoginAccountInfo.getInstance().declaration)) {
            tvIndividualitySignature.setText(LoginAccountInfo.getInstance().declaration);
        } else {
            // TextUtils.isEmpty also covers null, so a null signature gets this placeholder too.
            tvIndividualitySignature.setText("Ta 好像忘记写签名了...");
        }
        tvEarning.setText(String.valueOf(LoginAccountInfo.getInstance().gain_live_ticket));
        tvAccount.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));
        tvLevel.setText(String.valueOf(LoginAccountInfo.getInstance().level));

        int resId;

        // Picks the badge by level in bands of 20 with exclusive lower bounds. Level 45 fails >80
        // and >60, passes >40 and gets level_three. Exactly 20 falls through to level_one, and 81
        // gets level_five.
        if (LoginAccountInfo.getInstance().level > 80) {
            resId = R.drawable.level_five_default;
        } else if (LoginAccountInfo.getInstance().level > 60) {
            resId = R.drawable.level_four_default;
        } else if (LoginAccountInfo.getInstance().level > 40) {
            resId = R.drawable.level_three_default;
        } else if (LoginAccountInfo.getInstance().level > 20) {
            resId = R.drawable.level_two_default;
        } else {
            resId = R.drawable.level_one_default;
        }
        tvUserLevel.setText(String.valueOf(LoginAccountInfo.getInstance().level));
        // The badge drawable is set as the label's background, so the level number stays as text
        // on top of it.
        tvUserLevel.setBackgroundResource(resId);
    }

    @OnClick({R.id.rl_user_info, R.id.rl_live_earnings, R.id.rl_contribute, R.id.rl_my_account,
            R.id.rl_my_grade, R.id.rl_personal_information, R.id.tv_attention_number, R.id.tv_fans_number, R.id.titlebar_right, R.id.rl_my_alliance})
    public void onClick(View view) {
        // Views are told apart by identity with the bound fields, so each id in @OnClick needs a
        // branch here; an id without one is ignored. rlUserInfo and rlPersonalInformation both
        // open the same personal-information screen.
        if (view.equals(ivRightTitle)) {
            pushFragment(SetUpFragment.newInstance());
        } else if (view.equals(rlPersonalInformation)) {
            pushFragment(PersonalInformationFragment.newInstance());
        } else if (view.equals(tvAttentionNumber)) {//关注列表
            // The attention, fans and contribution screens are given the logged-in user's uid from
            // the singleton.
            pushFragment(AttentionListFragment.newInstance(LoginAccountInfo.getInstance().uid));
        } else if (view.equals(tvFansNumber)) {//粉丝列表
            pushFragment(FansListFragment.newInstance(LoginAccountInfo.getInstance().uid));
        } else if (view.equals(rlLiveEarnings)) {//直播收益
            pushFragment(LiveEarningsFragment.newInstance());
        } else if (view.equals(rlContribute)) {//贡献
            pushFragment(ContributionFragment.newInstance(LoginAccountInfo.getInstance().uid));
        } else if (view.equals(rlMyAccount)) {
            pushFragment(MyAccountFragment.newInstance());
        } else if (view.equals(rlMyGrade)) {
            pushFragment(MyGradeFragment.newInstance());
        }else if (view.equals(rlUserInfo)) {
            pushFragment(PersonalInformationFragment.newInstance());
        }else if(view.equals(rlMyAlliance)){
            pushFragment(MyAllianceFragment.newInstance());
        }
    }

    @Override
    public void onNotification(Object sender, Object args) {
        // Redraws from whatever LoginAccountInfo holds when the event arrives, with no request
        // made. initView also rebuilds the image options and reloads both avatar images.
        initView();
    }

    /*
    * 编辑成功后更新用户信息
    * */
    private HANotificationCenter.HANotificationListener updatePersonalDataListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object sender, Object args) {
            // Uses the uid held in the singleton at the moment the event fires.
            getUserInfo(LoginAccountInfo.getInstance().uid);
        }
    };

    private void getUserInfo(String uid) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getuser");
        task.request.params.put("id", uid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // The response is examined only when status equals 8; any other status ends the
                // callback with no toast and no redraw.
                if (task.status == 8) {
                    // A result code of 0 counts as success. Any other code shows the server's
                    // message as a toast.
                    HttpResult httpResult = (HttpResult) task.result;
                    //判断返回是否成功
                    if (httpResult.code == 0) {
                        // If the response has no user object, the singleton and the page are both
                        // left unchanged.
                        JSONObject objUser = httpResult.data.optJSONObject("user");
                        //获取用户模
                        if (objUser != null) {
                            //实例化用户类
                            userModelItem = new UserModelItem();
                            //解析用户类
                            LoginAccountInfo.getInstance().parseJson(objUser);
                            //赋值融云token
                            LoginAccountInfo.getInstance().rongToken = RongToken;
                            //保存用户信息
                            LoginAccountInfo.getInstance().save();
                            // Redraws only after save, so the page shows the same values that were
                            // just stored.
                            initView();
                        }
                    } else {
                        Util.showToast(getActivity(), httpResult.message, true);
                    }
                }
            }
        });
    }
}
