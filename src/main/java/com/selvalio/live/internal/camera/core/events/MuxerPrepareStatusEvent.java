package com.selvalio.live.internal.camera.core.events;

/** Whether the muxer is ready to take encoded frames. */
public class MuxerPrepareStatusEvent {
    public final boolean prepared;

    /**
     * One event per report; readers should check prepared, not just the event's arrival.
     */
    public MuxerPrepareStatusEvent(boolean prepared) {
        this.prepared = prepared;
    }
}
