/*
 * Receives the result of HttpRequest.doPost and is called on its worker thread.
 */
package com.almevia.platform;

import org.json.JSONException;

public interface IRequestCallback
{
    void onSuccess(String responseResult) throws JSONException;
    void onError(String errMsg);
}
