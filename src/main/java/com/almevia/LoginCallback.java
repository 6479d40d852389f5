/*
 * Receives a login outcome: user id, token and platform name, or a failure reason.
 */
package com.almevia;

public interface LoginCallback {
    void loginSuccess(String userId, String token, String platName);

    void loginFail(String reason);
}
