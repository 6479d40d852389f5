/*
 * Receives doPost results; a JSONException thrown from onSuccess becomes an onError call.
 */
package com.almevia;

import org.json.JSONException;

public interface IRequestCallback {

        void onSuccess(Object data) throws JSONException;

        void onError(String reason);
}
