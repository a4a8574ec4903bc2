/*
 * Stand-in for the Qiniu streaming SDK's state listener (device part).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
