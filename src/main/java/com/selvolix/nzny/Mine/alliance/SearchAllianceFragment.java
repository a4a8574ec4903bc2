/*
 * Search screen that lists alliances matching the typed text. Every text change, and certain
 * editor actions, store the text in searchContent and call getSearchResult. That method builds a
 * fresh SearchAllianceModel from searchContent and either shows its items at once or starts a list
 * refresh. Tapping a row opens AllianceDetailFragment for that id, and the row's apply button
 * sends a join request for the logged-in uid. The keyboard is toggled half a second after the view
 * is created.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAModel;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.Model.SearchAllianceModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.SearchAllianceViewHolder;
import com.selvolix.nzny.ViewHolderListener.SearchAllianceListViewHolderListener;

//战队搜索
public class SearchAllianceFragment extends BaseListViewFragment<SearchAllianceModel, SearchAllianceViewHolder>
        implements SearchAllianceListViewHolderListener, TextView.OnEditorActionListener, TextWatcher {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;

    /**
     * Must be set before requireListModel runs, because the model is built from it; it stays null
     * until the first text change or editor action.
     */
    private String searchContent;

    public static SearchAllianceFragment newInstance() {
        SearchAllianceFragment fragment = new SearchAllianceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_alliance, container, false);
        ButterKnife.bind(this,view);

        // The fragment itself is both the text watcher and the editor-action listener, so input
        // reaches onTextChanged and onEditorAction.
        etSearchContent.addTextChangedListener(this);
        etSearchContent.setOnEditorActionListener(this);
        etSearchContent.setFocusable(true);
        etSearchContent.setFocusableInTouchMode(true);
        etSearchContent.requestFocus();

        // bring up the keyboard once the view is shown
        Handler handler = new Handler();
        // Runs 500 ms later on the Handler's looper; by then the fragment may be detached, so a
        // null activity ends it early.
        Runnable runnable = () -> {
            Context context = getActivity();
            if (context == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than forcing it open, so a keyboard
            // that is already showing would be hidden.
            imm.toggleSoftInput(1,InputMethodManager.HIDE_NOT_ALWAYS);
        };
        handler.postDelayed(runnable,500);
        // listView and adapter come from BaseListViewFragment; this fragment is registered as the
        // pull-to-refresh listener.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }
    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        if (view.equals(ivBack)) {
            popFragment();
        }
    }

    private void getSearchResult() {
        // Replaces the adapter's model on every call; typing "ab" builds one model for "a" and
        // then another for "ab".
        adapter.listModel = requireListModel();
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            // When the new model has no items, the list shows its refreshing state and
            // refreshData(true, null) starts a load, with refreshIndicator attached to the
            // returned task.
            listView.setRefreshing(true);
            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, including deletions, so clearing the field searches with "".
        searchContent = s.toString();
        getSearchResult();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId 0 or 3 with a non-null KeyEvent triggers a search; returning false leaves
        // the action unconsumed for the text view's default handling.
        if ((actionId == 0 || actionId == 3) && event != null) {
            searchContent = etSearchContent.getText().toString();
            getSearchResult();
        }
        return false;
    }
    @Override
    public SearchAllianceModel requireListModel() {
        SearchAllianceModel searchAllianceModel = new SearchAllianceModel(searchContent);
        return searchAllianceModel;
    }
    @Override
    public void onClickListItem(HAModel model) {
        // A null model casts to null and is skipped; a model of another type throws
        // ClassCastException.
        AllianceModelItem item = (AllianceModelItem) model;
        if(item!=null) {
            int id = item.id;
            pushFragment(AllianceDetailFragment.newInstance(id));
        }
    }

    @Override
    public SearchAllianceViewHolder requireViewHolder() {
        SearchAllianceViewHolder viewHolder = new SearchAllianceViewHolder();
        // Setting this fragment as the listener is what routes apply-button clicks to
        // OnClickApplyJoin.
        viewHolder.setListener(this);
        return viewHolder;
    }

    @Override
    public void OnClickApplyJoin(AllianceModelItem item) {
        if(item!=null){
            int allianceId = item.id;
            // The uid comes from the LoginAccountInfo singleton rather than from the list item.
            getApplyToJoin(LoginAccountInfo.getInstance().uid,allianceId);
        }
    }

    /**
     * Sends uid and allianceid with refreshIndicator attached; in the status 8 branch, only a
     * non-zero code shows the server's message.
     */
    private void getApplyToJoin(String uid, int allianceId){
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/applyalliance/joinalliance");
        task.request.params.put("uid", uid);
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, (HAHttpTask task2) -> {
            if (task2.status == 8) {
                HttpResult result = (HttpResult) task2.result;
                if(result.code==0){

                }else{
                    Util.showToast(getActivity(), result.message, true);
                }
            } else if (task2.status == 16) {

            } else if (task2.status == 32) {

            }
        });

    }
}
