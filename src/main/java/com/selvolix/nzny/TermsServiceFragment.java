/*
 * Shows the terms of service in a WebView under a title bar with a back icon. onCreateView
 * inflates fragment_about_us and binds the views. It then sets the title and back icon, hides the
 * progress bar, and loads the terms page with JavaScript and zoom enabled. Tapping the back icon
 * pops the fragment.
 */
package com.selvolix.nzny;

import com.prirefen.Const.AppConst;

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

/**
 * 服务条款Fragment
 */
public class TermsServiceFragment extends BaseFragment {

    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.pb_help_center)
    ProgressBar mProgressBar;

    @Bind(R.id.wb_faq)
    WebView wbFAQ;

    public static TermsServiceFragment newInstance() {
        TermsServiceFragment termsServiceFragment = new TermsServiceFragment();
        return termsServiceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain titlebar_title, titlebar_left, pb_help_center and wb_faq, or
        // binding fails.
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);
        initTitleBar();
        initView();
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.terms_service);
        ivLeft.setImageResource(R.drawable.back);
    }

    private void initView() {
        // The progress bar is hidden here, and nothing in this class shows it again, since no
        // WebViewClient or progress callback is set.
        mProgressBar.setVisibility(View.INVISIBLE);
        wbFAQ.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = wbFAQ.getSettings();
        webSettings.setSupportZoom(true); //支持缩放，是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放

        // The page address goes through AppConst.url, and the string it returns is what the
        // WebView loads.
        wbFAQ.loadUrl(AppConst.url("http://203.0.113.10:8080/term/nzny.html"));
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }
}
