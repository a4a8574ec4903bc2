package com.selvalio.live.internal.camera.core.events;

/** The muxer's send buffer overflowed: the network is slower than the stream. */
public class BufferOverflowEvent {
}
