/*
 * Shows a profile card for one user in a dialog sized to three quarters of the screen. It first
 * fills the card from the constructor arguments, then refreshes it from a server reply. The
 * constructor compares the given id with the logged-in uid: for the user's own id it fetches with
 * that single id and hides the follow row, otherwise it fetches with both ids. Each successful
 * reply is parsed into the public user model and passed to updateUI, which also sets isAttention
 * and the follow button's look. A follow click sends a follow or unfollow request and keeps the
 * button unclickable while it runs; the home page and message links dismiss the dialog and hand id
 * and nickName to the Callback.
 */
package com.selvolix.nzny.Common.Dialog;

import com.prirefen.Const.AppConst;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.R;

import org.json.JSONObject;

public class PersonalInformationDialog implements View.OnClickListener{

    /**
     * Used for resources, toasts and building the HTTP tasks; it must outlive the dialog's
     * requests, since their listeners call back into it.
     */
    private Context context;

    // 举报
    private TextView tvReport;

    // 头像
    private ImageView ivAvatar;

    // 昵称
    private TextView tvNickName;

    // 性别
    private ImageView ivGender;

    // 用户等级
    private TextView tvLevel;

    // 用户id
    private TextView tvUserNumber;

    // 签名
    private TextView tvSignature;

    // 地址
    private TextView tvAddress;

    // 关注数量
    private TextView tvAttentionNumber;

    // 粉丝数量
    private TextView tvFansNumber;

    // 收到礼物数量
    private TextView tvReceivedGiftNumber;

    // 赠送礼物数量
    private TextView tvSendGiftNumber;

    // 关闭
    private ImageView ivClose;

    // 关注按钮
    private RelativeLayout rlAttention;

    private TextView tvAttention;

    private TextView tvHomePage;

    private TextView tvDirectMessage;

    private Dialog dialog;

    /**
     * Shared by the constructor's avatar load and the one in updateUI, so an empty or failing URL
     * falls back to the default avatar in both; RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    // 个人用户信息实体模型(UI更新实体模型)
    public UserModelItem user;

    /**
     * Set by updateUI from the server's interest value and by the follow and unfollow replies;
     * onClick reads it to choose which request to send.
     */
    private boolean isAttention = false;    // false为未关注  true为已关注

    /**
     * Never reassigned after the constructor, so the follow requests and both Callback methods
     * always target the user the dialog was opened for.
     */
    private String id;  // 用户id

    /**
     * Starts as the constructor value and is replaced by the server nickname in updateUI, so the
     * Callback receives the most recent name known.
     */
    private String nickName;    // 昵称

    /**
     * Called only from onClick after the dialog is dismissed; it must be non-null once the home
     * page or message link is clicked.
     */
    private Callback callback;

    /**
     * id must be non-null because the constructor calls id.equals on it; the other values are
     * shown at once so the card is not blank while the request runs.
     */
    public PersonalInformationDialog(Context con,
                                     Callback callback,
                                     String avatarUrl,
                                     String nickName,
                                     int level,
                                     int gender,
                                     String id,
                                     String address,
                                     String declaration){

        context = con;

        this.callback = callback;

        this.id = id;

        this.nickName = nickName;

        dialog = new Dialog(context, R.style.personalInformationDialogTheme);
        dialog.setContentView(R.layout.dialog_personal_information);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Both sides are 75% of the default display; on a 1080 by 1920 screen this gives a window
        // 810 wide and 1440 high.
        p.height = (int) (d.getHeight() * 0.75);
        p.width = (int) (d.getWidth() * 0.75);

        dialogWindow.setAttributes(p);

        tvReport = (TextView) dialog.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
        // 给tv加下划线
        tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvReport.getPaint().setAntiAlias(true);//抗锯齿

        ivAvatar = (ImageView) dialog.findViewById(R.id.iv_avatar);
        tvNickName = (TextView) dialog.findViewById(R.id.tv_nick_name);
        ivGender = (ImageView) dialog.findViewById(R.id.iv_gender);
        tvLevel = (TextView) dialog.findViewById(R.id.tv_user_level);
        tvUserNumber = (TextView) dialog.findViewById(R.id.tv_user_number);
        tvSignature = (TextView) dialog.findViewById(R.id.tv_signature);
        tvAddress = (TextView) dialog.findViewById(R.id.tv_address);
        tvAttentionNumber = (TextView) dialog.findViewById(R.id.tv_attention_number);
        tvFansNumber = (TextView) dialog.findViewById(R.id.tv_fans_number);
        tvReceivedGiftNumber = (TextView) dialog.findViewById(R.id.tv_received_gift_number);
        tvSendGiftNumber = (TextView) dialog.findViewById(R.id.tv_send_gift_number);
        ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        rlAttention = (RelativeLayout) dialog.findViewById(R.id.rl_attention);

        tvAttention = (TextView) dialog.findViewById(R.id.tv_attention);
        tvAttention.setOnClickListener(this);
        // 给tv加下划线
        tvAttention.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAttention.getPaint().setAntiAlias(true);//抗锯齿

        tvHomePage = (TextView) dialog.findViewById(R.id.tv_home_page);
        tvHomePage.setOnClickListener(this);
        // 给tv加下划线
        tvHomePage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHomePage.getPaint().setAntiAlias(true);//抗锯齿

        tvDirectMessage = (TextView) dialog.findViewById(R.id.tv_direct_message);
        tvDirectMessage.setOnClickListener(this);
        // 给tv加下划线
        tvDirectMessage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDirectMessage.getPaint().setAntiAlias(true);//抗锯齿

        // 构建图片下载器
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar)    // 空链接
                .showImageOnFail(R.drawable.avatar)         // 加载错误
                .cacheInMemory(true)                        // 允许内存缓存
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader is a process-wide singleton and is assumed to have been configured before
        // this dialog is built.
        imageLoader = ImageLoader.getInstance();

        imageLoader.displayImage(avatarUrl, ivAvatar, displayImageOptions);
        tvNickName.setText(nickName);
        tvLevel.setBackgroundResource(userLevelBg(level));
        tvLevel.setText(String.valueOf(level));
        // Only 1 selects the boy icon; 0 and any other value show the girl icon, here and in
        // updateUI.
        if(gender == 1){
            ivGender.setImageResource(R.drawable.boy);
        } else {
            ivGender.setImageResource(R.drawable.girl);
        }
        tvUserNumber.setText(id);
        tvAddress.setText(address);
        tvSignature.setText(declaration);

        // Created before the request so getUserInfo can parse into it; getOtherUserInfo swaps in a
        // fresh instance instead.
        user = new UserModelItem();

        // The own-profile case hides the follow row, so tv_attention can never be clicked for
        // oneself.
        if(id.equals(LoginAccountInfo.getInstance().uid)){
            // 用户自己
            getUserInfo(id);
            rlAttention.setVisibility(View.GONE);
        } else {
            // 其他用户
            getOtherUserInfo(LoginAccountInfo.getInstance().uid, id);
        }
    }

    public void show(){
        dialog.show();
    }

    /**
     * hide keeps the dialog for a later show, while dismiss removes it; the link clicks use
     * dismiss.
     */
    public void hide(){
        dialog.hide();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    // 获取用户信息
    private void getUserInfo(String id) {
        // Uses method 0, while the follow and unfollow requests use method 1.
        final HAHttpTask task = HttpRequest.makeTask(context);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getuser");
        task.request.params.put("id", id);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(final HAHttpTask task) {
                // Only status 8 with result code 0 updates the card. A non-zero code shows the
                // server message, and statuses 16 and 32 do nothing, so the constructor values
                // stay on screen.
                if(task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0) {
                        // optJSONObject returns null when "user" is missing or not an object, and
                        // that null is what parseJson then receives.
                        JSONObject userObject = result.data.optJSONObject("user");

                        user.parseJson(userObject);

                        updateUI(user);
                    } else {
                        Util.showToast(context, result.message, true);
                    }
                } else if(task.status == 16) {
                } else if(task.status == 32) {}
            }
        });
    }

    // 获取其他用户信息
    private void getOtherUserInfo(String id, String otherId) {
        final HAHttpTask task = HttpRequest.makeTask(context);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getotheruser");
        task.request.params.put("id", id);
        task.request.params.put("otheruid", otherId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(final HAHttpTask task) {
                if(task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0) {
                        JSONObject userObject = result.data.optJSONObject("user");

                        // Replaces the model built in the constructor, so the public field always
                        // refers to the latest parsed reply.
                        user = new UserModelItem();
                        user.parseJson(userObject);

                        updateUI(user);
                    } else {
                        Util.showToast(context, result.message, true);
                    }
                } else if(task.status == 16) {
                } else if(task.status == 32) {}
            }
        });
    }

    // 更新界面
    private void updateUI(UserModelItem userModelItem){
        // 头像
        imageLoader.displayImage(userModelItem.avatar, ivAvatar, displayImageOptions);
        // 昵称
        nickName = userModelItem.nickname;
        // The nickName field is overwritten just above, so later Callback calls use the server's
        // name rather than the constructor's.
        tvNickName.setText(userModelItem.nickname);
        // 等级
        tvLevel.setBackgroundResource(userLevelBg(userModelItem.level));
        tvLevel.setText(String.valueOf(userModelItem.level));
        // 性别
        if(userModelItem.gender == 1){
            ivGender.setImageResource(R.drawable.boy);
        } else {
            ivGender.setImageResource(R.drawable.girl);
        }
        // 用户id
        tvUserNumber.setText(id);
        // 地址
        tvAddress.setText(userModelItem.location);
        // 签名
        if(!TextUtils.isEmpty(userModelItem.declaration)){
            // A null or empty declaration shows a placeholder here, whereas the constructor shows
            // the passed value as is.
            tvSignature.setText(userModelItem.declaration);
        } else {
            tvSignature.setText("Ta 好像忘记写签名了...");
        }
        // 关注数量
        tvAttentionNumber.setText(String.valueOf(userModelItem.follows_num));
        // 粉丝数量
        tvFansNumber.setText(String.valueOf(userModelItem.fans_num));
        // 收到的礼物
        tvReceivedGiftNumber.setText(String.valueOf(userModelItem.gain_live_ticket));
        // 赠送的礼物
        tvSendGiftNumber.setText(String.valueOf(userModelItem.contribute_live_coin));

        // Only 0 counts as not followed; any other interest value marks the user as followed.
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds. The bounds use the intrinsic width and the minimum height.
        if(userModelItem.interest == 0){
            isAttention = false;
            Drawable drawable= context.getResources().getDrawable(R.drawable.no_attention_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvAttention.setCompoundDrawables(drawable, null, null, null);
            tvAttention.setText("关注");
        } else {
            isAttention = true;
            tvAttention.setText("已关注");
            Drawable drawable= context.getResources().getDrawable(R.drawable.have_attention_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvAttention.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the report, close, follow, home page and message views; any other id
        // falls through to default.
        switch (view.getId()){
            // 举报
            case R.id.tv_report:
                // Confirming only shows a success toast and closes the prompt; cancelling just
                // closes it.
                CustomDialog customDialog = new CustomDialog(context);
                customDialog.setContent("确定举报该用户？");
                customDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.showToast(context, "举报成功", true);
                        customDialog.dismiss();
                    }
                });
                customDialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
                break;

            // 关闭
            case R.id.iv_close:
                dialog.dismiss();
                break;

            // 关注
            case R.id.tv_attention:
                // The heart icon flips at once, but the label and isAttention change only when the
                // server reply has code 0. Making the view unclickable stops a second request
                // before the first completes.
                if(isAttention){
                    cancelFan(id);

                    tvAttention.setClickable(false);

                    // 未关注
                    Drawable drawable= context.getResources().getDrawable(R.drawable.no_attention_heart);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvAttention.setCompoundDrawables(drawable, null, null, null);
                } else {
                    createFan(id);

                    tvAttention.setClickable(false);

                    // 已关注
                    Drawable drawable= context.getResources().getDrawable(R.drawable.have_attention_heart);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvAttention.setCompoundDrawables(drawable, null, null, null);
                }
                break;

            // 主页
            case R.id.tv_home_page:
                // The dialog is dismissed first so the host can open a new screen without this
                // card staying on top.
                dismiss();
                callback.openPersonalHomePage(id, nickName);
                break;

            // 私信
            case R.id.tv_direct_message:
                dismiss();
                callback.directMessage(id, nickName);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host screen. Both methods receive the id of the user shown and the
     * nickname held in the nickName field.
     */
    public interface Callback {
        // 打开个人主页
        void openPersonalHomePage(String uid, String nickName);

        // 私信
        void directMessage(String uid, String nickName);
    }

    // 创建关注 fansId:被关注对象
    private void createFan(String fansId) {
        // interest_id is the user being followed and fans_id is the logged-in user.
        final HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/createfollow");
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(final HAHttpTask task) {
                // Statuses 8, 16 and 32 all make the button clickable again. Only status 8 with
                // code 0 sets isAttention to true and changes the label; a non-zero code shows the
                // server message.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        isAttention = true;

                        tvAttention.setClickable(true);

                        tvAttention.setText("已关注");
                    } else {
                        tvAttention.setClickable(true);

                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {
                    tvAttention.setClickable(true);
                } else if (task.status == 32) {
                    tvAttention.setClickable(true);
                }
            }
        });
    }

    // 取消关注
    private void cancelFan(String fansId) {
        // Mirrors createFan with the same two parameters; only a reply with code 0 sets
        // isAttention to false and restores the label.
        final HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/deletefollow");
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(final HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        isAttention = false;

                        tvAttention.setClickable(true);

                        tvAttention.setText("关注");
                    } else {
                        tvAttention.setClickable(true);

                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {
                    tvAttention.setClickable(true);
                } else if (task.status == 32) {
                    tvAttention.setClickable(true);
                }
            }
        });
    }

    // 获取用户等级背景
    private int userLevelBg(int level){
        // Each threshold is exclusive: 81 and up gets level five, 61 to 80 level four, 41 to 60
        // level three, 21 to 40 level two, and 20 or below, including 0 and negatives, level one.
        // For example, 60 fails "> 60" and passes "> 40", so it gets level three.
        if(level > 80){
            return R.drawable.level_five_default;
        } else if(level > 60){
            return R.drawable.level_four_default;
        } else if(level > 40){
            return R.drawable.level_three_default;
        } else if(level > 20){
            return R.drawable.level_two_default;
        } else {
            return R.drawable.level_one_default;
        }
    }
}
