/*
 * Bottom-anchored, full-width dialog with three seek bars for beauty strength, redness and
 * whitening. Each bar runs from 0 to 10 and starts from the value stored in AccountUtils times
 * ten. Each progress change divides by ten, saves the result back through AccountUtils and passes
 * it to the matching Callback method, so both see values in steps of 0.1.
 */
package com.selvolix.nzny.Common.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

public class LiveBeautyDialog {

    private Context context;
    private Dialog dialog;
    private Callback callback;

    private SeekBar sbBeautyLevel;
    private SeekBar sbRedden;
    private SeekBar sbWhiten;

    /**
     * Each method receives a value from 0.0 to 1.0, once per progress change of its bar.
     */
    public interface Callback {
        void setBeautyLevelValue(float value);

        void setBeautyReddenValue(float value);

        void setBeautyWhitenValue(float value);
    }

    /**
     * callback is used without a null check in every listener, so it must be non-null before any
     * bar moves.
     */
    public LiveBeautyDialog(Activity activity, Callback callback) {

        context = activity;
        this.callback = callback;

        dialog = new Dialog(context, R.style.liveBeautyDialogTheme);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Multiplying by 1 keeps the full screen width.
        lp.width = (int) (d.widthPixels * 1);
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(R.layout.dialog_live_beauty);

        dialog.setCanceledOnTouchOutside(true);

        sbBeautyLevel = (SeekBar) dialog.findViewById(R.id.sb_beauty_level);
        sbBeautyLevel.setMax(10);
        // Progress is set before the listener is attached, so the starting value triggers no save
        // or callback; a stored 0.55 gives 5.5, truncated to 5 by the cast.
        sbBeautyLevel.setProgress((int)(AccountUtils.getBeautyLevel() * 10));
        sbBeautyLevel.setOnSeekBarChangeListener(beautyLevelListener);

        sbRedden = (SeekBar) dialog.findViewById(R.id.sb_beauty_redden);
        sbRedden.setMax(10);
        sbRedden.setProgress((int)(AccountUtils.getBeautyRedden() * 10));
        sbRedden.setOnSeekBarChangeListener(reddenListener);

        sbWhiten = (SeekBar) dialog.findViewById(R.id.sb_beauty_whiten);
        sbWhiten.setMax(10);
        sbWhiten.setProgress((int)(AccountUtils.getBeautyWhiten() * 10));
        sbWhiten.setOnSeekBarChangeListener(whitenListener);
    }

    public void show(){
        dialog.show();
    }

    public void hide(){
        dialog.hide();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Field initializers run before the constructor body, so these listeners exist when the
     * constructor attaches them.
     */
    private SeekBar.OnSeekBarChangeListener beautyLevelListener = new SeekBar.OnSeekBarChangeListener(){

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 设置美颜强度
            float beautyValue = progress / 10.0f;
            // fromUser is ignored, so drags and programmatic changes both save; progress 7 stores
            // 0.7.
            AccountUtils.saveBeautyLevel(beautyValue);
            callback.setBeautyLevelValue(beautyValue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

    private SeekBar.OnSeekBarChangeListener reddenListener = new SeekBar.OnSeekBarChangeListener(){

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 设置美颜红润
            float beautyValue = progress / 10.0f;
            AccountUtils.saveBeautyRedden(beautyValue);
            callback.setBeautyReddenValue(beautyValue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

    private SeekBar.OnSeekBarChangeListener whitenListener = new SeekBar.OnSeekBarChangeListener(){

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //设置美白
            float beautyValue = progress / 10.0f;
            AccountUtils.saveBeautyWhiten(beautyValue);
            callback.setBeautyWhitenValue(beautyValue);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };
}
