/*
 * Two-button confirm dialog using the mDialogTheme style. The layout is inflated in the
 * constructor, so the content, positive title and click listeners can all be set before show.
 */
package com.selvolix.nzny.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvolix.nzny.R;

/**
 * Confirmation dialog with a message and two buttons; the listeners decide when it closes.
 */
public class CustomDialog extends Dialog {

    /**
     * The views are looked up once and kept. The negative button's text is never set here, so it
     * is whatever the layout gives.
     */
    private TextView tvContent;
    private Button btPositive;
    private Button btNegative;

    public CustomDialog(Context context) {
        super(context, R.style.mDialogTheme);
        setContentView(R.layout.dialog_custom);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btPositive = (Button) findViewById(R.id.bt_positive);
        btNegative = (Button) findViewById(R.id.bt_negative);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setPositiveTitle(String title) {
        btPositive.setText(title);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        btPositive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btNegative.setOnClickListener(listener);
    }
}
