/*
 * Shows a small popup with four live-stream tool buttons (flip, beauty, share and music) above an
 * anchor view, and passes each tap to the Callback given at construction. The only state the popup
 * keeps is the beauty flag. It starts from the constructor argument, and each beauty tap flips it
 * and updates the label before the new value goes to Callback.setBeauty, so the label and the flag
 * stay in step. showPopupWindow works as a toggle: calling it while the popup is showing dismisses
 * it.
 */
package com.selvolix.nzny.Common.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvolix.nzny.R;

public class LiveToolsPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Root of the inflated popupwindow_live_tools layout; every button and the status label are
     * looked up from it once, in the constructor.
     */
    private View conentView;
    private LinearLayout llFlip, llBeauty, llShare, llMusic;
    /**
     * A primitive copy of the caller's flag. From here on the popup owns it, and only a beauty tap
     * changes it.
     */
    private boolean mIsNeedFB;
    private TextView tvBeatuyStatus;
    /**
     * Receives every button tap. onClick calls it without a null check, so a null callback throws
     * on the first tap.
     */
    private LiveToolsPopupWindow.Callback callback;

    public interface Callback {
        void setFlip();
        void setBeauty(boolean mIsNeedFB);
        void share();
        void music();
    }

    /**
     * The callback and initial flag are stored before the layout is inflated, because the label
     * text below is chosen from the flag.
     */
    public LiveToolsPopupWindow(final Activity context, Callback callback, boolean mIsNeedFB) {
        this.mIsNeedFB = mIsNeedFB;
        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 加载popupWindow的布局文件
        conentView = inflater.inflate(R.layout.popupwindow_live_tools, null);

        llFlip = (LinearLayout)conentView.findViewById(R.id.ll_flip);
        llFlip.setOnClickListener(this);

        llBeauty = (LinearLayout)conentView.findViewById(R.id.ll_beauty);
        llBeauty.setOnClickListener(this);

        llShare = (LinearLayout)conentView.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);

        llMusic = (LinearLayout)conentView.findViewById(R.id.ll_music);
        llMusic.setOnClickListener(this);

        tvBeatuyStatus = (TextView)conentView.findViewById(R.id.tv_beauty_status);
        // The initial label is picked from the starting flag so that it is correct before any tap.
        // onClick swaps it to the other text on each beauty tap.
        if(mIsNeedFB){
            tvBeatuyStatus.setText("关美颜");
        }else {
            tvBeatuyStatus.setText("开美颜");
        }

        context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置popupWindow的View
        this.setContentView(conentView);
        // The width is a quarter of the display width plus 50 pixels; for example, a
        // 1080-pixel-wide display gives 1080 / 4 + 50 = 320.
        this.setWidth(w / 4 + 50);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch focus while it is showing.
        this.setFocusable(true);

        // Touches outside dismiss the popup. The transparent background set below matters because
        // on older platform versions PopupWindow handles outside touches only when it has a
        // background drawable.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent 定位所依据的View
     */
    public void showPopupWindow(View parent) {
        // A second call while the popup is showing closes it instead of showing it again.
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // x is the anchor's screen x plus half its width minus half its measured width, so
            // when both widths match x is the anchor's left edge. y is the anchor's top minus
            // twice its measured height minus 30; for example, top 1800 with height 80 gives 1800
            // - 160 - 30 = 1610.
            this.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + parent.getWidth() / 2 - parent.getMeasuredWidth() /2,
                    location[1] - parent.getMeasuredHeight()*2-30);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_flip:
                callback.setFlip();
                break;

            case R.id.ll_beauty:
                // The flag and label flip before the callback runs, so setBeauty receives the new
                // state: true after switching on, false after switching off.
                if(mIsNeedFB){
                    tvBeatuyStatus.setText("开美颜");
                    mIsNeedFB = false;
                }else {
                    tvBeatuyStatus.setText("关美颜");
                    mIsNeedFB = true;
                }

                callback.setBeauty(mIsNeedFB);
                break;

            case R.id.ll_share:
                callback.share();
                break;

            case R.id.ll_music:
                callback.music();
                break;
        }
    }
}
