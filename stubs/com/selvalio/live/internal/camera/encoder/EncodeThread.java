/*
 * Stand-in for the SDK's microphone thread (AudioRecord). It hands the sink silent 16-bit PCM in
 * 4096-byte buffers at the pace of 44.1 kHz stereo until interrupted.
 */
package com.selvalio.live.internal.camera.encoder;

public class EncodeThread extends Thread {
    private static final int BUFFER_SIZE = 4096;
    private final FrameSink sink;

    public EncodeThread(FrameSink sink) {
        super("EncodeThread");
        this.sink = sink;
        setDaemon(true);
    }

    @Override
    public void run() {
        byte[] silence = new byte[BUFFER_SIZE];
        // 4096 bytes = 1024 stereo 16-bit samples = about 23 ms at 44.1 kHz.
        while (!isInterrupted()) {
            sink.onAudioData(silence, BUFFER_SIZE);
            try {
                Thread.sleep(23);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
