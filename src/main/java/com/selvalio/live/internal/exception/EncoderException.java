package com.selvalio.live.internal.exception;

/** The encoder could not start. */
public class EncoderException extends Exception {
    /**
     * Only a message is kept; no cause is chained.
     */
    public EncoderException(String message) {
        super(message);
    }
}
