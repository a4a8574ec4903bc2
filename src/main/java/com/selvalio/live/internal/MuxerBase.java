package com.selvalio.live.internal;

/** Base of the muxers that send the encoded stream out and report back through MuxerCallback. */
public abstract class MuxerBase {

    /**
     * Implementations can be called with a null muxer, so they must not dereference it unchecked.
     */
    public interface MuxerCallback {
        /**
         * A muxer event (267 buffer overflow, 906/907 muxer prepared or not, 1014 preview size).
         * muxer is null when the event does not come from a muxer.
         */
        boolean onNativeCallbackEvent(MuxerBase muxer, int what, String message, int arg2, int arg3);
    }
}
