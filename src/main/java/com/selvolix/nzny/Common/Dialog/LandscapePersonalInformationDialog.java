/*
 * Landscape profile dialog for one user. The constructor sizes the window, fills the views from
 * the values passed in, then requests full details, using the own-profile endpoint when the id
 * equals the logged-in uid and the other-user endpoint otherwise. Both responses go through
 * updateUI, which also sets the follow state kept in isAttention. Tapping the follow row calls
 * createFan or cancelFan based on isAttention and disables the row until the response arrives. The
 * report link only asks for confirmation and shows a toast.
 */
package com.selvolix.nzny.Common.Dialog;

import com.prirefen.Const.AppConst;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Serves as the click listener for the report link, the close icon and the follow row, all
 * dispatched in onClick by view id.
 */
public class LandscapePersonalInformationDialog implements View.OnClickListener{

    /**
     * Starts empty in the constructor; getUserInfo refills this object, while getOtherUserInfo
     * replaces it with a new one.
     */
    public UserModelItem user;
    private Dialog dialog;
    private Context context;
    private TextView tvReport;
    private ImageView ivClose;
    private ImageView ivAvatar;
    private TextView tvNickName;
    private ImageView ivGender;
    private TextView tvLevel;
    private TextView tvUserNumber;
    private TextView tvSignature;
    private TextView tvAddress;
    private TextView tvAttentionNumber;
    private TextView tvFansNumber;
    private TextView tvReceivedGiftNumber;
    private TextView tvSendGiftNumber;
    private LinearLayout llAttention;
    private CheckBox cbAttention;
    private TextView tvAttention;
    /**
     * Follow state as last shown; set by updateUI and by successful follow or unfollow responses,
     * and read by onClick to choose which request to send.
     */
    private boolean isAttention =false;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;
    /**
     * Id of the profiled user, shown as the user number and sent as interest_id in follow
     * requests.
     */
    private String id;
    /**
     * level and gender are shown at once; gender 1 picks the boy icon and any other value the girl
     * icon. id must be non-null, since it is compared with equals below.
     */
    public LandscapePersonalInformationDialog(Context con,String avatarUrl, String nickName, int level, int gender, String id, String address, String declaration){
        context = con;
        this.id =id;
        dialog = new Dialog(context, R.style.personalInformationDialogTheme);
        dialog.setContentView(R.layout.dialog_landscape_personal_information);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // On a 1920 by 1080 display this gives a height of 810 and a width of 960 pixels; the
        // casts truncate any fraction.
        p.height = (int) (d.getHeight() * 0.75);   //高度设置为屏幕的0.75
        p.width = (int) (d.getWidth() * 0.5);    //宽度设置为屏幕的0.5
        window.setAttributes(p);

        tvReport = (TextView) dialog.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
        //添加下划线
        tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //去锯齿
        tvReport.getPaint().setAntiAlias(true);
        ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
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
        llAttention = (LinearLayout) dialog.findViewById(R.id.ll_attention);
        llAttention.setOnClickListener(this);
        cbAttention = (CheckBox) dialog.findViewById(R.id.cb_attention);
        // The checkbox takes no clicks itself, so taps reach llAttention and the box only reflects
        // isAttention.
        cbAttention.setClickable(false);
        tvAttention = (TextView) dialog.findViewById(R.id.tv_attention);
        //添加下划线
        tvAttention.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //去锯齿
        tvAttention.getPaint().setAntiAlias(true);
        //初始化图片加载工具
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(avatarUrl,ivAvatar,displayImageOptions);
        tvNickName.setText(nickName);
        tvLevel.setText(String.valueOf(level));
        if(gender ==1){
            ivGender.setImageResource(R.drawable.boy);
        }else{
            ivGender.setImageResource(R.drawable.girl);
        }
        tvUserNumber.setText(id);
        tvAddress.setText(address);
        tvSignature.setText(declaration);

        user = new UserModelItem();
        /*判断是否该id是否自己id，确定接口*/
        if (id.equals(LoginAccountInfo.getInstance().uid)) {
            getUserInfo(id);
        } else {
            getOtherUserInfo(LoginAccountInfo.getInstance().uid, id);
        }
    }

    public void show(){
        dialog.show();
    }

    public void hide(){
        dialog.hide();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    //根据用户id 获取用户信息 自己
    private void getUserInfo(String id) {
        HAHttpTask task = HttpRequest.makeTask(this);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getuser");
        task.request.params.put("id", id);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {

            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {

                // Only status 8 with result code 0 updates the view; a nonzero code shows the
                // server message as a toast, and statuses 16 and 32 do nothing.
                if (task.status == 8) {

                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONObject userObject = result.data.optJSONObject("user");

                        user.parseJson(userObject);
                        updateUI(user);
                    } else {
                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }
    //根据用户id 获取用户信息 他人
    private void getOtherUserInfo(String id, String otherId) {
        HAHttpTask task = HttpRequest.makeTask(context);

        // Sends the viewer's uid as id and the profiled user's id as otheruid.
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getotheruser");
        task.request.params.put("id", id);
        task.request.params.put("otheruid", otherId);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {

            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {

                if (task.status == 8) {

                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONObject userObject = result.data.optJSONObject("user");

                        user = new UserModelItem();
                        user.parseJson(userObject);
                        updateUI(user);
                    } else {
                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    /**
     * Overwrites what the constructor showed and adds the level badge, follow state and four
     * counters; the user number stays the constructor id rather than a value from the response.
     */
    private void updateUI(UserModelItem userModelItem){
        imageLoader.displayImage(userModelItem.avatar,ivAvatar,displayImageOptions);
        tvNickName.setText(userModelItem.nickname);
        tvLevel.setText(String.valueOf(userModelItem.level));
        tvLevel.setBackgroundResource(userLevelBg(userModelItem));
        if(userModelItem.gender ==1){
            ivGender.setImageResource(R.drawable.boy);
        }else{
            ivGender.setImageResource(R.drawable.girl);
        }
        tvUserNumber.setText(id);
        tvAddress.setText(userModelItem.location);
        // A null or empty declaration falls back to a placeholder signature.
        if(!TextUtils.isEmpty(userModelItem.declaration)){
            tvSignature.setText(userModelItem.declaration);
        }else{
            tvSignature.setText("Ta 好像忘记写签名了...");
        }

        // interest 0 means not followed; any other value is treated as followed.
        if(userModelItem.interest ==0){
            isAttention = false;
            tvAttention.setText("关注");
            cbAttention.setChecked(false);
        }else{
            isAttention = true;
            tvAttention.setText("已关注");
            cbAttention.setChecked(true);
        }
        tvAttentionNumber.setText(String.valueOf(userModelItem.follows_num));
        tvFansNumber.setText(String.valueOf(userModelItem.fans_num));
        tvReceivedGiftNumber.setText(String.valueOf(userModelItem.gain_live_ticket));
        tvSendGiftNumber.setText(String.valueOf(userModelItem.contribute_live_coin));

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_report:
                final CustomDialog customDialog = new CustomDialog(context);
                customDialog.setContent("确定举报该用户？");
                customDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Confirming only shows a success toast and closes the confirmation; no
                        // request is sent.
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
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.ll_attention:
                // Disabling the row right after starting the request blocks a second tap; the
                // callback re-enables it for status 8, 16 or 32.
                if(isAttention){
                    cancelFan(id);  //取消关注
                    llAttention.setClickable(false);
                }else{
                    createFan(id);//关注
                    llAttention.setClickable(false);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 关注主播
     * 参数：interest_id：用户id，关注id
     *      fans_id：关注用户id
     *
     */
    private void createFan(String fansId){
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
                    if (result.code == 0) {
                        // Local state flips only on success, so a failure keeps the previous label
                        // and checkbox.
                        isAttention = true;
                        llAttention.setClickable(true);
                        tvAttention.setText("已关注");
                        cbAttention.setChecked(true);
                    } else {
                        llAttention.setClickable(true);
                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {
                    llAttention.setClickable(true);
                } else if (task.status == 32) {
                    llAttention.setClickable(true);
                }
            }
        });
    }

    /**
     * 取消关注
     * 参数：interest_id：主播id
     *    fans_id：关注者id
     */
    private void cancelFan(String fansId){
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
                        llAttention.setClickable(true);
                        tvAttention.setText("关注");
                        cbAttention.setChecked(false);
                    } else {
                        llAttention.setClickable(true);
                        Util.showToast(context, result.message, true);
                    }
                } else if (task.status == 16) {
                    llAttention.setClickable(true);
                } else if (task.status == 32) {
                    llAttention.setClickable(true);
                }
            }
        });
    }

    /**
     * Maps level to a badge in steps of twenty: 81 gives level five, 80 gives level four, 41 gives
     * level three, and 20 or below, negatives included, gives level one.
     */
    private int userLevelBg(UserModelItem user) {
        return (user.level > 80) ? R.drawable.level_five_default :
                (user.level > 60) ? R.drawable.level_four_default :
                        (user.level > 40) ? R.drawable.level_three_default :
                                (user.level > 20) ? R.drawable.level_two_default :
                                        R.drawable.level_one_default;
    }
}
