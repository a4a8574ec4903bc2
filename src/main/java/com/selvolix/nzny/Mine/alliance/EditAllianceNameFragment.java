/*
 * Screen for editing an alliance name, created through newInstance so onCreate can read allianceId
 * from its arguments. On save with non-empty text, an id of 0 sends the name straight back as an
 * "EDIT_ALLIANCE_NAME" notification and closes the screen. Any other id sends the name to the
 * server first, and the same notification is posted only when the server replies with code 0.
 * Cancel closes the screen and the clear icon empties the field.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class EditAllianceNameFragment extends BaseFragment {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left_text)
    TextView tvTitleLeftText;
    @Bind(R.id.titlebar_right_text)
    TextView tvTitleRightText;

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Read once in onCreate; 0 selects the local-only path in OnClick instead of the server
     * update.
     */
    private int allianceId;

    /**
     * The only place the "allianceId" argument is set; creating the fragment without it leaves
     * getArguments() null and onCreate throws.
     */
    public static EditAllianceNameFragment newInstance(int allianceId) {
        EditAllianceNameFragment fragment = new EditAllianceNameFragment();
        Bundle args = new Bundle();
        args.putInt("allianceId",allianceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, which is the same as choosing the local-only
        // path.
        allianceId = getArguments().getInt("allianceId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_alliance_name,container, false);
        // Must precede initTitleBar, which writes to the bound title views.
        ButterKnife.bind(this,view);
        initTitleBar();
        return view;
    }

    private void initTitleBar(){
        tvTitle.setText("战队名称");
        tvTitleLeftText.setVisibility(View.VISIBLE);
        tvTitleLeftText.setText(R.string.cancel);
        tvTitleRightText.setVisibility(View.VISIBLE);
        tvTitleRightText.setText(R.string.save);
        tvTitleRightText.setTextColor(getResources().getColor(R.color.default_red));
    }
    @OnClick({R.id.titlebar_left_text, R.id.titlebar_right_text, R.id.iv_clear})
    public void OnClick(View view) {
        // Each branch matches the clicked view against a bound field, so a view id added to
        // @OnClick without a branch here does nothing.
        if (view.equals(tvTitleLeftText)) {
            popFragment();
        } else if (view.equals(tvTitleRightText)) {
            final String content = etContent.getText().toString();
            // Only a zero-length text is rejected; a name of spaces such as "  " passes and is
            // saved as it is.
            if (TextUtils.isEmpty(content)) {
                Util.showToast(getActivity(), "战队名称不能为空！", true);
                return;
            }

            // without an alliance id the new name is only handed back to the caller
            if (allianceId == 0) {
                // Listeners under this key receive the raw text; the server path posts under the
                // same key, so one listener covers both cases.
                HANotificationCenter.getInstance().postNotification("EDIT_ALLIANCE_NAME", content);
                popFragment();
            } else {
                updateAllianceInfo(allianceId, content);
            }
        } else if (view.equals(ivClear)) {
            etContent.setText("");
        }
    }
    /**
     * Sends allianceid and name in one request, with refreshIndicator attached as a filter on the
     * task.
     */
    private void updateAllianceInfo(int allianceId, final String allianceName) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/alliance/updatealliance");
        task.request.params.put("allianceid", allianceId);
        task.request.params.put("name", allianceName);
        task.request.method = 0;
        // Only status 8 is acted on; code 0 posts the new name, closes the screen and shows a
        // toast, while any other code shows the server's message and keeps the screen open with
        // the text still entered.
        HttpRequest.getInstance().execute(task,(HAHttpTask task2) -> {
            if (task2.status == 8) {
                HttpResult result = (HttpResult) task2.result;
                if (result.code == 0) {
                    HANotificationCenter.getInstance().postNotification("EDIT_ALLIANCE_NAME", allianceName);
                    popFragment();
                    Util.showToast(getActivity(), "修改成功", true);
                } else {
                    Util.showToast(getActivity(), result.message, true);
                }
            } else if (task2.status == 16) {

            } else if (task2.status == 32) {

            }
        });
    }
}
