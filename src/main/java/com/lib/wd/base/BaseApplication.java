/*
 * Keeps the running Application in a static field set in onCreate, so code without a context can
 * reach one.
 */
package com.lib.wd.base;

import android.app.Application;

/**
 * The app's Application: it gives the toasts and the routers their context.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
