/*
 * Shows a web page inside a web view under a title bar with a back button. onCreateView inflates
 * the layout and binds the views. It then sets the title and back icon, configures the web view
 * and starts the page load. The back button calls popFragment.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.selvolix.nzny.R;

public class AboutUsFragment extends BaseFragment {
    //关于我们
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.pb_help_center)
    ProgressBar mProgressBar;
    @Bind(R.id.wb_faq)
    WebView wbFAQ;

    public static AboutUsFragment newInstance(){
        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        return aboutUsFragment ;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this,view);
        initTitleBar();
        initView();
        return view;
    }



    private void initTitleBar(){
        tvTitle.setText(R.string.about_us);
        ivLeft.setImageResource(R.drawable.back);
    }

    private void initView(){
        // INVISIBLE keeps the bar's layout space. Nothing in this class shows the bar again.
        mProgressBar.setVisibility(View.INVISIBLE);
        wbFAQ.getSettings().setJavaScriptEnabled(true); // 设置使支持javascript脚本
        WebSettings webSettings = wbFAQ.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // The load starts as soon as the view is created, with JavaScript and zoom already set
        // because the settings come first.
        wbFAQ.loadUrl("https://www.baidu.com");
    }

    @OnClick(value={R.id.titlebar_left})
    public void OnClick(View view){
        // Only the back image is bound to this handler, so this check just confirms the source.
        if (view.equals(ivLeft)){
            popFragment();
        }
    }
}
