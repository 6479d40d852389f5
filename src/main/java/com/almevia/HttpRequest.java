/*
 * Sends form-encoded POST requests on a new thread and turns the reply into callback calls. doPost
 * builds the body from the parameter map, reads the whole response on HTTP 200, parses it as JSON
 * and checks its code field. changeInputStream collects the body, and showAlert posts toasts to
 * the UI thread so the worker thread can use them.
 */
package com.almevia;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * doPost calls the callback on the worker thread. Failures and rejected replies are shown as
 * toasts; a failed request also reaches onError.
 */
public class HttpRequest {

    private static Dialog sLoadingDialog;

    /** 通过HttpURLConnection发送post请求 */
    public static void doPost(final Activity activity, final String url, final Map<String, String> paramMap, final IRequestCallback callback) {
        Thread th = new Thread()
        {
            @Override
            public void run() {
                try {

                    // With a null or empty map the body stays empty. Otherwise, for example, {a:
                    // "x y", b: "1"} gives a=x+y&b=1, in map iteration order.
                    StringBuilder paramString = new StringBuilder();
                    // Values are URL-encoded but keys are not. deleteCharAt drops the trailing &.
                    if (paramMap != null && !paramMap.isEmpty()) {
                        Set<Map.Entry<String, String>> set = paramMap.entrySet();
                        for (Map.Entry<String, String> entry : set) {
                            paramString.append(entry.getKey())
                                    .append("=")
                                    .append(URLEncoder.encode(entry
                                            .getValue(), "UTF-8")).append("&");
                        }
                        paramString.deleteCharAt(paramString.length() - 1);
                    }

                    URL requestPathURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) requestPathURL.openConnection();
                    conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(paramString.toString().getBytes("UTF-8"));
                    int responseCode = conn.getResponseCode();
                    // Only status 200 counts as a reply; any other status, including other 2xx
                    // codes, is toasted and passed to onError.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        InputStream inputStream = conn.getInputStream();
                        String result = changeInputStream(inputStream, "UTF-8");
                        Log.d("HttpRequest",result);
                        JSONObject jsonResult=new JSONObject(result);
                        int errorCode = jsonResult.getInt("code");
                        // Code 0 is a rejection: msg is toasted and neither onSuccess nor onError
                        // runs. Any other value passes the whole JSONObject to onSuccess.
                        if (errorCode==0){
                            String errorMsg = jsonResult.getString("msg");
                            showAlert(activity, errorMsg);
                        }else{
                            callback.onSuccess(jsonResult);
                        }

                    }else {
                        String error = String.format("error http status code:%d", responseCode);
                        showAlert(activity, error);
                        callback.onError(error);
                    }
                } catch (Exception e) {
                    // This also catches a body that is not JSON or lacks code, and any exception
                    // thrown by onSuccess, so onError can follow an onSuccess call.
                    e.printStackTrace();
                    showAlert(activity, e.getMessage());
                    callback.onError(e.getMessage());
                }
            }
        };
        th.start();
    }


    /**
     * Decodes only after all reads finish, so multi-byte characters split across 1024-byte chunks
     * stay intact.
     */
    private static String changeInputStream(InputStream inputStream,String encode)throws IOException {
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

    //弹出提示信息
    private static void showAlert(final Activity activity, final String content){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
