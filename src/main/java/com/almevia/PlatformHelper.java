package com.almevia;

/**
 * The game's entry for login and payment. It keeps the callbacks the game hands in and passes
 * each result on to them.
 */
public class PlatformHelper {

    private static PlatformHelper sInstance = new PlatformHelper();

    private LoginCallback mLoginCallback;
    private PayCallback mPayCallback;

    public static PlatformHelper getsInstance() {
        return sInstance;
    }

    /**
     * The google channel signs in with Google, any other logs in through the platform.
     */
    public void doLogin(LoginCallback loginCallback, String platName) {
        mLoginCallback = loginCallback;
        if ("google".equals(platName)) {
            GooglePlayHelper.getInstance().doLogin(platName);
        } else {
            JediPlatformHelper.getsInstance().doLogin(loginCallback, platName);
        }
    }

    public void doPay(PayCallback payCallback, String orderInfo, String productId, String productName) {
        mPayCallback = payCallback;
        GooglePlayHelper.getInstance().doPay(orderInfo, productId, productName);
    }

    public void onLogin(int status, String userId, String token, String platName) {
        mLoginCallback.loginSuccess(userId, token, platName);
    }

    public void PlatformOnPayEnd(int status, String reason) {
        mPayCallback.payFinish(status, reason);
    }
}
