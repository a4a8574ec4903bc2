package com.selvalio.common.eventbus;

import java.lang.reflect.Method;

/** One @Subscribe method and the event type it takes. */
public class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;

    /**
     * eventType is the method's single parameter type, the key events are matched on.
     */
    public SubscriberMethod(Method method, Class<?> eventType) {
        this.method = method;
        this.eventType = eventType;
    }
}
