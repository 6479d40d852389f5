/*
 * Starts a JediPlatform login from one shared instance and reports it through a LoginCallback,
 * passing the caller's channel name through unchanged as platName.
 */
package com.almevia;

import android.app.Activity;

import com.almevia.platform.IJediCallback;
import com.almevia.platform.JediPlatform;

/**
 * init must run before doLogin, which posts to sActivity. Status 0 reaches loginSuccess, any other
 * status loginFail.
 */
public class JediPlatformHelper {

    private static JediPlatformHelper sInstance = new JediPlatformHelper();

    /**
     * Public and static; init sets it, so a later init replaces the activity that every later
     * doLogin posts to.
     */
    public static Activity sActivity;
    private static final String BEKKO_ID = "YOUR_BEKKO_ID";
    private static final String BEKKO_KEY = "YOUR_BEKKO_KEY";
    private static final String BEKKO_URL = "";


    public static JediPlatformHelper getsInstance(){
        return sInstance;
    }
    public void init(Activity act){
        JediPlatform.getInstance().init(act,BEKKO_ID,BEKKO_KEY);
        sActivity = act;
    }

    public void doLogin(final LoginCallback loginCallback, final String channelName){
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JediPlatform.getInstance().doLogin(new IJediCallback() {
                    @Override
                    public void callback(int status, String userId, String token) {
                        if(status == 0){
                            loginCallback.loginSuccess(userId, token, channelName);
                        } else {
                            loginCallback.loginFail("login status:" + status);
                        }
                    }
                });
            }
        });
    }

}
