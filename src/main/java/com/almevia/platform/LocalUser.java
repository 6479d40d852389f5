/*
 * Keeps saved accounts as a static JSONArray of objects with account and pwd fields, mirrored to
 * the activity's preferences as one JSON string. It also holds the last-login account, the
 * auto-login flag and two device flags. readLocalUser has to run first, as JediPlatform.init does,
 * because writeLocalUser and delLocalUser use sLocalUsers directly. Each change is committed right
 * away, and the static fields are the in-memory copy.
 */
package com.almevia.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalUser {
		
	static final String LAST_LOGIN_TS = "lastLoginTs";
	private static final String ACCOUNTS_INFO_KEY = "userAccountsInfo";
	static final String ACCOUNT_KEY = "account";
	static final String PWD_KEY = "pwd";
	static final String AUTO_LOGIN_KEY = "autoLogin";
	static final String LAST_LOGIN_KEY = "lastLogin";
	static final String DEVICE_ACTIVE_KEY = "deviceActivate";
	static final String DEVICE_REGIST_KEY = "deviceRegist";
	
	public static String sLastLoginAccount;
	public static String sLastLoginPwd;
	public static  boolean sAutoLogin = true;
	static boolean sDeviceActivate = false;
	static boolean sDeviceRegist = false;
	static JSONArray sLocalUsers;	
	
	public static void writeLocalUser(Activity activity, String account, String pwd) {
		// When no last login is known, the first account written becomes it.
		if(LocalUser.sLastLoginAccount == null) {
			LocalUser.sLastLoginAccount = account;
			LocalUser.sLastLoginPwd = pwd;
		}
		
		boolean existed = false;
		boolean dirty = false;

		try {
			int length = sLocalUsers.length();			
			for (int i = 0; i < length; i++) {
				JSONObject jUser = sLocalUsers.getJSONObject(i);
				String ac = (String)jUser.get(ACCOUNT_KEY);
				// Only the first entry with this account is examined, and its password is
				// rewritten only if it changed.
				if(ac.equals(account)) {
					String pw = (String)jUser.get(PWD_KEY);
					existed = true;
					
					if(!pw.equals(pwd)) {
						jUser.put(PWD_KEY, pwd);
						dirty = true;
					}
					
					break;
				}
			}
			
			// Unknown accounts are appended; for example, with only "a" saved, writing "b" gives
			// [a, b].
			if(!existed) {
				dirty = true;
				JSONObject jNewUser = new JSONObject();
				
				jNewUser.put(ACCOUNT_KEY, account);
				jNewUser.put(PWD_KEY, pwd);
				
				sLocalUsers.put(jNewUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// a failure while updating an entry still persists the list
			if(existed) {
				dirty = true;
			}
		}
		
		if(dirty) {
			saveLocalUser(activity);
		}		

		// This is never null here, since it was filled above if empty; the preference is written
		// only when the account differs.
		if(!sLastLoginAccount.equals(account)) {
			writeLastLogin(activity, account);
		}

		sLastLoginPwd = pwd;
	}

	private static void saveLocalUser(Activity activity) {
		String json = sLocalUsers.toString();
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ACCOUNTS_INFO_KEY, json);
		editor.commit();
	}
	
	public static void delLocalUser(Activity activity, String account) {
		int length = sLocalUsers.length();
		// Every entry with this account is left out, so duplicates go too; entries whose read
		// throws are also left out.
		JSONArray newArray = new JSONArray();
		boolean dirty = false;
		
		for (int i = 0; i < length; i++) {

			JSONObject jUser;
			try {
				jUser = sLocalUsers.getJSONObject(i);
				String ac = (String)jUser.get(ACCOUNT_KEY);				
				if(!ac.equals(account)) {
					newArray.put(jUser);
				} else {
					dirty = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		sLocalUsers = newArray;
		
		// Saved only if a match was removed, so dropped unreadable entries persist only alongside
		// a real removal.
		if(dirty) {
			saveLocalUser(activity);
		}	
	}
	
	static void readLocalSetting(SharedPreferences preferences) {
		sAutoLogin = preferences.getBoolean(AUTO_LOGIN_KEY, true);
		sLastLoginAccount = preferences.getString(LAST_LOGIN_KEY, null);		
		sDeviceActivate = preferences.getBoolean(DEVICE_ACTIVE_KEY, false);
		sDeviceRegist = preferences.getBoolean(DEVICE_REGIST_KEY, false);		
	}
	
	public static boolean readLocalUser(Activity activity) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		readLocalSetting(preferences);

        int length = 0;
		String jSonData = preferences.getString(ACCOUNTS_INFO_KEY ,"");
		try {
			if (!jSonData.equals("")) {
				sLocalUsers = new JSONArray(jSonData);
			}
			else {
				// An absent key reads as "", giving an empty list.
				sLocalUsers = new JSONArray();				
			}
			length = sLocalUsers.length();
			if (length > 0) {
				// A known last login takes its password from the list; if the account is not
				// found, sLastLoginPwd keeps its previous value.
				if (sLastLoginAccount != null) {
					for (int i = 0; i < length; i++) {
						String account = ((JSONObject)sLocalUsers.get(i)).getString(ACCOUNT_KEY);
						if(sLastLoginAccount.equals(account)) {
							sLastLoginPwd = ((JSONObject)sLocalUsers.get(i)).getString(PWD_KEY);
							break;
						}
					}					
				}
				else {
					// Without a recorded last login, the first saved entry is used, in memory
					// only.
					sLastLoginAccount = ((JSONObject)sLocalUsers.get(0)).getString(ACCOUNT_KEY);
					sLastLoginPwd = ((JSONObject)sLocalUsers.get(0)).getString(PWD_KEY);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returns false for an empty list or when the stored string fails to parse.
		return length > 0;
	}
	
	public static void writeLastLogin(Activity activity, String account) {
		sLastLoginAccount = account;
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LAST_LOGIN_KEY, account);
		editor.commit();
	}
	
	public static void writeAutoLogin(Activity activity, boolean autoLogin) {
		// Written only when the value changes, whereas the device flags below are written every
		// time.
		if(sAutoLogin != autoLogin) {
			sAutoLogin = autoLogin;
			SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(AUTO_LOGIN_KEY, autoLogin);
			editor.commit();
		}
	}
	
	public static void writeDeviceActivate(Activity activity, boolean isActivate) {
		sDeviceActivate = isActivate;
		
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(DEVICE_ACTIVE_KEY, isActivate);
		editor.commit();
	}
	
	public static void writeDeviceRegist(Activity activity, boolean isRegist) {
		sDeviceRegist = isRegist;
		
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(DEVICE_REGIST_KEY, isRegist);
		editor.commit();
	}

}
