/*
 * Shows the signed-in user's team page. When the view is created, it asks the server for the team
 * that the user's uid belongs to. It then either shows a no-team panel with create and join
 * buttons, or fills the team panel and enables the captain-only controls, based on whether the
 * team's creator uid equals the user's uid. The fields allianceId, isCaptain, creatorUid and
 * allianceMemberNumber carry that state between the load callback, OnClick and the notification
 * listeners. resetAllianceState zeroes them after a leave or dissolve request succeeds.
 * Notifications from other screens update the name, introduction and member count in place, or
 * trigger a full reload. A new logo is chosen through an image-select activity, previewed locally
 * and then uploaded.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Mine.avatar.EditAvatarDialog;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.R;

import org.json.JSONObject;

//我的战队页面
public class MyAllianceFragment extends BaseFragment {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;

    @Bind(R.id.titlebar_title)
    TextView tvTitle;

    @Bind(R.id.ll_no_alliance)
    LinearLayout llNoAlliance;

    @Bind(R.id.bt_create_alliance)
    Button btCreateAlliance;

    @Bind(R.id.bt_join_alliance)
    Button btJoinAlliance;

    @Bind(R.id.ll_have_alliance)
    LinearLayout llHaveAlliance;

    @Bind(R.id.iv_alliance_logo)
    ImageView ivAllianceLogo;

    @Bind(R.id.ll_alliance_name)
    LinearLayout llAllianceName;

    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;

    @Bind(R.id.iv_forward_one)
    ImageView ivForwardOne;

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.ll_alliance_member)
    LinearLayout llAllianceMember;

    @Bind(R.id.tv_alliance_number)
    TextView tvAllianceNumber;

    @Bind(R.id.v_alliance_member)
    View vAllianceMember;

    @Bind(R.id.iv_forward_two)
    ImageView ivForwardTwo;

    @Bind(R.id.ll_join_apply)
    LinearLayout llJoinApply;

    @Bind(R.id.tv_apply_number)
    TextView tvApplyNumber;

    @Bind(R.id.iv_forward_three)
    ImageView ivForwardThree;

    @Bind(R.id.ll_alliance_introduction)
    LinearLayout llAllianceIntroduction;

    @Bind(R.id.iv_forward_four)
    ImageView ivForwardFour;

    @Bind(R.id.tv_alliance_introduction)
    TextView tvAllianceIntroduction;

    @Bind(R.id.bt_dissolution_or_exit)
    Button btDissolutionOrExit;

    private ImageLoader imageLoader;

    /**
     * Stays 0 until updateUI receives a team from the server, and goes back to 0 in
     * resetAllianceState. OnClick treats 0 as having no team and ignores taps that would open
     * screens for a specific team.
     */
    private int allianceId = 0;
    /**
     * Set in updateUI by comparing creator_uid with the user's uid. It decides whether the bottom
     * button dissolves or leaves the team, and it is passed on to the member list screen.
     */
    private boolean isCaptain;
    /**
     * The creator's uid from the last loaded team; while it is 0, tapping the avatar opens
     * nothing.
     */
    private int creatorUid = 0;

    private String allianceName;
    private String allianceIntroduction;
    /**
     * Starts as the server's member count in updateUI, then changes by one for each add or remove
     * notification without asking the server again.
     */
    private int allianceMemberNumber;

    private DisplayImageOptions logoOptions;
    private DisplayImageOptions avatarOptions;

    /**
     * Local path of the most recently picked logo image, recorded in onActivityResult before the
     * upload starts.
     */
    private String fileUrl = "";

    /**
     * Receives the icon URL from the server's response after a successful logo upload.
     */
    private String logoUrl;

    // 创建一个Fragment的实例
    public static MyAllianceFragment newInstance() {
        MyAllianceFragment myAllianceFragment = new MyAllianceFragment();
        return myAllianceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered in onCreate, before the view exists. The name, introduction and
        // member-count listeners call setText on bound views, so they depend on onCreateView
        // having bound the layout before such a notification arrives.
        HANotificationCenter.getInstance().addNotificationObserver(this, "CREATE_ALLIANCE_SUCCEED", createAllianceSucceedListener, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "EDIT_ALLIANCE_NAME", editAllianceNameListener, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "EDIT_ALLIANCE_INTRODUCTION", editAllianceIntroduction, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "MODIFY_ALLIANCE_MEMBER_NUMBER", modifyAllianceMemberNumber, null);
    }

    // 创建Fragment视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_alliance, container, false);
        // Binding must come before initTitleBar and getAllianceInfo, because both use bound views;
        // the request also attaches refreshIndicator to its task.
        ButterKnife.bind(this, view);
        initTitleBar();
        // The uid is sent as a string, and the server's reply alone decides which of the two
        // panels becomes visible.
        getAllianceInfo(LoginAccountInfo.getInstance().uid);
        return view;
    }

    // 初始化标题栏
    private void initTitleBar() {
        tvTitle.setText("我的战队");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left, R.id.bt_create_alliance, R.id.iv_avatar, R.id.bt_join_alliance, R.id.ll_alliance_name, R.id.ll_alliance_member, R.id.ll_join_apply, R.id.ll_alliance_introduction, R.id.bt_dissolution_or_exit, R.id.iv_alliance_logo})
    public void OnClick(View view) {
        // One handler serves all ten bound ids. It compares the clicked view with each field using
        // equals, in a fixed order, and the first match decides the action.
        if (view.equals(ivLeft)) { // 返回
            popFragment();
        } else if (view.equals(btCreateAlliance)) { // 创建战队
            pushFragment(CreateAllianceFragment.newInstance());
        } else if (view.equals(btJoinAlliance)) { // 加入战队
            pushFragment(SearchAllianceFragment.newInstance());
        } else if (view.equals(llAllianceName)) { // 修改战队名称
            // The name, member and introduction screens need a team id. Until a team has loaded,
            // or after the user leaves, allianceId is 0 and the tap does nothing.
            if (allianceId != 0) {
                pushFragment(EditAllianceNameFragment.newInstance(allianceId));
            }
        } else if (view.equals(llAllianceMember)) { // 战队成员
            if (allianceId != 0) {
                pushFragment(AllianceMemberFragment.newInstance(isCaptain, allianceId));
            }
        } else if (view.equals(llJoinApply)) { // 加入申请
            // The apply screen gets no id; this row is only made visible when the user is the
            // captain, in updateUI.
            pushFragment(ApplyJoinAllianceFragment.newInstance());
        } else if (view.equals(llAllianceIntroduction)) { // 修改战队简介
            if (allianceId != 0) {
                pushFragment(EditAllianceIntroductionFragment.newInstance(allianceId));
            }
        } else if (view.equals(btDissolutionOrExit)) { // 战队解散或退出
            // Captains get a confirmation to dissolve, which sends both uid and allianceId. Other
            // members get a confirmation to leave, which sends only their uid. Both dialogs close
            // without a request if the negative button is pressed.
            if (isCaptain) { // 解散战队
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setContent("您确定要解散战队吗？");
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts before the dialog closes; any change to the panels
                        // happens later, in the request's completion callback.
                        dissolutionAlliance(LoginAccountInfo.getInstance().uid, allianceId);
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
            } else { // 退出战队
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setContent("您确定要退出战队吗？");
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitAlliance(LoginAccountInfo.getInstance().uid);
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
            }
        } else if (view.equals(ivAllianceLogo)) { // 修改战队logo
            chooseAllianceLogo();
        } else if (view.equals(ivAvatar)) { // 查看个人信息
            // The creator's uid is passed as a decimal string, together with an empty second
            // argument, to open that person's home page.
            if (creatorUid != 0) {
                pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(creatorUid), ""));
            }
        }
    }

    // 修改战队名称通知
    private HANotificationCenter.HANotificationListener editAllianceNameListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object name, Object userInfo) {
            // name must be non-null because toString is called on it. The new name is kept in
            // allianceName and shown at once, with no reload from the server.
            allianceName = name.toString();
            tvAllianceName.setText(allianceName);
        }
    };

    // 修改战队简介通知
    private HANotificationCenter.HANotificationListener editAllianceIntroduction = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object introduction, Object userInfo) {
            allianceIntroduction = introduction.toString();
            tvAllianceIntroduction.setText(allianceIntroduction);
        }
    };

    // 创建战队成功通知
    private HANotificationCenter.HANotificationListener createAllianceSucceedListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object createSucceed, Object userInfo) {
            // Reloads the whole team from the server, so both panels, captain state and the stored
            // allianceid all follow the newly created team.
            getAllianceInfo(LoginAccountInfo.getInstance().uid);
        }
    };

    // 修改战队成员数量通知
    private HANotificationCenter.HANotificationListener modifyAllianceMemberNumber = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object number, Object userInfo) {
            // Only the exact strings add and remove change the count. For example, 5 members plus
            // add shows 6人, and then remove shows 5人 again. Any other value leaves the count and
            // label unchanged.
            if (number.toString().equals("add")) {
                allianceMemberNumber = allianceMemberNumber + 1;
                tvAllianceNumber.setText(String.valueOf(allianceMemberNumber) + "人");
            } else if (number.toString().equals("remove")) {
                allianceMemberNumber = allianceMemberNumber - 1;
                tvAllianceNumber.setText(String.valueOf(allianceMemberNumber) + "人");
            }
        }
    };

    //加载战队信息
    private void getAllianceInfo(String uid) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/getalliancebyuid");
        task.request.params.put("uid", uid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // The UI changes only when the task status is 8 and the result code is 0. Status 8
                // with a non-zero code shows the server's message as a toast, and the other
                // statuses leave the screen as it is.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONObject allianceObject = result.data.optJSONObject("Alliance");
                        // A missing Alliance object means the user has no team, so the no-team
                        // panel is shown. The create button is hidden when the user's level is
                        // below 30: a level 29 user sees only the join button, while level 30
                        // keeps both.
                        if (allianceObject != null) {
                            AllianceModelItem allianceModelItem = new AllianceModelItem();
                            allianceModelItem.parseJson(allianceObject);
                            updateUI(allianceModelItem);
                        } else {
                            llNoAlliance.setVisibility(View.VISIBLE);
                            llHaveAlliance.setVisibility(View.GONE);
                            if (LoginAccountInfo.getInstance().level < 30) {
                                btCreateAlliance.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    //更新UI界面
    private void updateUI(AllianceModelItem allianceModelItem) {
        // The team id is also saved to LoginAccountInfo and persisted, so code that reads the
        // account's allianceid sees the same team as this page.
        allianceId = allianceModelItem.id;
        creatorUid = allianceModelItem.creator_uid;
        LoginAccountInfo.getInstance().allianceid = allianceId;
        LoginAccountInfo.getInstance().save();
        llNoAlliance.setVisibility(View.GONE);
        llHaveAlliance.setVisibility(View.VISIBLE);

        // The user is the captain only when creator_uid equals their uid parsed as an int, so uid
        // must be a numeric string for Integer.valueOf to succeed.
        if (allianceModelItem.creator_uid != Integer.valueOf(LoginAccountInfo.getInstance().uid)) {
            // In the member view, the apply row, three of the arrows and the member-row view are
            // hidden. The name, introduction and logo rows stop reacting to taps, and the bottom
            // button reads 退出战队.
            isCaptain = false;
            llJoinApply.setVisibility(View.GONE);

            ivForwardOne.setVisibility(View.GONE);
            ivForwardThree.setVisibility(View.GONE);
            ivForwardFour.setVisibility(View.GONE);
            vAllianceMember.setVisibility(View.GONE);

            llAllianceName.setClickable(false);
            llAllianceIntroduction.setClickable(false);
            ivAllianceLogo.setClickable(false);

            btDissolutionOrExit.setText("退出战队");
        } else {
            // In the captain view, the apply row and all four arrows are shown. The four rows
            // become clickable with the selector background, the logo becomes clickable, and the
            // bottom button reads 解散战队.
            isCaptain = true;
            llJoinApply.setVisibility(View.VISIBLE);

            ivForwardOne.setVisibility(View.VISIBLE);
            ivForwardTwo.setVisibility(View.VISIBLE);
            ivForwardThree.setVisibility(View.VISIBLE);
            ivForwardFour.setVisibility(View.VISIBLE);

            llAllianceName.setClickable(true);
            llAllianceName.setBackgroundResource(R.drawable.layout_selector);
            llAllianceMember.setClickable(true);
            llAllianceMember.setBackgroundResource(R.drawable.layout_selector);
            llAllianceIntroduction.setClickable(true);
            llAllianceIntroduction.setBackgroundResource(R.drawable.layout_selector);
            llJoinApply.setClickable(true);
            llJoinApply.setBackgroundResource(R.drawable.layout_selector);
            ivAllianceLogo.setClickable(true);

            btDissolutionOrExit.setText("解散战队");
        }
        // The logo and avatar options are built the same way: the default avatar is shown when the
        // URI is empty or loading fails, images are cached in memory and on disk, and RGB_565 is
        // used to halve the memory per pixel compared with ARGB_8888.
        logoOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();

        imageLoader.displayImage(allianceModelItem.icon, ivAllianceLogo, logoOptions);
        imageLoader.displayImage(allianceModelItem.avatar, ivAvatar, avatarOptions);
        tvAllianceName.setText(allianceModelItem.name);
        // Starts the local member counter from the server's value, so later add and remove
        // notifications count from the loaded total.
        allianceMemberNumber = allianceModelItem.num;
        tvAllianceNumber.setText(String.valueOf(allianceModelItem.num) + "人");
        // An empty or null introduction is shown as the placeholder 暂无战队简介 instead of a blank
        // line.
        if (TextUtils.isEmpty(allianceModelItem.introduction)) {
            tvAllianceIntroduction.setText("暂无战队简介");
        } else {
            tvAllianceIntroduction.setText(allianceModelItem.introduction);
        }
    }

    //退出战队
    private void exitAlliance(String uid) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        // Only the uid is sent, so the server decides which team the user leaves.
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/abortalliance");
        task.request.params.put("uid", uid);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // On success, the panels switch to no-team first. resetAllianceState then
                        // clears the team fields and the saved allianceid, and hides the create
                        // button again for users below level 30.
                        llHaveAlliance.setVisibility(View.GONE);
                        llNoAlliance.setVisibility(View.VISIBLE);
                        resetAllianceState();
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    //解散战队
    private void dissolutionAlliance(String uid, int allianceId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        // Unlike leaving, dissolving sends the team id as well as the uid. The id comes from the
        // allianceId parameter, which the dialog fills from the field.
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/dissmis");
        task.request.params.put("uid", uid);
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        llHaveAlliance.setVisibility(View.GONE);
                        llNoAlliance.setVisibility(View.VISIBLE);
                        resetAllianceState();
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }

    //清除战队状态
    private void resetAllianceState() {
        // Zeroing these fields makes the guarded taps in OnClick do nothing. Writing 0 to
        // LoginAccountInfo and saving it keeps the stored account consistent with the page.
        allianceId = 0;
        isCaptain = false;
        creatorUid = 0;
        LoginAccountInfo.getInstance().allianceid = 0;
        LoginAccountInfo.getInstance().save();
        // This repeats the level rule from the no-team branch of getAllianceInfo, so after leaving
        // or dissolving, a user below level 30 sees only the join button.
        if (LoginAccountInfo.getInstance().level < 30) {
            btCreateAlliance.setVisibility(View.GONE);
        }
    }

    //修改队徽
    private void chooseAllianceLogo() {
        // The positive and neutral buttons both close the dialog and open ImageSelectActivity with
        // cropping on, under request code 1. They differ only in the image_select_type extra,
        // while the negative button only closes the dialog.
        final EditAvatarDialog myDialog;
        myDialog = new EditAvatarDialog(getActivity());
        myDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
                intent.putExtra("iscrop", true);
                intent.putExtra("image_select_type", 0x000001);
                // Request code 1 is the value onActivityResult matches before it takes the picked
                // image path.
                startActivityForResult(intent, 1);
            }
        });

        myDialog.setNeutralButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
                intent.putExtra("iscrop", true);
                intent.putExtra("image_select_type", 0x000002);
                startActivityForResult(intent, 1);
            }
        });

        myDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
    }

    //选择队徽后的回调事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imgPath;
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK continues. In that case, data must carry the
                // imgPath extra, since it is read without a null check.
                if (Activity.RESULT_OK == resultCode) {
                    imgPath = data.getStringExtra("imgPath");
                    fileUrl = imgPath;
                    //设置图片文件路径为文件数据源
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(fileUrl), ivAllianceLogo);
                    upLoadAllianceLogo(imgPath);
                }
                break;
            default:
                break;
        }
        // The superclass is called after handling, for every request code, including ones this
        // switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传图片更新资料
    private void upLoadAllianceLogo(String imgPath) {
        HAHttpTask httpTask = HttpRequest.makeTask(this);
        httpTask.addFilter(refreshIndicator);
        httpTask.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/file/uploadalliavatar");
        HAHttpTask.HAFormPostFile file = new HAHttpTask.HAFormPostFile();
        file.fileName = "nzny.jpg";
        file.filePath = imgPath;
        file.contentType = "image/jpg";
        // The allianceid parameter is only added once a team has been loaded. The image is sent
        // under the key image, with the fixed name nzny.jpg and the content type image/jpg.
        if (allianceId != 0) {
            httpTask.request.params.put("allianceid", allianceId);
        }
        httpTask.request.params.put("image", file);
        httpTask.request.method = 1;

        HttpRequest.getInstance().execute(httpTask, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // With status 8, a result code of 0 stores the returned icon URL and shows 修改成功;
                // any other code shows 修改失败. Neither case changes the preview that was already
                // displayed.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        logoUrl = result.data.optString("allianceIconUrl");
                        Util.showToast(getActivity(), "修改成功", true);
                    } else
                        Util.showToast(getActivity(), "修改失败", true);
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }
}
