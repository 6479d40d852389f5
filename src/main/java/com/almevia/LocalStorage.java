/*
 * Stores strings and booleans in the given activity's private preferences, writing each value with
 * a synchronous commit. getPreferences keeps one file per activity class, so values saved from one
 * activity class are not seen through another. Missing keys read as null or false.
 */
package com.almevia;

import android.app.Activity;
import android.content.SharedPreferences;

public class LocalStorage {


    public static void setString(Activity act, String key, String value) {
        SharedPreferences mPrefs = act.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static String getString(Activity act, String key) {
        SharedPreferences mPrefs = act.getPreferences(Activity.MODE_PRIVATE);
        return mPrefs.getString(key, null);
    }
    public static void setBoolean(Activity act, String key, boolean value){
        SharedPreferences mPrefs = act.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(key,value);
        ed.commit();
    }
    public static boolean getBoolean(Activity act,String key){
        SharedPreferences mPrefs = act.getPreferences(act.MODE_PRIVATE);
        return mPrefs.getBoolean(key,false);
    }
}
