/*
 * Stand-in for the Qiniu streaming SDK's codec choice (camera/encoder SDK, a device part that
 * can't be had here). Only the values the app names.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    SW_VIDEO_CODEC
}
