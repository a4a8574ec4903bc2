/*
 * Builds a share sheet pinned to the bottom of the screen with four tappable targets and shows it
 * as soon as it is constructed. Callers attach a click handler to each target through the setters
 * and close the sheet with cancel.
 */
package com.selvolix.nzny.Common.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolix.nzny.R;

public class ShareDialog {

    private Context context;

    private AlertDialog dialog;

    private TextView tvWechat;

    private TextView tvFriend;

    private TextView tvQQ;

    private TextView tvQzone;

    public ShareDialog(Activity con){
        context = con;

        // show() runs before window.setContentView, so the layout set here replaces the content
        // AlertDialog installs when first shown.
        dialog = new AlertDialog.Builder(context, R.style.mDialogTheme).create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        con.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the full display width in pixels; with bottom gravity and wrapped height, the
        // sheet sits along the screen's lower edge.
        attributes.width = (int) (1 * dm.widthPixels); // 宽度填充属性
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = RelativeLayout.LayoutParams.WRAP_CONTENT; // 高度设置
        dialog.getWindow().setAttributes(attributes);

        window.setContentView(R.layout.dialog_share);

        tvWechat = (TextView) window.findViewById(R.id.tv_wechat);

        tvFriend = (TextView) window.findViewById(R.id.tv_friend);

        tvQQ = (TextView) window.findViewById(R.id.tv_qq);

        tvQzone = (TextView) window.findViewById(R.id.tv_qzone);
    }

    /**
     * Each setter replaces any earlier listener on its view. The handlers do not close the sheet;
     * that is left to the caller through cancel.
     */
    public void setTvWechat(View.OnClickListener onClickListener){
        tvWechat.setOnClickListener(onClickListener);
    }

    public void setTvFriend(View.OnClickListener onClickListener){
        tvFriend.setOnClickListener(onClickListener);
    }

    public void setTvQQ(View.OnClickListener onClickListener){
        tvQQ.setOnClickListener(onClickListener);
    }

    public void setTvQzone(View.OnClickListener onClickListener){
        tvQzone.setOnClickListener(onClickListener);
    }

    public void cancel(){
        dialog.cancel();
    }
}
