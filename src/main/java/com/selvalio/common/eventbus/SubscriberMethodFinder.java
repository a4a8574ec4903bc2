package com.selvalio.common.eventbus;

import com.selvalio.common.annotations.Subscribe;
import com.selvalio.common.eventbus.meta.SubscriberInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds a subscriber's @Subscribe methods. Its members are public because registration is written
 * out at the caller (CameraStreamer).
 */
public class SubscriberMethodFinder {
    /** Subscriber methods per subscriber class. */
    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<Class<?>, List<SubscriberMethod>>();

    /** Indexes of SubscriberInfo tried before reflection; none by default. */
    public List<SubscriberInfo> subscriberInfoIndexes;
    public boolean ignoreGeneratedIndex;

    /**
     * Always a fresh state; none is pooled.
     */
    public static FindState prepareFindState() {
        return new FindState();
    }

    public static List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        // Copied first because recycle clears the list the state holds.
        List<SubscriberMethod> methods = new ArrayList<SubscriberMethod>(findState.subscriberMethods);
        findState.recycle();
        return methods;
    }

    /** Adds the public, non-static, one-argument @Subscribe methods declared by findState.clazz. */
    public void findUsingReflectionInSingleClass(FindState findState) {
        Method[] methods;
        try {
            // Declared methods only; inherited ones come from walking up with moveToSuperclass.
            // Errors such as a missing class in a signature are caught too and rethrown with the
            // class named.
            methods = findState.clazz.getDeclaredMethods();
        } catch (Throwable th) {
            throw new EventBusException("Could not inspect " + findState.clazz, th);
        }
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            // Bridge and synthetic copies are skipped so one handler isn't registered twice.
            if (method.getAnnotation(Subscribe.class) == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            // A wrongly declared @Subscribe method fails loudly instead of being ignored.
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isAbstract(modifiers)
                    || parameterTypes.length != 1) {
                throw new EventBusException("@Subscribe method " + method.getDeclaringClass().getName() + "."
                        + method.getName() + " must be public, non-static, non-abstract and take one argument");
            }
            if (findState.checkAdd(method, parameterTypes[0])) {
                findState.subscriberMethods.add(new SubscriberMethod(method, parameterTypes[0]));
            }
        }
    }

    /** The state of one class-chain walk, from the subscriber class up to the first system class. */
    public static class FindState {
        public final List<SubscriberMethod> subscriberMethods = new ArrayList<SubscriberMethod>();
        final Map<String, Class<?>> subclassByMethodKey = new HashMap<String, Class<?>>();
        public Class<?> clazz;
        public SubscriberInfo subscriberInfo;

        /**
         * Resets only clazz and subscriberInfo; use on a fresh or recycled state.
         */
        public void initForSubscriber(Class<?> subscriberClass) {
            clazz = subscriberClass;
            subscriberInfo = null;
        }

        /**
         * False when a subclass already added a method of the same name and event type: an
         * overridden handler is registered once, as the subclass's.
         */
        public boolean checkAdd(Method method, Class<?> eventType) {
            // E.g. onEvent(String) gives "onEvent>java.lang.String".
            String key = method.getName() + ">" + eventType.getName();
            Class<?> earlier = subclassByMethodKey.get(key);
            // The walk goes subclass first, so a superclass method with the same key is the one
            // dropped; methods of the same class are all kept.
            if (earlier != null && earlier != method.getDeclaringClass()) {
                return false;
            }
            subclassByMethodKey.put(key, method.getDeclaringClass());
            return true;
        }

        /** Steps to the superclass; system classes end the walk (clazz becomes null). */
        public void moveToSuperclass() {
            clazz = clazz.getSuperclass();
            if (clazz != null) {
                String name = clazz.getName();
                // The walk never scans platform classes.
                if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                    clazz = null;
                }
            }
        }

        /**
         * Clears everything, so nothing carries over to the next subscriber.
         */
        void recycle() {
            subscriberMethods.clear();
            subclassByMethodKey.clear();
            clazz = null;
            subscriberInfo = null;
        }
    }
}
