/*
 * Screen for creating an alliance: it gathers a logo, a name and an introduction, then submits
 * them in one request. The logo is picked through an image-select activity and shown from the
 * local file at once. It is then uploaded on its own, and only the URL the server returns is kept
 * for submission. Name and introduction are edited on pushed child screens, which send their text
 * back through the notification center that this fragment subscribes to in onCreate. A successful
 * create posts CREATE_ALLIANCE_SUCCEED, pops this screen and shows a toast.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Mine.avatar.EditAvatarDialog;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;
import com.selvolix.nzny.R;

/**
 * @class CreateAllianceFragment 创建联盟
 */
public class CreateAllianceFragment extends BaseFragment {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;//进度条
    @Bind(R.id.titlebar_title)
    TextView tvTitle;//标题
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;//返回按钮
    @Bind(R.id.iv_alliance_logo)
    ImageView ivAllianceLogo;//联盟logo
    @Bind(R.id.ll_alliance_name)
    LinearLayout llAllianceName;//修改联盟名称布局
    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;//联盟名称
    @Bind(R.id.ll_alliance_introduction)
    LinearLayout llAllianceIntroduction;//修改联盟简介布局
    @Bind(R.id.tv_alliance_introduction)
    TextView tvAllianceIntroduction;//联盟简介
    @Bind(R.id.bt_create_alliance)
    Button btCreateAlliance;//创建联盟按钮

    /**
     * Local path of the most recently picked image; it is replaced on each successful pick.
     */
    private String fileUrl = "";//logo路径
    /**
     * Set only when an upload returns code 0. The create button refuses to submit while this is
     * empty, so a logo that is picked but not yet uploaded, or whose upload failed, blocks
     * creation unless an earlier upload succeeded.
     */
    private String logoUrl;//logo服务器图片路径
    /**
     * This field and the introduction below are filled only by the notification listeners at the
     * end of the class, and stay null until the first edit arrives.
     */
    private String allianceName;//联盟名字
    private String allianceIntroduction;//联盟简介

    public static CreateAllianceFragment newInstance() {
        CreateAllianceFragment createAllianceFragment = new CreateAllianceFragment();
        return createAllianceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, not per view. The listener fields are already
        // non-null here because instance field initialisers run in the constructor, before
        // onCreate.
        HANotificationCenter.getInstance().addNotificationObserver(this, "EDIT_ALLIANCE_NAME", editAllianceNameListener, null);
        HANotificationCenter.getInstance().addNotificationObserver(this, "EDIT_ALLIANCE_INTRODUCTION", editAllianceIntroduction, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_alliance, container, false);
        // Binding has to come before initTitleBar, which writes to the bound title views.
        ButterKnife.bind(this, view);

        initTitleBar();

        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tvTitle.setText("创建战队");
        ivLeft.setImageResource(R.drawable.back);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.titlebar_left, R.id.iv_alliance_logo, R.id.ll_alliance_name, R.id.ll_alliance_introduction, R.id.bt_create_alliance})
    public void OnClick(View view) {
        // Views are matched by identity against the bound fields. A new id added to the annotation
        // also needs a branch here, or its clicks do nothing.
        if (view.equals(ivLeft)) {//返回按钮
            popFragment();
        } else if (view.equals(llAllianceName)) {//联盟名字
            // Both edit screens get id 0. The introduction screen treats 0 as "post the text back
            // as a notification and pop", which is what this fragment's listeners receive.
            pushFragment(EditAllianceNameFragment.newInstance(0));
        } else if (view.equals(llAllianceIntroduction)) {//联盟简介
            pushFragment(EditAllianceIntroductionFragment.newInstance(0));
        } else if (view.equals(ivAllianceLogo)) {//联盟logo
            chooseAllianceLogo();
        } else if (view.equals(btCreateAlliance)) {//创建联盟
            // The checks run in order: name first, then the uploaded logo URL; the introduction is
            // not required. For example, with a name set but the logo upload still pending, the
            // logo toast is shown.
            if (TextUtils.isEmpty(allianceName)) {
                Util.showToast(getActivity(), "请填写战队名称", true);
            } else if (TextUtils.isEmpty(logoUrl)) {
                Util.showToast(getActivity(), "请上传战队Logo", true);
            } else {
                Log.e("111111", "1111111");
                createAlliance(LoginAccountInfo.getInstance().uid, logoUrl, allianceName, allianceIntroduction);
            }
        }
    }

    /**
     * 选择战队logo
     */
    private void chooseAllianceLogo() {
        // The positive and neutral buttons both close the dialog and open the image selector with
        // cropping on and request code 1. They differ only in image_select_type, 1 versus 2. The
        // negative button just closes the dialog.
        final EditAvatarDialog myDialog = new EditAvatarDialog(getActivity());
        myDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent platformIntent = new Intent(getActivity(),
                        ImageSelectActivity.class);
                platformIntent.putExtra("iscrop", true);
                platformIntent.putExtra("image_select_type",
                        1);
                startActivityForResult(platformIntent, 1);
            }
        });
        myDialog.setNeutralButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent platformIntent = new Intent(getActivity(),
                        ImageSelectActivity.class);
                platformIntent.putExtra("iscrop", true);
                platformIntent.putExtra("image_select_type",
                        2);
                startActivityForResult(platformIntent, 1);
            }
        });
        myDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches both selector launches. Other codes and cancelled results only
        // reach the base class.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                fileUrl = data.getStringExtra("imgPath");
                // The preview comes from the local file before the upload finishes, so the image
                // on screen can differ from logoUrl if the upload fails.
                ImageLoader.getInstance().displayImage(
                        ImageDownloader.Scheme.FILE.wrap(fileUrl), ivAllianceLogo);
                upLoadAllianceLogo(fileUrl);//上传logo
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传战队logo
     *
     * @param fileUrl
     */
    private void upLoadAllianceLogo(String fileUrl) {
        // Multipart upload of the local file under the "image" parameter, sent with allianceid 0
        // and the refresh indicator attached to the task as a filter.
        HAHttpTask httpTask = HttpRequest.makeTask(this);
        httpTask.addFilter(refreshIndicator);
        httpTask.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/file/uploadalliavatar");
        HAHttpTask.HAFormPostFile file = new HAHttpTask.HAFormPostFile();
        file.fileName = "nzny.jpg";
        file.filePath = fileUrl;
        file.contentType = "image/jpg";
        httpTask.request.params.put("allianceid", 0);
        //当前图片文件
        httpTask.request.params.put("image", file);
        httpTask.request.method = 1;
        HttpRequest.getInstance().execute(httpTask, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 reads a result. There the result is cast to HttpResult, and its
                // code decides between storing the returned icon URL and showing the server
                // message. Statuses 16 and 32 do nothing.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // optString gives an empty string when the key is missing, which leaves
                        // creation blocked just as a failed upload does.
                        logoUrl = result.data.optString("allianceIconUrl");
                        Util.showToast(getActivity(), "上传成功", true);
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
     * 创建战队
     *
     * @param uid
     * @param allianceLogo
     * @param allianceName
     * @param allianceIntroduction
     */
    private void createAlliance(String uid, final String allianceLogo, final String allianceName, final String allianceIntroduction) {
        Log.e("22222222", "2222222222");
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        // Sends the user id, icon, name and introduction as plain parameters. The icon is the
        // server URL returned by the upload, not the local path.
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/createalliance");
        task.request.params.put("uid", uid);
        task.request.params.put("icon", allianceLogo);
        task.request.params.put("name", allianceName);
        task.request.params.put("introduction", allianceIntroduction);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    Log.e("3333333", "33333333333");
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        Log.e("4444444444", "444444444444");
                        // Posted before popping, with an empty string as payload. As with the
                        // upload, only status 8 with code 0 gets here; other codes show the server
                        // message and the screen stays open.
                        HANotificationCenter.getInstance().postNotification("CREATE_ALLIANCE_SUCCEED", "");
                        popFragment();
                        Util.showToast(getActivity(), "创建成功", true);
                    } else {
                        Log.e("666666666", "6666666666");
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                    Log.e("4444444444", "555555555555");

                } else if (task.status == 32) {
                    Log.e("4444444444", "6666666666");

                }
            }
        });
    }

    /**
     * Receives the text posted under EDIT_ALLIANCE_NAME, turns the payload into a string with
     * toString, keeps it for submission and shows it in the name row.
     */
    private HANotificationCenter.HANotificationListener editAllianceNameListener = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object params, Object userInfo) {
            allianceName = params.toString();
            tvAllianceName.setText(allianceName);
        }
    };

    /**
     * Works the same way for the introduction. The introduction screen posts under this key when
     * it was opened with id 0.
     */
    private HANotificationCenter.HANotificationListener editAllianceIntroduction = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object params, Object userInfo) {
            allianceIntroduction = params.toString();
            tvAllianceIntroduction.setText(allianceIntroduction);
        }
    };
}
