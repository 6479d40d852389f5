/*
 * Reports the end of a payment with an integer status and a reason.
 */
package com.almevia;

public interface PayCallback {
    void payFinish( int status, String reason);
}
