/*
 * Keeps the push-notification device token available to the rest of the app. Constructing an
 * FcmManager makes it the singleton that getInstance returns, initializes Firebase and asks for
 * the instance ID asynchronously. When that request completes, the token is written to default
 * shared preferences and the static cache is reset to empty. getNotificationDeviceId lazily copies
 * the stored token into the static cache. The value read during construction is whatever an
 * earlier run or onNewToken stored. The constructor must run before getInstance, which otherwise
 * throws.
 */
package com.almevia.notification;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class FcmManager {

    /**
     * Preference key shared with MyFirebaseMessagingService.onNewToken, which writes the same
     * entry.
     */
    public static final String KEY_NOTIFICATION_DEVICE_ID = "FcmDeviceId";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private Activity mActivity;
    /**
     * Package-visible token cache; an empty string means the next read must load from preferences.
     */
    static String sNotificationDeviceId;
    private static FcmManager sInstance;

    public static FcmManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("FcmManager not inited");
        }
        return sInstance;
    }

    public FcmManager(Activity activity) {
        sInstance = this;
        mActivity = activity;
        sNotificationDeviceId = "";
        // The request finishes later on a callback, so the read below sees only a previously
        // stored token.
        requestNotificationDeviceId();
        getNotificationDeviceId();
    }

    private void requestNotificationDeviceId() {
        FirebaseApp.initializeApp(mActivity);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("FcmManager", "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                Log.w("FcmManager", "getInstanceId:" + token);

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
                sp.edit().putString(KEY_NOTIFICATION_DEVICE_ID, token).apply();
                // Emptying the cache, rather than storing the token here, makes the next
                // getNotificationDeviceId call re-read the value just saved.
                sNotificationDeviceId = "" ;
            }
        });
    }

    public String getNotificationDeviceId() {
        // Null and empty are treated alike. If nothing was ever stored, the empty default keeps
        // the cache empty, so every call re-reads preferences.
        if(sNotificationDeviceId == null || sNotificationDeviceId.isEmpty()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
            sNotificationDeviceId = sp.getString(KEY_NOTIFICATION_DEVICE_ID, "" );
        }
        return sNotificationDeviceId;
    }
}
