package com.selvalio.live.internal.camera.core.events;

/** The camera does not support the asked preview size; width and height are the size used instead. */
public class UnsupportedPreviewSizeEvent {
    public final String message;
    /**
     * Compare width and height with the AVOptions capture size to see what changed; message
     * describes the refusal.
     */
    public final int width;
    public final int height;

    public UnsupportedPreviewSizeEvent(String message, int width, int height) {
        this.message = message;
        this.width = width;
        this.height = height;
    }
}
