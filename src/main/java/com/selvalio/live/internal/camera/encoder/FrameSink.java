package com.selvalio.live.internal.camera.encoder;

/** Receives the captured audio and audio capture errors (UEasyStreaming.State 1005..1008). */
public interface FrameSink {
    /**
     * size is the count of valid bytes in data, which may be longer.
     */
    void onAudioData(byte[] data, int size);

    void reportAudioError(int error, String message);
}
