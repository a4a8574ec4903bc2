/*
 * Shows one alliance's details for the id passed to newInstance. The id travels through the
 * fragment arguments, is read back in onCreate, and onCreateView binds the views and starts an
 * HTTP fetch for it. The response handler parses the Alliance object into an AllianceModelItem,
 * and updateUI fills in the logo, avatar, name, member count and introduction. Back pops the
 * fragment, and the member row pushes a member list for the same id.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.R;

import org.json.JSONObject;

/**
 * 战队详情页
 */
public class AllianceDetailFragment extends BaseFragment {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.iv_alliance_logo)
    ImageView ivAllianceLogo;
    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.ll_alliance_member)
    LinearLayout llAllianceMember;
    @Bind(R.id.tv_alliance_number)
    TextView tvAllianceNumber;
    @Bind(R.id.tv_alliance_introduction)
    TextView tvAllianceIntroduction;
    /**
     * Set from the arguments in onCreate, then reused both for the fetch and for the member list
     * screen.
     */
    private int allianceId;//战队ID
    //图片加载类的实例
    private ImageLoader imageLoader;
    //战队Logo图片加载选项
    private DisplayImageOptions logoOptions;
    //头像图片的加载选项
    private DisplayImageOptions avatarOptions;

    /**
     * The id is stored in the arguments Bundle so it survives when the system recreates the
     * fragment. onCreate depends on this: getArguments() is null for an instance not built here,
     * and reading from it would then throw.
     */
    public static AllianceDetailFragment newInstance(int allianceId) {
        AllianceDetailFragment allianceDetailFragment = new AllianceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        allianceDetailFragment.setArguments(bundle);
        return allianceDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allianceId = getArguments().getInt("allianceId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alliance_detail, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding because the task filter and the result handler both write to bound
        // views.
        initTitleBar();
        //获取当前战队Info
        getAllianceInfo(allianceId);
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText("战队详情");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left, R.id.ll_alliance_member})
    public void OnClick(View view) {
        //返回
        if (view.equals(ivLeft)) {
            popFragment();
            //战队成员点击事件
        } else if (view.equals(llAllianceMember)) {
            pushFragment(AllianceMemberFragment.newInstance(false, allianceId));
        }
    }

    /**
     * 获取当前战队的Info信息
     */
    private void getAllianceInfo(int allianceId) {
        // The whole request is assembled on the task before execute. The completion listener runs
        // later, after this method has returned.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/getalliance");
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 leads to reading a result. Within it, code 0 takes the data path
                // and any other code shows the server's message as a toast. Statuses 16 and 32 are
                // matched but take no action.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // If the Alliance entry is missing or is not an object, optJSONObject
                        // returns null and the screen stays as it was, with no message.
                        JSONObject jsObj = result.data.optJSONObject("Alliance");
                        if (jsObj != null) {
                            AllianceModelItem allianceModelItem = new AllianceModelItem();
                            allianceModelItem.parseJson(jsObj);
                            updateUI(allianceModelItem);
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

    private void updateUI(AllianceModelItem allianceModelItem) {
        // Both option sets fall back to the default avatar drawable for an empty URI or a failed
        // load, cache in memory and on disk, and decode as RGB_565, which uses two bytes per pixel
        // instead of four.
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
        // getInstance returns the shared image loader singleton, and displayImage needs it to have
        // been initialized first.
        imageLoader = ImageLoader.getInstance();
        //加载战队图像
        imageLoader.displayImage(allianceModelItem.icon, ivAllianceLogo, logoOptions);
        //加载头像图标
        imageLoader.displayImage(allianceModelItem.avatar, ivAvatar, avatarOptions);
        // The name field is set as parsed, with no empty check, unlike the introduction below.
        tvAllianceName.setText(allianceModelItem.name);
        //显示战队人数
        tvAllianceNumber.setText(allianceModelItem.num + "人");
        //显示战队简介
        if (TextUtils.isEmpty(allianceModelItem.introduction)) {
            tvAllianceIntroduction.setText("暂无战队简介");
        } else {
            tvAllianceIntroduction.setText(allianceModelItem.introduction);
        }

    }

}
