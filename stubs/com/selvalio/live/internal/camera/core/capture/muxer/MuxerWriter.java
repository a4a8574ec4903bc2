/*
 * Stand-in for the SDK's muxer writer (MediaCodec output muxed to FLV and sent over RTMP). It
 * opens no connection. Its thread waits on lock; each time recording turns on it posts
 * MuxerPrepareStatusEvent(true) to the config's bus, as the writer does once its stream is ready.
 */
package com.selvalio.live.internal.camera.core.capture.muxer;

import com.selvalio.common.eventbus.EventBus;
import com.selvalio.live.internal.camera.core.RecordConfig;
import com.selvalio.live.internal.camera.core.events.MuxerPrepareStatusEvent;

import java.io.IOException;

public class MuxerWriter {
    public static final String TAG = "MuxerWriter";

    public final Object lock = new Object();
    public boolean recording;
    public long startTimestamp;
    public long lastTimestamp;
    private volatile RecordConfig config;

    public MuxerWriter(RecordConfig config) {
        this.config = config;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop();
            }
        }, "MuxerWriter");
        thread.setDaemon(true);
        thread.start();
    }

    public void setConfig(RecordConfig config) throws IOException {
        if (config == null) {
            throw new IOException("no record config");
        }
        this.config = config;
    }

    private void writeLoop() {
        try {
            while (true) {
                synchronized (lock) {
                    while (!recording) {
                        lock.wait();
                    }
                }
                EventBus bus = config.eventBus.getEventBus();
                if (bus != null) {
                    bus.post(new MuxerPrepareStatusEvent(true));
                }
                synchronized (lock) {
                    while (recording) {
                        lock.wait(100);
                    }
                }
            }
        } catch (InterruptedException e) {
            // writer ends
        }
    }
}
