/*
 * Exposes the application object through a static getter, which returns null until the constructor
 * has run.
 */
package com.prirefen.BaseClass;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
