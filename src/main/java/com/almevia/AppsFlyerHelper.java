package com.almevia;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

/**
 * Starts app-start attribution and fills the event-id to description map.
 */
public class AppsFlyerHelper {

    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";

    public AppsFlyerHelper(Application application) {
        AfTrackEventConfig.initMap();
        AppsFlyerLib.getInstance().start(application, AF_DEV_KEY);
    }
}
