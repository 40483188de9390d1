/*
 * Application class that builds one shared AppManager for the whole process on first request.
 */
package com.solvenix.dogewars.framework;

import android.app.Application;
import android.content.Context;

import com.solvenix.dogewars.app.AppManager;

public class OpenPackApplication extends Application {

    private volatile AppManager appManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            // Loads AsyncTask's class during onCreate, on the main thread; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();
    }


    /**
     * Double-checked locking: with the volatile field and the local variable, another thread sees
     * appManager only after initialize has finished, and the lock stops two threads from both
     * building one.
     */
    public AppManager getAppManager() {
        if (appManager == null) {
            synchronized (this) {
                if (appManager == null) {
                    AppManager manager = new AppManager();
                    manager.initialize(getBaseContext());
                    appManager = manager;
                }
            }
        }
        return appManager;
    }


}
