/*
 * Holds a user's id and token, read from the "uid" and "token" keys of a JSON object and returned
 * by package-private getters.
 */
package com.almevia.platform;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private String mUserId;
	private String mUserToken;
    public UserInfo(JSONObject userData) {
        
    	// A missing key is only printed and its field stays null. If "uid" is missing, the token
    	// is not read.
    	try {
    		mUserId = userData.getString("uid");
    		mUserToken = userData.getString("token");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    }

    String getUserId() {
    	return mUserId;
    }
    
    String getUserToken() {
    	return mUserToken;
    }
    
    private int mUserJifen = 0;
    private int mUserCharge = 0;
    private String mUserAccount;
    private String mUserPhone;
    private String mUserNickName;
    
}
