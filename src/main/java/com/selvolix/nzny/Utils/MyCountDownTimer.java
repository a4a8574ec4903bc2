/*
 * A 60-second countdown that writes the remaining whole seconds into a TextView once per second.
 * When time runs out, it resets the text and notifies a listener. Instances come only from
 * newInstance, because the constructor is private.
 */
package com.selvolix.nzny.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

    /**
     * Static and shared by all instances. It is read once per instance when the constructor passes
     * it to CountDownTimer.
     */
    private static long millisInFuture = 60*1000;           //   60*1000总长度60秒（毫秒数）
    private static long countDownInterval = 1*1000;        //1秒（毫秒数）
    private TextView tv;
    private CountDownListener countDownListener;

    public static MyCountDownTimer newInstance(CountDownListener countDownListener,TextView tv){
        MyCountDownTimer mcdt = new MyCountDownTimer(countDownListener,tv);
        return mcdt;
    }

    private MyCountDownTimer(CountDownListener countDownListener,TextView tv) {
        super(millisInFuture,countDownInterval);
        this.tv = tv;
        this.countDownListener = countDownListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(tv!=null) {
            // Integer division truncates, so 59,400 ms left shows "59".
            tv.setText("" + millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if(tv!=null) {
            tv.setText("验证");
        }
        if(countDownListener!=null){
            countDownListener.onCountDownFinish();
        }
    }

}
