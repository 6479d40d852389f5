/*
 * Drives Google Play in-app purchases and Google Sign-In for one activity. A purchase starts in
 * doPay, which sets up IabHelper on first use and launches the purchase flow. The finished
 * purchase is posted to mUrlCallback on a worker thread. When the item is already owned, every
 * owned purchase found by an inventory query is posted instead. Entries the server's reply accepts
 * are consumed, and each successful consume is reported to PlatformHelper. mPurchaseList keeps the
 * purchases last sent so the reply can be matched back to them by developer payload. Sign-in needs
 * initSignIn before doLogin. The host activity must forward onActivityResult so both billing and
 * sign-in results arrive.
 */
package com.almevia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.googleplay.iab.util.IabHelper;
import com.googleplay.iab.util.IabResult;
import com.googleplay.iab.util.Inventory;
import com.googleplay.iab.util.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayHelper {

    /**
     * Set by each constructor call, so getInstance returns the most recently built helper, or null
     * before any helper is built.
     */
    private static GooglePlayHelper sInstance;
    /**
     * Static and public; doLogin overwrites it and handleSignInResult passes it on as the login
     * channel.
     */
    public static String CHANNEL_NAME= "google";

    private IabHelper mHelper = null;
    private String TAG = "google play helper";
    private ProgressDialog m_pDialog = null;


    /**
     * True only after an IabHelper setup has succeeded; doPay needs it, together with
     * checkServiceAvailable, before it reuses the existing helper.
     */
    private boolean mHelperSetUpSuccess = false;
    /**
     * Purchases last sent to the server; the developerPayload values in the server's reply are
     * matched against this list to pick what to consume. Each send replaces the list rather than
     * adding to it.
     */
    private List<Purchase> mPurchaseList;

    /**
     * Request code shared by the sign-in intent and by connection-failure resolution;
     * loginActivityResult handles only results carrying this code.
     */
    private static final int RC_SIGN_IN=9001;
    private static final String LOGIN_TAG="GooglePlay login";
    private GoogleApiClient mGoogleApiClient =null;

    private Activity mAppActivity;
    /**
     * Static, so a later constructor or setmUrlCallback changes the post target for every
     * instance, including a send whose worker thread has not yet read it.
     */
    private static String mUrlCallback;

    public GooglePlayHelper(Activity act,String url)
    {
        mAppActivity=act;
        mUrlCallback=url;
        sInstance = this;
        mHelperSetUpSuccess = false;
    }

    public static void setmUrlCallback(String url) {
        mUrlCallback = url;
    }

    // Listener that's called when we finish query
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after queryInventory. With no owned purchases nothing is sent. Otherwise
        // mPurchaseList becomes every owned purchase and all of them go to the server in one
        // array, so the reply's payloads can match any of them.
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showToast("Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            if(inventory.getPurchaseCount()>0){
                mPurchaseList=inventory.getAllPurchases();
                sendPurchaseToServer(inventory.getAllPurchaseJsonArray(), mPurchaseSendServerBack);
            }

        }
    };


    /**
     * Shows the progress dialog, then on a new thread posts the form fields json (the URL-encoded
     * array) and imei to mUrlCallback. The callback runs on that worker thread: onSuccess with the
     * body on HTTP 200, onError with the status code otherwise, or a toast plus onError with the
     * exception message. The finally block hides the dialog on every path.
     */
    private void sendPurchaseToServer(final JSONArray purchaseArray, final HttpPostCallback callback){
        showProgressDialog();
        Thread th = new Thread()
        {
            @Override
            public void run() {
                try {
                    String json =  URLEncoder.encode(purchaseArray.toString(),"UTF-8");
                    String imei = AppUtils.getUniquePseudoID();
                    URL url = new URL(mUrlCallback);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The array string is encoded as a whole, so for example [{"a":1}] is sent as
                    // %5B%7B%22a%22%3A1%7D%5D and its brackets and quotes survive the form
                    // encoding.
                    String data = "json=" + json + "&imei="+imei;
                    conn.getOutputStream().write(data.getBytes("UTF-8"));
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        String result = changeInputStream(is, "UTF-8");
                        callback.onSuccess(result);
                    }
                    else {
                        callback.onError(String.format("http status code:%d",code));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("network connect error!");
                    callback.onError(String.format("%s",e.getMessage()));
                } finally {
                    hideProgressDialog();
                }
            }
        };
        th.start();
    }

     /**
      * Result hook for sendPurchaseToServer; both methods are called on the worker thread, so
      * anything touching the UI has to be posted to the UI thread.
      */
     interface HttpPostCallback{
        void onSuccess(String value);

        void onError(String reason);
    }

    /**
     * Reply handler for purchase sends. A code of 0 shows msg as a toast; any other code reads
     * data as an array of orders.
     */
    HttpPostCallback mPurchaseSendServerBack =new HttpPostCallback() {
        @Override
        public void onSuccess(String value) {
            try {
                JSONObject jsonResult=new JSONObject(value);
                int errorCode = jsonResult.getInt("code");
                if (errorCode==0){
                    String errorMsg = jsonResult.getString("msg");
                    showToast(errorMsg);
                }else{
                    JSONArray purchaseArray = jsonResult.getJSONArray("data");
                    int size = purchaseArray.length();
                    List<Purchase> consumePurchases= new ArrayList<>();
                    for(int i=0;i<size;i++){
                        JSONObject jsonPurchase = purchaseArray.getJSONObject(i);
                        String orderId = jsonPurchase.getString("orderId");
                        int orderState = jsonPurchase.getInt("orderState");
                        String developerPayload = jsonPurchase.getString("developerPayload");
                        // Only orders whose orderState is 1 or 1002 are consumed. Every purchase
                        // in mPurchaseList with the same developerPayload is added, so two
                        // purchases sharing a payload are both consumed.
                        if (orderState==1 || orderState ==1002){
                            for(Purchase purchaseItem: mPurchaseList){
                                if(purchaseItem.getDeveloperPayload().equals(developerPayload)){
                                    consumePurchases.add(purchaseItem);
                                }
                            }
                        }

                    }
                    if (consumePurchases.size()>0)
                        consumePurchase(consumePurchases);
                }

            } catch (JSONException e) {
                // A missing code, msg, data or order field ends up here, so no purchase from this
                // reply is consumed, even ones already matched.
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String reason) {
            // The failure text is only toasted; the pay flow gets no PlatformOnPayEnd from this
            // path.
            showToast(reason);
        }
    };

    /**
     * Results are paired with purchases by index. Each successful consume reports
     * PlatformOnPayEnd(1, sku), and failed consumes are not reported.
     */
    IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =new IabHelper.OnConsumeMultiFinishedListener() {
        @Override
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            for(int i=0,size =purchases.size();i<size;i++){
                if(results.get(i).isSuccess()) {
                    PlatformHelper.getsInstance().PlatformOnPayEnd(1,purchases.get(i).getSku() );
                }
            }
        }
    };



    /**
     * Collects the whole body before decoding, so a multi-byte UTF-8 character split across two
     * 1024-byte reads still decodes correctly.
     */
    private static String changeInputStream(InputStream inputStream, String encode) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, len);
        }
        String result = new String(outputStream.toByteArray(), encode);
        inputStream.close();
        return result;
    }

    private static void showAlert(final Activity activity, final String content){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Posted to the UI thread. Because hide sets the field back to null, the dialog is rebuilt on
     * the first show after each hide.
     */
    private void showProgressDialog(){
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_pDialog==null){
                    m_pDialog = new ProgressDialog(mAppActivity);
                    m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    m_pDialog.setMessage("in buying...");
                    m_pDialog.setIndeterminate(false);
                    m_pDialog.setCancelable(false);
                }
                m_pDialog.show();
            }
        });
    }
    /**
     * Also posted to the UI thread; runnables posted there run in order, so this follows the show
     * requested before the worker thread started.
     */
    private void hideProgressDialog() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_pDialog!=null) {
                    m_pDialog.dismiss();
                    m_pDialog=null;
                }
            }
        });
    }


    public static GooglePlayHelper getInstance()
    {
        return sInstance;
    }



    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;
            if (result.isSuccess()) {
                showToast("pay finished!");
                PlatformHelper.getsInstance().PlatformOnPayEnd(1,purchase.getSku() );
            }else {
                showToast("Error while consuming: " + result);
            }
        }
    };

    /**
     * Entry point for a purchase; orderInfo becomes the developer payload. The first call sets up
     * billing asynchronously and buys once setup succeeds; if setup fails it reports
     * PlatformOnPayEnd(0, "fail") and drops the helper. Later calls reuse the helper only while
     * the service is available and setup had succeeded. Otherwise the helper is disposed and the
     * user is asked to retry, and the next call starts setup again.
     */
    public void doPay( final String orderInfo, final String productId, final String productName ) {
        if (mHelper == null) {
            mHelper = new IabHelper(mAppActivity);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        showToast("Problem setting up in-app billing: " + result);
                        mHelper.dispose();
                        mHelper = null;
                        // Oh noes, there was a problem.
                        PlatformHelper.getsInstance().PlatformOnPayEnd(0,"fail");
                    }else{
                        mHelperSetUpSuccess = true;
                        _doPay(orderInfo, productId, productName);
                    }

                }
            });
        }else{
            if(mHelper.checkServiceAvailable() && mHelperSetUpSuccess){
                // Clears IabHelper's in-progress async flag so an earlier operation left
                // unfinished does not block launching a new purchase.
                mHelper.flagEndAsync();
                _doPay(orderInfo,productId,productName);
            }else{
                mHelperSetUpSuccess = false;
                mHelper.dispose();
                mHelper = null;
                // This branch reports no PlatformOnPayEnd; only the toast tells the user.
                showToast("Problem setting up in-app billing,try again please.");
            }
        }
    }

    /**
     * Requires a set-up mHelper. The purchase result comes back through onActivityResult with
     * request code 10001 and reaches mPurchaseFinishedListener. An exception while launching is
     * only printed, with no pay-end report.
     */
    public void _doPay( String orderInfo, String productId, String productName) {
        // You can log more parameter values in developerPayload for reconciliation.
        String payload = orderInfo;
        try {
            mHelper.launchPurchaseFlow(mAppActivity, productId, 10001, mPurchaseFinishedListener, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Can be called from worker threads, because the toast itself is posted to the UI thread.
     */
    public void showToast(final String s){
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mAppActivity, s, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

    /**
     * On success the single purchase replaces mPurchaseList and is sent to the server. On failure,
     * an already-owned item starts an inventory query so older unconsumed purchases get sent and
     * consumed. Other responses map to a message that is reported as PlatformOnPayEnd(0, message).
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG,"==================="+result.getResponse()+result.getMessage());
            if(result.isFailure()){
                // item already owned, so look up the unconsumed purchases
                if(result.getResponse()== IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED ){
                    queryInventory();
                }else {
                    String errorMsg="";
                    switch (result.getResponse()){
                        case IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED:
                            errorMsg ="user cancelled";
                            break;
                        case 3:
                            errorMsg = "billing unavalable";
                            break;
                        case 5:
                            errorMsg = "developer error";
                            break;
                        default:
                            errorMsg = "purchase error code:"+result.getResponse();
                            break;
                    }
                    PlatformHelper.getsInstance().PlatformOnPayEnd(0, errorMsg);
                }
                return;
            }
            Log.d(TAG,"==================="+purchase.toString());
            // Replacing the list means the server reply is matched only against this purchase.
            mPurchaseList=new ArrayList<Purchase>();
            mPurchaseList.add(purchase);
            JSONArray sendArray= new JSONArray();
            sendArray.put(purchase.toJsonObject());
            sendPurchaseToServer(sendArray, mPurchaseSendServerBack);
        }
    };

    /**
     * The host activity's onActivityResult must call this. Every result goes to both handlers, and
     * loginActivityResult ignores codes other than RC_SIGN_IN.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mHelper!=null)mHelper.handleActivityResult(requestCode, resultCode, data);
        loginActivityResult(requestCode,resultCode,data);

    }

    /**
     * Posted to the UI thread; does nothing once billing has been disposed and mHelper is null.
     */
    public void queryInventory(){
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mHelper !=null) mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * Reached from the worker thread through the reply handler, so consumeAsync is posted to the
     * UI thread. A null mPurchaseList skips consuming.
     */
    private void consumePurchase(final List<Purchase> consumePurchases) {
        if (mPurchaseList!=null) {
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHelper.consumeAsync(consumePurchases, mConsumeMultiFinishedListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * serverClientId is the server client ID used to request an ID token. The client is built only
     * once; later calls only connect again.
     */
    public void initSignIn(String serverClientId){
        if (mGoogleApiClient == null) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            // Need to apply for the Server Client ID
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .build();
            // A connection failure that has a resolution starts it under RC_SIGN_IN, so its result
            // also reaches loginActivityResult.
            mGoogleApiClient = new GoogleApiClient.Builder(mAppActivity)
                    .addConnectionCallbacks(mConnectionCallback)
                    .addOnConnectionFailedListener(mConnectionFailedListener)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addScope(new Scope("profile"))
                    .build();
        }
        mGoogleApiClient.connect();
    }
    /**
     * Requires initSignIn first, since it uses mGoogleApiClient. The platform name is stored in
     * CHANNEL_NAME and passed on with the login result.
     */
    public void doLogin(String platform) {
        CHANNEL_NAME=platform;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mAppActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        mGoogleApiClient.connect();
    }


    /**
     * Does nothing unless the client is connected; the sign-out status is ignored.
     */
    public void googleplaySignout(){
        if(mGoogleApiClient!=null&&mGoogleApiClient.isConnected()){
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        }
    }

    private void loginActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode==RC_SIGN_IN){
            GoogleSignInResult result= Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }
    /**
     * On success reports PlatformHelper.onLogin with status 1, the account id and the ID token
     * requested in initSignIn. A failed result only shows its status as a toast, and a null result
     * is ignored.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("google", String.valueOf(result));
        if (result != null && result.isSuccess()){
            GoogleSignInAccount account=result.getSignInAccount();
            String userID=account.getId();
            String idToken=account.getIdToken();
            PlatformHelper.getsInstance().onLogin(1, userID, idToken,CHANNEL_NAME);

        }else if (result != null) {
            Toast.makeText(mAppActivity, result.getStatus().toString(), Toast.LENGTH_SHORT).show();
            //Please invoke doLogin() again when login failed
        }
    }
    private GoogleApiClient.ConnectionCallbacks mConnectionCallback = new GoogleApiClient.ConnectionCallbacks() {
        @Override public void onConnected(Bundle bundle) {
            Log.d(LOGIN_TAG,"onConnected:"+bundle);
        }
        @Override
        public void onConnectionSuspended(int i) {
            Log.d(LOGIN_TAG,"onConnectSuspended:"+i);
        }
    };

    /**
     * A failure without a resolution is only logged.
     */
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener=new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.d(LOGIN_TAG,"onConnectedFailed:"+result);
            try {
                if (result.hasResolution()){
                    result.startResolutionForResult(mAppActivity,RC_SIGN_IN);
                }

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    };

    public void inviteFriend() {
    }


}
