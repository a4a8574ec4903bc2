/*
 * Routes custom-scheme URLs to handlers. A URL whose text contains a registered protocol has its
 * first match replaced by http so java.net.URL can parse it; host plus path becomes the entry key
 * and the query string becomes a parameter map. HAURLActionObject calls one fixed listener for one
 * key, HAURLActionCenterProtocol looks the key up in a map of handler class names and instantiates
 * that class by reflection, and HAURLActionCenter tries its registered protocols in list order
 * until one reports a match.
 */
package com.midera.HAUtil;

import android.app.Activity;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class HAURLAction {

    public static interface HAURLActionCenterListener {
        boolean perform(Activity activity, String url, String protocol, HashMap<String, String> param);
    }

    // HAURLActionObject
    public static class HAURLActionObject {
        public String protocol = null;
        public String entryKey = null;
        public HAURLActionCenterListener actionListener = null;

        public boolean perform(Activity activity, String url) {
            boolean foundAction = false;
            if (TextUtils.isEmpty(this.protocol) == false
                    && TextUtils.isEmpty(url) == false
                    && url.contains(this.protocol)) {
                url = url.replaceFirst(protocol, "http");
                String entryKey = null;
                String paramString = null;
                try {
                    URL urlObjet = new URL(url);
                    // A parse failure leaves entryKey null, so the check below reports no match.
                    entryKey = urlObjet.getHost() + urlObjet.getPath();
                    paramString = urlObjet.getQuery();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(entryKey) == false
                        && this.entryKey.equals(entryKey)) {
                    HashMap<String, String> decompose = HAURLUtil.decomposeUrl(paramString);
                    actionListener.perform(activity, url, entryKey, decompose);

                    foundAction = true;
                }
            }

            return foundAction;
        }
    }

    public static class HAURLActionCenterProtocol {
        public String protocol = null;
        /**
         * Maps an entry key such as "user/profile" to the fully qualified name of a
         * HAURLActionCenterListener class that has a public no-argument constructor.
         */
        public HashMap<String, String> entryMap = new HashMap<String, String>();

        public boolean perform(Activity activity, String url) {
            boolean foundAction = false;

            // Check protocol.
            if (TextUtils.isEmpty(this.protocol) == false
                    && TextUtils.isEmpty(url) == false
                    && url.contains(this.protocol)) {

                url = url.replaceFirst(this.protocol, "http");
                String entryKey = null;
                String paramString = null;
                try {
                    URL urlObjet = new URL(url);
                    entryKey = urlObjet.getHost() + urlObjet.getPath();
                    paramString = urlObjet.getQuery();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(entryKey) == false) {
                    String actionClass = entryMap.get(entryKey);

                    if (TextUtils.isEmpty(actionClass) == false) {
                        try {
                            // A new handler instance is created for each matching URL; any
                            // exception from creating it or from its perform call is printed and
                            // swallowed.
                            HAURLActionCenterListener actionListener = (HAURLActionCenterListener)(Class.forName(actionClass).newInstance());
                            HashMap<String, String> decompose = HAURLUtil.decomposeUrl(paramString);
                            actionListener.perform(activity, url, entryKey, decompose);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        foundAction = true;
                    }
                }

            }

            return foundAction;
        }

    }

    public static class HAURLActionCenter {

        private static HAURLActionCenter instance = null;
        /**
         * Callers add protocols here; order decides priority, because perform stops at the first
         * protocol that reports a match.
         */
        public ArrayList<HAURLActionCenterProtocol> actionProtocolArray = null;

        // Return singleton.
        public static synchronized HAURLActionCenter getInstance() {
            if (instance == null) {
                instance = new HAURLActionCenter();
            }

            return instance;
        }

        protected HAURLActionCenter() {
            this.actionProtocolArray = new ArrayList<HAURLActionCenterProtocol>();
        }

        public boolean perform(Activity activity, String url) {
            boolean foundAction = false;

            int actionCount = this.actionProtocolArray.size();
            if (actionCount > 0) {
                for (HAURLActionCenterProtocol actionObject : this.actionProtocolArray) {
                    // foundAction holds only the latest protocol's result, so false is returned
                    // when none matched or the list is empty.
                    foundAction = actionObject.perform(activity, url);
                    if (foundAction) {
                        break;
                    }
                }
            }

            return foundAction;
        }
    }
}
