package com.selvalio.common.eventbus.meta;

import com.selvalio.common.eventbus.SubscriberMethod;

/** Subscriber methods known ahead of time, so a class need not be scanned by reflection. */
public interface SubscriberInfo {
    /**
     * The class whose methods getSubscriberMethods lists.
     */
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

    SubscriberInfo getSubscriberInfo();
}
