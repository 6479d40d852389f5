// Stand-in for Google Play services (not on this machine): the Google sign-in API. No account
// picker can run here, so a sign-in comes back cancelled (status 12501) unless a test's own call
// to chooseAccount has picked an account; signing out forgets it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

public final class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final int SIGN_IN_CANCELLED = 12501;
    private static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    private static String sChosenAccount;

    /** A test's own call: the account the user picks on the sign-in screens that follow. */
    public static void chooseAccount(String email) {
        sChosenAccount = email;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, client.getApiOptions(Auth.GOOGLE_SIGN_IN_API).getServerClientId());
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || sChosenAccount == null) {
            return new GoogleSignInResult(new Status(SIGN_IN_CANCELLED), null);
        }
        String id = UUID.nameUUIDFromBytes(sChosenAccount.getBytes()).toString();
        String claims = "{\"aud\":\"" + data.getStringExtra(EXTRA_SERVER_CLIENT_ID) + "\",\"sub\":\"" + id
                + "\",\"email\":\"" + sChosenAccount + "\"}";
        String idToken = Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        return new GoogleSignInResult(new Status(Status.SUCCESS), new GoogleSignInAccount(id, idToken));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        sChosenAccount = null;
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
