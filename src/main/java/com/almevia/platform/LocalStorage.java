/*
 * Static get/set helpers over the activity's private preferences. getPreferences keeps one file
 * per activity class, so a value can only be read back through the same activity class. Writes use
 * commit, which writes synchronously before returning.
 */
package com.almevia.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {


	public static void setString(Activity activity, String key, String value) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Activity activity, String key) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		// An absent key reads as null.
		return preferences.getString(key, null);
	}

	
	public static void setBoolean(Activity activity, String key, boolean value) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(Activity activity, String key) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		// An absent key reads as false here, while getBooleanOrTrue reads it as true.
		return preferences.getBoolean(key, false);
	}
	
	public static boolean getBooleanOrTrue(Activity activity, String key) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		return preferences.getBoolean(key, true);
	}
}
