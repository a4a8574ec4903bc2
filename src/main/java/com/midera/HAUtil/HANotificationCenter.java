/*
 * Keeps a process-wide registry from string keys to lists of observer records and delivers posts
 * to them. Each record holds the owning object, a listener and a userInfo value; posting a key
 * calls every listener under that key, in the order they were added, with the posted params and
 * the record's own userInfo. All public methods synchronize on the single instance, and each loop
 * walks a copy of the list so that removals inside the loop or inside a listener never disturb the
 * iteration.
 */
package com.midera.HAUtil;

import android.util.Log;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class HANotificationCenter {

    /**
     * Created lazily by getInstance, whose class-level lock keeps two threads from making two
     * instances.
     */
    private static HANotificationCenter instance = null;
    /**
     * The remove methods drop a key as soon as its list becomes empty.
     */
    private ConcurrentHashMap<String, ArrayList<HANotificationObserver>> notificationObserverMap = new ConcurrentHashMap<String, ArrayList<HANotificationObserver>>();

    // Return singleton.
    public static synchronized HANotificationCenter getInstance() {
        if (instance == null) {
            instance = new HANotificationCenter();
        }
        return instance;
    }

    protected HANotificationCenter() {
    }

    /*************************************************************
     *
     * HANotificationListener
     *
     */
    public static interface HANotificationListener {
        void onNotification(Object params, Object userInfo);
    }


    /*************************************************************
     *
     * HANotificationObserver
     *
     */
    private class HANotificationObserver {
        public Object observer = null;
        public String key = null;
        public HANotificationListener listener = null;
        public Object userInfo = null;

        public boolean equals(String theKey, Object theObserver) {
            return false;
        }

        /**
         * A record without a listener is skipped silently; userInfo comes from registration,
         * params from the post.
         */
        public void perform(Object params) {
            if(this.listener != null) {
                this.listener.onNotification(params, this.userInfo);
            }
        }
    }


    /*************************************************************
     *
     * Add/Remove Observers
     *
     */
    public synchronized void addNotificationObserver(Object observer, String key, HANotificationListener listener, Object userInfo) {
        // Determine Observers Array.
        ArrayList<HANotificationObserver> observersArray = this.getObserversArray(key, observer);

        if (observersArray != null) {
            // Append Observer Object.
            HANotificationObserver notificationObserver = new HANotificationObserver();
            notificationObserver.observer = observer;
            notificationObserver.key = key;
            notificationObserver.listener = listener;
            notificationObserver.userInfo = userInfo;

            observersArray.add(notificationObserver);
        }
    }

    /**
     * Removes the records under one key whose owner equals the given object, comparing with the
     * stored owner's equals; returns true if at least one was removed.
     */
    public synchronized boolean removeNotificationObserver(Object observer, String key) {
        boolean isRemoved = false;
        // Check.
        ArrayList<HANotificationObserver> observersArray = notificationObserverMap.get(key);
        if (observersArray != null) {
            // Remove Observers.
            CopyOnWriteArrayList<HANotificationObserver> tempArray = new CopyOnWriteArrayList<HANotificationObserver>(observersArray);
            for (HANotificationObserver observerItem : tempArray) {
                if (observerItem.observer.equals(observer) && observerItem.key.equals(key)) {
                    observersArray.remove(observerItem);
                    isRemoved = true;
                }
            }
            // Clear.
            if (observersArray.size() <= 0) {
                notificationObserverMap.remove(key);
            }
        }
        return isRemoved;
    }

    /**
     * Removes every record owned by the given object under every key, returning true if any went;
     * a null owner returns false without touching the map.
     */
    public synchronized boolean removeNotificationObserver(Object observer) {
        boolean flag = false;
        if(observer == null) {
            return flag;
        }

        // Check.
        Set<String> allKeys = notificationObserverMap.keySet();
        if (allKeys != null) {
            // Remove Empty Key Array.
            CopyOnWriteArraySet<String> tempKeySet = new CopyOnWriteArraySet<String>(allKeys);
            for (String key : tempKeySet) {
                ArrayList<HANotificationObserver> observersArray = notificationObserverMap.get(key);

                if (observersArray != null) {
                    CopyOnWriteArrayList<HANotificationObserver> tempArray = new CopyOnWriteArrayList<HANotificationObserver>(observersArray);
                    for (HANotificationObserver observerItem : tempArray) {
                        if (observerItem.observer.equals(observer)) {
                            observersArray.remove(observerItem);
                            flag = true;
                        }
                    }

                    // Clear.
                    if (observersArray.size() <= 0) {
                        notificationObserverMap.remove(key);
                    }
                }
            }
        }

        return flag;
    }

    public synchronized void removeAllNotificationObservers() {
        notificationObserverMap.clear();
    }

    /**
     * Logs, between begin and end markers, the class name of each registered owner, key by key.
     */
    public synchronized void printAllNotificationObservers() {
        // Check.
        Log.d("printAllNotificationObservers-begin", "begin");
        Set<String> allKeys = notificationObserverMap.keySet();
        if (allKeys != null) {
            CopyOnWriteArraySet<String> tempKeySet = new CopyOnWriteArraySet<String>(allKeys);
            for (String key : tempKeySet) {
                ArrayList<HANotificationObserver> observersArray = notificationObserverMap.get(key);

                if (observersArray != null) {
                    CopyOnWriteArrayList<HANotificationObserver> tempArray = new CopyOnWriteArrayList<HANotificationObserver>(observersArray);
                    for (HANotificationObserver observerItem : tempArray) {
                        Log.d("printAllNotificationObservers: ", observerItem.observer.getClass().getName());
                    }
                }
            }
        }
        Log.d("printAllNotificationObservers-end", "end");
    }

    /*************************************************************
     *
     * Notification
     *
     */
    public synchronized void postNotification(String key, Object params) {
        // Check.
        ArrayList<HANotificationObserver> observersArray = notificationObserverMap.get(key);

        if (observersArray != null) {
            // Post Notifications.
            CopyOnWriteArrayList<HANotificationObserver> tempArray = new CopyOnWriteArrayList<HANotificationObserver>(observersArray);
            for (HANotificationObserver observerItem : tempArray) {
                observerItem.perform(params);
            }
        }

    }


    /*************************************************************
     *
     * Privates
     *
     */
    private ArrayList<HANotificationObserver> getObserversArray(String key, Object observer) {
        // Check.
        ArrayList<HANotificationObserver> observersArray = notificationObserverMap.get(key);

        // Create Observers Array.
        if (observersArray == null) {
            // A first registration for a key creates its list and stores it in the map before any
            // observer is added.
            observersArray = new ArrayList<HANotificationObserver>();
            notificationObserverMap.put(key, observersArray);
        }


        // Check Repeat.
        boolean gentleyRemind = true;
        for(HANotificationObserver notificationObserver : observersArray) {
            if(notificationObserver.equals(key, observer) == true) {
                gentleyRemind = false;
                break;
            }
        }

        if (gentleyRemind == false) {
            observersArray = null;
        }

        // Return.
        return observersArray;
    }
}
