/*
 * Shows the logged-in user's level and the progress toward the next level. onCreateView binds the
 * views, sets the title bar and calls getUserInfo. Its callback reads lvl and experience from the
 * user object and passes them to updateUI. A tap on the left title bar view pops the fragment.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

import org.json.JSONObject;

public class MyGradeFragment extends BaseFragment {

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_left_level)
    TextView tvLeftLevel;
    @Bind(R.id.tv_right_level)
    TextView tvRightLevel;
    @Bind(R.id.pb_level)
    ProgressBar pbLevel;


    public static MyGradeFragment newInstance() {
        MyGradeFragment fragment = new MyGradeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_grade, container, false);
        ButterKnife.bind(this, view);
        initTitleBar();


        // The request is sent each time the view is created, so every visit shows the values the
        // server returns then.
        getUserInfo(LoginAccountInfo.getInstance().uid);
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.my_grade);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }


    /**
     * Only status 8 is acted on; any other outcome leaves the labels and the bar as laid out.
     */
    private void getUserInfo(String id) {

        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/getuser");
        task.request.params.put("id", id);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task,

                new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
                    @Override
                    public void onHAHttpTaskCompleted(HAHttpTask task) {
                        if (task.status == 8) {

                            HttpResult result = (HttpResult) task.result;
                            if (result.code == 0) {
                                // A response without a user object updates nothing, and a missing
                                // lvl or experience becomes 0 through optInt.
                                JSONObject userObject = result.data.optJSONObject("user");
                                if (userObject != null) {
                                    int level = userObject.optInt("lvl");
                                    int experience = userObject.optInt("experience");
                                    updateUI(level, experience);
                                }
                            } else {
                                Util.showToast(getActivity(), result.message, true);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the current level on both tvLevel and tvLeftLevel and the next one on tvRightLevel, so
     * level 3 shows Lv.3, Lv.3 and Lv.4.
     */
    private void updateUI(int level, int experience) {
        tvLevel.setText("Lv." + String.valueOf(level));
        tvLeftLevel.setText("Lv." + String.valueOf(level));
        tvRightLevel.setText("Lv." + String.valueOf(level + 1));
        // The max is set before the progress so the progress value is checked against the 100
        // scale.
        pbLevel.setMax(100);
        // Progress is experience modulo 100: 250 experience fills 50, and 300 fills 0, as does any
        // exact multiple of 100.
        int result = experience % 100;
        pbLevel.setProgress(result);
    }


}
