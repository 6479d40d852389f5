/*
 * Builds a helper from the application context when the process starts.
 */
package com.almevia;

import android.app.Application;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerHelper helper=new AppsFlyerHelper(this);
    }
}
