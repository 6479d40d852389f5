package com.almevia.platform;

/**
 * The game's callback for platform results. A login answers status 0 with the user id and token.
 */
public interface IJediCallback {
    void callback(int status, String userId, String token);
}
