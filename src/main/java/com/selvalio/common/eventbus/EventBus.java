/*
 * Keeps subscriptions in a map from event class to list, filled by subscribe and emptied per
 * subscriber by unregister. post gathers the handlers for an event's class chain under the
 * monitor, then invokes them outside it, logging any exception a handler throws.
 */
package com.selvalio.common.eventbus;

import com.selvalio.common.logger.L;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A small publish/subscribe bus. Handlers run on the posting thread. Registration is done by the
 * caller with subscriberMethodFinder and subscribe(), under the bus's monitor.
 */
public class EventBus {
    private static final String TAG = "EventBus";

    public final SubscriberMethodFinder subscriberMethodFinder = new SubscriberMethodFinder();
    /**
     * Keys are the handlers' declared event classes. Each list keeps insertion order, which is the
     * order in which the handlers for that class run, and a list stays in the map once emptied.
     */
    private final Map<Class<?>, List<Subscription>> subscriptionsByEventType = new HashMap<Class<?>, List<Subscription>>();

    /** Adds one subscription; the caller holds the bus's monitor. */
    public void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        List<Subscription> subscriptions = subscriptionsByEventType.get(subscriberMethod.eventType);
        if (subscriptions == null) {
            subscriptions = new ArrayList<Subscription>();
            subscriptionsByEventType.put(subscriberMethod.eventType, subscriptions);
        }
        for (Subscription subscription : subscriptions) {
            // The same subscriber object with the same method counts as a second registration. The
            // same method on a different subscriber instance is allowed.
            if (subscription.subscriber == subscriber && subscription.method.method.equals(subscriberMethod.method)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event "
                        + subscriberMethod.eventType);
            }
        }
        subscriptions.add(new Subscription(subscriber, subscriberMethod));
    }

    public synchronized void unregister(Object subscriber) {
        // Drops the subscriber from every event type's list. A subscriber that was never
        // registered changes nothing.
        for (List<Subscription> subscriptions : subscriptionsByEventType.values()) {
            Iterator<Subscription> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().subscriber == subscriber) {
                    iterator.remove();
                }
            }
        }
    }

    /** Hands the event to every handler of its class or a superclass of it. */
    public void post(Object event) {
        // Copying under the lock lets a handler subscribe or unregister during dispatch without
        // disturbing the list being iterated.
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            // Walks superclasses only, not interfaces: a String event reaches handlers of String
            // and Object, but a handler of CharSequence gets nothing.
            for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
                List<Subscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions != null) {
                    targets.addAll(subscriptions);
                }
            }
        }
        for (Subscription subscription : targets) {
            try {
                subscription.method.method.invoke(subscription.subscriber, event);
            } catch (InvocationTargetException e) {
                L.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscription.subscriber.getClass(),
                        e.getCause());
            } catch (IllegalAccessException e) {
                throw new EventBusException("Unexpected access to " + subscription.method.method, e);
            }
        }
    }

    static final class Subscription {
        final Object subscriber;
        final SubscriberMethod method;

        Subscription(Object subscriber, SubscriberMethod method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }
}
