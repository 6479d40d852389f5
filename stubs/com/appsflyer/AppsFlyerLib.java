// Stand-in for the AppsFlyer SDK (its attribution servers can't be reached from here): records
// the start of attribution to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void start(Context context, String devKey) {
        Log.i(TAG, "start package=" + context.getPackageName() + " devKey=" + devKey);
    }
}
