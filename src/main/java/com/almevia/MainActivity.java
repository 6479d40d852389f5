package com.almevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almevia.notification.FcmManager;
import com.almevia.platform.JediPlatform;

/**
 * The game's start: it creates the helpers the game calls and forwards activity results and
 * lifecycle to them. The game's own view is not part of this layer.
 */
public class MainActivity extends Activity {

    private static final String PAY_CALLBACK_URL = "YOUR_PAY_CALLBACK_URL";
    private static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID";

    private GooglePlayHelper mGooglePlayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGooglePlayHelper = new GooglePlayHelper(this, PAY_CALLBACK_URL);
        mGooglePlayHelper.initSignIn(SERVER_CLIENT_ID);
        JediPlatformHelper.getsInstance().init(this);
        JediDataHelper.getsInstance().init(this, com.almevia.platform.PlatformHelper.getPlatform(this));
        new FcmManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGooglePlayHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        JediPlatform.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JediPlatform.getInstance().onPause();
    }
}
