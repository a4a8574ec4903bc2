/*
 * Stand-in for the Qiniu streaming SDK's microphone-buffer callback (device part). The stand-in
 * records no sound, so it hands no buffers.
 */
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, boolean eof);
}
