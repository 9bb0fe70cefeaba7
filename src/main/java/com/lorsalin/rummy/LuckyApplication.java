/*
 * Stores the application instance in the static AppState as the process starts, before any
 * activity is created.
 */
package com.lorsalin.rummy;

import android.app.Application;

public class LuckyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.application = this;
    }
}
