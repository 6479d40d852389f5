/*
 * Sends a form POST on a background thread and hands the outcome to an IRequestCallback. doPost
 * first resolves the WebView user-agent string on the caller's thread and caches it in sUserAgent.
 * The worker thread then writes the body. A 200 response is read fully as UTF-8 through
 * changeInputStream and passed to onSuccess; any other outcome shows a toast and calls onError.
 * Callbacks run on the worker thread, not the UI thread, and the shared static sDialog is
 * dismissed and cleared whatever the outcome.
 */
package com.almevia.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    private static Dialog sDialog;
    private static String sUserAgent;

    public static void doPost(final Activity activity, final String requestUrl, final String data, final IRequestCallback apiListener) {
        // A WebView must be created on the UI thread, so this runs before the worker starts and
        // doPost should be called from there; later calls reuse the cached string.
        getUserAgent(activity);

        new Thread(){ 
            public void run(){ 
                HttpURLConnection connection;
                PrintWriter pw;

                try {
                    URL url = new URL(requestUrl);

                    connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The connect may take up to 6 s and each read up to 7 s; a timeout throws and
                    // lands in the catch below.
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(7000);

                    pw = new PrintWriter(connection.getOutputStream());
                    pw.print(data);
                    pw.flush();
                    int responseCode = connection.getResponseCode();

                    if(responseCode == HttpURLConnection.HTTP_OK) {
                        String responseResult = changeInputStream(connection.getInputStream(), "UTF-8");
                        // A JSONException thrown by onSuccess is caught below and reported through
                        // onError as well.
                        apiListener.onSuccess(responseResult);
                    }
                    else {
                        // For example, a 404 reply yields "Error http code:404", which is both
                        // shown and passed on.
                        String error = String.format("Error http code:%d", responseCode);
                        PlatformHelper.showToast(activity, error);
                        apiListener.onError(error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformHelper.showToast(activity, e.getMessage());
                    // An exception without a message is formatted as "null".
                    apiListener.onError(String.format("%s", e.getMessage()));
                }
                finally {
                    if (sDialog != null) sDialog.dismiss();
                    sDialog = null;
                }
            }
        }.start();
    }
    

    /**
     * Collects all bytes before decoding once, so a multi-byte character split across two
     * 1024-byte reads still decodes correctly.
     */
    private static String changeInputStream(InputStream inputStream, String encode) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        String result = null;
        while ((len = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, len);
        }
        result = new String(outputStream.toByteArray(), encode);
        inputStream.close();
        return result;
    }


    private static String getUserAgent(Context context) {
        if(sUserAgent == null) {
            WebView web = new WebView (context);
            web.layout (0, 0, 0, 0);
            WebSettings s = web.getSettings ();
            sUserAgent = s.getUserAgentString();
        }

        return sUserAgent;
    }
}
