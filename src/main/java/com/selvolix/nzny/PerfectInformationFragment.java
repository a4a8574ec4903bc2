/*
 * Collects a nickname and a gender from the user, lets them pick and upload an avatar, and sends
 * the profile to the server before opening MainFragment. Radio changes set the gender field, and a
 * tap on the avatar opens a dialog whose choices start ImageSelectActivity for a result. The
 * finish button validates the input in checkData before confirm builds the update request. On a
 * successful reply the account singleton is updated and saved, the chat connection is opened with
 * its token, and the fragment stack is replaced by MainFragment.
 */
package com.selvolix.nzny;

import com.prirefen.Const.AppConst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Mine.avatar.EditAvatarDialog;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;
import com.selvolix.nzny.Utils.HttpUtils;

/**
 * 完善用户信息
 */
public class PerfectInformationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.iv_select_avatar)
    ImageView ivSelectAvatar;
    @Bind(R.id.tabs_rg)
    RadioGroup rgs; //性别单选组
    @Bind(R.id.rb_man)
    RadioButton rbMan; //男人
    @Bind(R.id.rb_women)
    RadioButton rbWomen; //女人
    @Bind(R.id.et_nickname)
    EditText etNickName; //昵称
    @Bind(R.id.bt_finish)
    Button btFinish; //完成按钮
    /**
     * Stays 0 until a radio button is checked, and checkData refuses to send while it is 0.
     */
    private int gender = 0; //性别：0 未选，1 男，2 女
    /**
     * Set from the image picker's result and used for both the preview and the upload in
     * onActivityResult.
     */
    private String fileUrl = ""; //头像图片路径

    public static PerfectInformationFragment newInstance() {
        PerfectInformationFragment perfectInformationFragment = new PerfectInformationFragment();
        return perfectInformationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfect_information, container, false);
        ButterKnife.bind(this, view);
        // The listener is registered after binding because rgs is null until ButterKnife.bind
        // fills it.
        rgs.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the two buttons leave gender unchanged, so a previous choice is kept.
        switch (checkedId) {
            case R.id.rb_man:
                gender = 1;
                break;
            case R.id.rb_women:
                gender = 2;
                break;
        }

    }

    @OnClick({R.id.iv_select_avatar, R.id.bt_finish})
    public void OnClick(View view) {
        if (view.equals(ivSelectAvatar)) { //选择头像
            chooseHeadPortrait();
        } else if (view.equals(btFinish)) {
            checkData(); //点击完成按钮
        }
    }

    /**
     * 选择头像
     */
    private void chooseHeadPortrait() {
        // Both picking buttons cancel the dialog and start ImageSelectActivity with request code 1
        // and cropping on, differing only in image_select_type, 1 or 2; the negative button only
        // cancels.
        final EditAvatarDialog myDialog = new EditAvatarDialog(getActivity());
        myDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImageSelectActivity.class);
                intent.putExtra("iscrop", true);
                intent.putExtra("image_select_type", 1);
                startActivityForResult(intent, 1);
            }
        });
        myDialog.setNeutralButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImageSelectActivity.class);
                intent.putExtra("iscrop", true);
                intent.putExtra("image_select_type", 2);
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one both dialog buttons use; a cancelled or other result leaves
        // fileUrl and the preview unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fileUrl = data.getStringExtra("imgPath");
            // 显示图片到头像位置
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(fileUrl), ivSelectAvatar);
            // 上传图片到服务器
            HttpUtils.upLoadImage(getActivity(), fileUrl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkData() {
        final String nickName = etNickName.getText().toString();
        // The nickname is checked before the gender, so when both are missing only the nickname
        // toast appears; an empty nickname and a gender of 0 are the only inputs refused.
        if (TextUtils.isEmpty(nickName)) {
            Util.showToast(getActivity(), "请填写昵称！", true);
        } else if (gender == 0) {
            Util.showToast(getActivity(), "请选择性别！", true);
        } else {
            confirm(gender, nickName);
        }
    }

    private void confirm(final int gender, final String nickName) {
        // The request carries the uid from the LoginAccountInfo singleton, the chosen gender and
        // the entered nickname.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/updateuser");
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.params.put("gender", gender);
        task.request.params.put("nickname", nickName);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with result code 0 updates the singleton, saves it, connects with
                // its rongToken and replaces main_fragment with MainFragment; any other code just
                // shows the server message.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    //修改成功，登录账号
                    if (result.code == 0) {
                        Util.showToast(getActivity(), result.message, true);
                        LoginAccountInfo.getInstance().nickname = nickName;
                        LoginAccountInfo.getInstance().gender = gender;
                        LoginAccountInfo.getInstance().save();
                        NznyApplication.getInstance().connect(LoginAccountInfo.getInstance().rongToken);
                        popAllFragment(true);
                        //进入主页面
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, MainFragment.newInstance(), MainFragment.class.getName())
                                .addToBackStack(MainFragment.class.getName()).commitAllowingStateLoss();
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {
                }

            }
        });
    }
}
