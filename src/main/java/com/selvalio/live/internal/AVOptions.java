/*
 * Plain settings holder that the streaming front end passes to the recorder and encoder. Every
 * field is public and is read or written directly. createDefaultAVOptions gives a starting set
 * that callers then adjust.
 */
package com.selvalio.live.internal;

/**
 * The capture, encoding and publishing settings handed from UEasyStreaming to the recorder and
 * the encoder. Orientation 1 is portrait, 0 landscape; videoMediacodecType 0 is x264, 1 MediaCodec.
 */
public class AVOptions {
    /**
     * Capture and output sizes are kept as separate fields; the defaults set both to 640x480.
     */
    public int videoCaptureWidth;
    public int videoCaptureHeight;
    public int videoOutputWidth;
    public int videoOutputHeight;
    public int videoCaptureOrientation;
    public int videoMediacodecType;
    /**
     * Bit rates are in kbps and the frame rate is in frames per second, as the defaults show: 400
     * and 128 kbps, 15 fps.
     */
    public int videoBitRate;
    public int videoFramerate;
    public int faceCameraRotateAngle;
    public int backCameraRotateAngle;
    public int cameraId;
    public int audioBitRate;
    public int audioSampleRate;
    public int audioNumChannels;
    public String domain;
    public String port;
    public String outputUrl;
    public String rtmpTcUrl;

    public AVOptions() {
    }

    /** The UStreamingProfile builder's defaults: 640x480 portrait, 400 kbps at 15 fps, 44.1 kHz stereo 128 kbps. */
    public static AVOptions createDefaultAVOptions() {
        // Fields not set here keep Java's zero or null: codec type 0 (x264 by the class doc),
        // camera id 0 and both rotation angles 0. Domain, port and both URLs stay null.
        AVOptions options = new AVOptions();
        options.videoCaptureWidth = 640;
        options.videoCaptureHeight = 480;
        options.videoOutputWidth = 640;
        options.videoOutputHeight = 480;
        options.videoCaptureOrientation = 1;
        options.videoBitRate = 400;
        options.videoFramerate = 15;
        options.audioBitRate = 128;
        options.audioSampleRate = 44100;
        options.audioNumChannels = 2;
        return options;
    }

    @Override
    public String toString() {
        // Joins every field into one line for logging; null strings print as "null".
        return "AVOptions{capture=" + videoCaptureWidth + "x" + videoCaptureHeight
                + ", output=" + videoOutputWidth + "x" + videoOutputHeight
                + ", orientation=" + videoCaptureOrientation
                + ", codec=" + videoMediacodecType
                + ", videoBitRate=" + videoBitRate
                + ", fps=" + videoFramerate
                + ", rotate(front/back)=" + faceCameraRotateAngle + "/" + backCameraRotateAngle
                + ", cameraId=" + cameraId
                + ", audio=" + audioSampleRate + "Hz/" + audioNumChannels + "ch/" + audioBitRate
                + ", domain=" + domain
                + ", port=" + port
                + ", outputUrl=" + outputUrl
                + ", rtmpTcUrl=" + rtmpTcUrl + "}";
    }
}
