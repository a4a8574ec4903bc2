/*
 * Callback interface with one method that signals a countdown has finished.
 */
package com.selvolix.nzny.Utils;

/**
 * 倒计时回调接口
 */

public interface CountDownListener {
    void onCountDownFinish();
}
