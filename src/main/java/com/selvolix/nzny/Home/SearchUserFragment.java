/*
 * Shows a pull-to-refresh list of users matching a search query and lets the user open a profile,
 * follow or unfollow from a row. The query is copied into searchContent on every text change or
 * search tap. getSearchResult then swaps in a new SearchUserModel built from it and loads that
 * model when it is empty. The back icon pops this fragment, and on creation the search field takes
 * focus with the keyboard raised shortly after.
 */
package com.selvolix.nzny.Home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAModel;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.SearchUserModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.HttpUtils;
import com.selvolix.nzny.ViewHolder.SearchUserViewHolder;
import com.selvolix.nzny.ViewHolderListener.SearchUserListViewHolderListener;

// 默认搜索联系人页面 SearchUserFragment

public class SearchUserFragment extends BaseListViewFragment<SearchUserModel, SearchUserViewHolder> implements SearchUserListViewHolderListener, TextView.OnEditorActionListener, TextWatcher {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.tv_search)
    TextView tvSearch;

    /**
     * Holds the latest query text; requireListModel reads it, so it must be assigned before each
     * getSearchResult call.
     */
    private String searchContent;

    public SearchUserFragment() {
        // Required empty public constructor
    }

    public static SearchUserFragment newInstance() {
        SearchUserFragment searchUserFragment = new SearchUserFragment();
        return searchUserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        ButterKnife.bind(this, view);
        etSearchContent.addTextChangedListener(this);
        // Focus is requested now, but the keyboard is only toggled 500 ms later, after the view is
        // attached, and not at all if the fragment has detached by then.
        etSearchContent.setFocusable(true);
        etSearchContent.setFocusableInTouchMode(true);
        etSearchContent.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 500);
        // The list is only wired up here; no search starts until the text changes or the search
        // button is tapped.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    /**
     * Replaces the adapter's model rather than refreshing the old one, so results for an earlier
     * query are dropped. If the new model already holds items they are just redrawn; otherwise the
     * spinner shows and refreshData loads it.
     */
    private void getSearchResult() {
        adapter.listModel = requireListModel();
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);
            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void OnClick(View view) {
        // Clicks are told apart by comparing with the bound views; a tap on search reads the field
        // directly, as typing does through onTextChanged.
        if (view.equals(ivBack)) {
            popFragment();
        } else if (view.equals(tvSearch)) {
            searchContent = etSearchContent.getText().toString();
            getSearchResult();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a new search: typing "abc" replaces the model three times, for
        // "a", "ab" and "abc", each with its own request when the new model is empty.
        searchContent = s.toString();
        getSearchResult();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public SearchUserModel requireListModel() {
        // Built from the current searchContent, which stays null until text is entered or search
        // is tapped.
        SearchUserModel searchUserModel = new SearchUserModel(searchContent);
        return searchUserModel;
    }

    @Override
    public SearchUserViewHolder requireViewHolder() {
        SearchUserViewHolder searchUserViewHolder = new SearchUserViewHolder();
        searchUserViewHolder.setListener(this);
        return searchUserViewHolder;
    }

    //输入法回车或搜索键触发搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_NULL or the search action with a non-null key event starts a search; returning
        // false leaves the event to the default handling as well.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event != null) {
                searchContent = etSearchContent.getText().toString();
                getSearchResult();
            }
        }
        return false;
    }


    @Override
    public void onClickListItem(HAModel model) {
        // A null item is ignored; otherwise the user's profile page is pushed with uid and
        // nickname.
        UserModelItem userModelItem = (UserModelItem) model;
        if (userModelItem != null) {
            pushFragment(PersonalHomePageFragment.newInstance(userModelItem.uid, userModelItem.nickname));
        }
    }

    //关注这个用户
    @Override
    public void OnClickEachOtherAttention(UserModelItem userModelItem) {
        // Following is delegated to HttpUtils with the row's uid, as unfollowing is below; a null
        // item is ignored.
        if (userModelItem != null) {
            HttpUtils.createFan(getActivity(), userModelItem.uid);
        }
    }

    //取消对这个用户的关注
    @Override
    public void onClickCancelAttention(UserModelItem userModelItem) {
        if (userModelItem != null) {
            HttpUtils.cancelFan(getActivity(), userModelItem.uid);
        }
    }
}
