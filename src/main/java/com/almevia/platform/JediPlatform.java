/*
 * Holds SDK state in one lazily created instance plus static flags. init stores the activity and
 * app credentials once and loads saved accounts through LocalUser. doLogin keeps the login
 * callback and opens ActivityLogin. loginCallback must set mUserInfo before doCpLoginCallback
 * runs, since the posted callback reads its user id and token. The floating icon is shown or
 * hidden by onResume, onPause, hideFloatIcon and doLogout according to isLogined and
 * isFloatViewVisible.
 */
package com.almevia.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

public class JediPlatform {
	private static JediPlatform sInstance;
	
	public static Activity sActivity;
	
	boolean mHaveAccount;
	UserInfo mUserInfo;
	private String mRoleId = "";
	private String mServerId = "";

	private String mAppId;
	private String mAppKey;
	
	private IJediCallback mLoginCallback;
	private IJediCallback mPayCallback;
	
	static boolean isInited = false;
	static boolean isFirstLogin = true;
	static boolean isBroughtToBackground = false;
	static boolean isLogined = false;
	boolean isFloatViewVisible;
	
	private FloatView mViewFloatIcon = null;

	
	public static JediPlatform getInstance() {
		if(sInstance == null) {
			sInstance = new JediPlatform();
		}
		
		return sInstance;
	}

	/**
	 * Guarded by the static isInited, so a second call, even with another activity, keeps the
	 * first activity and credentials.
	 */
	public void init(Activity activity, String appId, String appKey) {
		if(isInited)
			return;

	    mViewFloatIcon = null;
		isFloatViewVisible = true;
		isLogined = false;
		sActivity = activity;
		
		// True when at least one saved account was found.
		mHaveAccount = LocalUser.readLocalUser(activity);
		mAppId = appId;
		mAppKey = appKey;
        PlatformLogger.doLogger("init with appId:" + appId);
        PlatformAnalyse.deviceActivate(); 
		isInited = true;
	}
	
	private void initTalkingData(Activity activity, boolean isUc) {
		String appId = PlatformHelper.getMetaData(activity, "TD_APP_ID");
		String channel = PlatformHelper.getChannel(activity);
	}
	
	private void initJediData(Activity activity, String channel) {
		channel = PlatformHelper.getChannel(activity);
		String platformId = PlatformHelper.getPlatform(activity);
	}
	
	public static void setDebug (boolean flag) {
		PlatformLogger.setDebug(flag);
	}
	
	public void doLogin(IJediCallback callback) {
		if(sActivity == null) {
			PlatformHelper.showToast(sActivity, "初始化未完成");

			return ;
		}
		
		// Kept for doCpLoginCallback, which reports the login result.
		mLoginCallback = callback;
		Intent loginIntent = new Intent(sActivity, ActivityLogin.class);
		sActivity.startActivity(loginIntent);
	}
		
	public void doLogout() {
		// isFloatViewVisible is left unchanged, so the icon stays hidden on resume only until the
		// next login sets isLogined again.
		isLogined = false;
		mUserInfo = null;
		if(mViewFloatIcon!=null) {
			mViewFloatIcon.setVisibility(View.INVISIBLE);
		}
	}

	public void hideFloatIcon() {
		if(mViewFloatIcon!=null) {
			mViewFloatIcon.setVisibility(View.INVISIBLE);
			isFloatViewVisible = false;
		}
	}
	
    public String getAppId() {
    	return mAppId;
    }
    
    public String getAppKey() {
    	return mAppKey;
    }

	public String getChannel() {
        return PlatformHelper.getChannel(sActivity);
	}
	
	public void doEnterGame(String roleId, String serverId) {
		PlatformAnalyse.enterGame(roleId, serverId);

		mRoleId = roleId;
		mServerId = serverId;
	}
	

	void doCpLoginCallback() {
		PlatformAnalyse.deviceRegist();
		isFirstLogin = false;
		isLogined = true;

		if(mLoginCallback!=null) {
			sActivity.runOnUiThread(new Runnable() {  
				@Override  
				public void run() {      
					// Reports result code 0 with the id and token from mUserInfo, delivered on the
					// UI thread.
					mLoginCallback.callback(0, mUserInfo.getUserId(), mUserInfo.getUserToken());  
				}  
		    });        		
        }
	}
	
	void doCpPayCallback(final int result, final String userId, final String orderId) {
		
		// With no pay callback set, the result is dropped.
		if(mPayCallback!=null) {
			sActivity.runOnUiThread(new Runnable() {  
				@Override  
				public void run() {      
					mPayCallback.callback(result, userId, orderId);
				}  
		    });        		
        }		
	}

	void loginCallback(JSONObject jUserInfo) {
		mHaveAccount = true;
		mUserInfo = new UserInfo(jUserInfo);
	}
	
	public void onResume() {
	    // All three conditions must hold. onPause hides the icon unconditionally but leaves the
	    // flags, so the icon returns on the next resume.
	    if(mViewFloatIcon!=null && isLogined && isFloatViewVisible)
	    	mViewFloatIcon.setVisibility(View.VISIBLE);
	}
	
	public void onPause() {
		if(mViewFloatIcon!=null)
			mViewFloatIcon.setVisibility(View.INVISIBLE);
	}

	public String getPlatformUid() {
		// Returns an empty string, not null, before login or after doLogout.
		String uid = "";
		if(mUserInfo != null)
			uid = mUserInfo.getUserId();
		return uid;
	}
}
