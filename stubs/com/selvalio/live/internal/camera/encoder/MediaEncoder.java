/*
 * Stand-in for the SDK's x264 video / AAC audio encoder, which runs in native code behind
 * MediaX264Muxer. It takes the options and the frames and counts them; it builds no muxer, because
 * MediaX264Muxer loads native libraries that exist only on a device (muxer stays null).
 */
package com.selvalio.live.internal.camera.encoder;

import com.selvalio.live.internal.AVOptions;
import com.selvalio.live.internal.MediaX264Muxer;
import com.selvalio.live.internal.exception.EncoderException;

public class MediaEncoder {
    public AVOptions options;
    public MediaX264Muxer muxer;
    private volatile boolean started;
    private long videoFrames;
    private long audioFrames;

    public boolean isStarted() {
        return started;
    }

    public void start() throws EncoderException {
        if (options == null) {
            throw new EncoderException("encoder started without options");
        }
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
    }

    public void pushVideo(byte[] nv21, long timestampMs) {
        videoFrames++;
    }

    public void pushAudio(byte[] pcm, long timestampMs) {
        audioFrames++;
    }
}
