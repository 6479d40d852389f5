/*
 * Robolectric tests of the game-side PlatformHelper: login through the platform screen or Google
 * sign-in, and Google Play purchases checked by a purchase server. Login and pay results go into
 * one list as strings, so each test asserts on the count, order and text of the callbacks. setUp
 * clears platform state, points the login URL and the purchase callback URL at servers kept for
 * the whole class, and builds MainActivity, whose onCreate sets up the helpers.
 */
package com.almevia;

import static com.almevia.platform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.almevia.platform.ActivityLogin;
import com.almevia.platform.PlatformConst;
import com.almevia.platform.TestSupport;
import com.almevia.standin.LoginServer;
import com.almevia.standin.PurchaseServer;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.googleplay.iab.util.IabHelper;
import com.googleplay.iab.util.IabResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 7-11: the game's start, its login through the platform or Google, and Google Play purchases. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Static, so each server is created by the first test and reused by the later ones.
     */
    private static LoginServer sLoginServer;
    private static PurchaseServer sPurchaseServer;

    private final List<String> mResults = new ArrayList<>();
    private MainActivity mGame;

    /**
     * Records a success as "userId token channel" and a failure as "fail reason".
     */
    private final LoginCallback mLogin = new LoginCallback() {
        @Override
        public void loginSuccess(String userId, String token, String platName) {
            mResults.add(userId + " " + token + " " + platName);
        }

        @Override
        public void loginFail(String reason) {
            mResults.add("fail " + reason);
        }
    };

    /**
     * Records each end of payment as "status reason", for example "1 gems_10" or "0 user
     * cancelled".
     */
    private final PayCallback mPay = (status, reason) -> mResults.add(status + " " + reason);

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPlatform();
        if (sLoginServer == null) {
            sLoginServer = new LoginServer();
            sPurchaseServer = new PurchaseServer();
        }
        // Set before the activity is built, because building it starts the platform helpers.
        PlatformConst.URL_LOGIN = sLoginServer.getUrl();
        mGame = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Comes after the activity is built, since onCreate creates GooglePlayHelper with its own
        // callback URL.
        GooglePlayHelper.setmUrlCallback(sPurchaseServer.getUrl());
    }

    private void pay(String orderInfo, String productId) {
        PlatformHelper.getsInstance().doPay(mPay, orderInfo, productId, "Gems");
    }

    @Test
    public void platformLoginEndsInLoginSuccessWithUidTokenAndChannel() throws Exception {
        PlatformHelper.getsInstance().doLogin(mLogin, "jedi");
        ActivityLogin login = TestSupport.openLogin(mGame);
        TestSupport.login(login, "gamer", "pw");

        waitFor(() -> mResults.size() == 1);
        // A numeric uid, a 36-character UUID-form token and the channel name passed to doLogin.
        assertTrue(mResults.get(0), mResults.get(0).matches("\\d+ [0-9a-f-]{36} jedi"));
    }

    @Test
    public void googleSignInEndsInLoginSuccessAndAfterSignOutComesBackCancelled() {
        GoogleSignInApi.chooseAccount("player@mail.test");
        PlatformHelper.getsInstance().doLogin(mLogin, "google");
        ShadowActivity.IntentForResult signIn = shadowOf(mGame).getNextStartedActivityForResult();
        // Sign-in is started for result with request code 9001; feeding the result back to the
        // activity ends the login.
        assertEquals(9001, signIn.requestCode);
        shadowOf(mGame).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        assertEquals(1, mResults.size());
        // A Google login reports a UUID-form user id, some token and the channel "google".
        assertTrue(mResults.get(0), mResults.get(0).matches("[0-9a-f-]{36} \\S+ google"));

        GooglePlayHelper.getInstance().googleplaySignout();
        PlatformHelper.getsInstance().doLogin(mLogin, "google");
        signIn = shadowOf(mGame).getNextStartedActivityForResult();
        shadowOf(mGame).receiveResult(signIn.intent, Activity.RESULT_CANCELED, signIn.intent);
        // After sign-out a cancelled sign-in only shows the status as a toast; no second callback
        // is added.
        assertEquals("Status{statusCode=12501}", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mResults.size());
    }

    @Test
    public void anUnpaidPurchaseIsCancelledAndAPaidOneIsVerifiedConsumedAndFinished() throws Exception {
        // Without payNextPurchase, the purchase ends at once with status 0 and "user cancelled".
        pay("order-1", "gems_10");
        assertEquals("[0 user cancelled]", mResults.toString());

        IabHelper.payNextPurchase();
        pay("order-2", "gems_10");
        // A paid purchase shows a loading dialog while it is being checked; it is closed when the
        // pay callback arrives with status 1 and the product id.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> mResults.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1 gems_10", mResults.get(1));
    }

    @Test
    public void aRefusedPurchaseShowsTheMessageStaysOwnedAndIsRestoredOnTheNextBuy() throws Exception {
        // The server answers code 0 with a message: the message is shown as a toast and the pay
        // callback is not called.
        GooglePlayHelper.setmUrlCallback(TestSupport.serve(200, "{\"code\":0,\"msg\":\"order refused\"}".getBytes()));
        IabHelper.payNextPurchase();
        pay("order-3", "gems_20");
        waitFor(() -> "order refused".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mResults.isEmpty());

        GooglePlayHelper.setmUrlCallback(sPurchaseServer.getUrl());
        // The next buy of the same product, now against the accepting server, ends with success
        // for it.
        pay("order-4", "gems_20");
        waitFor(() -> mResults.size() == 1);
        assertEquals("1 gems_20", mResults.get(0));
    }

    @Test
    public void onlyApprovedOrdersWhosePayloadMatchesAreConsumed() throws Exception {
        GooglePlayHelper.setmUrlCallback(TestSupport.serve(500, new byte[0]));
        IabHelper.payNextPurchase();
        pay("order-5", "gems_50");
        // A 500 reply shows "http status code:500" as a toast.
        waitFor(() -> "http status code:500".equals(ShadowToast.getTextOfLatestToast()));

        GooglePlayHelper helper = GooglePlayHelper.getInstance();
        // A reply with code 1 listing an order with state 1 but payload order-6 and one with
        // payload order-5 but state 2 ends no payment.
        helper.mPurchaseSendServerBack.onSuccess("{\"code\":1,\"data\":["
                + "{\"orderId\":\"a\",\"orderState\":1,\"developerPayload\":\"order-6\"},"
                + "{\"orderId\":\"b\",\"orderState\":2,\"developerPayload\":\"order-5\"}]}");
        assertTrue(mResults.isEmpty());
        // An order with payload order-5 and state 1002 is consumed and ends the payment as "1
        // gems_50".
        helper.mPurchaseSendServerBack.onSuccess(
                "{\"code\":1,\"data\":[{\"orderId\":\"c\",\"orderState\":1002,\"developerPayload\":\"order-5\"}]}");
        assertEquals("[1 gems_50]", mResults.toString());
    }

    @Test
    public void purchaseFailureCodesEndWithTheirMessages() {
        pay("order-7", "gems_70");
        // Codes 3, 5 and 6 each end the payment with status 0; code 6 gets the generic message
        // with its number appended.
        for (int code : new int[] {3, 5, 6}) {
            GooglePlayHelper.getInstance().mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(code, ""), null);
        }
        assertEquals("[0 user cancelled, 0 billing unavalable, 0 developer error, 0 purchase error code:6]",
                mResults.toString());
    }
}
