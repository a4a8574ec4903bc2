/*
 * Shows a static feedback page: onCreateView inflates the layout, binds the title bar and sets its
 * title and back icon, and the back icon pops the fragment. No data is loaded or sent.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.selvolix.nzny.R;

public class FeedBackFragment extends BaseFragment {


    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;

    public static FeedBackFragment newInstance() {
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        return feedBackFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        // Binding must come before initTitleBar, which writes to the bound title and back views.
        ButterKnife.bind(this, view);

        initTitleBar();
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.feedback);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick(R.id.titlebar_left)
    public void OnClick(View v) {
        // Only a click on the back image pops the fragment; other views are ignored.
        if (v.equals(ivLeft)) {
            popFragment();
        }
    }
}
