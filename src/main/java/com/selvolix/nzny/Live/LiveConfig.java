package com.selvolix.nzny.Live;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

/**
 * 直播配置
 */
public class LiveConfig {
    /**
     * 默认前置摄像头（主播面对镜头）
     */
    public static final CameraStreamingSetting.CAMERA_FACING_ID DEFAULT_CAMERA_FACING_ID = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
}
