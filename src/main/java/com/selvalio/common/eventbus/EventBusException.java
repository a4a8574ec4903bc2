/*
 * Unchecked error for malformed subscriber methods, duplicate registration and inaccessible
 * handlers.
 */
package com.selvalio.common.eventbus;

public class EventBusException extends RuntimeException {
    public EventBusException(String message) {
        super(message);
    }

    public EventBusException(String message, Throwable cause) {
        super(message, cause);
    }
}
