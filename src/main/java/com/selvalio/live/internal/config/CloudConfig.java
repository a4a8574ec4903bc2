/*
 * Holds a status code and a set of AVOptions. parse fills them from a device-config JSON document
 * by walking an encoder section, then a camera-facing section, then an orientation section. Fields
 * the JSON omits get optInt's default of 0, and a missing section or invalid JSON ends the walk
 * with code -1002.
 */
package com.selvalio.live.internal.config;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.selvalio.common.logger.L;
import com.selvalio.live.UEasyStreaming;
import com.selvalio.live.internal.AVOptions;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudConfig {
    public int retCode;
    public int configFromCloud;
    public AVOptions options;

    /**
     * retCode -1 marks a config no parse has filled, and options start from AVOptions defaults, so
     * every failure path still returns default options.
     */
    public CloudConfig() {
        retCode = -1;
        options = AVOptions.createDefaultAVOptions();
    }

    public static CloudConfig parse(UEasyStreaming.UEncodingType encoder, int cameraIndex, int windowOrientation, @NonNull String content) {
        CloudConfig cloudConfig = new CloudConfig();

        try {
            JSONObject rootObj = new JSONObject(content);
            // optInt yields 0 when the key is absent, so a document without retcode takes the
            // success path.
            int retcode = rootObj.optInt("retcode");
            if (retcode == 0) {
                cloudConfig.retCode = retcode;
                cloudConfig.configFromCloud = rootObj.optInt("config_from_cloud");

                JSONObject formatObj;
                // Any encoder other than MEDIA_CODEC reads the x264 section and sets
                // videoMediacodecType to 0.
                if (encoder == UEasyStreaming.UEncodingType.MEDIA_CODEC) {
                    formatObj = rootObj.getJSONObject("mediacodec");
                    cloudConfig.options.videoMediacodecType = 1;
                } else {
                    formatObj = rootObj.getJSONObject("x264");
                    cloudConfig.options.videoMediacodecType = 0;
                }

                cloudConfig.options.videoCaptureWidth = formatObj.optInt("video_capture_width");
                cloudConfig.options.videoCaptureHeight = formatObj.optInt("video_capture_height");
                cloudConfig.options.videoOutputWidth = formatObj.optInt("video_output_width");
                cloudConfig.options.videoOutputHeight = formatObj.optInt("video_output_height");
                cloudConfig.options.videoBitRate = formatObj.optInt("video_bitrate");
                cloudConfig.options.videoFramerate = formatObj.optInt("video_fps");
                cloudConfig.options.audioBitRate = formatObj.optInt("audio_bitrate");
                cloudConfig.options.audioNumChannels = formatObj.optInt("audio_num_channels");
                cloudConfig.options.audioSampleRate = formatObj.optInt("audio_sample_rate");
                JSONObject obj;
                // Any camera index other than the back camera reads face_front, and any
                // orientation other than portrait reads the landspace key.
                if (cameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    obj = formatObj.getJSONObject("face_back");
                } else {
                    obj = formatObj.getJSONObject("face_front");
                }

                JSONObject cameraObj;
                if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    cameraObj = obj.getJSONObject("portrait");
                } else {
                    cameraObj = obj.getJSONObject("landspace");
                }
                // Only the camera being configured gets its rotation; the other camera's angle
                // keeps its default.
                if (cameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cloudConfig.options.backCameraRotateAngle = cameraObj.optInt("rotate_angle");
                } else {
                    cloudConfig.options.faceCameraRotateAngle = cameraObj.optInt("rotate_angle");
                }
            } else {
                // A nonzero retcode is passed through as is, with default options.
                cloudConfig.retCode = retcode;
            }
        } catch (JSONException e) {
            L.d("UEasyStreaming", e.toString());
            cloudConfig.retCode = -1002;
            L.e("UEasyStreaming", "cloud adapter: pasre cloud adapter failed.");
        }
        return cloudConfig;
    }
}
